/*
 * Tests the video list screen against the local API server that TestSupport starts. Each test
 * opens the list with intent extras, then polls the main looper with waitFor until the loaded data
 * or the loader's visibility shows the awaited state. The tests cover opening from the main tile,
 * the choice of endpoint by the Lang extra, paging on scroll, offline behaviour, failed and empty
 * replies, opening the player and closing with back.
 */
package com.dorberen.loveromanticvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dorberen.loveromanticvideostatus.activity.MainActivity;
import com.dorberen.loveromanticvideostatus.activity.VideoStatusActivity;
import com.dorberen.loveromanticvideostatus.activity.VideoViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    @Before
    public void startApi() throws Exception {
        // Besides starting the server once, this resets api.base.url each time, which undoes the
        // unreachable address that the failure test sets.
        TestSupport.startApi();
    }

    /**
     * setup() takes the activity through create, start and resume, so its first page request
     * starts at once.
     */
    private static VideoStatusActivity open(int id, String lang) {
        Intent intent = new Intent().putExtra("id", id).putExtra("title", "Songs").putExtra("Lang", lang);
        return Robolectric.buildActivity(VideoStatusActivity.class, intent).setup().get();
    }

    private static void waitForPage(VideoStatusActivity list, int size) {
        // Waits until at least size statuses are loaded and the loader is hidden; a size of 0 just
        // waits for the loader to hide. It fails after 10 s.
        TestSupport.waitFor(() -> list.statuses.size() >= size && list.loader.getVisibility() == View.GONE);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void statusTileOpensTheTitledListWithPageOneInTwoColumns() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rlStatus).performClick();
        // The tile's click only records the intent; startedActivity builds the activity that it
        // names.
        VideoStatusActivity list = (VideoStatusActivity) TestSupport.startedActivity();

        assertEquals("Love & Romantic", text(list.getWindow().getDecorView(), R.id.tvTitle));
        waitForPage(list, 10);
        assertEquals(2, ((GridLayoutManager) list.videoList.getLayoutManager()).getSpanCount());
        // Position 1 is the second tile, with the first column on its left.
        View row = list.videoList.getLayoutManager().findViewByPosition(1);
        assertEquals("Love Status 2", text(row, R.id.TvName));
        assertEquals("1.5K", text(row, R.id.tvView));
        TestSupport.waitFor(() -> ((ImageView) row.findViewById(R.id.ivVideoImage)).getDrawable() != null);
        // The trailing space ends the query in the log line, so page=1 cannot match a request for
        // page=10.
        assertTrue(TestSupport.requested("artist_id=1&video_type=1&page=1 ") > 0);
    }

    @Test
    public void langNoAsksTheArtistEndpointAndAnyOtherTheCategoryEndpoint() {
        // Both lists use id 1, but they reach different endpoints, so their second items differ:
        // 102 for the artist list and 103 for the category list.
        VideoStatusActivity byArtist = open(1, "No");
        VideoStatusActivity byCategory = open(1, "Hindi");
        waitForPage(byArtist, 10);
        waitForPage(byCategory, 10);

        assertEquals("102", byArtist.statuses.get(1).id);
        assertEquals("103", byCategory.statuses.get(1).id);
        assertTrue(TestSupport.requested("&category_id=1&video_type=1&page=1 ") > 0);
    }

    @Test
    public void scrollingNearTheEndAppendsTheFollowingPagesUntilAnEmptyOne() {
        VideoStatusActivity list = open(1, "No");
        // Each poll scrolls to the last loaded item, so every page that arrives triggers the next
        // request, until the page counter reaches 4 with the next-page loader hidden.
        TestSupport.waitFor(() -> {
            if (!list.statuses.isEmpty()) {
                list.videoList.scrollToPosition(list.statuses.size() - 1);
            }
            return list.page == 4 && list.nextPageLoader.getVisibility() == View.GONE;
        });

        assertEquals(25, list.statuses.size());
        // Ids 101 to 125 in order show that the pages were appended without gaps, repeats or
        // reordering.
        for (int i = 0; i < 25; i++) {
            assertEquals(String.valueOf(101 + i), list.statuses.get(i).id);
        }
    }

    @Test
    public void offlineToastsCheckYourInternetAndAsksNothingOnOpenOrScroll() {
        VideoStatusActivity list = open(1, "No");
        // Two pages give 20 items, so scrolling to the last one asks for page 3.
        waitForPage(list, 20);
        TestSupport.goOffline();
        // The count taken before scrolling is compared at the end to show that no request left
        // while offline.
        long asked = TestSupport.requested("deenew_api");

        list.videoList.scrollToPosition(19);
        // The page counter still moves to 3, although no request is sent.
        TestSupport.waitFor(() -> list.page == 3);
        assertEquals("Check Your Internet", ShadowToast.getTextOfLatestToast());
        // After the reset, the next check can only pass on a toast from the newly opened list.
        ShadowToast.reset();
        VideoStatusActivity offline = open(1, "No");
        assertEquals("Check Your Internet", ShadowToast.getTextOfLatestToast());

        assertEquals(20, list.statuses.size());
        assertEquals(View.GONE, list.nextPageLoader.getVisibility());
        assertEquals(View.GONE, offline.loader.getVisibility());
        assertEquals(asked, TestSupport.requested("deenew_api"));
    }

    @Test
    public void aFailedOrEmptyReplyLeavesTheListEmptyAndHidesTheLoader() throws Exception {
        // Port 0 gives a free port. The socket closes when the try block ends, so nothing listens
        // there and the connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("api.base.url", "http://127.0.0.1:" + closed.getLocalPort() + "/admin_panel/api/");
        }
        VideoStatusActivity failed = open(1, "No");
        // The failing list is already open with the closed port; this restores the server's
        // address for the list opened next.
        TestSupport.startApi();
        VideoStatusActivity empty = open(9, "No");
        waitForPage(failed, 0);
        waitForPage(empty, 0);

        // A null adapter shows that neither reply got as far as building the list.
        assertNull(failed.adapter);
        assertNull(empty.adapter);
        assertTrue(failed.statuses.isEmpty() && empty.statuses.isEmpty());
    }

    @Test
    public void tappingAVideoOpensThePlayerWithItsUrlAndId() {
        VideoStatusActivity list = open(1, "No");
        waitForPage(list, 10);
        list.videoList.getLayoutManager().findViewByPosition(0).performClick();

        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), started.getComponent().getClassName());
        // Only the path is checked, since the server's host and port change from run to run.
        assertTrue(started.getStringExtra("url").endsWith("/admin_panel/api/media/clip_pink.mp4"));
        assertEquals("101", started.getStringExtra("id"));
    }

    @Test
    public void backClosesTheList() {
        VideoStatusActivity list = open(1, "No");
        list.findViewById(R.id.ivBack).performClick();

        assertTrue(list.isFinishing());
    }
}
