/*
 * Drives MediaControllerCallback through its binder-death hook and its weak stub, recording the
 * code and payload each event turns into, then checks that the stub lets go of a callback nothing
 * else references.
 */
package c.a.a.a.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaCallbackTest {
    /** A caller's callback: it keeps each event's code and object. */
    static class Recorder extends MediaControllerCallback {
        /**
         * Code and payload are stored as consecutive entries, so event n's code sits at index 2n
         * and its object at 2n + 1.
         */
        final List<Object> events = new ArrayList<>();

        @Override
        public void onEvent(int what, Object object, Bundle data) {
            events.add(what);
            events.add(object);
        }
    }

    @Test
    public void binderDeathAndEachStubEventReachTheCallbackAsItsCode() {
        Recorder callback = new Recorder();
        MediaControllerEvents stub = callback.stub;
        Bundle extras = new Bundle();
        MediaMetadataCompat metadata = new MediaMetadataCompat.Builder().build();
        List<android.support.v4.media.session.MediaSessionCompat.QueueItem> queue = Collections.emptyList();

        callback.binderDied();
        stub.onSessionDestroyed();
        stub.onExtrasChanged(extras);
        stub.onMetadataChanged(metadata);
        stub.onQueueChanged(queue);
        stub.onQueueTitleChanged("Queue");
        // A null volume info must arrive as a null payload; the non-null one is rebuilt field by
        // field and checked below in constructor order.
        stub.onVolumeInfoChanged(null);
        stub.onVolumeInfoChanged(new ParcelableVolumeInfo(1, 3, 2, 15, 7));

        // Even indices hold the codes: 8 for both death and session end, then 7, 3, 5, 6, and 4
        // for both volume events.
        assertEquals(List.of(8, 8, 7, 3, 5, 6, 4, 4), List.of(callback.events.get(0), callback.events.get(2),
                callback.events.get(4), callback.events.get(6), callback.events.get(8), callback.events.get(10),
                callback.events.get(12), callback.events.get(14)));
        assertSame(extras, callback.events.get(5));
        assertSame(metadata, callback.events.get(7));
        assertSame(queue, callback.events.get(9));
        assertEquals("Queue", callback.events.get(11));
        assertNull(callback.events.get(13));
        PlaybackInfo info = (PlaybackInfo) callback.events.get(15);
        assertEquals(List.of(1, 3, 2, 15, 7), List.of(info.volumeType, info.audioStream, info.controlType, info.maxVolume, info.currentVolume));
    }

    @Test
    public void theStubHoldsItsCallbackWeaklyAndDropsEventsOnceItIsGone() throws InterruptedException {
        // The Recorder is created inline and kept nowhere else, so only the stub's weak reference
        // points at it.
        MediaControllerCallback.WeakStub stub = new MediaControllerCallback.WeakStub(new Recorder());
        // Collection cannot be forced, so this asks for it up to 50 times, about 10 ms apart,
        // until the referent clears.
        for (int i = 0; i < 50 && stub.callbackReference.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }

        assertNull(stub.callbackReference.get());
        // Must return quietly once the referent is gone.
        stub.onSessionDestroyed();
    }
}
