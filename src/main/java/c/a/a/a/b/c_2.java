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
 * Remote binder death and every event from the stub below arrive at a(int, Object, Bundle) as an
 * integer code. Subclasses override that method and whichever empty hooks they need.
 */
public abstract class c_2 implements IBinder.DeathRecipient {
    public c.a.a.a.b.a a;

    public c_2() {
        if (Build.VERSION.SDK_INT >= 21) {
            a holder = new a(this);
            new g_2<>(holder);
            // Events still reach this callback through the stub in field a, as below 21.
            a = new b(this);
        } else {
            // Field a holds a stub that refers to this object only weakly, so the stub does not
            // keep the callback alive.
            a = new b(this);
        }
    }

    public void a() {
    }

    public void a(int what, Object object, Bundle data) {
    }

    public void b() {
    }

    @Override
    public void binderDied() {
        // Death is reported with code 8, the same code the stub's no-argument a() forwards.
        a(8, null, null);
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
    public static class b extends c.a.a.a.b.a.a_2 {
        /**
         * Once the referent has been collected, every forwarded event is dropped without error.
         */
        public final WeakReference<c_2> a;

        public b(c_2 callback) {
            a = new WeakReference<>(callback);
        }

        @Override
        public void a() {
            c_2 callback = a.get();
            if (callback != null) {
                callback.a(8, null, null);
            }
        }

        @Override
        public void a(Bundle extras) {
            c_2 callback = a.get();
            if (callback != null) {
                callback.a(7, extras, null);
            }
        }

        @Override
        public void a(MediaMetadataCompat metadata) {
            c_2 callback = a.get();
            if (callback != null) {
                callback.a(3, metadata, null);
            }
        }

        @Override
        public void a(ParcelableVolumeInfo info) {
            c_2 callback = a.get();
            if (callback != null) {
                // A null info is forwarded as a null payload, not as an empty e_2.
                callback.a(4, info != null ? new e_2(info.volumeType, info.audioStream, info.controlType, info.maxVolume, info.currentVolume) : null, null);
            }
        }

        @Override
        public void a(CharSequence title) {
            c_2 callback = a.get();
            if (callback != null) {
                callback.a(6, title, null);
            }
        }

        @Override
        public void a(List<MediaSessionCompat.QueueItem> queue) {
            c_2 callback = a.get();
            if (callback != null) {
                callback.a(5, queue, null);
            }
        }
    }

    public static class a implements f_2 {
        public final WeakReference<c_2> a;

        public a(c_2 callback) {
            a = new WeakReference<>(callback);
        }
    }
}
