/*
 * Runs a camera screen that takes or picks a photo, uploads it and starts a face match on it. The
 * camera is handled through the presenter, which is driven by the SurfaceView's lifecycle
 * callbacks. The user either shoots a picture (onTakePicture) or picks one from the album
 * (onActivityResult), which switches the layout into an upload state. Upload success leads to
 * faceMatch with the returned hash, then to a PicCompareFragment posted on the "start_brother"
 * event. mFromLocalPath decides which of the two stored paths is uploaded and handed on, and
 * onStop/onStart use mIsStopped to resume the preview after the fragment returns.
 */
package com.talleno.detectiveapp.ui.multimedia.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talleno.common.base.BaseFragment;
import com.talleno.common.commonutils.L;
import com.talleno.common.commonutils.ToastUtils;
import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.bean.FaceMatchResultBean;
import com.talleno.detectiveapp.ui.multimedia.contract.PictureContract;
import com.talleno.detectiveapp.ui.multimedia.model.PictureModelImpl;
import com.talleno.detectiveapp.ui.multimedia.presenter.PicturePresenterImpl;
import com.talleno.detectiveapp.utils.AsyncRun;
import com.talleno.detectiveapp.utils.FileUtils;
import com.talleno.detectiveapp.utils.PermissionUtils;

import java.io.File;

public class PictureCaptureFragment extends BaseFragment<PicturePresenterImpl, PictureModelImpl>
        implements PictureContract.PictureView {
    @Bind(R.id.sv_take_pic)
    SurfaceView mSurfaceView;
    @Bind(R.id.iv_album_preview)
    ImageView mIvAlbumPreview;
    @Bind(R.id.tv_upload_picture)
    TextView mTvUploadPic;
    @Bind(R.id.tv_take_picture)
    TextView mTvTakePic;
    @Bind(R.id.iv_take_pic)
    View mVBeginTakePic;
    @Bind(R.id.iv_turn_on_off_light)
    ImageView mVTurnOnOff;
    @Bind(R.id.iv_switch_facing)
    View mVSwitch;
    @Bind(R.id.iv_head_area)
    View mVHeadArea;
    @Bind(R.id.rl_tool_bar)
    View mVToolBar;
    @Bind(R.id.iv_cancel_upload)
    ImageView mIvCancelUpload;
    /**
     * Set in onStop and cleared in onStart, so the preview is resumed only when the fragment comes
     * back from a stop, not on its first start.
     */
    private boolean mIsStopped = false;
    private String mImgPath;
    /**
     * True after an album pick and false after a new capture; both the upload and the result
     * bundle read it to choose between mLocalPath and mImgPath.
     */
    private boolean mFromLocalPath = false;
    private String mLocalPath;

    public PictureCaptureFragment() {
    }

    public static PictureCaptureFragment newInstance() {
        return new PictureCaptureFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_face_recog;
    }


    @Override
    protected void initPresenter() {
        // The callback is only registered here; the camera itself opens later, when the surface is
        // created and surfaceCreated calls initCamera.
        initSurfaceHolder();
        mPresenter.setVM(this, mModel, mRxManager);
    }

    @Override
    protected void initView() {
    }

    private void initSurfaceHolder() {
        L.i("VideoRecordFragment:initSurfaceHolder ");
        // The camera follows the surface lifecycle: it is opened when the surface is created,
        // refocused when the surface changes, and released when the surface is destroyed. Hiding
        // the SurfaceView with GONE can therefore release the camera.
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                L.i(" surfaceCreated ");
                mPresenter.initCamera(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                L.i(" surfaceChanged ");
                mPresenter.autoFocus();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mPresenter.destroyCamera();
                L.i(" surfaceDestroyed ");
            }
        });
    }

    @OnClick({R.id.sv_take_pic, R.id.iv_cancel_upload,R.id.iv_turn_on_off_light, R.id.iv_switch_facing, R.id.tv_album,
            R.id.iv_take_pic, R.id.tv_upload_picture, R.id.iv_cancel_recording})
    public void onClick(View view) {
        // Every id listed in @OnClick needs a branch here; an id without one falls to default and
        // does nothing.
        switch (view.getId()) {
            case R.id.sv_take_pic:
                mPresenter.autoFocus();
                break;
            case R.id.iv_cancel_recording:
                mPresenter.cancelTakePicture();
                break;
            case R.id.iv_turn_on_off_light:
                mPresenter.turnOnOffLight();
                break;
            case R.id.iv_switch_facing:
                mPresenter.switchCamera();
                break;
            case R.id.tv_album:
                showFileChooser();
                break;
            case R.id.iv_take_pic:
                mPresenter.takePicture();
                break;
            case R.id.tv_upload_picture:
                // An album pick wins over a captured photo. If neither path was set, a long toast
                // is shown and nothing is uploaded.
                if (mFromLocalPath) {
                    mPresenter.uploadFile(mLocalPath);
                } else {
                    if (mImgPath != null) {
                        mPresenter.uploadFile(mImgPath);
                    } else {
                        ToastUtils.showLong("拍摄的照片尚未保存或者保存失败!");
                    }
                }
                break;
            case R.id.iv_cancel_upload:
                mPresenter.resumePreview();
                break;
            default:
                break;
        }
    }

    /**
     * 调用文件选择软件来选择文件
     **/
    private void showFileChooser() {
        // The image root directory is passed as the starting data URI, and the result comes back
        // under request code 2, which onActivityResult checks.
        File file = new File(FileUtils.getInstance().getImageRoot());
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setDataAndType(getUriFromFile(file), "image/*");
        // Content URIs from FileProvider on API 24+ need the read grant flag so the chooser app
        // can open them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivityForResult(intent, 2);
    }

    private Uri getUriFromFile(File file) {
        // Uses 24, the same level as N. The FileProvider authority is the package name, so the
        // manifest's provider must declare that authority.
        return Build.VERSION.SDK_INT >= 24 ?
                FileProvider.getUriForFile(getContext(), getContext().getPackageName(), file)
                : Uri.fromFile(file);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and other request codes, leaving the current state unchanged.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            mLocalPath = FileUtils.getInstance().getUriPath(getContext(), uri);
            // If the URI cannot be resolved to a file path, the flag stays as it was and the
            // layout is not switched.
            if (mLocalPath != null) {
                mFromLocalPath = true;
                AsyncRun.runOnUiThread(() -> {
                    mVToolBar.setVisibility(View.GONE);
                    mVBeginTakePic.setVisibility(View.GONE);
                    mTvTakePic.setVisibility(View.GONE);
                    mVHeadArea.setVisibility(View.GONE);
                    mTvUploadPic.setVisibility(View.VISIBLE);
                    mIvCancelUpload.setVisibility(View.VISIBLE);
                    mIvAlbumPreview.setVisibility(View.VISIBLE);
                    // Hiding the surface can trigger surfaceDestroyed and release the camera, and
                    // the still image is shown in mIvAlbumPreview instead.
                    mSurfaceView.setVisibility(View.GONE);
                    // Decodes the file at full resolution; the result is null if the file cannot
                    // be decoded.
                    Bitmap bitmap = BitmapFactory.decodeFile(mLocalPath);
                    mIvAlbumPreview.setImageBitmap(bitmap);
                });
            }
        }
    }

    @Override
    public void onTakePicture(String imgPath) {
        mImgPath = imgPath;
        // Clears any earlier album pick so that the next upload sends the photo just taken.
        mFromLocalPath = false;
        AsyncRun.runOnUiThread(() -> {
            mVToolBar.setVisibility(View.GONE);
            mVBeginTakePic.setVisibility(View.GONE);
            mTvTakePic.setVisibility(View.GONE);
            mVHeadArea.setVisibility(View.GONE);
            mTvUploadPic.setVisibility(View.VISIBLE);
            mIvCancelUpload.setVisibility(View.VISIBLE);
            // Unlike the album branch, the surface stays visible, and the album preview image is
            // left untouched.
            mSurfaceView.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onTurnOnOffLight(boolean turnOn) {
        if (turnOn) {
            mVTurnOnOff.setImageResource(R.mipmap.ic_turn_on_light);
        } else {
            mVTurnOnOff.setImageResource(R.mipmap.ic_turn_off_light);
        }
    }

    @Override
    public int[] getPreviewSize() {
        // Index 0 holds the screen width and index 1 the height, in pixels; for example, a
        // 1080×1920 display gives {1080, 1920}.
        int[] previewSize = new int[2];
        previewSize[0] = getResources().getDisplayMetrics().widthPixels;
        previewSize[1] = getResources().getDisplayMetrics().heightPixels;
        return previewSize;
    }

    @Override
    public void onPreviewResume() {
        resetView();
    }

    /**
     * Reverses both upload states. The album preview becomes INVISIBLE rather than GONE, so it
     * still takes up layout space.
     */
    private void resetView() {
        mVToolBar.setVisibility(View.VISIBLE);
        mVBeginTakePic.setVisibility(View.VISIBLE);
        mTvTakePic.setVisibility(View.VISIBLE);
        mVHeadArea.setVisibility(View.VISIBLE);
        mTvUploadPic.setVisibility(View.GONE);
        mIvCancelUpload.setVisibility(View.GONE);
        mSurfaceView.setVisibility(View.VISIBLE);
        mIvAlbumPreview.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCancelTakePicture() {
        pop();
    }

    @Override
    public void onUploadFileComplete(String imgMd5) {
        // Chains the two server steps: the hash returned by the upload is the key for the face
        // match.
        mPresenter.faceMatch(imgMd5);
    }

    @Override
    public void onUploadFileFail(String msg) {
        ToastUtils.showLong(msg);
        mPresenter.resumePreview();
    }

    @Override
    public void onFaceMatchResult(FaceMatchResultBean matchBean) {
        Bundle bundle = new Bundle();
        // Uses the same path choice as the upload, so the compare screen shows the image that was
        // actually sent.
        bundle.putString("img_path", mFromLocalPath ? mLocalPath : mImgPath);
        bundle.putParcelable(FaceMatchResultBean.TAG, matchBean);
        mRxManager.post("start_brother",
                PicCompareFragment.newInstance(bundle));
        // Resumes the preview 2000 ms after posting, so this screen is ready again when the user
        // comes back.
        AsyncRun.runDelayOnUiThread(() -> mPresenter.resumePreview(),2000);
    }

    @Override
    public void onFaceMatFail(String msg) {
        ToastUtils.showLong(msg);
        mPresenter.resumePreview();
    }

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
    public void onStart() {
        super.onStart();
        // Runtime permissions apply from API 23. If any of the three permissions is missing, the
        // fragment pops itself and skips the resume logic below.
        if (Build.VERSION.SDK_INT >= 23) {
            boolean hasAllGranted = PermissionUtils.hasAllPermissionsGranted(getActivity(), getNeededPermissions());
            if (!hasAllGranted) {
                pop();
                return;
            }
        }
        if (mIsStopped) {
            mPresenter.resumePreview();
            mIsStopped = false;
        }
    }

    private String[] getNeededPermissions() {
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStart reads this flag to know that the preview has to be resumed.
        mIsStopped = true;
    }

}
