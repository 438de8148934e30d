/*
 * Checks how the app starts under Robolectric: SplashActivity shows LoginFragment when logged out
 * and starts MainActivity and finishes when logged in, the login form's validation and success,
 * MainFragment's tabs, and the no-network page with its retry. mainFragment and child find
 * fragments by their class name as tag, first in the activity and then in MainFragment's child
 * manager, and SearchTest uses them too. Tests that need a session call login before building an
 * activity. The offline test clears the shadowed ConnectivityManager's network before MainActivity
 * is created, so that the activity's first check already sees no network.
 */
package com.talleno.detectiveapp;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talleno.detectiveapp.ui.applicationmanage.fragment.HistoryDetectiveFragment;
import com.talleno.detectiveapp.ui.main.activity.MainActivity;
import com.talleno.detectiveapp.ui.main.activity.SplashActivity;
import com.talleno.detectiveapp.ui.main.fragment.AppManageFragment;
import com.talleno.detectiveapp.ui.main.fragment.LoginFragment;
import com.talleno.detectiveapp.ui.main.fragment.MainFragment;
import com.talleno.detectiveapp.ui.main.fragment.NetWorkErrorFragment;
import com.talleno.detectiveapp.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1 to 3: the start, the login screen, the main tabs and the no-network page. */
public class StartTest extends AppTest {

    /**
     * Null until MainFragment is attached to the activity.
     */
    static MainFragment mainFragment(FragmentActivity activity) {
        return (MainFragment) activity.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
    }

    /**
     * Throws a NullPointerException while MainFragment is absent, so waits check mainFragment
     * first.
     */
    static <T extends Fragment> T child(FragmentActivity activity, Class<T> type) {
        return type.cast(mainFragment(activity).getChildFragmentManager().findFragmentByTag(type.getName()));
    }

    @Test
    public void loggedOutStartShowsTheLoginScreen() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        waitFor(() -> splash.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getName()) != null);
        // Logged out, the splash screen stays open and starts no other activity.
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void loggedInStartGoesToTheMainScreen() {
        assertNull(login("admin", "admin123"));
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // With a stored session the splash screen finishes by itself, and the activity it started
        // is MainActivity.
        waitFor(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loginThroughTheFormOpensTheMainScreen() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The login button is awaited because the form is attached after the activity is set up.
        waitFor(() -> splash.findViewById(R.id.tv_login) != null);
        ((EditText) splash.findViewById(R.id.mUserNameEdit)).setText("zhejiang");
        ((EditText) splash.findViewById(R.id.mPwdEdit)).setText("zj123456");
        splash.findViewById(R.id.tv_login).performClick();
        // peek leaves the intent queued, so the next line can still take it with
        // getNextStartedActivity.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A form login stores the user info and a token that the server data holds among its
        // tokens.
        assertEquals("zhejiang", PreferenceUtils.getInstance().getUserInfo().name);
        assertTrue(server.data().getJSONObject("tokens").containsKey(PreferenceUtils.getInstance().getToken()));
    }

    @Test
    public void blankNameShowsAToastAndSendsNothing() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        waitFor(() -> splash.findViewById(R.id.tv_login) != null);
        ((EditText) splash.findViewById(R.id.mPwdEdit)).setText("admin123");
        splash.findViewById(R.id.tv_login).performClick();
        // Idling runs the click so its toast exists; with a blank name no token appears on the
        // server and nothing starts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(server.data().getJSONObject("tokens").isEmpty());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void mainScreenStartsOnTheAlertTabAndATapShowsItsPage() {
        assertNull(login("admin", "admin123"));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The screen opens on HistoryDetectiveFragment with AppManageFragment hidden, although the
        // first of the three tabs is the one that shows AppManageFragment.
        waitFor(() -> mainFragment(main) != null && child(main, HistoryDetectiveFragment.class) != null);
        assertFalse(child(main, HistoryDetectiveFragment.class).isHidden());
        assertTrue(child(main, AppManageFragment.class).isHidden());
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.mMainTabLayout);
        assertEquals(3, tabs.getChildCount());
        tabs.getChildAt(0).performClick();
        waitFor(() -> !child(main, AppManageFragment.class).isHidden());
        assertTrue(child(main, HistoryDetectiveFragment.class).isHidden());
    }

    @Test
    public void offlineShowsTheNoNetworkPageWithTheTabsTitleAndItsRetryRefreshesTheTab() {
        assertNull(login("admin", "admin123"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored later, then cleared before
        // MainActivity exists.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The no-network page is awaited as shown, with the start page hidden behind it.
        waitFor(() -> mainFragment(main) != null && child(main, NetWorkErrorFragment.class) != null
                && !child(main, NetWorkErrorFragment.class).isHidden());
        assertTrue(child(main, HistoryDetectiveFragment.class).isHidden());
        // A tab tap while offline keeps the page and shows that tab's title on it.
        ((ViewGroup) main.findViewById(R.id.mMainTabLayout)).getChildAt(0).performClick();
        TextView title = (TextView) child(main, NetWorkErrorFragment.class).getView().findViewById(R.id.tv_net_error_title);
        // The title changes to the first tab's title while the no-network page stays shown.
        waitFor(() -> "应用管理".equals(title.getText().toString()));
        assertFalse(child(main, NetWorkErrorFragment.class).isHidden());
        // Back online, the retry shows the tab.
        shadowOf(cm).setActiveNetworkInfo(online);
        // The retry, with the network restored, shows AppManageFragment, the tab tapped while
        // offline, and hides the no-network page.
        main.findViewById(R.id.tv_net_error_retry).performClick();
        waitFor(() -> !child(main, AppManageFragment.class).isHidden());
        assertTrue(child(main, NetWorkErrorFragment.class).isHidden());
    }
}
