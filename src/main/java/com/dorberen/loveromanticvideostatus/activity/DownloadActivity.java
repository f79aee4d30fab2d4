/*
 * Lists the files in a folder named after the app on external storage and shows them, newest
 * position first, in a two-column grid. onCreate builds the folder path, reads its listing into
 * files, copies it in reverse into fileSet and hands fileSet to a LocalVideoAdapter. The
 * empty-state label is shown when no listing could be read or the folder holds no files.
 */
package com.dorberen.loveromanticvideostatus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberen.loveromanticvideostatus.R;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.LocalVideoAdapter;

import java.io.File;

public class DownloadActivity extends AppCompatActivity {
    public Activity activity;
    public LocalVideoAdapter adapter;
    public File[] files;
    public File[] fileSet;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_download);
        this.activity = this;
        this.recyclerView = (RecyclerView) findViewById(R.id.rvDownload);
        TextView textView = (TextView) findViewById(R.id.txt_lable);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 2));
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadActivity.this.onBackPressed();
            }
        });
        // Builds the folder path with a trailing separator, in the form
        // external-storage-root/app-name/.
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory());
        sb.append(File.separator);
        sb.append(getString(R.string.app_name));
        sb.append(File.separator);
        String path = sb.toString();
        StringBuilder pathLog = new StringBuilder();
        pathLog.append("Path: ");
        pathLog.append(path);
        String pathMessage = pathLog.toString();
        String tag = "Files";
        Log.d(tag, pathMessage);
        try {
            // listFiles returns null when the folder is missing or cannot be read. files.length
            // then throws a NullPointerException, which the empty catch below absorbs, so no
            // adapter is set. The null files then makes the check after the try show the label.
            this.files = new File(path).listFiles();
            this.fileSet = new File[this.files.length];
            StringBuilder sizeLog = new StringBuilder();
            sizeLog.append("Size: ");
            sizeLog.append(this.files.length);
            Log.d(tag, sizeLog.toString());
            for (File file : this.files) {
                StringBuilder nameLog = new StringBuilder();
                nameLog.append("FileName:");
                nameLog.append(file.getName());
                Log.d(tag, nameLog.toString());
            }
            // Reverse the listing order for display.
            int i = 0;
            // Walks files from its last index down to 0 while i counts up, so files [a, b, c]
            // becomes fileSet [c, b, a]. fileSet has the same length as files, so every slot is
            // filled.
            for (int index = this.files.length - 1; index >= 0; index--) {
                this.fileSet[i] = this.files[index];
                i++;
            }
            this.adapter = new LocalVideoAdapter(this.activity, this.fileSet);
            this.recyclerView.setAdapter(this.adapter);
        } catch (Exception ignored) {
        }
        // An empty folder still gets an adapter over a zero-length array, and the label is shown
        // over it.
        if (this.files == null || this.files.length <= 0) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }
}
