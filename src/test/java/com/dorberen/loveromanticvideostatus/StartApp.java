/*
 * Runs the app from its launcher through a scripted list of user actions and prints what each
 * resulting screen shows. start() keeps the activity being acted on at the top of the screens
 * deque. After each action it lets time pass, then calls show(). show() pushes any activities the
 * app started onto the deque, pops finished ones, and prints the top window's visible view tree
 * plus any dialog still showing. The step counter numbers the shown screens and names the PNG
 * files, and lastToast keeps a toast from being printed more than once.
 */
package com.dorberen.loveromanticvideostatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The app's start (see README): Robolectric launches the manifest's launcher activity, with the
 * API stand-in running and the network connected (or not, with -Doffline=true), lets the splash's
 * 2 s pass and prints the screen then showing. -Dtaps=a,b,... then acts as a user would, printing
 * each screen after: a view's id name taps it (name:N the Nth of that id), "back" presses back,
 * "key:VOLUME_UP" presses a key. -Dshots=folder also saves each screen as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Top of the stack is the screen that taps and keys go to. Started activities are pushed in
     * show() and finishing ones popped, but the bottom one is kept so a closed app can still be
     * printed.
     */
    private final Deque<Activity> screens = new ArrayDeque<>();
    /**
     * ShadowToast.getLatestToast keeps returning the same toast until a new one is made, so
     * comparing by identity prints each toast once.
     */
    private Toast lastToast;
    /**
     * Counts calls to show(), so the start screen saves as 0.png and the first action's screen as
     * 1.png.
     */
    private int step;

    @Test
    public void start() throws Exception {
        TestSupport.startApi();
        // Boolean.getBoolean is true only when the system property "offline" is the string true,
        // in any case.
        if (Boolean.getBoolean("offline")) {
            TestSupport.goOffline();
        }
        screens.push(TestSupport.launch());
        show("start");
        // An unset taps property splits into one empty string, which the next check skips.
        for (String action : System.getProperty("taps", "").split(",")) {
            if (action.isEmpty()) {
                continue;
            }
            Activity current = screens.peek();
            if (action.equals("back")) {
                current.onBackPressed();
            } else if (action.startsWith("key:")) {
                // For example, key:VOLUME_UP becomes KEYCODE_VOLUME_UP; only the down event is
                // sent, with no matching up.
                int code = KeyEvent.keyCodeFromString("KEYCODE_" + action.substring(4));
                current.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
            } else {
                // For example, play:1 names the id play and picks its second match, since the
                // index counts from 0; a bare name picks the first.
                String[] name = action.split(":");
                List<View> found = find(name[0]);
                int index = name.length > 1 ? Integer.parseInt(name[1]) : 0;
                // The action is skipped without settling or showing, so no screen is printed and
                // step does not advance.
                if (index >= found.size()) {
                    System.out.println("[no view " + action + " is shown here]");
                    continue;
                }
                found.get(index).performClick();
            }
            // Settling first lets posted work and network replies land before the screen is read.
            settle();
            show(action);
        }
    }

    /** Lets 1.5 s pass, the clock and the other threads both. */
    private void settle() throws Exception {
        // The loop runs 30 rounds of 50 ms, 1.5 s in all. idleFor moves the paused main looper's
        // clock and runs what falls due, and the real sleep gives background threads wall time, so
        // their posted callbacks run on the next round.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private void show(String action) throws Exception {
        Intent sent;
        // peekNextStartedActivity does not consume the intent. Intents without a component are
        // consumed here, and the others are consumed by startedActivity, so the loop ends once all
        // are handled.
        while ((sent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null) {
            if (sent.getComponent() == null) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                System.out.println("[sent] " + sent + (sent.hasExtra(Intent.EXTRA_INTENT) ? " of " + sent.getParcelableExtra(Intent.EXTRA_INTENT) : ""));
            } else {
                screens.push(TestSupport.startedActivity());
                // Settling after each launch lets the new screen load, and it may start further
                // activities, which the loop then picks up.
                settle();
            }
        }
        // Several screens may have finished in a row, for example after back. The size check keeps
        // the last one even when it is finishing.
        while (screens.peek().isFinishing() && screens.size() > 1) {
            screens.pop();
        }
        Activity current = screens.peek();
        System.out.println("== after " + action + ": " + current.getClass().getSimpleName() + (current.isFinishing() ? " (finished: the app is closed)" : ""));
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        lastToast = toast;
        print(current.getWindow().getDecorView(), "  ");
        save(current.getWindow().getDecorView(), "");
        // The latest dialog may belong to an earlier screen, so it is printed only while it is
        // still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[dialog]");
            print(dialog.getWindow().getDecorView(), "  ");
            save(dialog.getWindow().getDecorView(), "-dialog");
        }
        step++;
    }

    private void print(View view, String indent) {
        // isShown is false when the view or any ancestor is hidden, so a whole hidden subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // Views without a positive id get no name. A text-only view prints as a leading space plus
        // its quoted text.
        String line = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += " \"" + ((TextView) view).getText() + "\"";
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            line += " (image)";
        }
        if (!line.isEmpty()) {
            System.out.println(indent + line);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // A view that printed nothing passes on its own indent, so nameless wrapper
                // layouts add no nesting level.
                print(((ViewGroup) view).getChildAt(i), line.isEmpty() ? indent : indent + "  ");
            }
        }
    }

    private List<View> find(String name) {
        Activity current = screens.peek();
        // getIdentifier looks the name up among the app package's id resources.
        int id = current.getResources().getIdentifier(name, "id", current.getPackageName());
        List<View> found = new ArrayList<>();
        // A showing dialog is searched first, so its matches come before the screen's in the index
        // that name:N picks.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), id, found);
        }
        collect(current.getWindow().getDecorView(), id, found);
        return found;
    }

    private void collect(View view, int id, List<View> found) {
        // Only shown views count, and the depth-first order matches the printed tree's order.
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private void save(View view, String suffix) throws Exception {
        String folder = System.getProperty("shots");
        // Without the shots property nothing is saved. A view with zero width has not been laid
        // out, and a zero-sized bitmap cannot be created.
        if (folder == null || view.getWidth() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing into a real bitmap relies on the class's NATIVE graphics mode.
        view.draw(new Canvas(bitmap));
        new File(folder).mkdirs();
        // For example, the dialog shown at step 3 is saved as 3-dialog.png next to 3.png.
        try (OutputStream out = new FileOutputStream(new File(folder, step + suffix + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
