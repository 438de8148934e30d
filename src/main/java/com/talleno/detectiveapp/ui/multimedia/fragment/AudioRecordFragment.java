/*
 * Runs the audio evidence recording screen. Button clicks call the presenter to start, pause,
 * cancel or complete a recording, and the presenter answers through the AudioView callbacks. While
 * recording, a Timer ticks once a second and writes the elapsed time into the progress text. On
 * completion that text is handed back to the presenter as the duration and an upload dialog is
 * shown. Upload success, upload failure and file deletion all return the screen to its initial
 * state through resetRecorderIndicator.
 */
package com.talleno.detectiveapp.ui.multimedia.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talleno.common.base.BaseFragment;
import com.talleno.common.commonutils.DisplayUtil;
import com.talleno.common.commonutils.ToastUtils;
import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.ui.main.contract.AudioContract;
import com.talleno.detectiveapp.ui.multimedia.model.AudioModelImpl;
import com.talleno.detectiveapp.ui.multimedia.presenter.AudioPresenterImpl;
import com.talleno.detectiveapp.utils.AsyncRun;
import com.talleno.detectiveapp.utils.DateFormatUtils;
import com.talleno.detectiveapp.wigdet.AudioUploadDialog;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class AudioRecordFragment extends BaseFragment<AudioPresenterImpl, AudioModelImpl> implements AudioContract.AudioView {
    @Bind(R.id.iv_cancel_recording)
    ImageView mIvCancel;
    @Bind(R.id.iv_complete_recording)
    ImageView mIvComplete;
    @Bind(R.id.mBackTitle)
    TextView mTvTitle;//媒体采集标题[音频]
    @Bind(R.id.rl_record_audio)
    View mVRootRecordView;//开始、暂停
    @Bind(R.id.iv_begin_record)
    ImageView mIvBeginRecord;//开始暂停录音
    @Bind(R.id.tv_record_progress)
    TextView mTvRecordProgress;//录音进度
    @Bind(R.id.rl_new_audio_file)
    View mRlNewAudioFile;//新录音文件容器
    @Bind(R.id.tv_record_click)
    TextView mTvRecordClick;//点击文案
    @Bind(R.id.tv_record_status)
    TextView mTvRecordStatus;//录音状态文案
    @Bind(R.id.tv_new_audio_file)
    TextView mTvAudioFile;//新录音文件
    /**
     * Counts elapsed seconds across pause and resume; only resetRecorderIndicator sets it back to
     * zero.
     */
    int mRecordTime = 0;//录音时长
    private Timer mTimer;//录音时间
    private AudioUploadDialog mUploadDialog;
    /**
     * Flipped only by the presenter's start and pause callbacks, not by the click itself, so the
     * begin button's branch reflects the last confirmed state.
     */
    private boolean mIsStarted = false;//是否开始标志


    public static AudioRecordFragment newInstance(Bundle args) {
        AudioRecordFragment fragment = new AudioRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 布局的资源id
     *
     * @return the view res layout.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_record_audio;
    }

    @Override
    protected void initPresenter() {
        // Connects the presenter to this view, the model and the Rx manager; the click handlers
        // below depend on this having run.
        mPresenter.setVM(this, mModel, mRxManager);
    }



    @OnClick({R.id.mBackLinear, R.id.iv_cancel_recording, R.id.iv_begin_record, R.id.iv_complete_recording})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBackLinear:
                pop();
                break;
            case R.id.iv_cancel_recording:
                mPresenter.cancelRecord();
                break;
            case R.id.iv_begin_record:
                // Labels and button visibility change immediately, before the presenter confirms
                // through onRecordStarted or onRecordPause.
                if (mIsStarted) {
                    mTvRecordClick.setText("点击开始");
                    mTvRecordStatus.setText("开始录音");
                    mPresenter.pauseRecord();
                    mIvCancel.setVisibility(View.VISIBLE);
                    mIvComplete.setVisibility(View.VISIBLE);
                } else {
                    mTvRecordClick.setText("点击暂停");
                    mTvRecordStatus.setText("正在录音...");
                    mPresenter.startRecord();
                    mIvCancel.setVisibility(View.GONE);
                    mIvComplete.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_complete_recording:
                mPresenter.completeRecord();
                break;
        }
    }



    /**
     * Init views and events here
     *
     */
    @Override
    protected void initView() {
        mTvTitle.setText("音频取证");
        // The dialog receives the presenter so its own actions can drive the upload.
        mUploadDialog = new AudioUploadDialog(getActivity(), mPresenter);
    }

    /**
     * 录音开始
     */
    @Override
    public void onRecordStarted() {
        mIvBeginRecord.setImageResource(R.mipmap.ic_pause_record_audio);
        // Toggled rather than set, so start and pause callbacks must alternate to keep it correct.
        mIsStarted = !mIsStarted;
        // Stops any earlier timer first, so two tasks never both increment mRecordTime.
        cancelTimer();
        mTimer = new Timer();
        // The first tick fires at once and shows the current count before incrementing it. For
        // example, after three ticks mRecordTime is 3 and the last Date shown was built from 2000
        // ms.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's thread, so the text update and the increment are
                // posted to the UI thread.
                getActivity().runOnUiThread(() ->
                        mTvRecordProgress.setText(DateFormatUtils.getInstance()
                                .format("HH:mm:ss", new Date(mRecordTime++ * 1000))));
            }
        }, 0, 1000);

    }

    /**
     * Null-guarded so it can be called repeatedly from pause, complete, cancel and destroy.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 暂停录音
     */
    @Override
    public void onRecordPause() {
        mIvBeginRecord.setImageResource(R.mipmap.ic_begin_record_audio);
        mIsStarted = !mIsStarted;
        cancelTimer();
    }

    /**
     * 录音结束
     *
     * @param success  是否成功
     * @param filePath 成功时为文件名，失败时为错误信息
     */
    @Override
    public void onRecordComplete(boolean success, String filePath) {
        if (success) {
            cancelTimer();
            // Passes the last displayed HH:mm:ss string, not the raw counter, as the recording
            // time.
            mPresenter.setRecordTime(mTvRecordProgress.getText().toString());
            mVRootRecordView.setVisibility(View.GONE);
            mRlNewAudioFile.setVisibility(View.VISIBLE);
            mTvAudioFile.setText("新录音文件 " + filePath);
            // Shifts the dialog up by a sixth of the screen height; on a 1920 px screen the y
            // offset is -320.
            mUploadDialog.setDisplayPosition(0, -DisplayUtil.getScreenHeight(getContext()) / 6);
            mUploadDialog.show();
        } else {
            ToastUtils.showLong(filePath);
        }
    }

    @Override
    public void onRecordCancel() {
        // Stops the ticking before leaving the screen.
        cancelTimer();
        pop();
    }

    @Override
    public void onFileDeleted() {
        resetRecorderIndicator();
    }

    @Override
    public void beforeUploadFile() {
        mRlNewAudioFile.setVisibility(View.GONE);
    }

    @Override
    public void onUploadFile(int progress) {
        mUploadDialog.updateProgress(progress);
    }

    @Override
    public void onUploadVideoFail(String errMsg) {
        // Wrapped so the view and dialog updates run on the UI thread whichever thread reports the
        // failure.
        AsyncRun.runOnUiThread(() -> {
            resetRecorderIndicator();
            mUploadDialog.showUploadFail(errMsg);
        });
    }

    @Override
    public void onUploadFileComplete() {
        // The toast is shown outside the UI-thread block, before the reset is posted.
        ToastUtils.showLong("正在上传...");
        AsyncRun.runOnUiThread(() -> {
            resetRecorderIndicator();
        });
    }


    /**
     * Restores the pre-recording layout, labels and flags and shows the time for Date(0); it does
     * not touch mTimer.
     */
    final void resetRecorderIndicator() {
        mUploadDialog.dismiss();
        mVRootRecordView.setVisibility(View.VISIBLE);
        mRlNewAudioFile.setVisibility(View.GONE);
        mIvCancel.setVisibility(View.GONE);
        mIvComplete.setVisibility(View.GONE);
        mIvBeginRecord.setImageResource(R.mipmap.ic_begin_record_audio);
        mTvRecordClick.setText("点击开始");
        mTvRecordStatus.setText("开始录音");
        mIsStarted = false;
        mRecordTime = 0;
        mTvRecordProgress.setText(DateFormatUtils.getInstance()
                .format("HH:mm:ss", new Date(0)));
    }


    /**
     * The loading and error hooks required by the base view are left empty on this screen.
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
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer so no further UI posts are queued after destruction, then lets the
        // presenter release its resources.
        cancelTimer();
        mPresenter.onDestroy();
    }
}
