/*
 * Runs a full-screen video recording screen. Clicks become presenter calls (start, stop, cancel,
 * flash, camera switch, focus). The presenter answers through the VideoView callbacks, which flip
 * mIsRecording, run a one-second elapsed-time label and open the upload dialog. The camera preview
 * follows the SurfaceView holder: its callback opens the camera when a surface exists and releases
 * the recorder when the surface goes away. The upload dialog's outcome callbacks call
 * resetRecorderIndicator to bring back the idle screen and reopen the camera.
 */
package com.talleno.detectiveapp.ui.multimedia.fragment;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talleno.common.base.BaseFragment;
import com.talleno.common.commonutils.L;
import com.talleno.common.commonutils.ToastUtils;
import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.ui.multimedia.contract.VideoContract;
import com.talleno.detectiveapp.ui.multimedia.model.VideoModelImpl;
import com.talleno.detectiveapp.ui.multimedia.presenter.VideoPresenterImpl;
import com.talleno.detectiveapp.utils.AsyncRun;
import com.talleno.detectiveapp.utils.DateFormatUtils;
import com.talleno.detectiveapp.utils.PermissionUtils;
import com.talleno.detectiveapp.wigdet.VideoUploadDialog;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description:<视频录制 \> <br>
 */
public class VideoRecordFragment extends BaseFragment<VideoPresenterImpl, VideoModelImpl> implements VideoContract.VideoView {

    @Bind(R.id.sv_record)
    SurfaceView mSurfaceView;
    @Bind(R.id.iv_begin_record)
    ImageView mIvBeginRecord;
    @Bind(R.id.tv_recording)
    TextView mTvRecording;
    @Bind(R.id.iv_turn_on_off_light)
    ImageView mIvTurnOnOff;

    /**
     * Set only by onRecordBegin and onRecordStop; onClick reads it to allow or refuse flash and
     * camera switch, and to choose start or stop.
     */
    private boolean mIsRecording = false;
    private boolean mSurfaceCallbackAdded = false;
    private Timer mTimer;
    /**
     * Seconds since onRecordBegin, increased once per timer tick on the UI thread.
     */
    int mDuration;
    private VideoUploadDialog mUploadDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is added here and cleared in onStop, so the two stay paired over the
        // fragment's life.
        _mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static VideoRecordFragment newInstance(Bundle args) {
        VideoRecordFragment fragment = new VideoRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_record_video;
    }

    @Override
    protected void initPresenter() {
        this.mPresenter.setVM(this, mModel, mRxManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean permissionAllGranted;
        // Before API 23 permissions are granted at install, so the runtime check only runs from M
        // on; without them the fragment pops instead of opening the camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionAllGranted = PermissionUtils.hasAllPermissionsGranted(getActivity(), getNeededPermissions());
            if (!permissionAllGranted) {
                pop();
            } else {
                // onResume runs again after every pause; the SurfaceHolder callback is added on
                // the first one only, and it serves every later surface of the same holder.
                initSurfaceHolder();
            }
        } else {
            initSurfaceHolder();
        }
    }

    private String[] getNeededPermissions() {
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        return permissions;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only an active recording is wound down: the timer stops, the label and button go back to
        // idle and the recorder is released; mIsRecording itself is left unchanged here.
        if (mIsRecording) {
            cancelTimer();
            mTvRecording.setText("点击开始");
            mIvBeginRecord.setImageResource(R.mipmap.ic_begin_record);
            mPresenter.destroyRecorder();
        }


    }

    @Override
    protected void initView() {
        mUploadDialog = new VideoUploadDialog(getActivity(), mPresenter);
    }

    @SuppressWarnings("deprecation")
    private void initSurfaceHolder() {
        if (mSurfaceView != null && !mSurfaceCallbackAdded) {
            mSurfaceCallbackAdded = true;
            mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    L.i(" surfaceCreated ");
                    // The camera only opens once a surface exists; resetRecorderIndicator calls
                    // initCamera directly because no new surfaceCreated arrives while the surface
                    // stays alive.
                    mPresenter.initCamera(holder);
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    L.i(" surfaceChanged ");
                    mPresenter.autoFocus();
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    mPresenter.destroyRecorder();
                    L.i(" surfaceDestroyed ");
                }
            });
        }

    }


    @OnClick({R.id.iv_cancel_recording, R.id.iv_switch_facing, R.id.iv_begin_record, R.id.sv_record
            , R.id.iv_turn_on_off_light})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel_recording:
                // While recording, cancel stops the timer and asks the presenter to cancel; the
                // screen pops only when the presenter answers with onRecordCancel. When idle, it
                // pops at once.
                if (mIsRecording) {
                    cancelTimer();
                    //重置录制线
                    mIvBeginRecord.setImageResource(R.mipmap.ic_begin_record);
                    mPresenter.cancelRecording();
                } else {
                    pop();
                }
                break;
            case R.id.iv_turn_on_off_light:
                if (!mIsRecording) {
                    mPresenter.turnOnOffLight();
                } else {
                    ToastUtils.showLong("正在录制，不能打开闪光灯");
                }
                break;
            case R.id.iv_switch_facing:
                if (!mIsRecording) {
                    mPresenter.switchCamera();
                } else {
                    ToastUtils.showLong("正在录制，不能切换");
                }
                break;
            case R.id.iv_begin_record:
                // The toggle depends on mIsRecording, which only the presenter's callbacks change.
                // Stopping hides the button and label until resetRecorderIndicator shows them
                // again.
                if (mIsRecording) {
                    mIvBeginRecord.setImageResource(R.mipmap.ic_begin_record);
                    mPresenter.stopRecording();
                    mIvBeginRecord.setVisibility(View.INVISIBLE);
                    mTvRecording.setVisibility(View.INVISIBLE);
                } else {
                    mIvBeginRecord.setImageResource(R.mipmap.ic_video_recoding);
                    mPresenter.startRecording();
                    // Clicks are blocked for 1000 ms after a start request, so a quick second tap
                    // neither repeats startRecording nor stops a recording that has barely begun.
                    mIvBeginRecord.setClickable(false);
                    AsyncRun.runDelayOnUiThread(() -> {
                        mIvBeginRecord.setClickable(true);
                    }, 1000);
                }
                break;
            case R.id.sv_record:
                //自动聚焦
                mPresenter.autoFocus();
                break;
        }
    }

    @Override
    public void onRecordBegin() {
        mIsRecording = true;
        // Any earlier timer is cancelled first, so two tasks never tick the same counter.
        cancelTimer();
        mDuration = 0;
        mTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(() -> mTvRecording.setText(DateFormatUtils.getInstance().format("HH:mm:ss", new Date(mDuration++ * 1000))));
            }
        };
        // The first tick runs at once, then one every 1000 ms. Each tick formats a Date of
        // mDuration*1000 ms as HH:mm:ss and then adds one, so the third tick formats 2000 ms.
        mTimer.schedule(task, 0, 1000);
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onRecordStop() {
        mIsRecording = false;
        cancelTimer();
        // The label's last text becomes the recording time, so the timer is cancelled first to
        // freeze it.
        mPresenter.setRecordTime(mTvRecording.getText().toString());

        mIvBeginRecord.setImageResource(R.mipmap.ic_begin_record);
        //保存录制视频,并上传
        mUploadDialog.show();
    }

    @Override
    public void onRecordCancel() {
        pop();
    }

    @Override
    public void onRecordError() {

    }

    @Override
    public void onTurnOnLight(boolean isLightOn) {
        if (isLightOn) {
            mIvTurnOnOff.setImageResource(R.mipmap.ic_turn_on_light);
        } else {
            mIvTurnOnOff.setImageResource(R.mipmap.ic_turn_off_light);
        }
    }

    @Override
    public void onSwitchCamera() {

    }

    @Override
    public void onUploadVideoFail(String msg) {
        // Posted to the UI thread because it touches views.
        AsyncRun.runOnUiThread(() -> {
            resetRecorderIndicator();
            ToastUtils.showLong(msg);
        });
    }

    @Override
    public void onUploadVideoComplete() {
        ToastUtils.showLong("正在上传...");
        AsyncRun.runOnUiThread(() -> {
            resetRecorderIndicator();
        });

    }

    /**
     * Undoes the visibility the stop click hid, closes the dialog, resets the label and reopens
     * the camera on the existing holder.
     */
    final void resetRecorderIndicator() {
        mUploadDialog.dismiss();
        mIvBeginRecord.setVisibility(View.VISIBLE);
        mTvRecording.setVisibility(View.VISIBLE);
        mTvRecording.setText("点击开始");
        mPresenter.initCamera(mSurfaceView.getHolder());
    }

    @Override
    public void onReturnReRecord() {
        resetRecorderIndicator();
    }

    @Override
    public void onRenameVideo() {

    }

    @Override
    public void onCancelUpload() {
        resetRecorderIndicator();
    }

    /**
     * 返回预览大小
     */
    @Override

    public int[] getPreviewSize() {
        // The full display size in pixels, width first; for example {1080, 1920} on a 1080x1920
        // portrait screen.
        return new int[]{getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels};
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the recorder on every stop, whether or not it is recording, and clears the
        // fullscreen flag added in onCreate.
        mPresenter.destroyRecorder();
        _mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
