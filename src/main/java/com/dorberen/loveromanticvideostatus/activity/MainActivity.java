/*
 * Serves as the home screen: a full-screen layout with a banner ad and three tiles, which open the
 * downloads screen, open the video list, or open the app's store page. At start it checks two
 * runtime permissions and, if either is missing, asks for them along with write storage. The
 * request is asynchronous, and the rest of onCreate sets up the screen without waiting for the
 * answer. onActivityResult closes this screen when request code 1001 returns RESULT_OK.
 */
package com.dorberen.loveromanticvideostatus.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.dorberen.loveromanticvideostatus.R;

import androidx.appcompat.app.AppCompatActivity;

import app.listener.AdEventListener;

public class MainActivity extends AppCompatActivity {
    public Activity activity;
    /**
     * Request code passed to requestPermissions and compared in onRequestPermissionsResult to pick
     * out this screen's own permission request.
     */
    public int permissionRequestCode = 23;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView so the layout is drawn full screen from the
        // first frame.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        activity = this;
        // Both read-storage and read-phone-state must already be granted to skip the request. If
        // either is missing, all three permissions below are requested together.
        boolean granted = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_PHONE_STATE");
            }
            // Both checked permissions are requested, and WRITE_EXTERNAL_STORAGE with them.
            String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};
            ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
        }
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.banner_container);
        // A banner 50 dp tall is created in code and added to banner_container. Its load result
        // goes to AdEventListener.
        AdView adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();
        adView.setAdListener(new AdEventListener(this));
        findViewById(R.id.llDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, DownloadActivity.class));
            }
        });
        findViewById(R.id.rlStatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lang "No" makes VideoStatusActivity fetch through its getVideosByArtist calls
                // rather than getVideosByCategory. The title extra becomes that screen's heading.
                MainActivity.this.startActivity(new Intent(MainActivity.this, VideoStatusActivity.class).putExtra("id", "1").putExtra("title", "Love & Romantic").putExtra("Lang", "No"));
            }
        });
        findViewById(R.id.llRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuilder sb = new StringBuilder();
                sb.append("https://play.google.com/store/apps/details?id=");
                sb.append(MainActivity.this.getPackageName());
                String url = sb.toString();
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                MainActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Closes this screen only when request code 1001 returns RESULT_OK. Any exception thrown,
     * including from super, is swallowed, so a failure here leaves the screen open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            super.onActivityResult(requestCode, resultCode, intent);
            if (requestCode == 1001 && resultCode == RESULT_OK) {
                finish();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permissionRequestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            int result = grantResults[0];
        }
    }
}
