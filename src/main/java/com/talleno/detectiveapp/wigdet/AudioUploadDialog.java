/*
 * Wraps an upload view in a non-cancelable AlertDialog and passes show, progress, result and
 * dismiss calls through to that view. The view is built once in the constructor and reused, so
 * each show() first resets it before the dialog appears. The dialog can only be closed by calling
 * dismiss().
 */
package com.talleno.detectiveapp.wigdet;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Window;
import android.view.WindowManager;

import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.ui.main.contract.AudioContract;

public class AudioUploadDialog {

    private AlertDialog mADialog;
    private AudioUploadDialogView mAuDialogView;

    /**
     * The presenter is handed to the view, which calls it when the user deletes or uploads.
     * setCancelable(false) stops the back key from closing the dialog.
     */
    public AudioUploadDialog(Context context, AudioContract.AudioPresenter presenter) {
        mAuDialogView = new AudioUploadDialogView(context, presenter);
        mADialog = new AlertDialog.Builder(context, R.style.FileUploadDialogStyle)
                .setView(mAuDialogView)
                .setCancelable(false)
                .create();
    }

    /**
     * The coordinates are written into the window's attributes object. Nothing happens if the
     * dialog has no window yet.
     */
    public void setDisplayPosition(int x, int y) {
        Window window = mADialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.x = x;
            attributes.y = y;
        }
    }

    public void show() {
        // A reused dialog may still have the form hidden from an earlier successful upload, so the
        // view is reset before showing.
        mAuDialogView.resetViews();
        mADialog.show();
    }

    public void updateProgress(int progress) {
        mAuDialogView.updateProgress(progress);
    }

    public void showUploadFail(String msg) {
        mAuDialogView.showUploadFail(msg);
    }

    public void showUploadSuccess() {
        mAuDialogView.showUploadSuccess();
    }

    public void dismiss() {
        mADialog.dismiss();
    }
}
