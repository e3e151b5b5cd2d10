/*
 * Declares an empty Fragment subclass that adds no behavior of its own.
 */
package com.dalnotia.qrscan.Main_Menu.RelateToFragment_OnBack;

import androidx.fragment.app.Fragment;

public class RootFragment extends Fragment {
}
