/*
 * Checks that a fresh MainMenuActivity places History_f in the mainmenuFragment container, with
 * its list already inflated by the end of setup. The database singleton is reset afterwards, so
 * later tests open their own database.
 */
package com.dalnotia.qrscan.Main_Menu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalnotia.qrscan.History.History_f;
import com.dalnotia.qrscan.R;
import com.dalnotia.qrscan.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {
    @After
    public void closeDatabase() throws Exception {
        TestSupport.resetDatabase();
    }

    @Test
    public void launchShowsTheHistoryScreen() {
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();

        // This shows the fragment is added in onCreate and committed by the time setup() returns.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.mainmenuFragment) instanceof History_f);
        assertNotNull(activity.findViewById(R.id.history_recycler));
    }
}
