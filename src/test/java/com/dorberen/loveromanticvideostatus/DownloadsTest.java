/*
 * Exercises the downloads screen against files placed in an app-named folder of Robolectric's
 * external storage: listing order, the two-column grid, the empty label, the back button and
 * playing a saved clip. The helper writes empty files before building the activity, then idles the
 * main looper so work posted during setup has run before any assertion.
 */
package com.dorberen.loveromanticvideostatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dorberen.loveromanticvideostatus.activity.DownloadActivity;
import com.dorberen.loveromanticvideostatus.activity.VideoViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * The same folder the player saves into, external storage plus the app_name string, as the
     * player tests' saved paths show.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(),
            RuntimeEnvironment.getApplication().getString(R.string.app_name));

    private DownloadActivity openWith(String... names) throws IOException {
        folder.mkdirs();
        for (String name : names) {
            // Opening and closing a stream creates a zero-length file, which is all the listing
            // tests need.
            new FileOutputStream(new File(folder, name)).close();
        }
        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        // Runs work posted to the main looper during setup so rows exist before the test looks
        // them up.
        shadowOf(Looper.getMainLooper()).idle();
        return downloads;
    }

    private static int label(DownloadActivity downloads) {
        return downloads.findViewById(R.id.txt_lable).getVisibility();
    }

    @Test
    public void listsTheFolderInReverseOrderInTwoColumnsNamingItsVideos() throws IOException {
        DownloadActivity downloads = openWith("101.mp4", "102.mp4", "notes.txt");
        // File.listFiles has no fixed order, so the test compares against this same array reversed
        // rather than a hard-coded order.
        File[] listed = folder.listFiles();

        assertEquals(View.GONE, label(downloads));
        assertEquals(2, ((GridLayoutManager) downloads.recyclerView.getLayoutManager()).getSpanCount());
        for (int i = 0; i < listed.length; i++) {
            File file = listed[listed.length - 1 - i];
            assertEquals(file, downloads.fileSet[i]);
            View row = downloads.recyclerView.getLayoutManager().findViewByPosition(i);
            String name = ((TextView) row.findViewById(R.id.TvName)).getText().toString();
            // notes.txt is listed too, but its name view must stay empty; only .mp4 files show
            // their names.
            assertEquals(file.getName().endsWith(".mp4") ? file.getName() : "", name);
        }
    }

    @Test
    public void aMissingOrEmptyFolderShowsTheLabel() throws IOException {
        // Built before openWith makes the folder, so this case has no folder at all.
        DownloadActivity missing = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        DownloadActivity empty = openWith();

        assertEquals(View.VISIBLE, label(missing));
        assertEquals(View.VISIBLE, label(empty));
    }

    @Test
    public void backClosesIt() throws IOException {
        DownloadActivity downloads = openWith();
        downloads.findViewById(R.id.ivBack).performClick();

        assertTrue(downloads.isFinishing());
    }

    @Test
    public void tappingASavedVideoPlaysThatFileAndItsButtonsActOnIt() throws Exception {
        File saved = new File(folder, "105.mp4");
        folder.mkdirs();
        // Unlike openWith's empty files, this one holds a real clip for the player.
        Files.copy(new File("stubs/api/media/clip_pink.mp4").toPath(), saved.toPath());
        DownloadActivity downloads = openWith();
        downloads.recyclerView.getLayoutManager().findViewByPosition(0).performClick();
        VideoViewActivity player = (VideoViewActivity) TestSupport.startedActivity();

        assertEquals(saved.getAbsolutePath(), shadowOf(player.videoView).getVideoURIString());
        player.findViewById(R.id.llDwnload).performClick();
        // Download on a file already in the folder only toasts: no dialog opens and the folder
        // still holds just that one file.
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertArrayEquals(new File[]{saved}, folder.listFiles());
    }
}
