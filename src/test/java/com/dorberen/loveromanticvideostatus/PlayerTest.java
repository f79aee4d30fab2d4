/*
 * Runs the video player against a local stub API started before each test, checking playback with
 * the screen kept on, the volume bar and keys, downloading to the app folder with a media store
 * record, a download cut off partway, and sharing. Downloads and shares finish asynchronously, so
 * tests wait on a condition such as a toast text or a started activity before asserting.
 */
package com.dorberen.loveromanticvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.dorberen.loveromanticvideostatus.activity.VideoViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Set before each test; the cut-off test overwrites it with its own server's address before
     * play reads it.
     */
    private String url;

    @Before
    public void startApi() throws Exception {
        // The stub API's base address plus a known clip, whose copy under stubs is the reference
        // for the size check.
        url = TestSupport.startApi() + "media/clip_blue.mp4";
    }

    private ActivityController<VideoViewActivity> play(String id) {
        // The saved file is named after the id, so id 102 becomes 102.mp4 in the app folder.
        Intent intent = new Intent().putExtra("url", url).putExtra("id", id);
        return Robolectric.buildActivity(VideoViewActivity.class, intent).setup();
    }

    private static Intent waitForStarted(VideoViewActivity player) {
        // Peeks first so waiting does not consume the intent; the next line then takes it.
        TestSupport.waitFor(() -> shadowOf(player).peekNextStartedActivity() != null);
        return shadowOf(player).getNextStartedActivity();
    }

    @Test
    public void playsTheUrlWithTheScreenKeptOnAndPausesAndResumesWithTheScreen() {
        ActivityController<VideoViewActivity> controller = play("102");
        VideoViewActivity player = controller.get();
        ShadowVideoView video = shadowOf(player.videoView);

        assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(url, video.getVideoURIString());
        // The shadow's previous and current states show start followed by resume during setup.
        assertEquals(ShadowVideoView.START, video.getPrevVideoState());
        assertEquals(ShadowVideoView.RESUME, video.getCurrentVideoState());
        assertEquals(View.VISIBLE, player.loader.getVisibility());
        // The loader stays visible until the video reports prepared; the test fires that listener
        // by hand.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, player.loader.getVisibility());
        controller.pause().stop().destroy();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
    }

    @Test
    public void theVolumeBarAndKeysDriveTheMusicStream() {
        VideoViewActivity player = play("102").get();
        AudioManager audio = player.getSystemService(AudioManager.class);

        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), player.volumeSeekBar.getMax());
        assertEquals(audio.getStreamVolume(AudioManager.STREAM_MUSIC), player.volumeSeekBar.getProgress());
        // Setting the bar to 3 sets the stream to 3, and volume-up adds one step to reach 4;
        // onKeyDown returns true for the handled key.
        player.volumeSeekBar.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(player.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(View.VISIBLE, player.volumeSeekBar.getVisibility());
        // The bar the key press revealed hides again after a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, player.volumeSeekBar.getVisibility());
        player.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void downloadFetchesAMissingVideoOnceAndRecordsIt() {
        VideoViewActivity player = play("102").get();
        File saved = new File(Environment.getExternalStorageDirectory(), player.getString(R.string.app_name) + "/102.mp4");

        player.findViewById(R.id.llDwnload).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // A progress dialog must show while the download runs and be gone by the completion toast.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        TestSupport.waitFor(() -> "Download Completed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        // Matching the stub clip's length shows the whole body was written.
        assertEquals(new File("stubs/api/media/clip_blue.mp4").length(), saved.length());
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(player.getContentResolver()).getInsertStatements();
        // The saved file is recorded in the external video table with its absolute path in DATA.
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        assertEquals(saved.getAbsolutePath(), inserts.get(0).getContentValues().getAsString(MediaStore.Video.Media.DATA));

        // Reset clears the last dialog, so a null afterwards proves the second tap opened none and
        // only toasted.
        ShadowDialog.reset();
        player.findViewById(R.id.llDwnload).performClick();
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aDownloadCutOffPartwayKeepsNoFileAndSaysItFailed() throws Exception {
        // Port 0 lets the system pick a free port; the test plays the server's part by hand.
        ServerSocket server = new ServerSocket(0);
        url = "http://127.0.0.1:" + server.getLocalPort() + "/clip.mp4";
        VideoViewActivity player = play("103").get();
        File saved = new File(Environment.getExternalStorageDirectory(), player.getString(R.string.app_name) + "/103.mp4");

        player.findViewById(R.id.llDwnload).performClick();
        try (server; Socket client = server.accept()) {
            client.getInputStream().read(new byte[4096]);
            // Declares 100000 bytes but sends only seven, so the download keeps waiting for more.
            client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\npartial".getBytes());
            // Waits until the partial file exists so the cut lands mid-download, not before it
            // starts.
            TestSupport.waitFor(saved::exists);
            // Linger on with a zero timeout makes close send a reset instead of a normal end,
            // cutting the transfer off.
            client.setSoLinger(true, 0);
        }
        TestSupport.waitFor(() -> "Download Failed".equals(ShadowToast.getTextOfLatestToast()));
        // A failed download must delete its partial file and add no media store row.
        assertFalse(saved.exists());
        assertTrue(shadowOf(player.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void sharingDownloadsFirstThenSharesToTheAppOrAsksToInstallIt() {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        VideoViewActivity player = play("102").get();
        // Installs a package under the first share target's name so that button finds its app.
        shadowOf(player.getPackageManager()).installPackage(whatsapp);

        player.findViewById(R.id.llWhatsapp).performClick();
        // The share starts only after the clip is downloaded, hence waiting for the chooser.
        Intent chooser = waitForStarted(player);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a content URI under the app's file provider authority, ending in
        // the downloaded 102.mp4.
        assertEquals("com.dorberen.loveromanticvideostatus.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/102.mp4"));

        player.findViewById(R.id.llfb).performClick();
        // The second target's package is not installed, so that button only toasts.
        assertEquals("Please Install Facebook", ShadowToast.getTextOfLatestToast());
        player.findViewById(R.id.llshare).performClick();
        share = waitForStarted(player).getParcelableExtra(Intent.EXTRA_INTENT);
        // The generic share names no package and reuses the same stream URI.
        assertNull(share.getPackage());
        assertEquals(stream, share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
