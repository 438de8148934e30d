/*
 * A two-page upload panel. The first page reports a finished recording, with buttons to re-record
 * or go on to upload. The second page asks for a file name, with buttons to cancel or confirm.
 * mIsInFirstPage decides what both buttons do, and every action goes to the presenter. resetViews
 * returns to the first page, and fromMultiLib opens the second page with a name already filled in.
 */
package com.talleno.detectiveapp.wigdet;

import android.content.Context;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talleno.common.commonutils.L;
import com.talleno.common.commonutils.ToastUtils;
import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.ui.multimedia.contract.VideoContract;

public class VideoUploadDialogView extends RelativeLayout {

    @Bind(R.id.rl_video_record_root)
    View mVRootRecordUpload;
    @Bind(R.id.ll_video_record_success)
    View mVRecordSuccess;
    @Bind(R.id.ll_video_begin_upload)
    View mVBeginUpload;

    @Bind(R.id.et_upload_video_name)
    EditText mEtUploadVideoName;
    @Bind(R.id.tv_video_opt_left)
    TextView mTvOptLeft;
    @Bind(R.id.tv_video_opt_right)
    TextView mTvOptRight;

    private VideoContract.VideoUploadPresenter mPresenter;
    /**
     * True while the record-success page shows; both button handlers and the page switches read or
     * set it.
     */
    private boolean mIsInFirstPage = true;
    private boolean mIsFromMultiMedia = false;

    public VideoUploadDialogView(Context context) {
        super(context);
    }

    public VideoUploadDialogView(Context context, VideoContract.VideoUploadPresenter presenter) {
        super(context);
        mPresenter = presenter;
        // Inflates straight into this layout (attach is true), so the returned root is this view,
        // and binding against it fills the @Bind fields.
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_video_upload_view, VideoUploadDialogView.this, true);
        ButterKnife.bind(this, rootView);
        initListener();
    }

    private void initListener() {
        // Left button: asks the presenter to re-record on the first page, or to cancel the upload
        // on the naming page.
        mTvOptLeft.setOnClickListener(v -> {
            L.i("RecordDialogView:onClick return");
            if (mIsInFirstPage) {
                mPresenter.returnReRecord();
            } else {
                mPresenter.cancelUpload();
            }

        });
        // On the first page this switches to the naming page, relabels the buttons to cancel and
        // confirm, and asks the presenter to rename. Flipping the flag makes the next tap start
        // the upload.
        mTvOptRight.setOnClickListener(v -> {
            L.i("RecordDialogView:onClick upload");
            if (mIsInFirstPage) {
                mVRecordSuccess.setVisibility(View.GONE);
                mVBeginUpload.setVisibility(View.VISIBLE);
                mTvOptLeft.setText("取消");
                mTvOptRight.setText("确认");
                mPresenter.renameVideo();
                mIsInFirstPage = !mIsInFirstPage;
            } else {
                beginUpload();
            }

        });

        // The keyboard Next action uploads like confirm; other actions return false so the default
        // handling runs.
        mEtUploadVideoName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {  //下一步
                beginUpload();
                return true;
            }

            return false;
        });
    }

    /**
     * 从多媒体任务过来请求上传时调用
     */
    public void fromMultiLib(String name) {
        mVRecordSuccess.setVisibility(View.GONE);
        mVBeginUpload.setVisibility(View.VISIBLE);
        mTvOptLeft.setText("取消");
        mTvOptRight.setText("确认");
        mEtUploadVideoName.setText(name);
        // Puts the cursor after the given name; name must not be null, since its length is read.
        Selection.setSelection(mEtUploadVideoName.getText(), name.length());
        mIsInFirstPage = false;
    }

    /**
     * 隐藏软件盘
     */
    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtUploadVideoName.getWindowToken(), 0);
    }

    private void beginUpload() {
        // The name is trimmed before the check, so '  clip ' uploads as 'clip' and '   ' only
        // shows the empty-name toast.
        String videoName = mEtUploadVideoName.getText().toString().trim();
        if (!TextUtils.isEmpty(videoName)) {
            ToastUtils.showLong("开始上传...");
            mPresenter.uploadVideo(videoName);
            // The keyboard is hidden only after an upload has started, so it stays open to fix an
            // empty name.
            hideSoftInput();
        } else {
            ToastUtils.showLong("文件名不能为空");
        }

    }

    /**
     * Shows the first page again, clears the name and restores the first-page labels; the dialog
     * calls this before each show.
     */
    public void resetViews() {
        mVRootRecordUpload.setVisibility(View.VISIBLE);
        mVRecordSuccess.setVisibility(View.VISIBLE);
        mVBeginUpload.setVisibility(View.GONE);
        mEtUploadVideoName.setText("");
        mTvOptLeft.setText("返回重录");
        mTvOptRight.setText("点击上传");
        mIsInFirstPage = true;
    }
}
