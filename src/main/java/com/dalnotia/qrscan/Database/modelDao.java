/*
 * Room DAO over the two tables. Each table has a LiveData read that Room re-runs after writes to
 * it, and has insert, single-row delete and whole-table delete methods.
 */
package com.dalnotia.qrscan.Database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface modelDao {
    /**
     * There is no ORDER BY, so rows come in SQLite's order. The tests read index 0 as the first
     * inserted row.
     */
    @Query("SELECT * FROM history")
    LiveData<List<history>> getHistory();

    @Query("SELECT * FROM `generated`")
    LiveData<List<generated>> getGenerated();

    @Insert
    void insertHistory(history history);

    @Insert
    void insertGenerated(generated generated);

    @Delete
    void deleteHistory(history history);

    @Delete
    void deleteGenerated(generated generated);

    @Query("DELETE FROM history")
    void deleteAllHistory();

    @Query("DELETE FROM `generated`")
    void deleteAllGenerated();
}
