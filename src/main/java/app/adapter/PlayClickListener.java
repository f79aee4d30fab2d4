/*
 * Opens the video player for one file of a LocalVideoAdapter, passing its absolute path as "url"
 * and its name with a trailing ".mp4" removed as "id", so "clip.mp4" gives "clip".
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.dorberen.loveromanticvideostatus.activity.VideoViewActivity;

public class PlayClickListener implements View.OnClickListener {
    public final LocalVideoAdapter adapter;
    public final int position;

    public PlayClickListener(LocalVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.startActivity(new Intent(adapter.activity, VideoViewActivity.class).putExtra("url", adapter.files[position].getAbsolutePath()).putExtra("id", adapter.files[position].getName().replaceFirst("\\.mp4$", "")));
    }
}
