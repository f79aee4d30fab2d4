/*
 * Shows a splash layout for 2000 ms and then checks connectivity on the main thread. When
 * ConnectionChecker reports a connection, it opens MainActivity and finishes itself. Otherwise it
 * fills the fields of an alert-dialog builder and builds the dialog by hand from the
 * fancyalertdialog layout, with a themed Dialog and colored buttons. The handler is kept in a
 * field so onDestroy can drop the pending run.
 */
package com.dorberen.loveromanticvideostatus.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorberen.loveromanticvideostatus.R;

import androidx.appcompat.app.AppCompatActivity;

import app.util.ConnectionChecker;

import e.e.a.a.c_2;
import e.e.a.a.d_2;
import e.e.a.a.e_2;
import e.e.a.a.f_2;
import e.e.a.a.g_2;

public class Splashscreen extends AppCompatActivity {
    public ConnectionChecker connectionChecker;
    public Handler handler;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_screen);
        // Permits every operation on the main thread, where the delayed check below runs. The
        // policy is only set above the GINGERBREAD version code.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        }
        this.connectionChecker = new ConnectionChecker(this);
        // Created on the UI thread without a looper argument, so the posted Runnable runs on that
        // thread, where touching views and starting activities is allowed.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!Splashscreen.this.connectionChecker.isConnected()) {
                    // The rest of this method reads the builder fields as follows. a is the title,
                    // b the message, c and d the positive and negative labels, f the icon and g
                    // its visibility. h picks the theme, i and j are the button callbacks, k, l
                    // and m are colors for the positive button, negative button and background,
                    // and n sets cancelability.
                    e_2 androidAlertDialog = new e_2(Splashscreen.this);
                    androidAlertDialog.a = Splashscreen.this.getString(R.string.noInterNetConnect);
                    androidAlertDialog.m = ContextCompat.getColor(Splashscreen.this.getApplicationContext(), R.color.colorAccent);
                    androidAlertDialog.b = Splashscreen.this.getString(R.string.no_internet_body);
                    androidAlertDialog.k = ContextCompat.getColor(Splashscreen.this.getApplicationContext(), R.color.colorAccent);
                    androidAlertDialog.c = Splashscreen.this.getString(R.string.ok);
                    androidAlertDialog.h = e.e.a.a.a.POP;
                    // Passed to setCancelable, so back presses and outside touches cannot dismiss
                    // the dialog. The user must press a button.
                    androidAlertDialog.n = false;
                    androidAlertDialog.d = Splashscreen.this.getString(R.string.cancel);
                    androidAlertDialog.f = R.mipmap.ic_no_connect;
                    androidAlertDialog.g = g_2.Visible;
                    // Both callbacks set here call onBackPressed on the splash, so this screen is
                    // left whichever of these callbacks runs.
                    androidAlertDialog.i = new f_2() {
                        @Override
                        public void a() {
                            Splashscreen.this.onBackPressed();
                        }
                    };
                    androidAlertDialog.j = new f_2() {
                        @Override
                        public void a() {
                            Splashscreen.this.onBackPressed();
                        }
                    };
                    // Maps the animation value to a dialog theme: POP uses PopTheme, SIDE uses
                    // SideTheme, SLIDE uses SlideTheme, and any other value uses the default
                    // theme. It is set to POP above, so PopTheme is used.
                    e.e.a.a.a animation = androidAlertDialog.h;
                    Dialog dialog;
                    if (animation == e.e.a.a.a.POP) {
                        dialog = new Dialog(androidAlertDialog.e, R.style.PopTheme);
                    } else if (animation == e.e.a.a.a.SIDE) {
                        dialog = new Dialog(androidAlertDialog.e, R.style.SideTheme);
                    } else if (animation == e.e.a.a.a.SLIDE) {
                        dialog = new Dialog(androidAlertDialog.e, R.style.SlideTheme);
                    } else {
                        dialog = new Dialog(androidAlertDialog.e);
                    }
                    // The no-title feature must be requested before setContentView, because
                    // Android rejects window features once content is set. The transparent window
                    // background lets the layout's own shape show at the corners.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCancelable(androidAlertDialog.n);
                    dialog.setContentView(R.layout.fancyalertdialog);
                    View background = dialog.findViewById(R.id.background);
                    TextView titleView = (TextView) dialog.findViewById(R.id.title);
                    TextView messageView = (TextView) dialog.findViewById(R.id.message);
                    ImageView iconView = (ImageView) dialog.findViewById(R.id.icon);
                    Button negativeButton = (Button) dialog.findViewById(R.id.negativeBtn);
                    Button positiveButton = (Button) dialog.findViewById(R.id.positiveBtn);
                    titleView.setText(androidAlertDialog.a);
                    messageView.setText(androidAlertDialog.b);
                    String positiveText = androidAlertDialog.c;
                    // A null label keeps whatever text the layout gives the button.
                    if (positiveText != null) {
                        positiveButton.setText(positiveText);
                    }
                    // A color of 0 means none was set, and the layout's button color stays. The
                    // cast requires the button background in fancyalertdialog to be a
                    // GradientDrawable.
                    if (androidAlertDialog.k != 0) {
                        ((GradientDrawable) positiveButton.getBackground()).setColor(androidAlertDialog.k);
                    }
                    if (androidAlertDialog.l != 0) {
                        ((GradientDrawable) negativeButton.getBackground()).setColor(androidAlertDialog.l);
                    }
                    String negativeText = androidAlertDialog.d;
                    if (negativeText != null) {
                        negativeButton.setText(negativeText);
                    }
                    iconView.setImageResource(androidAlertDialog.f);
                    // Any value other than Visible uses GONE, so a hidden icon also gives up its
                    // space in the layout.
                    if (androidAlertDialog.g == g_2.Visible) {
                        iconView.setVisibility(View.VISIBLE);
                    } else {
                        iconView.setVisibility(View.GONE);
                    }
                    int backgroundColor = androidAlertDialog.m;
                    if (backgroundColor != 0) {
                        background.setBackgroundColor(backgroundColor);
                    }
                    // Because i is set above, the positive button gets the e.e.a.a.b listener.
                    // Without i it would get c_2, whose click only dismisses the dialog.
                    positiveButton.setOnClickListener(androidAlertDialog.i != null
                            ? new e.e.a.a.b(androidAlertDialog, dialog)
                            : new c_2(androidAlertDialog, dialog));
                    // The negative button is made visible and wired only when j is set. Without j
                    // it keeps the visibility the layout gives it.
                    if (androidAlertDialog.j != null) {
                        negativeButton.setVisibility(View.VISIBLE);
                        negativeButton.setOnClickListener(new d_2(androidAlertDialog, dialog));
                    }
                    dialog.show();
                    // Returning here keeps openMainActivity from running, so the splash stays
                    // behind the dialog until a button is pressed.
                    return;
                }
                Splashscreen.this.openMainActivity();
            }
        }, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the splash within the 2000 ms drops the pending run, so it neither opens
        // MainActivity nor shows the dialog on a closed screen.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * finish removes the splash from the back stack, so pressing back in MainActivity does not
     * return here.
     */
    public void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
