/*
 * Uploads files and PNG-encoded bitmaps to Qiniu cloud storage through one shared UploadManager
 * held by a lazily created singleton. Both upload methods take an upload token from the caller.
 * They forward progress and success to an OnUploadFileCallback and post failures to the UI thread.
 * One volatile cancel flag is shared by every upload: cancel(true) makes the SDK abort the running
 * upload, and each upload's completion handler clears the flag again.
 */
package com.talleno.detectiveapp.utils;

import android.graphics.Bitmap;
import android.util.Log;

import com.talleno.common.commonutils.L;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class QiniuFileManager {

    final String TAG = QiniuFileManager.class.getName();

    /**
     * 视频 & 音频对应的存储地区
     */
    private static final String VIDEO_SCOPE = "talleno-detective-video";

    private static final String AUDIO_SCOPE = "talleno-detective-voice";

    private static final String IMAGE_SCOPE = "talleno-detective-image";

    /**
     * 文件类型
     */
    public enum MimeType {
        VIDEO,
        AUDIO,
        IMAGE
    }

    /*
     * 上传文件至七牛
     */
    private UploadManager mUploadManager;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built manager
     * to other threads.
     */
    private volatile static QiniuFileManager INSTANCE;

    /**
     * 取消标记, cleared when an upload ends
     */
    private volatile boolean mIsCancel;

    private QiniuFileManager() {
        // An optional system property overrides the upload host, keeping only the authority (host
        // and optional port) of the given URI; without it the SDK's fixed zone2 hosts are used.
        String server = System.getProperty("detectiveapp.server");
        // Files above 512 KB are sent in 256 KB chunks, so a 1 MB file goes as four chunks, while
        // smaller files go in one request.
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)  // 分片上传时，每片的大小
                .putThreshhold(512 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时（秒）
                .responseTimeout(60) // 服务器响应超时（秒）
                .zone(server == null ? FixedZone.zone2 : new FixedZone(new String[]{URI.create(server).getAuthority()})) // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                .build();
        // 重用uploadManager。一般地，只需要创建一个uploadManager对象
        mUploadManager = new UploadManager(config);
    }

    public static QiniuFileManager getInstance() {
        if (INSTANCE == null) {
            synchronized (QiniuFileManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building a manager.
                if (INSTANCE == null) {
                    INSTANCE = new QiniuFileManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 上传 Bitmap 图片（PNG 格式）
     */
    public void uploadFile(Bitmap data, String key, String token, final OnUploadFileCallback callback) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 90 has no effect; the whole encoded image is held
        // in memory before upload, and data must not be null.
        data.compress(Bitmap.CompressFormat.PNG, 90, bos);
        // The caller's token authorizes the upload and key names the stored object; the lambda
        // runs once when the upload ends, whether it succeeded or not.
        mUploadManager.put(bos.toByteArray(), key, token, (fileKey, info, res) -> {
            // Clearing the flag ends one cancellation so the next upload starts uncancelled; a
            // cancel(true) made while nothing uploads stays set until some upload finishes.
            mIsCancel = false;
            //res包含hash、key等信息，具体字段取决于上传策略的设置
            if (info.isOK()) {
                // Success is delivered on whatever thread the SDK completes on, unlike failure,
                // which is posted to the UI thread.
                if (callback != null) callback.complete(fileKey);
            } else if (callback != null) {
                // A failure without a body (network, cancel) arrives on the upload thread.
                AsyncRun.runOnUiThread(() -> callback.fail(res != null ? res.toString() : info.error));
            }
        }, new UploadOptions(null, null, false, (fileKey, percent) -> {
            // Progress is forwarded unchanged; the cancellation signal after it is polled by the
            // SDK and reads the shared flag.
            if (callback != null) callback.progress(fileKey, percent);
        }, () -> mIsCancel, () -> {
            // Runs on the upload thread; the SDK then completes the upload, which reports the failure.
            L.i("QiniuFileManager:uploadFile wait ready");
        }));
    }

    /**
     * 上传文件至七牛（视频、音频、图片）
     *
     * @param token    上传凭证
     * @param filePath 文件路径
     * @param id       文件标识
     * @param callback 回调
     */
    public void uploadFile(String token, String filePath, String id, final OnUploadFileCallback callback) {
        // Same flow as the Bitmap overload, but the SDK reads the file at filePath itself, and id
        // becomes the stored object key.
        mUploadManager.put(filePath, id, token, (key, info, res) -> {
            mIsCancel = false;
            //res包含hash、key等信息，具体字段取决于上传策略的设置
            if (info.isOK()) {
                if (callback != null) callback.complete(key);
            } else if (callback != null) {
                // A failure without a body (network, cancel) arrives on the upload thread.
                AsyncRun.runOnUiThread(() -> callback.fail(res != null ? res.toString() : info.error));
            }
        }, new UploadOptions(null, null, false, (key, percent) -> {
            if (callback != null) callback.progress(key, percent);
        }, () -> mIsCancel, () -> {
            // Runs on the upload thread; the SDK then completes the upload, which reports the failure.
            L.i("QiniuFileManager:uploadFile wait ready");
        }));
    }

    /**
     * 根据文件类型生成七牛上传凭证
     *
     * @param type       文件类型
     * @param identifier 文件名
     */
    private String generateToken(MimeType type, String identifier) {
        return null;
    }

    private byte[] getHmacSha1(String value, String key) throws UnsupportedEncodingException {
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("utf-8"), "HmacSHA1");
        byte[] result = null;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(keySpec);
            result = mac.doFinal(value.getBytes("utf-8"));
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
            throw new IllegalArgumentException(e);
        }
        return result;
    }


    /**
     * 生成上传策略
     *
     * @param type       文件类型
     * @param identifier 文件名
     */
    private String generatePolicy(MimeType type, String identifier) {
        long setDeadline = (System.currentTimeMillis() / 1000) + 3600;
        int deadline = (int) setDeadline;
        String scope;
        switch (type) {
            case VIDEO:
                scope = VIDEO_SCOPE;
                break;
            case AUDIO:
                scope = AUDIO_SCOPE;
                break;
            case IMAGE:
                scope = IMAGE_SCOPE;
                break;
            default:
                throw new IllegalArgumentException("invalid mime type");
        }
        String policy = "{\"deadline\":" + deadline + ",\"scope\":\"" + scope + ":" + identifier + "\"}";
        Log.e(TAG, "generatePolicy " + policy);
        return policy;
    }

    /**
     * 设置取消状态
     */
    public void cancel(boolean cancel) {
        // The SDK polls this flag during any upload, so true aborts whichever upload is running;
        // that upload's completion then resets it.
        mIsCancel = cancel;
    }

    /**
     * On failure, callers receive the response body as text, or the SDK error message when there
     * is no body.
     */
    public interface OnUploadFileCallback {

        void progress(String key, double percent);

        void complete(String key);

        void fail(String msg);
    }
}
