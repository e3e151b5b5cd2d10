/*
 * The shared result-screen tests run against the scan result screen, reached the way the app
 * reaches it: History_f.open_scan_result with a result and a date string. The History_f is
 * captured on the first show and kept, because later shows leave a result screen in the container.
 * For a scan, the permitted tel: action is ACTION_DIAL, and search and share carry the plain text.
 */
package com.dalnotia.qrscan.Scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalnotia.qrscan.History.History_f;
import com.dalnotia.qrscan.R;
import com.dalnotia.qrscan.ResultScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Scan_Result_FTest extends ResultScreenTest {
    private History_f history;

    @Override
    protected void show(String result) {
        // Captured only once, while the container still holds History_f; later calls reuse it.
        if (history == null) {
            history = (History_f) shown();
        }
        history.open_scan_result(result, "1 January 2026");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    protected String callAction() {
        return Intent.ACTION_DIAL;
    }

    @Test
    public void searchOpensAWebSearch() {
        show("hello");
        Intent search = click(R.id.Product_search_layout);
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        // The whole URL is compared, so the query is expected exactly as "q=hello".
        assertEquals("https://www.google.com/search?q=hello", search.getDataString());
    }

    @Test
    public void shareSendsTheResultAsText() {
        show("hello");
        Intent chooser = click(R.id.share_layout);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The result must appear on its own line inside a longer share message.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("\nhello\n"));
    }
}
