package c.a.a.a.b;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;

import java.util.List;

/**
 * A media controller's callback, as a session calls it: its end, extras, metadata, volume info,
 * queue title and queue.
 */
public interface MediaControllerEvents {
    void onSessionDestroyed();

    void onExtrasChanged(Bundle extras);

    void onMetadataChanged(MediaMetadataCompat metadata);

    void onVolumeInfoChanged(ParcelableVolumeInfo info);

    void onQueueTitleChanged(CharSequence title);

    void onQueueChanged(List<MediaSessionCompat.QueueItem> queue);

    /** The stub that the session side calls. */
    abstract class Stub implements MediaControllerEvents {
    }
}
