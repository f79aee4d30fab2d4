package app.network;

import app.response.VideoResponse;

import i.j0.d_2;
import i.j0.p;

public interface VideoApi {

    @d_2("deenew_api.php?key=YOUR_API_KEY")
    i.d_2<VideoResponse> getVideosByArtist(@p("param_key") String key, @p("req") String req, @p("artist_id") String artistId, @p("video_type") String videoType, @p("page") String page);

    @d_2("deenew_api.php?key=YOUR_API_KEY")
    i.d_2<VideoResponse> getVideosByCategory(@p("param_key") String key, @p("req") String req, @p("category_id") String categoryId, @p("video_type") String videoType, @p("page") String page);
}
