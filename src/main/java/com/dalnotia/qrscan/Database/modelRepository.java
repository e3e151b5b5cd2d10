/*
 * modelDao is wrapped for view-model use. The two getters return Room's LiveData unchanged, and
 * each write method only queues a task and returns at once. Callers see a write's effect when
 * their LiveData observers fire, not on return. Because the queue is static, every repository
 * instance shares it, so a delete followed by an insert always reaches the database in that order.
 */
package com.dalnotia.qrscan.Database;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads come as LiveData from Room; writes run in order on one background thread.
 */
public class modelRepository {
    /**
     * Static and single-threaded: writes from all instances run one at a time in call order. Room
     * refuses writes on the main thread, so they go here.
     */
    private static final ExecutorService writer = Executors.newSingleThreadExecutor();
    private final modelDao mDao;

    /**
     * This opens or reuses the database singleton, so every repository reads and writes the same
     * file.
     */
    public modelRepository(Application application) {
        mDao = modelDatabase.getDatabase(application).modelDao();
    }

    public LiveData<List<history>> getMhistoryLive() {
        return mDao.getHistory();
    }

    public LiveData<List<generated>> getMgeneratedLive() {
        return mDao.getGenerated();
    }

    public void insertHistory(history history) {
        writer.execute(() -> mDao.insertHistory(history));
    }

    public void insertGenerated(generated generated) {
        writer.execute(() -> mDao.insertGenerated(generated));
    }

    /**
     * The row must carry its stored roomId. Deleting a row that is already gone changes nothing.
     */
    public void DeleteHistory(history history) {
        writer.execute(() -> mDao.deleteHistory(history));
    }

    public void DeleteGenerated(generated generated) {
        writer.execute(() -> mDao.deleteGenerated(generated));
    }

    public void DeleteAllHistory() {
        writer.execute(mDao::deleteAllHistory);
    }

    public void DeleteAllGenerated() {
        writer.execute(mDao::deleteAllGenerated);
    }
}
