// Stand-in for the Fragmentation library (me.yokeyword:fragmentation), which no registry serves;
// written from this app's callers (the app's fragments, MainFragment's tabs, BaseFragment).
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * A fragment of a stack kept on the support FragmentManager. Each fragment is tagged with its
 * class name. The top of a stack is its one shown fragment: start() adds the new fragment on the
 * back stack and hides the old top, pop() reverses that.
 */
public class SupportFragment extends Fragment {

    protected SupportActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) context;
    }

    /** Posts {@link #onEnterAnimationEnd} once the view exists (there is no enter animation). */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isAdded() && getView() != null) {
                onEnterAnimationEnd(savedInstanceState);
            }
        });
    }

    /** Called after the view is created and shown; heavy view setup goes here. */
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return _mActivity.onCreateFragmentAnimator();
    }

    /** Back pressed while this fragment is on top: return true to consume it. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Result of a fragment started for a result; nothing here starts one, so it is not called. */
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** Puts the fragment on top of this fragment's stack, in the same container, hiding the old top. */
    public void start(SupportFragment toFragment) {
        FragmentManager fm = getFragmentManager();
        SupportFragment from = topOf(fm);
        if (from == null) {
            from = this;
        }
        String tag = toFragment.getClass().getName();
        toFragment.setTargetFragment(from, 0);
        fm.beginTransaction()
                .add(from.getId(), toFragment, tag)
                .hide(from)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /** Removes the top of this fragment's stack and shows the one below. */
    public void pop() {
        if (isAdded()) {
            getFragmentManager().popBackStack();
        }
    }

    /** The fragment below this one in its stack, or null at the root. */
    public SupportFragment getPreFragment() {
        Fragment pre = getTargetFragment();
        return pre instanceof SupportFragment ? (SupportFragment) pre : null;
    }

    /** Adds sibling child fragments (e.g. tab pages) into containerId; only showPosition is shown. */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            SupportFragment f = toFragments[i];
            ft.add(containerId, f, f.getClass().getName());
            if (i != showPosition) {
                ft.hide(f);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /** Shows one child fragment and hides every other shown child. */
    public void showHideFragment(SupportFragment showFragment) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction().show(showFragment);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f instanceof SupportFragment && f != showFragment && f.isAdded() && !f.isHidden()) {
                    ft.hide(f);
                }
            }
        }
        ft.commitAllowingStateLoss();
    }

    /** Shows one child fragment and hides another. */
    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction().show(showFragment);
        if (hideFragment != null && hideFragment != showFragment) {
            ft.hide(hideFragment);
        }
        ft.commitAllowingStateLoss();
    }

    /** The child fragment of that class (found by its class-name tag), or null. */
    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return (T) getChildFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    protected void hideSoftInput() {
        View view = _mActivity.getCurrentFocus() != null ? _mActivity.getCurrentFocus() : getView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Gives back to the shown child first, then to this fragment. */
    boolean dispatchBackPressed() {
        SupportFragment child = topOf(getChildFragmentManager());
        return (child != null && child.dispatchBackPressed()) || onBackPressedSupport();
    }

    /** The shown SupportFragment of a FragmentManager: the top of its stack. */
    static SupportFragment topOf(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        if (fragments == null) {
            return null;
        }
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isAdded() && !f.isHidden()) {
                return (SupportFragment) f;
            }
        }
        return null;
    }
}
