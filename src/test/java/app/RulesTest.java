/*
 * Checks three pieces of app logic under Robolectric: the shortened view-count text, the
 * connectivity check, and the endless-scroll listener's page requests. The grid helper gives a
 * real RecyclerView a fixed-size adapter, lays it out at a fixed size and then fires one scroll
 * callback, so the listener judges a real visible range.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.EndlessScrollListener;
import app.model.NumberFormatter;
import app.util.ConnectionChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void viewCountsAreShortenedPastEachThousandAndCutToOneDecimal() {
        int[] counts = {0, 999, 1000, 1999, 23450, 999999, 1000000, 2390000, 999999999, Integer.MAX_VALUE};
        // Pairs by index with the counts above, e.g. Integer.MAX_VALUE climbs to the billions
        // scale and 21474836470 / 1000000000 truncates to 21 tenths, giving 2.1B, while 1999 gives
        // 19 tenths, so 1.9K rather than 2.0K.
        String[] shown = {"0", "999", "1.0K", "1.9K", "23.4K", "999.9K", "1.0M", "2.3M", "999.9M", "2.1B"};
        for (int i = 0; i < counts.length; i++) {
            assertEquals(shown[i], NumberFormatter.formatCount(counts[i]));
        }
    }

    @Test
    public void connectedOnlyWhileTheActiveNetworkIsConnected() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectionChecker checker = new ConnectionChecker(app);

        // Robolectric's default connectivity shadow starts with a connected active network, so the
        // first answer is true.
        assertTrue(checker.isConnected());
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(checker.isConnected());
        // A null active network exercises the checker's null branch.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(checker.isConnected());
    }

    /** A 2-column grid of 100 px rows, 10 visible in 500 px, with a listener that keeps each page asked for. */
    static class Grid {
        final List<Integer> pages = new ArrayList<>();
        int items;
        final RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
        final EndlessScrollListener listener;

        Grid(int items) {
            this.items = items;
            GridLayoutManager layout = new GridLayoutManager(view.getContext(), 2);
            view.setLayoutManager(layout);
            view.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                    View row = new View(parent.getContext());
                    row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                    return new RecyclerView.ViewHolder(row) { };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public int getItemCount() {
                    // Reads the mutable items field on every call, so a test can change the count
                    // and call scroll() again to mimic a list that shrinks or grows.
                    return Grid.this.items;
                }
            });
            listener = new EndlessScrollListener(layout) {
                @Override
                public void onLoadMore(int page, int totalItems, RecyclerView recyclerView) {
                    pages.add(page);
                }
            };
            // Laying out and scrolling once here means the listener has already judged the first
            // screen before a test reads pages.
            scroll();
        }

        void scroll() {
            // Without this notice the RecyclerView would keep the old item count after items is
            // reassigned.
            view.getAdapter().notifyDataSetChanged();
            view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 200, 500);
            // The listener is called directly with zero deltas rather than attached to the view,
            // so each layout triggers exactly one check.
            listener.onScrolled(view, 0, 0);
        }
    }

    @Test
    public void theNextPageIsAskedWithinSpanCountTimesFiveOfTheEndAndRestartsWhenTheListShrinks() {
        // Ten items fill the screen in both grids; per the test name the threshold is 2 columns ×
        // 5 = 10, and the test fixes the boundary at 18 items asking for a page and 19 not.
        Grid atNineteen = new Grid(19);
        Grid atEighteen = new Grid(18);

        assertEquals(List.of(), atNineteen.pages);
        assertEquals(List.of(2), atEighteen.pages);
        // Dropping to zero items and then growing to ten must make the listener ask for page 2
        // again, not page 3.
        atEighteen.items = 0;
        atEighteen.scroll();
        atEighteen.items = 10;
        atEighteen.scroll();
        assertEquals(List.of(2, 2), atEighteen.pages);
    }
}
