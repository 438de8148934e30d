/*
 * Provides a form view for naming and uploading a recorded audio file, and for deleting files
 * through the presenter. The constructor inflates the layout into this view, binds the children
 * and then attaches listeners. The button and the keyboard's next action both lead to beginUpload.
 * The wrapping dialog calls resetViews before it shows the form and showUploadSuccess after an
 * upload succeeds.
 */
package com.talleno.detectiveapp.wigdet;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talleno.common.commonutils.ToastUtils;
import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.ui.main.contract.AudioContract;

public class AudioUploadDialogView extends RelativeLayout {

    private AudioContract.AudioPresenter mPresenter;

    @Bind(R.id.ll_audio_upload)
    View mRootAudioUpload;
    @Bind(R.id.et_audio_name)
    EditText mEtAudioName;
    @Bind(R.id.tv_audio_delete)
    TextView mTvAudioDelete;
    @Bind(R.id.tv_audio_upload)
    TextView mTvAudioUpload;

    /**
     * This constructor leaves the presenter and every bound field null, so the listeners and
     * upload methods cannot be used on an instance built this way.
     */
    public AudioUploadDialogView(Context context) {
        super(context);
    }

    public AudioUploadDialogView(Context context, AudioContract.AudioPresenter presenter) {
        super(context);
        mPresenter = presenter;

        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_audio_upload_view, this, true);
        ButterKnife.bind(this, rootView);
        // Listeners must be attached after bind, because until then the target fields are still
        // null.
        initListener();
    }

    private void initListener() {
        /*点击删除按钮*/
        mTvAudioDelete.setOnClickListener((View v) -> {
            mPresenter.deleteAllFiles();
        });

        /*点击上传按钮*/
        mTvAudioUpload.setOnClickListener(view -> this.beginUpload());

        /*直接回车上传文件*/
        mEtAudioName.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            boolean handled = false;
            // Only the NEXT action starts an upload. Returning true consumes it, and any other
            // action is left to the default handling.
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                beginUpload();
                handled = true;
            }
            return handled;
        });
    }

    private void beginUpload() {
        // The name is trimmed, so a name made only of spaces counts as empty and shows a toast
        // instead of uploading.
        String audioName = mEtAudioName.getText().toString().trim();
        if (!TextUtils.isEmpty(audioName)) {
            // beforeUploadFile runs before uploadFile for every accepted name, and the keyboard is
            // hidden only after both calls have been made.
            mPresenter.beforeUploadFile();
            mPresenter.uploadFile(audioName);
            hideSoftInput();
        } else {
            ToastUtils.showLong("文件名不能为空");
        }
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The edit field's window token identifies which window's soft keyboard to close.
        imm.hideSoftInputFromWindow(mEtAudioName.getWindowToken(), 0);
    }

    public void resetViews() {
        mRootAudioUpload.setVisibility(View.VISIBLE);
        mEtAudioName.setText("");
    }

    public void updateProgress(int progress) {

    }

    public void showUploadFail(String msg) {

    }

    public void showUploadSuccess() {
        // Hiding the form with GONE frees its space. resetViews makes it visible again the next
        // time the dialog is shown.
        mRootAudioUpload.setVisibility(GONE);
    }
}
