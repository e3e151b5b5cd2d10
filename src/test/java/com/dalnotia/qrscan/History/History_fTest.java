/*
 * These tests drive the history screen inside a real MainMenuActivity under Robolectric. Rows are
 * written through a mainViewModel whose repository opens the same Room singleton the screen reads.
 * Writes land on the repository's writer thread and reach the list only through LiveData, so every
 * check waits with waitFor instead of asserting at once. row forces a measure and layout, because
 * RecyclerView only binds view holders after layout. The database singleton is reset after each
 * test so the next one starts empty.
 */
package com.dalnotia.qrscan.History;

import static com.dalnotia.qrscan.TestSupport.iconOf;
import static com.dalnotia.qrscan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnotia.qrscan.Database.history;
import com.dalnotia.qrscan.Main_Menu.MainMenuActivity;
import com.dalnotia.qrscan.R;
import com.dalnotia.qrscan.Scan.Scan_Result_F;
import com.dalnotia.qrscan.TestSupport;
import com.dalnotia.qrscan.ViewModels.mainViewModel;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class History_fTest {
    /**
     * This is a fixed epoch-millisecond value. The expected date text is built with DateFormat
     * LONG from the same value, so it follows the test machine's locale and time zone.
     */
    private static final long SAVED = 1767225600000L;
    /**
     * Inserts made here show up in the screen's list because both sides reach the same database
     * instance.
     */
    private final mainViewModel viewModel = new mainViewModel(RuntimeEnvironment.getApplication());
    private MainMenuActivity activity;
    private RecyclerView list;

    @After
    public void closeDatabase() throws Exception {
        TestSupport.resetDatabase();
    }

    /**
     * Rows are queued before the activity exists. The wait passes whether they land before or
     * after the screen's first load.
     */
    private void launch(String... saved) throws InterruptedException {
        for (String text : saved) {
            viewModel.insertHistory(new history(text, SAVED));
        }
        activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        list = activity.findViewById(R.id.history_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == saved.length);
    }

    /**
     * Robolectric lays nothing out by itself. After measuring a 480 by 4000 px list, rows within
     * that height get view holders, and a row laid out below it would give null here.
     */
    private View row(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Collects every row's text in adapter order, to check which entries survive a delete and in
     * what order.
     */
    private List<String> rows() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(i).findViewById(R.id.data)).getText().toString());
        }
        return texts;
    }

    @Test
    public void listShowsEachEntryAndFollowsTheDatabase() throws Exception {
        launch();
        assertEquals(0, list.getAdapter().getItemCount());

        viewModel.insertHistory(new history("tel:123", SAVED));
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        View row = row(0);
        assertEquals("tel:123", ((TextView) row.findViewById(R.id.data)).getText().toString());
        assertEquals(DateFormat.getDateInstance(DateFormat.LONG).format(SAVED),
                ((TextView) row.findViewById(R.id.datetxt)).getText().toString());
        assertEquals(R.drawable.phone, iconOf(row.findViewById(R.id.imageview)));
    }

    @Test
    public void rowIconAndPreviewDialogFollowTheTypePrefix() throws Exception {
        // Parallel arrays: texts[i] expects icons[i]. Prefixes match without regard to case
        // (TEL:), MATMSG counts as mail, and http and https are both links. "0123" is all digits
        // and gets the barcode icon, while "12a" and "tel1" fall back to text.
        String[] texts = {"TEL:1", "mailto:a@b.c", "MATMSG:TO:a@b.c;;", "sms:1", "https://a.b", "http://a.b",
                "0123", "MECARD:N:A;;", "BEGIN:VCARD\nEND:VCARD", "WIFI:S:a;;", "12a", "tel1"};
        int[] icons = {R.drawable.phone, R.drawable.email, R.drawable.email, R.drawable.message, R.drawable.url,
                R.drawable.url, R.drawable.ic_barcode, R.drawable.mecard, R.drawable.mecard, R.drawable.wifi,
                R.drawable.text, R.drawable.text};
        launch(texts);

        for (int i = 0; i < texts.length; i++) {
            ImageView icon = row(i).findViewById(R.id.imageview);
            assertEquals(texts[i], icons[i], iconOf(icon));
            // Tapping the row icon must open a preview dialog that shows the same icon.
            icon.performClick();
            Dialog preview = ShadowDialog.getLatestDialog();
            assertTrue(preview.isShowing());
            assertEquals(texts[i], icons[i], iconOf(previewImage(preview)));
        }
    }

    /**
     * The dialog's content frame holds the preview image as its first child.
     */
    private static ImageView previewImage(Dialog dialog) {
        return (ImageView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void menuDeleteRemovesThatEntry() throws Exception {
        launch("first", "second", "third");
        // On the middle row, gotodetail opens a popup menu whose first item is Delete.
        row(1).findViewById(R.id.gotodetail).performClick();

        // The menu is shown as a PopupWindow whose content is a ListView, so clicking item 0
        // chooses Delete.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView();
        assertEquals("Delete", items.getAdapter().getItem(0).toString());
        items.performItemClick(null, 0, 0);

        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Only the tapped row is removed, and the other two keep their order.
        assertEquals(List.of("first", "third"), rows());
    }

    @Test
    public void deleteAllAsksAndOnlyYesEmptiesTheList() throws Exception {
        launch("first", "second");
        activity.findViewById(R.id.fabhistory).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete all items in list?", shadowOf(ask).getMessage().toString());
        // After No, the short sleep gives any queued delete time to run. An unchanged count of 2
        // then shows that nothing was deleted.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());

        activity.findViewById(R.id.fabhistory).performClick();
        // Yes clears the whole table, and the list must follow it down to zero.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void tappingARowOpensTheScanResult() throws Exception {
        launch("hello");
        row(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.mainmenuFragment);
        assertTrue(shown instanceof Scan_Result_F);
        assertEquals("hello", ((TextView) shown.getView().findViewById(R.id.result_txt)).getText().toString());
        assertEquals(DateFormat.getDateInstance(DateFormat.LONG).format(SAVED),
                ((TextView) shown.getView().findViewById(R.id.result_date)).getText().toString());

        // After going back, the history view is rebuilt with a new list and adapter. The old
        // adapter staying at one row after a later insert shows that it is no longer fed by the
        // LiveData.
        RecyclerView.Adapter<?> left = list.getAdapter();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        list = activity.findViewById(R.id.history_recycler);
        viewModel.insertHistory(new history("again", SAVED));
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(1, left.getItemCount());
    }

    @Test
    public void bannerLoadsUnlessPurchased() throws Exception {
        launch();
        // In tests the AdView exposes getText. "Ad" marks a loaded banner.
        assertEquals("Ad", ((AdView) activity.findViewById(R.id.adView_history)).getText().toString());

        // Storing "purchased" under "status" makes the next activity hide the banner and load no
        // ad text.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("status", "purchased").commit();
        AdView hidden = Robolectric.buildActivity(MainMenuActivity.class).setup().get().findViewById(R.id.adView_history);
        assertEquals(View.GONE, hidden.getVisibility());
        assertEquals("", hidden.getText().toString());
    }
}
