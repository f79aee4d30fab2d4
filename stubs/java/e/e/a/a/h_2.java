/*
 * Stand-in for the alert-dialog library that Splashscreen builds in place (not the library itself):
 * only the members that the app uses. The short names are the library's own.
 */
package e.e.a.a;

/** The ids of the dialog's layout. */
public final class h_2 {
    public static final int background = R.id.background;
    public static final int title = R.id.title;
    public static final int message = R.id.message;
    public static final int icon = R.id.icon;
    public static final int negativeBtn = R.id.negativeBtn;
    public static final int positiveBtn = R.id.positiveBtn;
}
