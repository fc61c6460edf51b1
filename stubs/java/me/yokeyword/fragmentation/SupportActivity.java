/*
 * Stand-in for Fragmentation's SupportActivity (not served from a Maven registry): the members
 * this app calls, written from its callers. Back presses go to onBackPressedSupport.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {
    private boolean dispatchingBack;

    @Override
    public void onBackPressed() {
        // A subclass's onBackPressedSupport may call super.onBackPressed() itself: that call takes
        // the platform's back handling instead of dispatching again.
        if (dispatchingBack) {
            super.onBackPressed();
            return;
        }
        dispatchingBack = true;
        try {
            onBackPressedSupport();
        } finally {
            dispatchingBack = false;
        }
    }

    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }
}
