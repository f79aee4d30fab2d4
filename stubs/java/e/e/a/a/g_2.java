/*
 * Stand-in for the alert-dialog library that Splashscreen builds in place (not the library itself):
 * only the members that the app uses. The short names are the library's own.
 */
package e.e.a.a;

/** Whether the dialog shows its icon. */
public enum g_2 {
    Visible, Gone
}
