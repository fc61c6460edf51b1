/*
 * Stand-in for Fragmentation's SupportFragment (not served from a Maven registry): the members
 * this app calls, written from its callers.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {
}
