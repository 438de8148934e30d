/*
 * Drives one device camera through the legacy android.hardware.Camera API: a preview surface,
 * video recording with MediaRecorder, flash toggling, front/back switching and still photos. The
 * camera, the recorder, the chosen preview size and the list of recorded files are fields that all
 * methods share. setPreviewSize must be called before the camera opens, because
 * initCameraParameter reads both entries of that array to pick the preview size. initCamera opens
 * the camera inside an Rx stream and then configures it and starts the preview. startRecording
 * records into a new file only once a camera is open, and stopRecording releases both and then
 * deletes the files or keeps the first one for getLatestVideoBean.
 */
package com.talleno.detectiveapp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Size;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.SurfaceHolder;

import com.talleno.common.commonutils.L;
import com.talleno.common.commonutils.ToastUtils;
import com.talleno.detectiveapp.api.rxsubscriber.Transformer;
import com.talleno.detectiveapp.bean.MultiMediaBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * One instance is shared across callers; getInstance creates it on the first call and then returns
 * the same object, so camera, recorder and recorded file list persist between screens.
 */
public class VideoRecordProxy {

    private MediaRecorder mRecorder;
    private Camera mCamera;
    /**
     * Surface width at index 0 and height at index 1, as read by initCameraParameter.
     */
    private int[] mSize;
    /**
     * Supported size chosen by getCloselyPreSize, also used as the video size, so recording needs
     * initCameraParameter to have run.
     */
    private Size mPreViewSize;
    /**
     * Files recorded since the last stop; jointVideo and deleteAllFiles both empty it.
     */
    private List<MultiMediaBean> mVideoBeans;
    private MultiMediaBean mVideoBean;
    private boolean mIsLightOn = false;
    /**
     * mIsSupportFacing is set once in the constructor; mIsFacing true selects the front camera.
     */
    private boolean mIsSupportFacing, mIsFacing = false;
    private static VideoRecordProxy INSTANCE;
    /**
     * Sensor orientation in degrees of the last camera getCamera inspected; it drives the front
     * camera's display rotation and the photo rotation.
     */
    private int mOrientation = 90;

    private VideoRecordProxy() {
        // Cameras are counted once, when the single instance is built.
        checkSupportFacing();
        mVideoBeans = new ArrayList<>();
    }

    public static VideoRecordProxy getInstance() {
        if (null == INSTANCE)
            INSTANCE = new VideoRecordProxy();
        return INSTANCE;
    }

    public void setPreviewSize(int[] size) {
        this.mSize = size;
    }

    // 手动聚焦
    public void autoFocus() {
        if (mCamera != null) {
            // On a successful focus the parameters are reapplied, which re-picks the preview size
            // and flash mode, and then the focus is cancelled; a failed focus changes nothing.
            mCamera.autoFocus((success, camera) -> {
                if (success) {
                    initCameraParameter();//实现相机的参数初始化
                    camera.cancelAutoFocus();
                }
            });
        }
    }

    public void startRecording(SurfaceHolder sh, Action1<Boolean> callback) {
        //捕获异常
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            L.i("VideoRecordProxy:startRecording uncaught exception " + Log.getStackTraceString(e));
            freeCameraResource();
            android.os.Process.killProcess(android.os.Process.myPid());
        });

        L.i("prepare to recording");
        MultiMediaBean videoBean = new MultiMediaBean();
        // initCamera opens the camera asynchronously, so without an open camera this call only
        // starts opening it and records nothing.
        if (mCamera == null) {
            initCamera(sh);
            return;
        }
        // MediaRecorder can only use the camera after it is unlocked; freeCameraResource locks it
        // back before releasing it.
        mCamera.unlock();
        mRecorder = new MediaRecorder();
        mRecorder.setCamera(mCamera);// 获取相机
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC); // 声音 (设置视频文件的声音来源)
        mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);// 图像 (设置视频文件的图像来源)

        // MediaRecorder needs sources before the output format, and the format before encoders,
        // size, frame rate and output file, or it throws IllegalStateException.
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);//输出格式
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);//编码声音
        mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);//编码视频
        if (mIsFacing)
            mRecorder.setOrientationHint(270);//前置摄像头
        else
            mRecorder.setOrientationHint(90);//竖屏
        // Recording at the chosen preview size makes the video match the preview frames.
        mRecorder.setVideoSize(mPreViewSize.width, mPreViewSize.height);
        mRecorder.setVideoFrameRate(30);
        // The name is the time to the second, for example 14_05_09, so two starts within one
        // second get the same name.
        String videoName = DateFormatUtils.getInstance().format("HH_mm_ss", new Date());
        videoBean.fileName = videoName;
        videoBean.mLocalPath = videoBean.generateLocalPath("video",videoName);
        mRecorder.setOutputFile(videoBean.mLocalPath);

        // The bean is added before prepare, so its path stays listed even if prepare or start
        // fails, and deleteAllFiles can still remove it.
        mVideoBeans.add(videoBean);
        try {
            mRecorder.prepare();
            mRecorder.start(); // 开始录制
            callback.call(true);
        } catch (IOException e) {
            L.i(Log.getStackTraceString(e));
            // The IOException becomes unchecked; if nothing catches it, it reaches the default
            // handler set above.
            throw new IllegalStateException("start recording fail");
        }
    }

    public void releaseResource() {
        // The recorder is stopped before the camera is freed because the camera was unlocked for
        // it.
        if (mRecorder != null) {
            mRecorder.stop(); // 停止录制
            mRecorder.reset(); // 重置录制状态
            mRecorder.release();
            mRecorder = null;
        }
        freeCameraResource();
    }

    public void destroyCamera() {
        freeCameraResource();
    }

    public void stopRecording(boolean isDelete) {
        L.i("prepare to stop recording");
        // Releasing first closes the recorder's file before that file is deleted or kept.
        releaseResource();
        if (isDelete)
            deleteAllFiles();
        else jointVideo();
    }

    private void jointVideo() {
        // Only the first recording is kept: with three recordings, mVideoBean becomes a clone of
        // the first and the list is emptied. An empty list leaves mVideoBean as it was.
        if (!mVideoBeans.isEmpty()) {
            mVideoBean = mVideoBeans.get(0).clone();
            mVideoBeans.clear();
        }
    }

    private boolean deleteFile(String fileName) {
        boolean flag = false;
        File file = new File(fileName);
        // 路径为文件且存在则进行删除
        if (file.isFile() && file.exists()) {
            flag = file.delete();
        }
        return flag;
    }

    public void deleteAllFiles() {
        if (mVideoBeans != null) {
            for (MultiMediaBean mediaBean : mVideoBeans) {
                deleteFile(mediaBean.mLocalPath);
            }
            mVideoBeans.clear();
        }
    }

    public void switchCamera(SurfaceHolder sh) {
        // Only devices with more than one camera can switch. The camera is reopened because
        // getCamera picks it by mIsFacing.
        if (isSupportFacing()) {
            mIsFacing = !mIsFacing;
            initCamera(sh);
        }
    }

    public boolean switchFlashMode(SurfaceHolder surfaceHolder) {
        // With the front camera selected, the toast shows, the torch state stays as it was and
        // false is returned. Otherwise the new torch state is returned.
        if (mIsFacing) ToastUtils.showLong("前置摄像头不能开启闪光");
        else {
            mIsLightOn = !mIsLightOn;
            // Without a camera, the flag takes effect when initCamera configures it; with one, the
            // parameters are reapplied and the preview is restarted on the given surface.
            if (mCamera == null) initCamera(surfaceHolder);
            else
                try {
                    initCameraParameter();
                    mCamera.setPreviewDisplay(surfaceHolder);
                    mCamera.startPreview();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            return mIsLightOn;
        }
        return false;
    }

    private void initCameraParameter() {
        // Needs an open camera and mSize already set.
        Camera.Parameters parameters = mCamera.getParameters();
        mPreViewSize = getCloselyPreSize(mSize[0], mSize[1], parameters.getSupportedPreviewSizes());
        parameters.setPreviewSize(mPreViewSize.width, mPreViewSize.height);
        parameters.setPictureSize(mPreViewSize.width, mPreViewSize.height);
        if (mIsLightOn) parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        else parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        // The back camera always shows at 90 degrees. The front camera shows at 90 when its sensor
        // reports 270, at 270 when it reports 90, and otherwise keeps its current rotation.
        if (mIsFacing){
            if (mOrientation == 270)
                mCamera.setDisplayOrientation(90);
            else if (mOrientation == 90)
                mCamera.setDisplayOrientation(270);
        }
        else mCamera.setDisplayOrientation(90);
        mCamera.setParameters(parameters);
    }

    public boolean isSupportFacing() {
        return mIsSupportFacing;
    }

    public void initCamera(SurfaceHolder sh) {
        // An open camera is freed first so the one for the current mIsFacing can be opened.
        if (mCamera != null) freeCameraResource();
        // getCamera runs inside the Observable, and the subscriber starts the preview only if a
        // camera was found; any failure while configuring frees the camera again. initCamera
        // returns before this finishes.
        Observable.create((Subscriber<? super Camera> subscriber) -> {
            mCamera = getCamera();
            subscriber.onNext(mCamera);
        }).compose(Transformer.switchSchedulers())
                .subscribe((camera) -> {
                    try {
                        if (mCamera != null) {
                            initCameraParameter();
                            mCamera.setPreviewDisplay(sh);
                            mCamera.startPreview();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        freeCameraResource();
                    }
                });
    }

    private void freeCameraResource() {
        // Order: clear the callback, stop the preview, take the lock back from the recorder,
        // release. mCamera then becomes null, so repeated calls do nothing.
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.lock();
            mCamera.release();
            mCamera = null;
        }
    }

    private Camera getCamera() {
        // Returns the first camera whose facing matches mIsFacing, or null if none matches.
        int camNum = Camera.getNumberOfCameras();
        CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < camNum; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            L.i("VideoRecordProxy:getCamera index : " + i + ", facing : " + cameraInfo.facing + ", orientation : " + cameraInfo.orientation);
            mOrientation = cameraInfo.orientation;
            if (mIsFacing) {
                if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
                    return Camera.open(i);
                }
            } else {
                if (cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK) {
                    return Camera.open(i);
                }
            }
        }
        return null;
    }

    /**
     * 缩放比例计算摄像头宽高
     */
    private Size getCloselyPreSize(int surfaceWidth,
                                   int surfaceHeight,
                                   List<Size> supportedVideoSizes) {
        // 请求的视频帧宽高比
        float requestRatio = (float) surfaceHeight / surfaceWidth;
        // 和请求宽高比最小的差值
        float minRatioDelta = Float.MAX_VALUE;
        // 找到的最优尺寸
        Size retSize = null;
        // 遍历所有的size
        for (Size size : supportedVideoSizes) {
            // A size equal to the surface with width and height swapped is returned at once.
            if (size.width == surfaceHeight && size.height == surfaceWidth) {
                return size;
            }
            // Each size's width/height is compared with the surface's height/width. Surface
            // 1080x1920 gives 1.778, size 1280x720 gives 1.778 with delta 0, and 640x480 gives
            // 1.333. Ties keep the earlier size, and an empty list returns null.
            float curRatio = (float) (size.width) / size.height;
            float curRatioDelta = Math.abs(requestRatio - curRatio);
            // 如果发现更接近的，则替换
            if (curRatioDelta < minRatioDelta) {
                minRatioDelta = curRatioDelta;
                retSize = size;
            }
        }
        return retSize;
    }

    private void checkSupportFacing() {
        // More than one camera counts as switchable, whichever way each one faces.
        mIsSupportFacing = Camera.getNumberOfCameras() > 1;
        L.i("camera support facing : " + mIsSupportFacing);
    }

    public MultiMediaBean getLatestVideoBean() {
        // Reads the file length on each call and stores the converted size in the kept bean, which
        // stopRecording(false) must have set.
        mVideoBean.fileSize = mVideoBean.getFileSize(new File(mVideoBean.mLocalPath).length());
        return mVideoBean;
    }

    public void takePicture(Action1<String> subscriber) {
        //捕获异常
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            L.i("VideoRecordProxy:takePicture UncaughtExceptionHandler " + Log.getStackTraceString(e));
            freeCameraResource();
        });
        if (mCamera != null)
            mCamera.takePicture(null, null, (data, camera) -> {
                if (data != null) {
                    // Decoding, rotating and saving run on a new thread, so the callback runs on
                    // that thread.
                    new Thread(() -> {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Decodes at half the width and half the height, a quarter of the pixels.
                        options.inSampleSize = 2;
                        Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                        // Rotates by 90 when the sensor orientation is 90, and by -90 for any
                        // other value, such as 270.
                        int degree = -90;
                        if (mOrientation == 90) degree = 90;
                        Matrix matrix = new Matrix();
                        matrix.postRotate(degree);
                        // Only the front camera's image is mirrored horizontally, as its preview is.
                        if (mIsFacing) matrix.postScale(-1, 1);
                        Bitmap finalBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                        //写入内存卡
                        String imgPath = FileUtils.getInstance().saveImageToSdcard(finalBitmap);
                        subscriber.call(imgPath);
                    }).start();
                }
            });
    }

    public void resumePreview() {
        // The legacy Camera stops its preview after takePicture, so the preview has to be
        // restarted here.
        if (mCamera != null)
            mCamera.startPreview();
    }
}
