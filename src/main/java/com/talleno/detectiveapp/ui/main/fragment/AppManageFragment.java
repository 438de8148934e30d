/*
 * Shows the evidence and search menu and turns a tap into a request, posted on the "start_brother"
 * channel of mRxManager, to open the matching screen. The three search entries open at once. On
 * Android 6.0 and later the four capture entries first need camera, microphone and storage
 * permission. The tapped id is kept in mViewId so the permission result callback can resume the
 * same navigation, and when a rationale is due or permission is refused, a dialog offers to open
 * the app's system settings page.
 */
package com.talleno.detectiveapp.ui.main.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talleno.common.base.BaseFragment;
import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.ui.applicationmanage.fragment.CommunityManagementFragment;
import com.talleno.detectiveapp.ui.applicationmanage.fragment.SearchCarsFragment;
import com.talleno.detectiveapp.ui.applicationmanage.fragment.SearchPeopleFragment;
import com.talleno.detectiveapp.ui.multimedia.fragment.AudioRecordFragment;
import com.talleno.detectiveapp.ui.multimedia.fragment.MultiRecordFragment;
import com.talleno.detectiveapp.ui.multimedia.fragment.PictureCaptureFragment;
import com.talleno.detectiveapp.ui.multimedia.fragment.VideoRecordFragment;
import com.talleno.detectiveapp.utils.PermissionUtils;
import com.talleno.detectiveapp.wigdet.ControlDialog;

/**
 * apps管理界面
 */

public class AppManageFragment extends BaseFragment {

    /**
     * Id of the last tapped entry, read again by onRequestPermissionsResult, which has no view
     * argument, to decide which screen to open.
     */
    private int mViewId;
    @Bind(R.id.mNormalToolBar)
    Toolbar mBackToolBar;
    @Bind(R.id.mNormalToolBarTitle)
    TextView mTvTitle;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_apps_manage;
    }

    public static AppManageFragment newInstance() {
        return new AppManageFragment();
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        mTvTitle.setText("取证查询");
    }

    @OnClick({R.id.v_multi_file,R.id.v_video_evidence, R.id.v_audio_evidence, R.id.v_face_recognize
            , R.id.v_people_search, R.id.v_community_manage, R.id.v_cars_search})
    public void onClick(View view) {
        mViewId = view.getId();
        switch (mViewId) {
            case R.id.v_video_evidence://视频取证
            case R.id.v_audio_evidence://录音采集
            case R.id.v_multi_file://多媒体取证
            case R.id.v_face_recognize://人脸识别
                // Below API 23 permissions are granted at install time, so navigation goes ahead
                // with no runtime check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (PermissionUtils.hasAllPermissionsGranted(getActivity(), getNeededPermissions())) {
                        startWithViewId(mViewId);
                    } else {
                        // If none of the three permissions needs a rationale, as on a first
                        // request, the system prompt is requested through the parent fragment with
                        // request code 100. If any of them needs one, the settings dialog is shown
                        // instead.
                        if (!getParentFragment().shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                                &&!getParentFragment().shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)
                                &&!getParentFragment().shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            getParentFragment().requestPermissions(getNeededPermissions(), 100);
                        } else {
                            showPermissionDialog();
                        }
                    }
                } else {
                    startWithViewId(mViewId);
                }
                break;
            case R.id.v_people_search://人员搜索
                // The search screens have no permission gate and are posted straight away.
                mRxManager.post("start_brother",SearchPeopleFragment.newInstance(null));
                break;
            case R.id.v_community_manage://社区版管理入口
                mRxManager.post("start_brother",CommunityManagementFragment.newInstance(null));
                break;
            case R.id.v_cars_search://车辆搜索
                mRxManager.post("start_brother",SearchCarsFragment.newInstance(null));
                break;
            default:
                break;
        }
    }

    /**
     * 界面跳转
     */
    private void startWithViewId(int viewId ){
        // Ids other than the four capture entries match no branch and post nothing.
        if (viewId == R.id.v_video_evidence){
            mRxManager.post("start_brother", VideoRecordFragment.newInstance(null));
        }else if (viewId ==  R.id.v_audio_evidence){
            mRxManager.post("start_brother",AudioRecordFragment.newInstance(null));
        }else if (viewId  ==  R.id.v_multi_file){
            mRxManager.post("start_brother",MultiRecordFragment.newInstance(null));
        }else if (viewId ==  R.id.v_face_recognize){
            mRxManager.post("start_brother",PictureCaptureFragment.newInstance());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // With code 100, and when PermissionUtils reports all returned permissions granted, the
        // saved entry is opened. For example, after a tap on v_audio_evidence and approval of all
        // three permissions, AudioRecordFragment is posted. Otherwise the settings dialog is
        // shown.
        if (requestCode == 100 && PermissionUtils.hasAllPermissionsGranted(getActivity(), permissions)) {
            startWithViewId(mViewId);
        }else {
            showPermissionDialog();
        }
    }

    /**
     * 显示权限申请dialog
     */
    private void showPermissionDialog() {
        // Both buttons dismiss the dialog; only the right one then opens the app's settings page,
        // where the user can grant the permissions by hand.
        new ControlDialog.Builder(getContext())
                .setContentText("请先开启相应权限")
                .setRightButtonText("去开启")
                .setRightButtonListener((dialog, view) -> {
                    dialog.dismiss();
                    gotoAppSettings();
                })
                .setLeftButtonText("取消")
                .setLeftButtonListener((dialog, view) -> dialog.dismiss())
                .build().show();
    }

    /**
     * app详情页面
     */
    private void gotoAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        // resolveActivity returns null when no activity handles the details intent, and then
        // nothing is started, so startActivity cannot throw ActivityNotFoundException.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * 获取需要的授权
     */
    private String[] getNeededPermissions() {
        // Builds a new array on every call. The rationale test in onClick names these same three
        // permissions one by one, so the two lists must be kept in step.
        return new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }
}
