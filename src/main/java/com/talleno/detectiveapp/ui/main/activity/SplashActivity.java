/*
 * On launch, onCreate connects a SplashPresenterImpl to this view and a SplashModelImpl, then asks
 * it to check the stored login. The answer comes back through onLogin, which either opens
 * MainActivity and finishes this screen, or shows LoginFragment.
 */
package com.talleno.detectiveapp.ui.main.activity;

import android.os.Bundle;

import com.talleno.common.base.BaseActivity;
import com.talleno.common.baserx.RxManager;
import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.ui.main.contract.SplashContract;
import com.talleno.detectiveapp.ui.main.fragment.LoginFragment;
import com.talleno.detectiveapp.ui.main.model.SplashModelImpl;
import com.talleno.detectiveapp.ui.main.presenter.SplashPresenterImpl;

/**
 * Launcher. A stored login goes straight to MainActivity; otherwise LoginFragment is shown, which
 * opens MainActivity itself after a good login.
 */
public class SplashActivity extends BaseActivity implements SplashContract.View {

    private SplashPresenterImpl mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mPresenter = new SplashPresenterImpl();
        // The context and the view are set before checkLoginStatus, whose answer calls back
        // onLogin on this activity.
        mPresenter.mContext = this;
        mPresenter.setVM(this, new SplashModelImpl(), new RxManager());
        mPresenter.checkLoginStatus();
    }

    @Override
    public void onLogin(Boolean isLogin) {
        // Boolean.TRUE.equals makes a null answer count as not logged in.
        if (Boolean.TRUE.equals(isLogin)) {
            MainActivity.startAction(this);
            finish();
        } else if (getSupportFragmentManager().findFragmentById(R.id.fl_splash_container) == null) {
            // A recreated activity gets its LoginFragment back from the fragment manager.
            loadRootFragment(R.id.fl_splash_container, new LoginFragment());
        }
    }

    /**
     * The loading and error callbacks are left empty, so this screen gives no feedback of its own
     * while the check runs.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    protected void onDestroy() {
        // Lets the presenter release its work before the activity is torn down.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
