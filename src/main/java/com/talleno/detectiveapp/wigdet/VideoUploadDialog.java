/*
 * Holds a non-cancelable AlertDialog whose content is a VideoUploadDialogView that is given the
 * upload presenter. Each show first moves the window up by a sixth of the screen height and resets
 * the content to its first page. The show that takes a file name then jumps straight to the naming
 * page with that name filled in.
 */
package com.talleno.detectiveapp.wigdet;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Window;
import android.view.WindowManager;

import com.talleno.common.commonutils.DisplayUtil;
import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.ui.multimedia.contract.VideoContract;

public class VideoUploadDialog {
    private AlertDialog mADialog;

    private VideoUploadDialogView mRdView;

    public VideoUploadDialog(Context context, VideoContract.VideoUploadPresenter presenter) {
        mRdView = new VideoUploadDialogView(context, presenter);
        mADialog = new AlertDialog.Builder(context, R.style.FileUploadDialogStyle).setView(mRdView).setCancelable(false).create();

    }


    /**
     * Writes the offsets into the window's attribute object; does nothing when the dialog has no
     * window.
     */
    public void setDisplayPosition(int x, int y) {
        Window window = mADialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = x;  // 新位置X坐标
            lp.y = y; // 新位置Y坐标
        }
    }

    public void show() {
        // On a screen 1920 px tall the y offset is -320.
        setDisplayPosition(0, -DisplayUtil.getScreenHeight(mADialog.getContext()) / 6);
        mRdView.resetViews();
        mADialog.show();
    }

    public void show(String fileName) {
        setDisplayPosition(0, -DisplayUtil.getScreenHeight(mADialog.getContext()) / 6);
        mRdView.resetViews();
        mRdView.fromMultiLib(fileName);
        mADialog.show();
    }

    /**
     * Only a showing dialog is dismissed, so calling this twice is harmless.
     */
    public void dismiss() {
        if (mADialog.isShowing()) {
            mADialog.dismiss();
        }
    }


}
