/*
 * Room database with the history and generated tables. It is kept in the file qrscan_database at
 * schema version 1, with no migrations declared.
 */
package com.dalnotia.qrscan.Database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * One instance for the whole app, so that a write through any repository reaches every LiveData.
 */
@Database(entities = {history.class, generated.class}, version = 1, exportSchema = false)
public abstract class modelDatabase extends RoomDatabase {
    // It is built on first use. TestSupport clears it by reflection so that each test gets a fresh
    // database.
    private static modelDatabase INSTANCE;

    public abstract modelDao modelDao();

    // synchronized, so two first callers can't build two instances. It uses the application
    // context so that the singleton holds no activity.
    static synchronized modelDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), modelDatabase.class, "qrscan_database").build();
        }
        return INSTANCE;
    }
}
