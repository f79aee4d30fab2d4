/*
 * Stand-in for the alert-dialog library that Splashscreen builds in place (not the library itself):
 * only the members that the app uses. The short names are the library's own.
 */
package e.e.a.a;

/** The dialog's themes, one for each animation of a. */
public final class j {
    public static final int PopTheme = R.style.PopTheme;
    public static final int SideTheme = R.style.SideTheme;
    public static final int SlideTheme = R.style.SlideTheme;
}
