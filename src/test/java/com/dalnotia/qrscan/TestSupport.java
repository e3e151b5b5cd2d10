/*
 * Static helpers for the Robolectric tests. They wait for LiveData written from other threads,
 * reset the Room singleton between tests, and read which drawable resource an ImageView shows.
 */
package com.dalnotia.qrscan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import com.dalnotia.qrscan.Database.modelDatabase;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until the condition holds: Room's LiveData arrives from other threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // This runs at most 300 rounds of idling the main looper and sleeping 10 ms, about 3 s,
        // before the final assert fails the test.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Closes the app's Room singleton, so that the next test opens its own application's file. The
     * file is opened here first: Room 2.2.5 deadlocks when close() meets an open on its IO thread.
     */
    public static void resetDatabase() throws Exception {
        // INSTANCE is private, so it is reached by reflection. Renaming that field breaks every
        // test's cleanup.
        Field instance = modelDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            modelDatabase database = (modelDatabase) instance.get(null);
            database.getOpenHelper().getWritableDatabase();
            database.close();
        }
        // With the field null again, the next getDatabase call builds a new instance.
        instance.set(null, null);
    }

    public static int iconOf(ImageView image) {
        // Returns the resource id the drawable was created from, so tests compare it directly with
        // R.drawable values.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }
}
