/*
 * Stand-in for Fragmentation's SupportActivity (not served from a Maven registry): the members
 * this app calls, written from its callers. Back presses go to onBackPressedSupport;
 * loadMultipleRootFragment, showHideFragment and findFragment are fragment transactions on the
 * support FragmentManager, each fragment tagged with its class name.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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

    /**
     * Adds the fragments to the container, tagged with their class names, and shows only the one at
     * showPosition.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            SupportFragment fragment = toFragments[i];
            transaction.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    /** Shows the fragment and hides the others in its container. */
    public void showHideFragment(SupportFragment showFragment) {
        showHideFragment(showFragment, null);
    }

    /** Shows showFragment and hides hideFragment (all others in its container when null). */
    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        if (showFragment == hideFragment) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction().show(showFragment);
        if (hideFragment != null) {
            transaction.hide(hideFragment);
        } else {
            for (Fragment fragment : manager.getFragments()) {
                if (fragment != null && fragment != showFragment && fragment.getId() == showFragment.getId()) {
                    transaction.hide(fragment);
                }
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /** The fragment of that class added by loadMultipleRootFragment, or null. */
    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }
}
