/*
 * Stand-in for the alert-dialog library that Splashscreen builds in place (not the library itself):
 * only the members that the app uses. The short names are the library's own.
 */
package e.e.a.a;

/** A button's callback. */
public interface f_2 {
    void a();
}
