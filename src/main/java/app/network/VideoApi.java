/*
 * Declares the two paged video queries; each sends the fixed key from the path plus its arguments
 * as query parameters, and they differ only in filtering by artist_id or category_id.
 */
package app.network;

import app.model.VideoResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VideoApi {

    @GET("deenew_api.php?key=YOUR_API_KEY")
    Call<VideoResponse> getVideosByArtist(@Query("param_key") String key, @Query("req") String req, @Query("artist_id") String artistId, @Query("video_type") String videoType, @Query("page") String page);

    @GET("deenew_api.php?key=YOUR_API_KEY")
    Call<VideoResponse> getVideosByCategory(@Query("param_key") String key, @Query("req") String req, @Query("category_id") String categoryId, @Query("video_type") String videoType, @Query("page") String page);
}
