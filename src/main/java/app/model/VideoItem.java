package app.model;

/** One video of the API's list, as Gson reads it. */
public class VideoItem {
    public String id;
    public String title;
    public String imageUrl;
    public String videoUrl;
    public String views;
}
