/*
 * Stand-in for the alert-dialog library that Splashscreen builds in place (not the library itself):
 * only the members that the app uses. The short names are the library's own.
 */
package e.e.a.a;

/** The dialog's layout. */
public final class i_2 {
    public static final int fancyalertdialog = R.layout.fancyalertdialog;
}
