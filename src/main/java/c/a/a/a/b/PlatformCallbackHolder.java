package c.a.a.a.b;

/** Holds the callback that the platform's media controller (API 21 and up) reports to. */
public class PlatformCallbackHolder<T extends PlatformCallback> {
    public final T callback;

    public PlatformCallbackHolder(T callback) {
        this.callback = callback;
    }
}
