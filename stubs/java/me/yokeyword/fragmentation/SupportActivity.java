// Stand-in for the Fragmentation library (me.yokeyword:fragmentation), which no registry serves;
// written from this app's callers (the activities, which host a stack of SupportFragments).
package me.yokeyword.fragmentation;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Activity that hosts a stack of {@link SupportFragment}s in its support FragmentManager. The root
 * fragment is not on the back stack; every {@link SupportFragment#start} adds one entry.
 */
public class SupportActivity extends AppCompatActivity {

    /** Adds the bottom fragment of the stack, tagged with its class name. */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        getSupportFragmentManager().beginTransaction()
                .add(containerId, toFragment, toFragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * Offers back to the top fragment (its shown child first); when nothing consumes it, pops the
     * stack, or finishes the activity at the root.
     */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        SupportFragment top = SupportFragment.topOf(fm);
        if (top != null && top.dispatchBackPressed()) {
            return;
        }
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            finish();
        }
    }

    /** The animator fragments use unless they choose their own. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultVerticalAnimator();
    }
}
