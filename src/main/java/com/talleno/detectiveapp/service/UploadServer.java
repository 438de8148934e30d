package com.talleno.detectiveapp.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.talleno.common.commonutils.DisplayUtil;
import com.talleno.common.commonutils.L;
import com.talleno.common.commonutils.ToastUtils;
import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.api.NetworkApi;
import com.talleno.detectiveapp.api.request.account.ApiService;
import com.talleno.detectiveapp.api.rxsubscriber.RxSubscriber;
import com.talleno.detectiveapp.api.rxsubscriber.Transformer;
import com.talleno.detectiveapp.bean.UploadInfoBean;
import com.talleno.detectiveapp.bean.VideoUploadInfoBean;
import com.talleno.detectiveapp.utils.DbUtils;
import com.talleno.detectiveapp.utils.PreferenceUtils;
import com.talleno.detectiveapp.utils.QiniuFileManager;
import com.talleno.detectiveapp.wigdet.UploadProgressView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import rx.Subscription;

/**
 * Uploads one recorded file to Qiniu with a progress bar overlay. When the upload succeeds, it
 * deletes the local database record and reports the metadata to the server.
 */
public class UploadServer extends Service {

    private View mView;
    private UploadProgressView mPb;
    private WindowManager mWindowManager;

    private Subscription mSubscription;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new overlay view is added on every start command; it is removed only in complete or
        // fail. Each upload keeps its own view and bar, as a later start replaces the fields.
        initWindowManager();
        View view = mView;
        UploadProgressView pb = mPb;

        boolean isVideo = intent.getBooleanExtra("is_video", false);
        // A value of -1 means the file has no saved database row to delete.
        long id = intent.getLongExtra("record_id", -1);
        String filePath = intent.getStringExtra("file_path");
        String fileName = intent.getStringExtra("file_name");
        String uploadToken = intent.getStringExtra("upload_token");
        String timestamp = intent.getStringExtra("timestamp");
        String fileSize = intent.getStringExtra("file_size");
        String recordTimes = intent.getStringExtra("recordTimes");

        QiniuFileManager.getInstance().uploadFile(uploadToken, filePath, fileName, new QiniuFileManager.OnUploadFileCallback() {

            @Override
            public void progress(String key, double percent) {
                // percent runs from 0 to 1 and the view expects 0 to 100, so 0.42 becomes 42.
                pb.uploadProgress((int) (percent * 100));
            }

            @Override
            public void complete(String key) {
                // The overlay is removed before the report request, so the bar disappears as soon
                // as the file transfer ends. Without overlay permission it was never added.
                if (view.getParent() != null) mWindowManager.removeViewImmediate(view);
                if (id != -1) {
                    // A new session is opened for each delete, so no identity-scope cache is
                    // shared.
                    DbUtils.getInstance().getDaoMaster().newSession().getUploadInfoBeanDao().deleteByKey(id);
                }

                String location = PreferenceUtils.getInstance().getString("location");
                VideoUploadInfoBean content = new VideoUploadInfoBean();
                content.key = key;
                content.timestemp = String.valueOf(timestamp);
                content.fileSize = String.valueOf(fileSize);
                content.address = location;
                content.recordtimes = recordTimes;
                content.tid = "1";
                L.i("AudioPresenterImpl:complete " + JSON.toJSONString(content));
                //上传信息以UTF-8编码
                String json = null;
                try {
                    // The JSON is URL-encoded as UTF-8. If encoding fails, null is sent in its
                    // place.
                    json = URLEncoder.encode(JSON.toJSONString(content), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String token = PreferenceUtils.getInstance().getToken();
                // The type string is "video" or "voice", taken from the is_video flag. The service
                // stops whether the report succeeds or fails, unless a later upload has started.
                mSubscription = NetworkApi.from(ApiService.class).uploadMediaInfo(isVideo ? "video" : "voice", json, token).compose(Transformer.<String>transformer()).compose(Transformer.<String>switchSchedulers()).subscribe(new RxSubscriber<String>() {
                    @Override
                    public void onNextResult(String s) {
                        ToastUtils.showLong("上传成功");
                        stopSelf(startId);
                    }

                    @Override
                    public void onErrorOccur(String msg) {
                        ToastUtils.showLong("上传失败");
                        stopSelf(startId);
                    }
                });
            }

            @Override
            public void fail(String msg) {
                // A failed upload keeps the database row, so the file can be uploaded again later.
                if (view.getParent() != null) mWindowManager.removeViewImmediate(view);
                ToastUtils.showLong("上传失败");
                stopSelf(startId);
            }
        });
        // Not sticky: a restart after the process is killed would bring a null intent. The kept
        // database row lets the upload be started again.
        return START_NOT_STICKY;
    }

    private void initWindowManager() {
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mView = LayoutInflater.from(getApplication()).inflate(R.layout.view_progress_bar, null);
        mPb = (UploadProgressView) mView.findViewById(R.id.pb_upload_progress);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The bar is 1dp tall across the full width at the top of the screen. Layout flags let it
        // sit over the status bar area.
        params.height = DisplayUtil.dip2px(1);
        params.gravity = Gravity.TOP;
        params.type = getWindowType();
        params.format = PixelFormat.RGBA_8888;
        //设置窗体属性
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams
            .FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // From Android N on, no overlay may be added without the user's permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || Settings.canDrawOverlays(getApplication())) {
            mWindowManager.addView(mView, params);
        }
    }

    private int getWindowType() {
        int type;
        String packName = getApplication().getPackageName();
        // From Android M the user grants overlays in the system settings, which the package manager
        // does not report.
        boolean permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Settings.canDrawOverlays(getApplication())
            : (PackageManager.PERMISSION_GRANTED == getApplication().getPackageManager()
            .checkPermission(Manifest.permission.SYSTEM_ALERT_WINDOW, packName));

        // TYPE_TOAST is used only below Android N when overlay permission is missing. Otherwise
        // Android O and later take TYPE_APPLICATION_OVERLAY, older ones TYPE_PHONE.
        if (!permission && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            type = WindowManager.LayoutParams.TYPE_TOAST;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        return type;
    }

    /**
     * Copies the stored record into intent extras. The keys must match the names read in
     * onStartCommand.
     */
    public static void startUploadServer(Context context, UploadInfoBean bean) {
        Intent in = new Intent(context, UploadServer.class);
        in.putExtra("record_id", bean.id);
        in.putExtra("is_video", bean.is_video);
        in.putExtra("file_path", bean.file_path);
        in.putExtra("file_name", bean.file_name);
        in.putExtra("upload_token", bean.upload_token);
        in.putExtra("timestamp", bean.timestamp);
        in.putExtra("file_size", bean.file_size);
        in.putExtra("recordTimes", bean.record_times);
        context.startService(in);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a report request that is still pending when the service stops, so its callbacks
        // do not run after destruction.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

    }
}
