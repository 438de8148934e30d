package com.talleno.detectiveapp.ui.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.talleno.common.base.BaseFragment;
import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.app.AppConstants;
import com.talleno.detectiveapp.bean.NewVersionInfoBean;
import com.talleno.detectiveapp.ui.main.activity.SplashActivity;
import com.talleno.detectiveapp.ui.main.contract.CenterContract;
import com.talleno.detectiveapp.ui.main.contract.SettingContract;
import com.talleno.detectiveapp.ui.main.model.CenterModelImpl;
import com.talleno.detectiveapp.ui.main.model.SettingModelImpl;
import com.talleno.detectiveapp.ui.main.presenter.CenterPresenterImpl;
import com.talleno.detectiveapp.ui.main.presenter.SettingPresenterImpl;
import com.talleno.detectiveapp.utils.SystemUtils;
import com.talleno.detectiveapp.wigdet.ContactDialogFragment;
import com.talleno.detectiveapp.wigdet.ControlDialog;

import java.util.List;

/**
 * 警探中心 tab: one row each for contacts, push settings, feedback, user protocol, version check,
 * cache clearing and logout. The settings presenter comes from BaseFragment; the contacts presenter
 * is made here by hand and shares mRxManager, so both are released together.
 */
public class DetectiveControlFragment extends BaseFragment<SettingPresenterImpl, SettingModelImpl>
        implements SettingContract.View, CenterContract.View {

    /**
     * Made in initPresenter, not by BaseFragment; its mContext is the host activity.
     */
    private CenterPresenterImpl mCenterPresenter;

    public static DetectiveControlFragment newInstance() {
        return new DetectiveControlFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_detective_control;
    }

    @Override
    protected void initPresenter() {
        // Both presenters use mRxManager and both report to this fragment, so errors and results
        // of either arrive here.
        mPresenter.setVM(this, mModel, mRxManager);
        mCenterPresenter = new CenterPresenterImpl();
        mCenterPresenter.mContext = getActivity();
        mCenterPresenter.setVM(this, new CenterModelImpl(), mRxManager);
    }

    @Override
    protected void initView() {
        // The result comes back in onContactsLoaded.
        rootView.findViewById(R.id.tv_center_contacts).setOnClickListener(v -> mCenterPresenter.loadContacts());
        // Full pages are started by MainFragment, which listens for START_BROTHER.
        rootView.findViewById(R.id.tv_center_push_setting).setOnClickListener(v ->
                mRxManager.post(AppConstants.START_BROTHER, PushSettingFragment.newInstance()));
        rootView.findViewById(R.id.tv_center_feedback).setOnClickListener(v ->
                mRxManager.post(AppConstants.START_BROTHER, FeedbackFragment.newInstance()));
        rootView.findViewById(R.id.tv_center_user_protocol).setOnClickListener(v ->
                mRxManager.post(AppConstants.START_BROTHER, UserProtocolFragment.newInstance()));
        // Sends the installed version name; the answer comes back in onCheckNewVersion.
        rootView.findViewById(R.id.tv_center_check_version).setOnClickListener(v ->
                mPresenter.checkNewVersion(SystemUtils.getVersionName()));
        // A successful clear comes back in onCacheClear, and logout in onLogout.
        rootView.findViewById(R.id.tv_center_clear_cache).setOnClickListener(v -> mPresenter.clearCache());
        rootView.findViewById(R.id.tv_center_logout).setOnClickListener(v -> mPresenter.logout());
    }

    /**
     * Shows the contacts in a dialog; a tapped number opens the dialer with it.
     */
    @Override
    public void onContactsLoaded(List<String> list) {
        Bundle args = new Bundle();
        // An empty list still opens the dialog, with an empty array.
        args.putStringArray("inner_contact", list.toArray(new String[list.size()]));
        ContactDialogFragment dialog = ContactDialogFragment.newInstance(args);
        // ACTION_DIAL only fills in the dialer and places no call, so it needs no call permission.
        dialog.setAction(contact -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact))));
        // The child fragment manager ties the dialog to this fragment.
        dialog.show(getChildFragmentManager(), ContactDialogFragment.class.getName());
    }

    @Override
    public void onCacheClear() {
        showShortToast("缓存已清除");
    }

    /**
     * No new version gives a toast. A new one gives a dialog whose button opens bean.url; a forced
     * update has only that button and cannot be closed.
     */
    @Override
    public void onCheckNewVersion(NewVersionInfoBean bean) {
        if (!bean.hasNewVersion()) {
            showShortToast("已是最新版本");
            return;
        }
        // Each info line is followed by a newline; null info leaves just the heading.
        StringBuilder sb = new StringBuilder("发现新版本：\n");
        if (bean.info != null) {
            for (String s : bean.info) {
                sb.append(s).append("\n");
            }
        }
        // Built once and used by whichever button listener is set below.
        Intent download = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.url));
        ControlDialog.Builder builder = new ControlDialog.Builder(getContext())
                .setTitleText("发现新版本")
                .setContentText(sb.toString());
        // Only force_update == 1 forces the update; any other value gives the two-button dialog.
        if (bean.force_update == 1) {
            // There is no close icon and no outside-touch dismissal, so the download button is the
            // only action offered.
            builder.setSingleMode(true)
                    .setSingleButtonText("确定")
                    .setTouchOutside(false)
                    .setHideCloseIcon(true)
                    .setSingleListener((dialog, view) -> startActivity(download));
        } else {
            // Cancel only closes the dialog; the check runs again only when the row is tapped
            // again.
            builder.setLeftButtonText("取消").setRightButtonText("升级")
                    .setLeftButtonListener((dialog, view) -> dialog.dismiss())
                    .setRightButtonListener((dialog, view) -> startActivity(download));
        }
        builder.build().show();
    }

    /**
     * After a successful logout (the model has cleared the login, prefs and pending uploads) the
     * app starts again at SplashActivity, which shows the login screen.
     */
    @Override
    public void onLogout(boolean isSuccess, String message) {
        // The message is shown on failure too.
        showShortToast(message);
        if (isSuccess) {
            startActivity(new Intent(getActivity(), SplashActivity.class));
            // Finishing the host activity keeps back from SplashActivity from returning to it.
            getActivity().finish();
        }
    }

    /**
     * Neither presenter gets a loading UI from this fragment.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Errors from both presenters end up here as a toast.
        showShortToast(msg);
    }
}
