package c.a.a.a.b;

import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Remote binder death and every event from the stub below arrive at onEvent(int, Object, Bundle) as an
 * integer code. Subclasses override that method and whichever empty hooks they need.
 */
public abstract class MediaControllerCallback implements IBinder.DeathRecipient {
    public MediaControllerEvents stub;

    public MediaControllerCallback() {
        if (Build.VERSION.SDK_INT >= 21) {
            WeakPlatformCallback holder = new WeakPlatformCallback(this);
            new PlatformCallbackHolder<>(holder);
            // Events still reach this callback through its stub, as below 21.
            stub = new WeakStub(this);
        } else {
            // The stub refers to this object only weakly, so it does not keep the callback alive.
            stub = new WeakStub(this);
        }
    }

    public void a() {
    }

    public void onEvent(int what, Object object, Bundle data) {
    }

    public void b() {
    }

    @Override
    public void binderDied() {
        // Death is reported with code 8, the same code the stub's onSessionDestroyed() forwards.
        onEvent(8, null, null);
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void f() {
    }

    public void g() {
    }

    public void h() {
    }

    // Forwards binder callbacks to the outer callback while it is still reachable.
    public static class WeakStub extends MediaControllerEvents.Stub {
        /**
         * Once the referent has been collected, every forwarded event is dropped without error.
         */
        public final WeakReference<MediaControllerCallback> callbackReference;

        public WeakStub(MediaControllerCallback callback) {
            callbackReference = new WeakReference<>(callback);
        }

        @Override
        public void onSessionDestroyed() {
            MediaControllerCallback callback = callbackReference.get();
            if (callback != null) {
                callback.onEvent(8, null, null);
            }
        }

        @Override
        public void onExtrasChanged(Bundle extras) {
            MediaControllerCallback callback = callbackReference.get();
            if (callback != null) {
                callback.onEvent(7, extras, null);
            }
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            MediaControllerCallback callback = callbackReference.get();
            if (callback != null) {
                callback.onEvent(3, metadata, null);
            }
        }

        @Override
        public void onVolumeInfoChanged(ParcelableVolumeInfo info) {
            MediaControllerCallback callback = callbackReference.get();
            if (callback != null) {
                // A null info is forwarded as a null payload, not as an empty PlaybackInfo.
                callback.onEvent(4, info != null ? new PlaybackInfo(info.volumeType, info.audioStream, info.controlType, info.maxVolume, info.currentVolume) : null, null);
            }
        }

        @Override
        public void onQueueTitleChanged(CharSequence title) {
            MediaControllerCallback callback = callbackReference.get();
            if (callback != null) {
                callback.onEvent(6, title, null);
            }
        }

        @Override
        public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
            MediaControllerCallback callback = callbackReference.get();
            if (callback != null) {
                callback.onEvent(5, queue, null);
            }
        }
    }

    public static class WeakPlatformCallback implements PlatformCallback {
        public final WeakReference<MediaControllerCallback> callbackReference;

        public WeakPlatformCallback(MediaControllerCallback callback) {
            callbackReference = new WeakReference<>(callback);
        }
    }
}
