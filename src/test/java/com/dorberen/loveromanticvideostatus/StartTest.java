/*
 * Checks the launcher path: after the splash's 2 s, the splash is finishing and MainActivity is
 * shown with its status, download and rate tiles and its banner laid out.
 */
package com.dorberen.loveromanticvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorberen.loveromanticvideostatus.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensMainActivityWithItsTilesAfterTwoSeconds() throws Exception {
        Activity shown = TestSupport.launch();

        assertTrue(TestSupport.splash.isFinishing());
        assertEquals(MainActivity.class, shown.getClass());
        for (int id : new int[]{R.id.rlStatus, R.id.llDownload, R.id.llRate, R.id.banner_container}) {
            // A positive height means the view was measured and not GONE.
            assertTrue(shown.findViewById(id).getHeight() > 0);
        }
    }
}
