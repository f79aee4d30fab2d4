/*
 * Shows a two-column grid of remote status videos for the category and title passed in the intent.
 * onCreate loads the first page and attaches an EndlessScrollListener, whose onLoadMore stores the
 * next page number and fetches it. The Lang extra chooses between the artist and category
 * endpoints for both the first and later pages. The first-page fetch replaces statuses and builds
 * a new adapter, while later fetches append to statuses and notify the existing adapter. Each
 * request shows its own loader and hides it on success and on failure alike.
 */
package com.dorberen.loveromanticvideostatus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberen.loveromanticvideostatus.R;
import com.wang.avi.AVLoadingIndicatorView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.EndlessScrollListener;
import app.adapter.RemoteVideoAdapter;
import app.model.VideoResponse;
import app.network.RetrofitClient;
import app.network.VideoApi;
import app.util.ConnectionChecker;
import app.model.VideoItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class VideoStatusActivity extends AppCompatActivity {
    public RemoteVideoAdapter adapter;
    public Activity activity;
    public ConnectionChecker connectionChecker;
    public AVLoadingIndicatorView loader;
    public AVLoadingIndicatorView nextPageLoader;
    public EndlessScrollListener scrollListener;
    /**
     * This list is passed to RemoteVideoAdapter. Later pages are added to it and followed by
     * notifyDataSetChanged rather than given a new adapter.
     */
    public ArrayList<VideoItem> statuses = new ArrayList<>();
    public RecyclerView videoList;
    public int categoryId = 1;
    /**
     * Sent with every request. It starts at 1 for the first load and is overwritten with nextPage
     * in onLoadMore before each later fetch.
     */
    public int page = 1;
    /**
     * Compared case-insensitively: "No" selects getVideosByArtist, and any other value selects
     * getVideosByCategory.
     */
    public String language = "No";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_status);
        this.activity = this;
        this.connectionChecker = new ConnectionChecker(this.activity);
        TextView textView = (TextView) findViewById(R.id.tvTitle);
        this.videoList = (RecyclerView) findViewById(R.id.rvVideoList);
        this.loader = (AVLoadingIndicatorView) findViewById(R.id.avLoader);
        this.nextPageLoader = (AVLoadingIndicatorView) findViewById(R.id.avLoader1);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.activity, 2);
        this.videoList.setLayoutManager(gridLayoutManager);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoStatusActivity.this.onBackPressed();
            }
        });
        // Falls back to 1 when the id extra is absent or not stored as an int.
        this.categoryId = getIntent().getIntExtra("id", 1);
        String title = getIntent().getStringExtra("title");
        this.language = getIntent().getStringExtra("Lang");
        textView.setText(title);
        // The listener is built on the same GridLayoutManager the list uses, so it reads positions
        // from the layout actually shown.
        this.scrollListener = new EndlessScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int nextPage, int totalItems, RecyclerView recyclerView) {
                VideoStatusActivity.this.page = nextPage;
                // With no connection only a toast appears and nothing is fetched, but page has
                // already taken nextPage.
                if (!VideoStatusActivity.this.connectionChecker.isConnected()) {
                    Toast.makeText(VideoStatusActivity.this.activity, "Check Your Internet", Toast.LENGTH_SHORT).show();
                } else if (VideoStatusActivity.this.language.equalsIgnoreCase("No")) {
                    VideoStatusActivity.this.fetchMoreStatuses();
                } else {
                    VideoStatusActivity.this.fetchMoreStatusesAlt();
                }
            }
        };
        // The first load uses the same connection check and language choice as onLoadMore, but
        // calls the variants that replace the list instead of appending to it.
        if (!this.connectionChecker.isConnected()) {
            Toast.makeText(this.activity, "Check Your Internet", Toast.LENGTH_SHORT).show();
        } else if (this.language.equalsIgnoreCase("No")) {
            fetchStatuses();
        } else {
            fetchStatusesAlt();
        }
        // The scroll listener is attached after the first request is queued, so later pages are
        // requested only once the user scrolls.
        this.videoList.addOnScrollListener(this.scrollListener);
    }

    /**
     * Loads the current page from getVideosByArtist, showing the main loader. On a successful,
     * non-empty reply it clears statuses, refills it and installs a new adapter.
     */
    public void fetchStatuses() {
        this.loader.setVisibility(View.VISIBLE);
        RetrofitClient.getRetrofit().create(VideoApi.class).getVideosByArtist("API_KEY_PLACEHOLDER", "statuslist", String.valueOf(this.categoryId), "1", String.valueOf(this.page)).enqueue(new Callback<VideoResponse>() {
            @Override
            public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                VideoStatusActivity.this.loader.setVisibility(View.GONE);
                // isSuccessful is tested first so body() is read only for a successful reply. An
                // empty items list leaves the previous list and adapter untouched.
                if (response.isSuccessful() && response.body().items.size() > 0) {
                    VideoStatusActivity.this.statuses.clear();
                    VideoStatusActivity.this.statuses.addAll(response.body().items);
                    VideoStatusActivity.this.adapter = new RemoteVideoAdapter(VideoStatusActivity.this.activity, VideoStatusActivity.this.statuses);
                    VideoStatusActivity.this.videoList.setAdapter(VideoStatusActivity.this.adapter);
                }
            }

            @Override
            public void onFailure(Call<VideoResponse> call, Throwable throwable) {
                VideoStatusActivity.this.loader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same as fetchStatuses, but it queries getVideosByCategory, which is used when Lang is not
     * "No".
     */
    public void fetchStatusesAlt() {
        this.loader.setVisibility(View.VISIBLE);
        RetrofitClient.getRetrofit().create(VideoApi.class).getVideosByCategory("API_KEY_PLACEHOLDER", "statuslist", String.valueOf(this.categoryId), "1", String.valueOf(this.page)).enqueue(new Callback<VideoResponse>() {
            @Override
            public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                VideoStatusActivity.this.loader.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body().items.size() > 0) {
                    VideoStatusActivity.this.statuses.clear();
                    VideoStatusActivity.this.statuses.addAll(response.body().items);
                    VideoStatusActivity.this.adapter = new RemoteVideoAdapter(VideoStatusActivity.this.activity, VideoStatusActivity.this.statuses);
                    VideoStatusActivity.this.videoList.setAdapter(VideoStatusActivity.this.adapter);
                }
            }

            @Override
            public void onFailure(Call<VideoResponse> call, Throwable throwable) {
                VideoStatusActivity.this.loader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads the page chosen by onLoadMore from getVideosByArtist under the smaller next-page
     * loader, and appends the items to statuses rather than replacing them.
     */
    public void fetchMoreStatuses() {
        this.nextPageLoader.setVisibility(View.VISIBLE);
        RetrofitClient.getRetrofit().create(VideoApi.class).getVideosByArtist("API_KEY_PLACEHOLDER", "statuslist", String.valueOf(this.categoryId), "1", String.valueOf(this.page)).enqueue(new Callback<VideoResponse>() {
            @Override
            public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                VideoStatusActivity.this.nextPageLoader.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body().items.size() > 0) {
                    VideoStatusActivity.this.statuses.addAll(response.body().items);
                    // The existing adapter is only notified of the new items. A new adapter is
                    // created only when no earlier load succeeded, for example when the first page
                    // came back empty or failed.
                    if (VideoStatusActivity.this.adapter != null) {
                        VideoStatusActivity.this.adapter.notifyDataSetChanged();
                        return;
                    }
                    VideoStatusActivity.this.adapter = new RemoteVideoAdapter(VideoStatusActivity.this.activity, VideoStatusActivity.this.statuses);
                    VideoStatusActivity.this.videoList.setAdapter(VideoStatusActivity.this.adapter);
                }
            }

            @Override
            public void onFailure(Call<VideoResponse> call, Throwable throwable) {
                VideoStatusActivity.this.nextPageLoader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Append variant for getVideosByCategory, following the same steps as fetchMoreStatuses.
     */
    public void fetchMoreStatusesAlt() {
        this.nextPageLoader.setVisibility(View.VISIBLE);
        RetrofitClient.getRetrofit().create(VideoApi.class).getVideosByCategory("API_KEY_PLACEHOLDER", "statuslist", String.valueOf(this.categoryId), "1", String.valueOf(this.page)).enqueue(new Callback<VideoResponse>() {
            @Override
            public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                VideoStatusActivity.this.nextPageLoader.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body().items.size() > 0) {
                    VideoStatusActivity.this.statuses.addAll(response.body().items);
                    if (VideoStatusActivity.this.adapter != null) {
                        VideoStatusActivity.this.adapter.notifyDataSetChanged();
                        return;
                    }
                    VideoStatusActivity.this.adapter = new RemoteVideoAdapter(VideoStatusActivity.this.activity, VideoStatusActivity.this.statuses);
                    VideoStatusActivity.this.videoList.setAdapter(VideoStatusActivity.this.adapter);
                }
            }

            @Override
            public void onFailure(Call<VideoResponse> call, Throwable throwable) {
                VideoStatusActivity.this.nextPageLoader.setVisibility(View.GONE);
            }
        });
    }
}
