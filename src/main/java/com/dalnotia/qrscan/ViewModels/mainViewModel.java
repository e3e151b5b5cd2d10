/*
 * Gives the UI saved history and generated entries as LiveData, and passes each insert and delete
 * straight to one repository built from the application. The constructor reads both LiveData
 * fields from the repository once. The getters then return those same objects on every call.
 */
package com.dalnotia.qrscan.ViewModels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.dalnotia.qrscan.Database.generated;
import com.dalnotia.qrscan.Database.history;
import com.dalnotia.qrscan.Database.modelRepository;

import java.util.List;

public class mainViewModel  extends AndroidViewModel {

    public modelRepository mRepository;

    public LiveData<List<history>> mHistoryLive;
    public LiveData<List<generated>> mGeneratedLive;

    public mainViewModel(Application application) {
        super(application);
        // Built from the Application passed to AndroidViewModel rather than an Activity context.
        mRepository = new modelRepository(application);
        mHistoryLive = mRepository.getMhistoryLive();
        mGeneratedLive = mRepository.getMgeneratedLive();
    }

    public LiveData<List<history>> getmHistoryLive() {
        return mHistoryLive;
    }

    public LiveData<List<generated>> getmGeneratedLive() {
        return mGeneratedLive;
    }

    public void insertHistory(history history){
        mRepository.insertHistory(history);
    }

    public void insertGenerated(generated generated){
        mRepository.insertGenerated(generated);
    }



    public void DeleteGenerated(generated generated){
        mRepository.DeleteGenerated(generated);
    }
    public void DeleteHistory(history history){
        mRepository.DeleteHistory(history);
    }
    /**
     * Removes all history entries in one repository call, while DeleteHistory removes a single
     * given entry.
     */
    public void DeleteAllHistory( ){
        mRepository.DeleteAllHistory();
    }
    public void DeleteAllGenerated(){
        mRepository.DeleteAllGenerated();
    }
}
