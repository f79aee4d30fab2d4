package c.a.a.a.b;

/** A callback that the platform's media controller (API 21 and up) reports to. */
public interface PlatformCallback {
}
