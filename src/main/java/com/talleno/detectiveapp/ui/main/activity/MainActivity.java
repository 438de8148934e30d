package com.talleno.detectiveapp.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.talleno.common.base.BaseActivity;
import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.ui.main.fragment.MainFragment;
import com.talleno.detectiveapp.utils.LocationUtils;
import com.talleno.detectiveapp.utils.PreferenceUtils;

/**
 * Hosts MainFragment, under the tag MainFragment.class.getName(), and keeps the "location" pref
 * that the uploads send up to date while it lives. Back presses go through SupportActivity to the
 * shown fragments first.
 */
public class MainActivity extends BaseActivity {

    /**
     * Kept in a field so onDestroy unregisters the same instance that onCreate registered.
     */
    private final BDLocationListener mLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A fix without an address keeps the last stored one.
            String address = location.getAddrStr();
            if (!TextUtils.isEmpty(address)) {
                PreferenceUtils.getInstance().putString(PreferenceUtils.Setting.LOCATION, address);
            }
        }
    };

    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A recreated activity gets its MainFragment back from the fragment manager.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_main_container, MainFragment.newInstance());
        }
        // Registered before start, so the listener is in place for the first fix.
        LocationUtils.getInstance().registerListener(mLocationListener);
        LocationUtils.getInstance().start();
    }

    @Override
    protected void onDestroy() {
        // Removes the listener first, then stops location updates, both before super.onDestroy.
        LocationUtils.getInstance().unregisterListener(mLocationListener);
        LocationUtils.getInstance().stop();
        super.onDestroy();
    }
}
