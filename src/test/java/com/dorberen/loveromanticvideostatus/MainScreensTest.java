/*
 * Covers the splash screen's offline dialog and its timed hand-off, the main screen's storage
 * permission request, its ad banner and tiles, and how it treats activity results. Looping tests
 * build a fresh activity for each case, so a finished activity from one case does not affect the
 * next.
 */
package com.dorberen.loveromanticvideostatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorberen.loveromanticvideostatus.activity.DownloadActivity;
import com.dorberen.loveromanticvideostatus.activity.MainActivity;
import com.dorberen.loveromanticvideostatus.activity.Splashscreen;
import com.dorberen.loveromanticvideostatus.activity.VideoStatusActivity;
import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    /**
     * Used both as one of the grants and as the first entry of the expected request.
     */
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";

    @Test
    public void offlineSplashShowsAnUncancellableDialogWhoseButtonsBothBackOut() {
        // Switched offline before any splash is built, so every iteration starts without a
        // network.
        TestSupport.goOffline();
        int accent = RuntimeEnvironment.getApplication().getColor(R.color.colorAccent);
        // A fresh splash per button lets both the OK and the Cancel path start from a newly shown
        // dialog.
        for (int button : new int[]{R.id.positiveBtn, R.id.negativeBtn}) {
            Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
            // Advances the clock two seconds, the same span the leaving test waits, so any timed
            // hand-off would already have fired.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Dialog dialog = ShadowDialog.getLatestDialog();

            assertNull(shadowOf(splash).getNextStartedActivity());
            assertEquals(splash.getString(R.string.noInterNetConnect), ((TextView) dialog.findViewById(R.id.title)).getText());
            assertEquals(splash.getString(R.string.no_internet_body), ((TextView) dialog.findViewById(R.id.message)).getText());
            Button ok = dialog.findViewById(R.id.positiveBtn);
            Button cancel = dialog.findViewById(R.id.negativeBtn);
            assertEquals("OK", ok.getText());
            assertEquals("Cancel", cancel.getText());
            assertEquals(View.VISIBLE, cancel.getVisibility());
            // Both the OK button's shape and the dialog background carry colorAccent.
            assertEquals(accent, ((GradientDrawable) ok.getBackground()).getColor().getDefaultColor());
            assertEquals(accent, ((ColorDrawable) dialog.findViewById(R.id.background).getBackground()).getColor());
            ImageView icon = dialog.findViewById(R.id.icon);
            assertEquals(R.mipmap.ic_no_connect, shadowOf(icon.getDrawable()).getCreatedFromResId());
            // Not cancelable, so back leaves the dialog showing; only its buttons dismiss it.
            assertFalse(shadowOf(dialog).isCancelable());
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());

            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
            // Either button both closes the dialog and finishes the splash.
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void leavingTheSplashWithinTwoSecondsOpensNothing() {
        ActivityController<Splashscreen> controller = Robolectric.buildActivity(Splashscreen.class).setup();
        // Back and a full teardown happen before the two-second delay passes, and the test expects
        // nothing to have started once the clock moves past it.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void mainAsksForStorageUnlessReadStorageAndPhoneStateAreBothGranted() {
        // Each entry repeats the earlier grants, so the outcome does not depend on whether grants
        // persist between iterations.
        String[][] grants = {{}, {READ}, {READ, "android.permission.READ_PHONE_STATE"}};
        for (String[] granted : grants) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();

            // Only the fully granted entry skips the request; partial grants ask for all three
            // permissions under request code 23, write storage included, though it is never
            // granted here.
            if (granted.length == 2) {
                assertNull(asked);
            } else {
                assertEquals(23, asked.requestCode);
                assertArrayEquals(new String[]{READ, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"}, asked.requestedPermissions);
            }
        }
    }

    @Test
    public void mainShowsTheBannerAndItsTilesOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The banner container's first child must be an ad view, so the banner is attached during
        // setup.
        assertTrue(((ViewGroup) main.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        main.findViewById(R.id.llDownload).performClick();
        assertEquals(DownloadActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.rlStatus).performClick();
        Intent status = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoStatusActivity.class.getName(), status.getComponent().getClassName());
        // The status tile passes title, id and Lang as string extras, with id "1" and Lang "No".
        assertEquals("Love & Romantic", status.getStringExtra("title"));
        assertEquals("1", status.getStringExtra("id"));
        assertEquals("No", status.getStringExtra("Lang"));
        main.findViewById(R.id.llRate).performClick();
        // Rate opens a view intent on the store page for this app's own package name.
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + main.getPackageName()), rate.getData());
    }

    @Test
    public void onlyAnOkResultForRequest1001ClosesMain() {
        // The first two pairs each get one part wrong, the request code or the result; only the
        // last has both right.
        int[][] results = {{1001, Activity.RESULT_CANCELED}, {1000, Activity.RESULT_OK}, {1001, Activity.RESULT_OK}};
        for (int[] result : results) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Called directly, since only the activity's handling of the result matters here.
            main.onActivityResult(result[0], result[1], null);

            assertEquals(result[0] == 1001 && result[1] == Activity.RESULT_OK, main.isFinishing());
        }
    }
}
