/*
 * Presenter for a settings screen. logout and the version check go through the model with a
 * dialog. clearCache shows a LoadingDialog and empties the internal and external cache directories
 * on a new thread. It then returns to the UI thread through AsyncRun to close the dialog and call
 * onCacheClear.
 */
package com.talleno.detectiveapp.ui.main.presenter;

import android.app.Activity;
import android.content.Context;

import com.talleno.common.commonwidget.LoadingDialog;
import com.talleno.detectiveapp.api.rxsubscriber.RxSubscriber;
import com.talleno.detectiveapp.bean.NewVersionInfoBean;
import com.talleno.detectiveapp.ui.main.contract.SettingContract;
import com.talleno.detectiveapp.utils.AsyncRun;

import java.io.File;

public class SettingPresenterImpl extends SettingContract.Presenter {
    /**
     * 注销
     */
    @Override
    public void logout() {
        mRxManager.add(mModel.logout().subscribe(new RxSubscriber<Boolean>() {

            @Override
            public boolean showDialog() {
                return true;
            }

            @Override
            public Context activity() {
                return mContext;
            }

            @Override
            public String showMessage() {
                return "正在退出...";
            }

            @Override
            public void onNextResult(Boolean aBoolean) {
                // Whatever Boolean the model emits, the view is told logout succeeded; only an
                // error reports false.
                mView.onLogout(true, "退出登录成功");
            }

            @Override
            public void onErrorOccur(String msg) {
                mView.onLogout(false, msg);
            }
        }));
    }

    /**
     * 检测新版本
     */
    @Override
    public void checkNewVersion(String versionName) {
        // There is no onErrorOccur override here, so this code does not report a failed check to
        // the view.
        mRxManager.add(mModel.checkNewVersion(versionName).subscribe(new RxSubscriber<NewVersionInfoBean>() {
            @Override
            public Context activity() {
                return mContext;
            }

            @Override
            public boolean showDialog() {
                return true;
            }

            @Override
            public String showMessage() {
                return "正在检测新版本...";
            }

            @Override
            public void onNextResult(NewVersionInfoBean bean) {
                mView.onCheckNewVersion(bean);
            }
        }));
    }

    @Override
    public void clearCache() {
        // mContext is cast to Activity, so this presenter must be given an Activity context.
        LoadingDialog.showDialogForLoading(((Activity) mContext), "正在清除缓存", true);
        new Thread(() -> {
            deleteContents(mContext.getCacheDir());
            // getExternalCacheDir returns null when external storage is unavailable, and
            // deleteContents treats null as nothing to delete.
            deleteContents(mContext.getExternalCacheDir());
            // The dialog and view calls are posted back because UI work must run on the main
            // thread, not on this worker.
            AsyncRun.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.cancelDialogForLoading();
                    mView.onCacheClear();
                }
            });
        }).start();
    }

    /** Deletes what dir holds, folders with their contents; dir itself stays. */
    private static void deleteContents(File dir) {
        // listFiles returns null for plain files, so the recursion stops at files. Each folder is
        // emptied before its own delete because File.delete fails on a folder that still has
        // contents.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            deleteContents(f);
            f.delete();
        }
    }
}
