/*
 * Stand-in for the alert-dialog library that Splashscreen builds in place (not the library itself):
 * only the members that the app uses. The short names are the library's own.
 */
package e.e.a.a;

import android.app.Dialog;
import android.view.View;

/** Positive button with a callback: closes the dialog, then runs the callback. */
public class b extends c_2 {
    public b(e_2 builder, Dialog dialog) {
        super(builder, dialog);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        builder.i.a();
    }
}
