/*
 * Drives face matching from the evidence tile under Robolectric with shadowed cameras. Each test
 * opens the camera page, gets a photo from the shutter or from an album result, uploads it, and
 * checks the result page or the return to the preview. The @Before step registers a back camera as
 * id 0 and a front one as id 1 and grants camera, audio and storage permissions. openCamera() must
 * come first in every test: it logs in, builds MainActivity into main and reports the preview
 * surface as created, so that a camera opens and previews. camera() reads the camera currently
 * held through reflection, so a test can follow it across a facing switch.
 */
package com.talleno.detectiveapp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talleno.detectiveapp.ui.main.activity.MainActivity;
import com.talleno.detectiveapp.ui.main.fragment.AppManageFragment;
import com.talleno.detectiveapp.ui.multimedia.fragment.PicCompareFragment;
import com.talleno.detectiveapp.ui.multimedia.fragment.PictureCaptureFragment;
import com.talleno.detectiveapp.utils.FileUtils;
import com.talleno.detectiveapp.utils.VideoRecordProxy;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: face match from the evidence tile, with a camera photo or an album image. */
public class FaceMatchTest extends AppTest {
    /**
     * Set by openCamera() in each test; page() and the intent shadows go through it.
     */
    private MainActivity main;

    @Before
    public void cameraAndPermissions() {
        // Starts each test from exactly the two cameras registered below.
        ShadowCamera.clearCameraInfo();
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            info.orientation = id == 0 ? 90 : 270;
            ShadowCamera.addCameraInfo(id, info);
        }
        // Granted up front so that opening the camera and saving photos meet no permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Logs in, taps the face tile and lets the preview surface come up; returns the camera page. */
    private PictureCaptureFragment openCamera() {
        assertNull(login("admin", "admin123"));
        main = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> StartTest.mainFragment(main) != null && StartTest.child(main, AppManageFragment.class) != null);
        // Only the first activity is built here, and the face tile is tapped without switching
        // tabs.
        StartTest.child(main, AppManageFragment.class).getView().findViewById(R.id.v_face_recognize).performClick();
        waitFor(() -> page(PictureCaptureFragment.class) != null && page(PictureCaptureFragment.class).getView() != null);
        PictureCaptureFragment f = page(PictureCaptureFragment.class);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf((SurfaceView) f.getView()
                .findViewById(R.id.sv_take_pic))).getFakeSurfaceHolder();
        // The fake holder is told by hand that the surface exists, calling each registered
        // callback; the next wait then needs a camera that is previewing.
        for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceCreated(holder);
        waitFor(() -> camera() != null && shadowOf(camera()).isPreviewing());
        return f;
    }

    private <T extends Fragment> T page(Class<T> type) {
        // Fragments are tagged with their class name; Class.cast passes a null through, so this
        // returns null while the page is absent.
        return type.cast(main.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    private static Camera camera() {
        try {
            // Reads the private mCamera field of the VideoRecordProxy singleton; a missing field
            // fails the test as an AssertionError.
            Field f = VideoRecordProxy.class.getDeclaredField("mCamera");
            f.setAccessible(true);
            return (Camera) f.get(VideoRecordProxy.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a view; the idle lets ButterKnife's debounce accept the next tap. */
    private static void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** Picks the file through the album button, as the picker's result comes back. */
    private void pickFromAlbum(Fragment f, File file) {
        click(f, R.id.tv_album);
        // The album button starts a GET_CONTENT request for a result, and the test answers it with
        // a file Uri as the picker would.
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The upload button showing means the picked image was accepted.
        waitFor(() -> f.getView().findViewById(R.id.tv_upload_picture).getVisibility() == View.VISIBLE);
    }

    @Test
    public void albumImageOfASeededFaceShowsThatPerson() throws Exception {
        PictureCaptureFragment f = openCamera();
        File img = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        // Copies a face image held by the stub server into the app cache, so the pick refers to a
        // real file.
        Files.copy(Paths.get("stubs/server/faces/wangqiang.png"), img.toPath());
        pickFromAlbum(f, img);
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.iv_album_preview).getVisibility());
        assertNotNull(((ImageView) f.getView().findViewById(R.id.iv_album_preview)).getDrawable());
        click(f, R.id.tv_upload_picture);
        waitFor(() -> page(PicCompareFragment.class) != null && page(PicCompareFragment.class).getView() != null);
        PicCompareFragment result = page(PicCompareFragment.class);
        assertEquals(View.VISIBLE, result.getView().findViewById(R.id.v_pic_compare_success).getVisibility());
        assertEquals(View.GONE, result.getView().findViewById(R.id.rl_pic_compare_fail).getVisibility());
        assertEquals("姓名：王强", text(result, R.id.tv_name));
        assertEquals("性别：男", text(result, R.id.tv_gender));
        assertEquals("身份证：330106198203154512", text(result, R.id.tv_id_card));
        assertEquals("匹配度：100%", text(result, R.id.tv_similarity));
        assertEquals("涉嫌多起入室盗窃，重点关注人员", text(result, R.id.tv_description));
        // The description is drawn on this red only for a blacklisted person.
        assertEquals(Color.parseColor("#F63336"), // 王强 is on the blacklist
                ((ColorDrawable) result.getView().findViewById(R.id.tv_description).getBackground()).getColor());
        assertNotNull(((ImageView) result.getView().findViewById(R.id.iv_pic_capture_success)).getDrawable());
        ImageView suspect = result.getView().findViewById(R.id.iv_pic_result);
        // Waits for the suspect image to replace its placeholder resource.
        waitFor(() -> shadowOf(suspect.getDrawable()).getCreatedFromResId() != R.mipmap.ic_criminal_suspect_small);
    }

    @Test
    public void cameraPhotoOfNoSeededFaceShowsTheReason() {
        PictureCaptureFragment f = openCamera();
        // The shutter takes a photo from the shadow camera; the upload button shows once it is
        // saved.
        click(f, R.id.iv_take_pic);
        waitFor(() -> f.getView().findViewById(R.id.tv_upload_picture).getVisibility() == View.VISIBLE);
        click(f, R.id.tv_upload_picture);
        waitFor(() -> page(PicCompareFragment.class) != null && page(PicCompareFragment.class).getView() != null);
        PicCompareFragment result = page(PicCompareFragment.class);
        assertEquals(View.VISIBLE, result.getView().findViewById(R.id.rl_pic_compare_fail).getVisibility());
        assertEquals("人员库中未找到匹配的人员", text(result, R.id.tv_fail_reason));
        // The result page gets the saved path as its img_path argument.
        File photo = new File(result.getArguments().getString("img_path"));
        assertEquals(FileUtils.getInstance().getImageRoot(), photo.getParent());
        // Exactly one upload reached the server, and the photo file is not empty.
        assertTrue(server.data().getJSONObject("uploads").size() == 1 && photo.length() > 0);
    }

    @Test
    public void flashAndCameraSwitchFollowTheCameraInUse() {
        PictureCaptureFragment f = openCamera();
        Camera back = camera();
        ImageView light = f.getView().findViewById(R.id.iv_turn_on_off_light);
        // On the back camera the light button switches the torch on and then off, and its icon
        // follows.
        click(f, R.id.iv_turn_on_off_light);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, back.getParameters().getFlashMode());
        assertEquals(R.mipmap.ic_turn_on_light, shadowOf(light.getDrawable()).getCreatedFromResId());
        click(f, R.id.iv_turn_on_off_light);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, back.getParameters().getFlashMode());
        assertEquals(R.mipmap.ic_turn_off_light, shadowOf(light.getDrawable()).getCreatedFromResId());
        // Switching releases the back camera and opens camera id 1; the wait needs a new camera
        // object that is previewing.
        click(f, R.id.iv_switch_facing);
        waitFor(() -> camera() != null && camera() != back && shadowOf(camera()).isPreviewing());
        assertTrue(shadowOf(back).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // On the front camera the light is refused with a toast and the flash mode stays off.
        click(f, R.id.iv_turn_on_off_light);
        assertEquals("前置摄像头不能开启闪光", ShadowToast.getTextOfLatestToast());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera().getParameters().getFlashMode());
        Camera front = camera();
        // Closing the page releases the camera it held.
        click(f, R.id.iv_cancel_recording);
        waitFor(() -> page(PictureCaptureFragment.class) == null);
        assertTrue(shadowOf(front).isReleased());
    }

    @Test
    public void refusedUploadOrUnreadablePickReturnsToThePreview() throws Exception {
        PictureCaptureFragment f = openCamera();
        click(f, R.id.tv_album);
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        // A content Uri with no data behind it cannot be read, so the upload button stays hidden.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, f.getView().findViewById(R.id.tv_upload_picture).getVisibility());
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "empty.png");
        // An empty file is accepted by the picker but refused at upload.
        assertTrue(empty.createNewFile());
        pickFromAlbum(f, empty);
        click(f, R.id.tv_upload_picture);
        waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed upload the page is back on its preview: upload hidden, shutter shown,
        // album preview invisible, and no result page opened.
        assertEquals(View.GONE, f.getView().findViewById(R.id.tv_upload_picture).getVisibility());
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.iv_take_pic).getVisibility());
        assertEquals(View.INVISIBLE, f.getView().findViewById(R.id.iv_album_preview).getVisibility());
        assertNull(page(PicCompareFragment.class));
    }
}
