/*
 * Stand-in for the alert-dialog library that Splashscreen builds in place (not the library itself):
 * only the members that the app uses. The short names are the library's own.
 */
package e.e.a.a;

import android.app.Dialog;
import android.view.View;

/** Positive button without a callback: closes the dialog. */
public class c_2 implements View.OnClickListener {
    public final e_2 builder;
    public final Dialog dialog;

    public c_2(e_2 builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
