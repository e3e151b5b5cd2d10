/*
 * Launcher activity. It inflates activity_main_menu and puts History_f in the mainmenuFragment
 * container, which later screens replace.
 */
package com.dalnotia.qrscan.Main_Menu;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnotia.qrscan.History.History_f;
import com.dalnotia.qrscan.R;

/**
 * The launcher: shows the history screen, and the result screens it opens go on the back stack.
 */
public class MainMenuActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        // Only on a fresh start: after recreation the fragment manager restores History_f itself.
        // Adding it again would put a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.mainmenuFragment, new History_f()).commit();
        }
    }
}
