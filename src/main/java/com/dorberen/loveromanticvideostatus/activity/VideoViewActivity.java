/*
 * Plays a video full-screen from the "url" intent extra, or from the static localFile when it is
 * set, and lets the user save it as videoId + ".mp4" in a folder named after the app on external
 * storage and send it to another app. Each of the five button clicks works out that file path
 * first. If the file exists, openDownloadedVideo registers it with MediaStore and acts at once;
 * otherwise a DownloadTask fetches it off the UI thread and its onPostExecute does the same work.
 * Both paths end in shareToPackage for a named app, a system chooser for "share", or a toast for
 * the plain download button. The hardware volume keys change the music stream and briefly show the
 * volume seek bar.
 */
package com.dorberen.loveromanticvideostatus.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.listener.VolumeSeekListener;

import com.dorberen.loveromanticvideostatus.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoViewActivity extends AppCompatActivity implements View.OnClickListener {


    public LinearLayout whatsappLayout, facebookLayout, instagramLayout, shareLayout, downloadLayout;
    public AVLoadingIndicatorView loader;
    public VideoView videoView;
    public String videoId = "";
    public Activity activity;

    /**
     * Target file of the current click, set by onClick and again by DownloadTask.doInBackground,
     * and read by openDownloadedVideo and onPostExecute, so it always refers to the most recent
     * path computed.
     */
    public File videoFile;

    public SeekBar volumeSeekBar = null;
    public AudioManager audioManager = null;


    /**
     * When non-null, onCreate plays this file instead of videoUrl; being static, it is shared by
     * every instance of this activity.
     */
    public static File localFile;

    /**
     * True when videoFile existed at the last check; onClick uses it to choose between starting a
     * download and reusing the saved file.
     */
    public boolean downloaded = false;
    public Handler hideHandler;
    public String videoUrl = "";


    /**
     * Sends file as video/mp4 through a FileProvider content URI limited to packageName. The
     * package lookup decides whether that app is installed; if not, a toast names it instead. For
     * example, ("com.whatsapp", "Whatsapp", file) with WhatsApp absent shows "Please Install
     * Whatsapp".
     */
    public void shareToPackage(String packageName, String name, File file){
        Intent share = new Intent(Intent.ACTION_SEND);
        // The authority must match the app's configured FileProvider and the file must lie in one
        // of its paths, or getUriForFile throws IllegalArgumentException.
        Uri videoUri = FileProvider.getUriForFile(VideoViewActivity.this, "com.dorberen.loveromanticvideostatus.provider", file);
        share.putExtra(Intent.EXTRA_STREAM, videoUri);
        share.setType("video/mp4");
        boolean installed=false;

        try{
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which is the only test used here.
            getPackageManager().getPackageInfo(packageName,PackageManager.GET_ACTIVITIES);
            installed =true;
        }catch(PackageManager.NameNotFoundException e){
            installed = false;
        }
        if(installed){

            // With a package set, the chooser lists only that app's matching activities.
            share.setPackage(packageName);
            startActivity(Intent.createChooser(share,"Share Video"));
        }else{
            Toast.makeText(getApplicationContext(),"Please Install "+name, Toast.LENGTH_LONG).show();
        }
    }





    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen awake and hides the status bar while the video plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        setContentView(R.layout.activity_video_view);

        activity = this;

        loader = findViewById(R.id.avLoader);
        whatsappLayout = findViewById(R.id.llWhatsapp);
        facebookLayout = findViewById(R.id.llfb);
        instagramLayout = findViewById(R.id.llinsta);
        shareLayout = findViewById(R.id.llshare);
        downloadLayout = findViewById(R.id.llDwnload);


        videoView = findViewById(R.id.videoView);

        volumeSeekBar = findViewById(R.id.materialSeekBar);

        // The id names the saved file, so two videos with the same id share one file on disk.
        videoUrl = getIntent().getStringExtra("url");

        videoId = getIntent().getStringExtra("id");


        whatsappLayout.setOnClickListener(this);
        facebookLayout.setOnClickListener(this);
        instagramLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);

        // The bar's range is the stream's own maximum, so progress maps one-to-one onto volume
        // steps, e.g. max 15 and current 7 give progress 7 of 15. A failure here is only logged
        // and leaves the bar without a listener.
        try {
            audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
            volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

            volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }



        if(videoView.isPlaying()){
            videoView.pause();
        }

        // The thumb is made fully transparent so the bar acts only as a level indicator; mutate
        // keeps this change from reaching other views that share the same drawable.
        volumeSeekBar.getThumb().mutate().setAlpha(0);

        Uri videoUri;
        // A set localFile takes priority over the URL from the intent.
        if(localFile!=null){
            videoUri = Uri.fromFile(localFile);
        }else{
            videoUri = Uri.parse(videoUrl);
        }
        videoView.setVideoURI(videoUri);
        // The loader stays visible until the player is prepared, and stays up if preparation never
        // completes.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                loader.setVisibility(View.GONE);
            }
        });

        // VideoView accepts start before preparation and begins playback once the media is ready.
        videoView.start();


    }


    /**
     * Used when the file is already on disk, so videoFile must have been set by onClick first. It
     * registers the file with MediaStore, then name picks the action: "share" opens a chooser for
     * any app, "" shows "Already Downloaded", and any other value goes to shareToPackage as the
     * display name. Any exception is only logged.
     */
    public void openDownloadedVideo(String packageName,String name){

        try {

            ContentValues valuesDownload = new ContentValues();
            valuesDownload.put(MediaStore.Video.Media.DATA, videoFile.getAbsolutePath());
            valuesDownload.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");

            getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,valuesDownload);


            if(name.equals("share")){
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("video/mp4");
                Uri videoUri = FileProvider.getUriForFile(activity, "com.dorberen.loveromanticvideostatus.provider", videoFile);
                share.putExtra(Intent.EXTRA_STREAM, videoUri);
                startActivity(Intent.createChooser(share, "Share Video"));
            }else{
                if(name.equals("")){

                    Toast.makeText(activity, "Already Downloaded", Toast.LENGTH_LONG).show();
                }else{
                    shareToPackage(packageName,name,videoFile);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Recomputes the folder, file and downloaded flag on every click, so a file saved by an
     * earlier click is reused instead of fetched again.
     */
    @Override
    public void onClick(View v) {

        File folder = new File(Environment.getExternalStorageDirectory()
                + File.separator + getString(R.string.app_name) + File.separator);

        // mkdirs returns false when the folder already exists; the result is ignored, and a real
        // failure shows up later when the file is written.
        folder.mkdirs();




        videoFile = new File(folder, videoId + ".mp4");
        downloaded = false;
        if (videoFile.exists()){
            downloaded = true;
        }




        // Each case passes {url, packageName, action}; the share and download buttons pass an
        // empty package, and their action values are "share" and "".
        switch (v.getId()) {

            case R.id.llWhatsapp:
                if(!downloaded){
                    // A String[] given to execute(Object...) becomes the params array itself,
                    // which is why doInBackground can cast it back to String[].
                    new DownloadTask().execute(new String[]{videoUrl, "com.whatsapp","Whatsapp"});
                }else{
                    openDownloadedVideo("com.whatsapp", "Whatsapp");
                }
                break;
            case R.id.llfb:
                if(!downloaded){
                    new DownloadTask().execute(new String[]{videoUrl, "com.facebook.katana","Facebook"});
                }else{
                    openDownloadedVideo("com.facebook.katana", "Facebook");
                }
                break;
            case R.id.llinsta:
                if(!downloaded){
                    new DownloadTask().execute(new String[]{videoUrl, "com.instagram.android","Instagram"});
                }else{
                    openDownloadedVideo("com.instagram.android", "Instagram");
                }
                break;
            case R.id.llshare:
                if(!downloaded){
                    new DownloadTask().execute(new String[]{videoUrl, "","share"});
                }else{
                    openDownloadedVideo("", "share");
                }
                break;
            case R.id.llDwnload:
                if(!downloaded){
                    new DownloadTask().execute(new String[]{videoUrl, "",""});
                }else{
                    openDownloadedVideo("", "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView.pause();
    }

    /**
     * Consumes both volume keys: the bar shows the volume read before the change, the music stream
     * moves one step with sound and vibration suppressed, and the bar hides 1000 ms later. For
     * example, at volume 7 a press of volume up shows 7 while the stream becomes 8.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        switch (keyCode){
            case KeyEvent.KEYCODE_VOLUME_UP:
                hideHandler = new Handler();
                volumeSeekBar.setVisibility(View.VISIBLE);
                volumeSeekBar.setProgress(currentVolume);
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                hideHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        volumeSeekBar.setVisibility(View.GONE);
                    }
                }, 1000);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                hideHandler = new Handler();
                volumeSeekBar.setProgress(currentVolume);
                volumeSeekBar.setVisibility(View.VISIBLE);
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                hideHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        volumeSeekBar.setVisibility(View.GONE);
                    }
                }, 1000);
                return true;
            default:
                // Every other key keeps the default handling.
                return super.onKeyDown(keyCode,event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.resume();
    }

    /**
     * Runs with {url, packageName, action}. The action "share" opens a chooser for any app, ""
     * only reports completion, and any other value is passed to shareToPackage as the display
     * name. The result is null, or the failure's text when the download failed.
     */
    public class DownloadTask extends AsyncTask {

        public ProgressDialog progressDialog;
        /**
         * Filled from params in doInBackground and read in onPostExecute. If new URL throws before
         * they are set, onPostExecute returns early on the error text and never reads them.
         */
        public String packageName, action;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Downloading file. Please wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCanceledOnTouchOutside(false);
            // A range of 0 to 100 matches the percentages published from doInBackground.
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(true);
            //open the progress bar dialog
            progressDialog.show();

        }

        @Override
        public void onProgressUpdate(Object[] values) {
            // The cast holds because publishProgress is only given a String[] holding one whole
            // percentage.
            String[] progress = (String[]) values;
            // setting current progress to progress bar
            progressDialog.setProgress(Integer.parseInt(progress[0]));

        }

        @Override
        public Object doInBackground(Object[] objects) {

            // Holds {url, packageName, action}, as built in onClick.
            String[] params = (String[]) objects;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(params[0]);
                this.packageName = params[1];
                this.action = params[2];
                URLConnection connection = url.openConnection();
                connection.connect();
                // Progress is total * 100 / fileLength. For example, 512000 of 1024000 bytes gives
                // 50. total is a long because 30,000,000 * 100 would overflow an int. A length of -1
                // means the server sent none, and then no progress is published.
                int fileLength = connection.getContentLength();
                // The connection is opened before the existence check, so the finally block must
                // close this stream even when nothing is written.
                input = new BufferedInputStream(connection.getInputStream(), 8192);
                File folder = new File(Environment.getExternalStorageDirectory()
                        + File.separator + getString(R.string.app_name) + File.separator);
                folder.mkdirs();
                new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                // Rebuilt from videoId the same way as in onClick, so both name the same file.
                videoFile = new File(folder, videoId + ".mp4");
                downloaded = false;
                // If the file appeared since the click, nothing is written and the task still
                // returns null, so onPostExecute treats it as a success.
                if (!videoFile.exists()) {
                    output = new FileOutputStream(videoFile);
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // updating progress bar
                        if (fileLength > 0) {
                            publishProgress(new String[]{"" + (int) (total * 100 / fileLength)});
                        }
                        // writing data to file
                        output.write(data, 0, count);
                    }
                    // flushing output
                    output.flush();
                    // closing streams
                    output.close();
                    // Closing again in finally has no further effect on these streams.
                    input.close();
                } else {
                    downloaded = true;
                }
            } catch (Exception e) {
                // A failure drops the file that was being written, so no partial video is kept,
                // and its text tells onPostExecute that nothing was saved.
                Log.e("Error: ", String.valueOf(e.getMessage()));
                if (output != null) videoFile.delete();
                return String.valueOf(e);
            } finally {
                // Closes the streams that a failure or an existing file left open.
                try {
                    if (input != null) input.close();
                    if (output != null) output.close();
                } catch (IOException ignored) {
                }
            }
            // Null signals success, both after a full download and when the file already existed.
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            // s is null after a download, or the failure's text.
            String s = (String) result;
            try {
                // The dialog is dismissed before either outcome is reported.
                progressDialog.dismiss();
                if (s != null) {
                    Toast.makeText(activity, "Download Failed", Toast.LENGTH_LONG).show();
                    return;
                }
                ContentValues valuesDownload = new ContentValues();
                valuesDownload.put(MediaStore.Video.Media.DATA, videoFile.getAbsolutePath());
                valuesDownload.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");

                VideoViewActivity.this.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, valuesDownload);

                // Same three-way choice as openDownloadedVideo, except that an empty action
                // reports "Download Completed".
                if(action.equals("share")){
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("video/mp4");
                    Uri videoUri = FileProvider.getUriForFile(activity, "com.dorberen.loveromanticvideostatus.provider", videoFile);
                    share.putExtra(Intent.EXTRA_STREAM, videoUri);
                    startActivity(Intent.createChooser(share, "Share Video"));
                }else{
                    if(action.equals("")){

                        Toast.makeText(activity, "Download Completed", Toast.LENGTH_LONG).show();
                    }else{
                        shareToPackage(packageName,action,videoFile);
                    }
                }
            } catch (Exception e) {
                // Failures from MediaStore or from starting the share are only logged.
                e.printStackTrace();
            }
        }
    }
}
