/*
 * Checks through mainViewModel that history and generated rows are stored, read and deleted
 * separately. Two observeForever observers copy each LiveData emission into plain lists. Each step
 * then waits until those lists reflect the write, since writes run on the repository's background
 * thread. Deletes use objects read back from the LiveData, which carry the roomId that Room
 * assigned.
 */
package com.dalnotia.qrscan.ViewModels;

import static com.dalnotia.qrscan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import com.dalnotia.qrscan.Database.generated;
import com.dalnotia.qrscan.Database.history;
import com.dalnotia.qrscan.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class mainViewModelTest {
    /**
     * Each list holds the latest emission. Every emission is the whole table, so keep replaces the
     * contents instead of appending.
     */
    private final List<history> histories = new ArrayList<>();
    private final List<generated> codes = new ArrayList<>();

    @After
    public void closeDatabase() throws Exception {
        TestSupport.resetDatabase();
    }

    private static <T> void keep(List<T> into, List<T> rows) {
        into.clear();
        into.addAll(rows);
    }

    @Test
    public void storesAndDeletesHistoryAndGeneratedRowsApart() throws Exception {
        mainViewModel viewModel = new mainViewModel(RuntimeEnvironment.getApplication());
        // observeForever needs no lifecycle owner, so both observers stay attached for the whole
        // test.
        viewModel.getmHistoryLive().observeForever(rows -> keep(histories, rows));
        viewModel.getmGeneratedLive().observeForever(rows -> keep(codes, rows));

        viewModel.insertHistory(new history("tel:1", 10L));
        viewModel.insertHistory(new history("tel:2", 20L));
        viewModel.insertGenerated(new generated("made", 30L));
        // Waiting on both sizes covers all three inserts, which run in call order on one writer
        // thread.
        waitFor(() -> histories.size() == 2 && codes.size() == 1);
        // Index 0 is expected to be the first row inserted, with created_at stored as given.
        assertEquals("tel:1", histories.get(0).getDescription());
        assertEquals(10L, histories.get(0).getCreated_at());
        assertEquals("made", codes.get(0).getDescription());

        // This object came from the LiveData, so its roomId matches the stored row.
        viewModel.DeleteHistory(histories.get(0));
        waitFor(() -> histories.size() == 1);
        assertEquals("tel:2", histories.get(0).getDescription());

        // The delete and the insert are queued back to back. Because one thread runs them in
        // order, the final table holds just the new row, which is checked by size and text.
        viewModel.DeleteGenerated(codes.get(0));
        viewModel.insertGenerated(new generated("again", 40L));
        waitFor(() -> codes.size() == 1 && codes.get(0).getDescription().equals("again"));

        // Clearing history must leave the generated table's single row in place.
        viewModel.DeleteAllHistory();
        waitFor(histories::isEmpty);
        assertEquals(1, codes.size());
        viewModel.DeleteAllGenerated();
        waitFor(codes::isEmpty);
    }
}
