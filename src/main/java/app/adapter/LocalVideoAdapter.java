/*
 * Shows an array of files as rows in a RecyclerView, one row per file, all with the same row
 * layout. Binding fills a row with a video thumbnail and the file name when the name contains
 * ".mp4", and attaches a PlayClickListener that reads this adapter's activity and files fields to
 * open the player.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorberen.loveromanticvideostatus.R;

import java.io.File;

public class LocalVideoAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public LayoutInflater inflater;
    public File files[];

    public LocalVideoAdapter(Activity activity, File files[]) {
        inflater = LayoutInflater.from(activity);
        this.files = files;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // The row count is the array length, so every file gets a row, whether or not it is a
        // video.
        return files.length;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_video_list, parent, false);
        return new LocalVideoViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LocalVideoViewHolder itemHolder = (LocalVideoViewHolder) holder;
        // set the data in items
        if (itemHolder instanceof LocalVideoViewHolder) {
            // The test matches ".mp4" anywhere in the name, so "a.mp4.bak" counts as a video just
            // like "a.mp4"; it is case-sensitive, so "A.MP4" does not.
            if (files[position].getName().contains(".mp4")) {
                try {
                    // The frame is decoded from the file path on the calling thread each time the
                    // row is bound, and any exception is only printed.
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(Uri.fromFile(files[position]).getPath(), MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                    itemHolder.thumbnail.setImageBitmap(bitmap);
                    itemHolder.nameText.setText(files[position].getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A reused row keeps no earlier file's name or image.
                itemHolder.thumbnail.setImageBitmap(null);
                itemHolder.nameText.setText("");
            }
            // Each bind sets a new listener carrying this position, replacing the one the reused
            // row had before.
            itemHolder.mainLayout.setOnClickListener(new PlayClickListener(this, position));
        }
    }


    public class LocalVideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView nameText;
        public LinearLayout mainLayout;

        public LocalVideoViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.ivVideoImage);
            this.nameText = view.findViewById(R.id.TvName);
            this.mainLayout = view.findViewById(R.id.llMainView);
        }
    }

}
