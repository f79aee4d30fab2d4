/*
 * Stand-in for the alert-dialog library that Splashscreen builds in place (not the library itself):
 * only the members that the app uses. The short names are the library's own.
 */
package e.e.a.a;

import android.app.Activity;

/** The dialog's builder: the caller sets these fields, then builds the dialog from them. */
public class e_2 {
    /** Title, message, positive and negative button texts. */
    public String a, b, c, d;
    public Activity e;
    /** Icon resource. */
    public int f;
    public g_2 g;
    public a h;
    /** Positive and negative button callbacks. */
    public f_2 i, j;
    /** Positive button, negative button and header colours; 0 keeps the layout's own. */
    public int k, l, m;
    /** Whether back and outside taps close the dialog. */
    public boolean n;

    public e_2(Activity activity) {
        this.e = activity;
    }
}
