/*
 * Shows a list of VideoItem objects as rows with a thumbnail loaded by Glide, a title and a view
 * count, and opens the player on a tap. Rows are bound from the items list the adapter keeps by
 * reference, so whoever changes that list must notify the adapter afterwards.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.model.NumberFormatter;
import app.model.VideoItem;

import com.dorberen.loveromanticvideostatus.R;
import com.dorberen.loveromanticvideostatus.activity.VideoViewActivity;

import java.util.ArrayList;

public class RemoteVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public LayoutInflater inflater;
    public ArrayList<VideoItem> items;

    public RemoteVideoAdapter(Activity activity, ArrayList<VideoItem> items) {
        inflater = LayoutInflater.from(activity);
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_video_list, parent, false);
        return new RemoteVideoViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // set the data in items
        if (holder instanceof RemoteVideoViewHolder) {
            final VideoItem item = items.get(position);
            RemoteVideoViewHolder itemHolder = (RemoteVideoViewHolder) holder;
            String url = item.imageUrl;
            // A null, empty or literal "null" address, in any case, counts as no image, and the
            // view is then cleared so a recycled row does not keep an earlier image.
            if (url == null || url.equalsIgnoreCase("") || url.equalsIgnoreCase("null"))
                url = "";
            if (!url.equals(""))
                Glide.with(activity).load(url).into(itemHolder.thumbnail);
            else
                Glide.with(activity).clear(itemHolder.thumbnail);
            try {
                // Views arrive as text; a value that parseInt rejects, such as null, "abc" or
                // "3000000000", is shown as the raw text instead of being formatted.
                itemHolder.viewCount.setText(NumberFormatter.formatCount(Integer.parseInt(item.views)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                itemHolder.viewCount.setText(item.views);
            }
            itemHolder.nameText.setText(item.title);
            // The listener looks the item up by the bound position at tap time, so it opens
            // whatever the list holds at that index then, sending videoUrl as "url" and id as
            // "id".
            itemHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.startActivity(new Intent(activity, VideoViewActivity.class).putExtra("url", items.get(position).videoUrl).putExtra("id", items.get(position).id));
                }
            });
        }
    }


    /**
     * Holds the row's views, found once by id when the row is created.
     */
    public class RemoteVideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView nameText;
        public LinearLayout mainLayout;
        public TextView viewCount;

        public RemoteVideoViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.ivVideoImage);
            this.nameText = view.findViewById(R.id.TvName);
            this.mainLayout = view.findViewById(R.id.llMainView);
            this.viewCount = view.findViewById(R.id.tvView);
        }
    }

}
