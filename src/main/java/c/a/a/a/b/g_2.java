package c.a.a.a.b;

/** Holds the callback that the platform's media controller (API 21 and up) reports to. */
public class g_2<T extends f_2> {
    public final T a;

    public g_2(T callback) {
        this.a = callback;
    }
}
