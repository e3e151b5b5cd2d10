/*
 * Shows the scan history in a one-column list backed by the view model's history LiveData. The
 * adapter starts with the current value and receives each new list through setData, while a second
 * observer keeps tlist in step so that an adapter position can pick the entry to delete. Tapping a
 * row opens Scan_Result_F with the entry's text and date. Tapping its detail button opens a popup
 * whose delete item removes that entry, and the floating button deletes all entries after a Yes/No
 * prompt. The banner ad is hidden when the status preference is purchased and loaded on each start
 * when it is free.
 */
package com.dalnotia.qrscan.History;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalnotia.qrscan.Database.history;
import com.dalnotia.qrscan.Main_Menu.RelateToFragment_OnBack.RootFragment;
import com.dalnotia.qrscan.R;
import com.dalnotia.qrscan.Scan.Scan_Result_F;
import com.dalnotia.qrscan.ViewModels.mainViewModel;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

public class History_f extends RootFragment implements PopupMenu.OnMenuItemClickListener, History_Adapter.OnItemClickListener {


    /**
     * Static, so every instance shares it for the life of the process; setUserVisibleHint clears
     * it the first time a fragment becomes visible.
     */
    public static boolean isscan=true;
     Context context;
     AdView adView;
    RecyclerView history_recycler;
    History_Adapter adapter;
    ImageButton refreshbtn;
    ArrayList<History_GetSet> history_list;
    LinearLayout nohistory_layout;
    /**
     * Written by onItemClick before either branch runs, and read by the delete menu item.
     */
    int selected_position;
    View view;
    /**
     * Holds the latest list from LiveData, so delete indexes the same list the adapter shows.
     */
    List<history> tlist=new ArrayList<>();
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_history, container, false);
        context=getContext();
        history_recycler=view.findViewById(R.id.history_recycler);
        final mainViewModel mainViewModel = ViewModelProviders.of(this).get(mainViewModel.class);
        // LiveData returns null before any value is set; the adapter treats a null list as zero
        // rows until the first update arrives.
        tlist= mainViewModel.getmHistoryLive().getValue();

        adapter = new History_Adapter(getActivity(), tlist,this);
        history_recycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        history_recycler.setAdapter(adapter);

        // Observers tied to the view lifecycle stop when the view is destroyed, so recreating the
        // view does not stack duplicate observers.
        mainViewModel.getmHistoryLive().observe(getViewLifecycleOwner(),adapter::setData);
        mainViewModel.getmHistoryLive().observe(getViewLifecycleOwner(), new Observer<List<history>>() {
            @Override
            public void onChanged(List<history> history) {
                tlist=history;
            }
        });
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getBaseContext());
        // Falls back to free when the key has never been written.
        String toshow = prefs.getString("status", "free");
        if (toshow.equals("purchased")) {
            AdView ad=view.findViewById(R.id.adView_history);
            ad.setVisibility(View.GONE);
        }

        FloatingActionButton fab= view.findViewById(R.id.fabhistory);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Delete all items in list?");

                builder.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                mainViewModel.DeleteAllHistory();
                            }

                        });
                builder.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                AlertDialog alert = builder.create();
                // AlertDialog buttons exist only once the dialog is shown, so their text colors
                // are set in the show listener.
                alert.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {

                        Button neg = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                        Button pos = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        neg.setTextColor(getResources().getColor(R.color.white));
                        pos.setTextColor(getResources().getColor(R.color.white));
                    }
                });

                alert.show();

            }
        });
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            if(isscan){

              isscan=false;
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences((Context)getActivity().getBaseContext());
        String toshow = prefs.getString("status", "free");
        // Only the exact value free loads an ad; purchased was already hidden in onCreateView, and
        // any other value leaves the ad view in place without a request. This runs on every start,
        // so each return to the fragment requests a new ad.
        if(!toshow.equals("purchased")) {
            if(toshow.equals("free")) {
                adView = (AdView) view.findViewById(R.id.adView_history);
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                adView.loadAd(adRequest);

            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()){
            case R.id.delete:
             // selected_position is set in onItemClick just before this menu opens, so it indexes
             // the tapped row in tlist.
             mainViewModel mainViewModel=   ViewModelProviders.of(getActivity()).get(mainViewModel.class);
             mainViewModel.DeleteHistory(tlist.get(selected_position));
                return true;

                default:
                return false;
        }

    }
    /**
     * Replaces the main menu container with Scan_Result_F, passing the code under result and the
     * date under date. The back-stack entry makes Back return to this list, and the four
     * animations cover enter, exit and the reverse pair used on pop.
     */
    public void open_scan_result(String code,String date){

        Scan_Result_F fragobj=new Scan_Result_F();
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top,
                R.anim.in_from_top, R.anim.out_from_bottom);
        ft.addToBackStack(null);
        Bundle data = new Bundle();//create bundle instance
        data.putString("result", code); //put string to pass with a key value
        data.putString("date",date);
        fragobj.setArguments(data);
        ft.replace(R.id.mainmenuFragment,fragobj).commit();
    }


    /**
     * The clicked view's id decides the action: the detail button opens the history popup menu
     * anchored to itself, and any other view, meaning the row, opens the result screen.
     * selected_position is saved first so the menu's delete can find the entry later.
     */
    @Override
    public void onItemClick( int position, View item,history content) {
        selected_position=position;
        if(item.getId()==R.id.gotodetail) {
            PopupMenu menu = new PopupMenu(item.getContext(), item);
            MenuInflater inflater = menu.getMenuInflater();
            inflater.inflate(R.menu.history_menu, menu.getMenu());
            menu.setOnMenuItemClickListener(this);
            menu.show();
        }else{
            // Formatted the same way as the date shown in the adapter's rows.
            String date= DateFormat.getDateInstance(DateFormat.LONG).format(content.getCreated_at());
            open_scan_result(content.getDescription(),date);
        }
    }
}
