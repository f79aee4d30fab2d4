package app.model;

import java.util.List;

/** The API's reply: one page of videos. */
public class VideoResponse {
    public List<VideoItem> items;
}
