/*
 * Tests recording evidence video and audio, uploading it through the app's upload service, and
 * resuming an upload left pending. openTile logs in, grants permissions, allows overlays and opens
 * a tile's page. openVideoPage first adds a back camera and fires the preview surface's creation,
 * and recordAudio feeds a scripted microphone through a record, pause, resume and complete cycle.
 * Confirming a name stores a pending-upload row and starts UploadServer, which Robolectric only
 * records, so runUploadService builds and starts it by hand. Tests then check the server's media
 * and file data, the service's overlay bar, toasts, and whether the row was removed.
 */
package com.talleno.detectiveapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.talleno.detectiveapp.bean.UploadInfoBean;
import com.talleno.detectiveapp.service.UploadServer;
import com.talleno.detectiveapp.ui.applicationmanage.fragment.HistoryDetectiveFragment;
import com.talleno.detectiveapp.ui.main.activity.MainActivity;
import com.talleno.detectiveapp.ui.main.fragment.AppManageFragment;
import com.talleno.detectiveapp.ui.multimedia.fragment.AudioRecordFragment;
import com.talleno.detectiveapp.ui.multimedia.fragment.VideoRecordFragment;
import com.talleno.detectiveapp.utils.DbUtils;
import com.talleno.detectiveapp.utils.FileUtils;
import com.talleno.detectiveapp.utils.LocationUtils;
import com.talleno.detectiveapp.utils.VideoRecordProxy;

import detectiveserver.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8 and 9: video and audio recording with upload, and the alert list's resume of a pending upload. */
public class RecordUploadTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clears the static source provider after each test so a later recorder does not read from
     * this test's microphone.
     */
    @After
    public void quietMicrophone() {
        ShadowAudioRecord.clearSource();
    }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses; checked
     * reflection failures are rethrown unchecked.
     */
    static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Logs in, opens the main screen, taps the evidence tab and the tile; returns the page it opens. */
    /** The video tile with a back camera; the system creates the preview surface, the page then opens the camera. */
    VideoRecordFragment openVideoPage() {
        // One back camera at id 0 with orientation 90, so the page has a camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        VideoRecordFragment page = openTile(R.id.v_video_evidence, VideoRecordFragment.class);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) page.getView().findViewById(R.id.sv_record)).getFakeSurfaceHolder();
        // Calls surfaceCreated on each registered callback as the system would; iterating a copy
        // keeps a callback that changes the list from breaking the loop.
        for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) c.surfaceCreated(holder);
        // A preview size on the proxy shows the camera was opened and set up.
        waitFor(() -> field(VideoRecordProxy.getInstance(), "mPreViewSize") != null);
        return page;
    }

    <T extends Fragment> T openTile(int tile, Class<T> page) {
        // The admin login must succeed, returning null, before any page opens.
        assertNull(login("admin", "admin123"));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);    // the user lets the app draw its upload bar over other apps
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> StartTest.mainFragment(main) != null && StartTest.child(main, AppManageFragment.class) != null);
        // The first tab of the main tab layout holds the evidence tiles; each tap idles the looper
        // before the next one.
        tap(((ViewGroup) main.findViewById(R.id.mMainTabLayout)).getChildAt(0));
        tap(StartTest.child(main, AppManageFragment.class).getView().findViewById(tile));
        // Pages are added with their class name as tag, so the lookup and the cast both use page.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(page.getName()) != null);
        return page.cast(main.getSupportFragmentManager().findFragmentByTag(page.getName()));
    }

    /**
     * Collects media entries whose fileName starts with prefix; with talk, the names talk_…,
     * talk2_1 and talk3_1 all count.
     */
    static List<JSONObject> media(JSONObject db, String prefix) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : db.getJSONArray("media")) {
            if (((JSONObject) o).getString("fileName").startsWith(prefix)) l.add((JSONObject) o);
        }
        return l;
    }

    static List<UploadInfoBean> rows() {
        // All pending-upload rows in the local database; a row stays until its upload succeeds.
        return DbUtils.getInstance().getDaoMaster().newSession().getUploadInfoBeanDao().loadAll();
    }

    /** Runs the upload service the presenter started, as the system would; returns it once started. */
    UploadServer runUploadService() {
        // The start is only recorded: peek waits for it, and get takes it off the queue.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(UploadServer.class.getName(), intent.getComponent().getClassName());
        // Created, then started with flags 0 and start id 1; get() returns the running service.
        return Robolectric.buildService(UploadServer.class, intent).create().startCommand(0, 1).get();
    }

    /** A tap, then the main looper runs (ButterKnife takes no second tap in the same frame). */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View dialogView(int id) {
        // Looks the view up in the most recently created dialog.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void recordedVideoIsNamedThenUploadedWithThumbnailAndMediaInfo() throws Exception {
        // the device's fix and the address Android's geocoder has for it
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // The fix has no coordinates set; it only has to exist for the address lookup.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(fix.getProvider(), fix);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "杭州市西湖区文三路90号");
        // The geocoder sits three private fields deep in the location helper, and its shadow
        // answers each lookup with this one address.
        shadowOf((Geocoder) field(field(field(LocationUtils.getInstance(), "mLocationService"), "mClient"), "mGeocoder")).setFromLocation(List.of(address));
        VideoRecordFragment page = openVideoPage();
        VideoRecordProxy proxy = VideoRecordProxy.getInstance();

        tap(page.getView().findViewById(R.id.iv_begin_record));
        // The encoder writes the recording (600 KB, over the 512 KB chunk threshold) to the recorder's output file.
        byte[] video = new byte[600 * 1024];
        // A varying byte pattern, so the later byte-for-byte comparison also checks the order of
        // the data.
        for (int i = 0; i < video.length; i++) video[i] = (byte) (i * 31 >> 3);
        // The shadow recorder keeps its output path, and the bytes are written there while
        // recording runs.
        Files.write(new File(shadowOf((MediaRecorder) field(proxy, "mRecorder")).getOutputPath()).toPath(), video);
        // One second of recording time passes before the second tap stops it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        tap(page.getView().findViewById(R.id.iv_begin_record));

        // Naming dialog: first page "点击上传", second page name + "确认".
        tap(dialogView(R.id.tv_video_opt_right));
        ((EditText) dialogView(R.id.et_upload_video_name)).setText("scene");
        // The typed name becomes the file name under the video root, without an extension.
        String named = FileUtils.getInstance().getVideoRoot() + File.separator + "scene";
        // Metadata and a 320x240 frame at 1 s are registered for the renamed path, where the media
        // info and thumbnail are read.
        for (int[] m : new int[][]{{18, 320}, {19, 240}, {9, 2000}}) ShadowMediaMetadataRetriever.addMetadata(named, m[0], "" + m[1]);
        ShadowMediaMetadataRetriever.addFrame(named, 1_000_000L, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        // Confirming stores the pending row and starts the upload service.
        tap(dialogView(R.id.tv_video_opt_right));

        UploadServer service = runUploadService();
        assertEquals(1, rows().size());
        // The service's overlay bar, attached to the window while the upload runs.
        View bar = (View) field(service, "mView");
        assertTrue(bar.isAttachedToWindow());
        JSONObject db = server.data();
        // Waits for the entry and for the service to stop itself once the upload finishes.
        waitFor(() -> !media(db, "scene_").isEmpty() && shadowOf(service).isStoppedBySelf());
        JSONObject item = media(db, "scene_").get(0);
        String key = item.getString("fileName");    // name + "_" + the token's timestamp
        // The stored video must equal the written bytes, so nothing was lost or reordered across
        // chunks.
        assertArrayEquals(video, (byte[]) db.getJSONObject("files").getJSONObject("video").get(key));
        waitFor(() -> db.getJSONObject("files").getJSONObject("image").get(key) != null);
        // Type 1 marks video.
        assertEquals(1, item.getIntValue("type"));
        assertTrue(item.getString("recordTimes").matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("杭州市西湖区文三路90号", item.getString("uploadAddress"));
        // Once the service has stopped, the bar is removed, the pending row is gone and a success
        // toast has been shown.
        assertFalse(bar.isAttachedToWindow());
        assertTrue(rows().isEmpty());
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadsStartedTogetherKeepTheirOwnBarsAndNoBarIsAddedWithoutOverlayPermission() {
        recordAudio("talk");
        // recordAudio leaves the start queued; here it is taken and the service is created without
        // being started.
        Intent first = shadowOf(app).getNextStartedService();
        UploadServer service = Robolectric.buildService(UploadServer.class, first).create().get();
        // not sticky: Android restarts a sticky service after a kill with a null intent
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(first, 0, 1));
        // Each onStartCommand puts its own bar in mView, so the first bar is kept aside before the
        // second start.
        View bar = (View) field(service, "mView");
        // A copy of the first intent with record id -1 and another file name, as start id 2,
        // uploads a second file while the first is running.
        service.onStartCommand(new Intent(first).putExtra("record_id", -1L).putExtra("file_name", "talk2_1"), 0, 2);
        View second = (View) field(service, "mView");
        // Both bars are in the window at the same time.
        assertTrue(bar.getParent() != null && second.getParent() != null);
        // talk_… and talk2_1 give two matching entries, and each bar is removed once its upload is
        // done.
        waitFor(() -> media(server.data(), "talk").size() == 2 && bar.getParent() == null && second.getParent() == null);

        // Without overlay permission a start builds a bar that is never added, yet the upload
        // still runs.
        ShadowSettings.setCanDrawOverlays(false);
        service.onStartCommand(new Intent(first).putExtra("record_id", -1L).putExtra("file_name", "talk3_1"), 0, 3);
        assertNull(((View) field(service, "mView")).getParent());
        waitFor(() -> media(server.data(), "talk").size() == 3);
    }

    @Test
    public void returningToTheVideoPageKeepsOneSurfaceCallbackAndATapBeforeTheCameraIsBackOnlyOpensIt() {
        VideoRecordFragment page = openVideoPage();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) page.getView().findViewById(R.id.sv_record)).getFakeSurfaceHolder();
        VideoRecordProxy proxy = VideoRecordProxy.getInstance();

        // the user leaves the page twice and comes back; the stops release the camera
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        Activity main = page.getActivity();
        // Two full leave-and-return cycles; idling after each runs what the lifecycle posted.
        for (int i = 0; i < 2; i++) {
            system.callActivityOnPause(main);
            system.callActivityOnStop(main);
            system.callActivityOnRestart(main);
            system.callActivityOnStart(main);
            system.callActivityOnResume(main);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One surface callback remains after the returns, so they do not pile up registrations.
        assertEquals(1, holder.getCallbacks().size());
        // The stops released the camera and nothing reopened it.
        assertNull(field(proxy, "mCamera"));

        // A tap while there is no camera only opens it and starts the preview; no recorder is
        // made.
        tap(page.getView().findViewById(R.id.iv_begin_record));
        assertNull(field(proxy, "mRecorder"));
        waitFor(() -> field(proxy, "mCamera") != null && shadowOf((Camera) field(proxy, "mCamera")).isPreviewing());
        // After one second a second tap starts recording.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        tap(page.getView().findViewById(R.id.iv_begin_record));
        assertNotNull(field(proxy, "mRecorder"));
        // Cancelling ends the recording the previous tap started.
        tap(page.getView().findViewById(R.id.iv_cancel_recording));
    }

    /** A microphone that gives bytes bytes of sound to each recorder (each start or resume), then silence. */
    static void microphone(int bytes) {
        // One source per AudioRecord, in a concurrent map because reads happen on recording
        // threads.
        Map<AudioRecord, ShadowAudioRecord.AudioRecordSource> sources = new ConcurrentHashMap<>();
        ShadowAudioRecord.setSourceProvider(r -> sources.computeIfAbsent(r, k -> new ShadowAudioRecord.AudioRecordSource() {
            // The bytes this recorder still has to give; each new recorder starts with the full
            // count.
            int left = bytes;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                int n = Math.min(size, left);
                // Fills n bytes with a falling pattern; with 20,000 left the first byte is (byte)
                // 20,000, which is 32.
                for (int i = 0; i < n; i++) data[offset + i] = (byte) (left - i);
                left -= n;
                // Once empty it returns 0 and yields, so a reader polling for data does not spin
                // hard.
                if (n == 0) Thread.yield();
                return n;
            }
        }));
    }

    static File recording() {
        // The recording is the .wav file with a 14-digit name in the audio root; listFiles returns
        // null if the folder is missing.
        File[] wav = new File(FileUtils.getInstance().getAudioRoot()).listFiles((d, n) -> n.matches("\\d{14}\\.wav"));
        return wav == null || wav.length == 0 ? null : wav[0];
    }

    /** Records, pauses, resumes, completes and uploads under the name; returns the page once the service started. */
    AudioRecordFragment recordAudio(String name) {
        microphone(20_000);
        AudioRecordFragment page = openTile(R.id.v_audio_evidence, AudioRecordFragment.class);
        View v = page.getView();
        tap(v.findViewById(R.id.iv_begin_record));
        // A WAV file is a 44-byte header plus the sound data, so 44 + 20,000 means all of the
        // first recorder's bytes are written.
        waitFor(() -> recording() != null && recording().length() == 44 + 20_000);
        // Pause, then resume; the resume gets a new recorder with another 20,000 bytes.
        tap(v.findViewById(R.id.iv_begin_record));
        tap(v.findViewById(R.id.iv_begin_record));
        // Both segments, 40,000 bytes, land in the same file.
        waitFor(() -> recording().length() == 44 + 40_000);
        // A last tap pauses before the recording is completed.
        tap(v.findViewById(R.id.iv_begin_record));
        tap(v.findViewById(R.id.iv_complete_recording));
        ((EditText) dialogView(R.id.et_audio_name)).setText(name);
        // Upload in the naming dialog stores the row and starts the service.
        tap(dialogView(R.id.tv_audio_upload));
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        return page;
    }

    @Test
    public void recordedAudioIsPausedResumedNamedAndUploadedWithMediaInfo() {
        recordAudio("talk");
        UploadServer service = runUploadService();
        waitFor(() -> !media(server.data(), "talk_").isEmpty() && shadowOf(service).isStoppedBySelf());
        JSONObject item = media(server.data(), "talk_").get(0);
        byte[] wav = (byte[]) server.data().getJSONObject("files").getJSONObject("voice").get(item.getString("fileName"));
        // The header plus both 20,000-byte segments.
        assertEquals(44 + 40_000, wav.length);
        assertEquals("RIFF", new String(wav, 0, 4));
        // Bytes 40 to 43 of the header hold the data size, little-endian, which must cover both
        // segments.
        assertEquals(40_000, java.nio.ByteBuffer.wrap(wav, 40, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt());
        // Type 2 marks audio.
        assertEquals(2, item.getIntValue("type"));
        assertTrue(rows().isEmpty());
    }

    @Test
    public void deletedOrCancelledAudioLeavesNoFileAndStartsNoUpload() {
        // 8,000 bytes per recorder for each of the two runs below.
        microphone(8_000);
        AudioRecordFragment page = openTile(R.id.v_audio_evidence, AudioRecordFragment.class);
        View v = page.getView();
        // The first run completes and then deletes in the dialog, the second cancels; neither may
        // leave a .wav file.
        for (int end : new int[]{R.id.iv_complete_recording, R.id.iv_cancel_recording}) {
            tap(v.findViewById(R.id.iv_begin_record));
            waitFor(() -> recording() != null && recording().length() == 44 + 8_000);
            tap(v.findViewById(R.id.iv_begin_record));
            tap(v.findViewById(end));
            if (end == R.id.iv_complete_recording) tap(dialogView(R.id.tv_audio_delete));    // delete in the naming dialog
            assertNull(recording());
        }
        // After both runs the page is no longer added.
        assertFalse(page.isAdded());
        assertNull(shadowOf(app).peekNextStartedService());
        assertTrue(rows().isEmpty());
    }

    static TextView withText(View v, String text) {
        // Depth-first search for a TextView whose text equals text exactly; contentEquals compares
        // against any CharSequence, styled text included.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = withText(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** A new main screen (the alert list first); answers its offer of the pending upload with "上传". */
    HistoryDetectiveFragment acceptPendingUpload() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // A new main activity opens the alert list first, and that list offers the pending upload
        // in a dialog.
        waitFor(() -> StartTest.mainFragment(main) != null && StartTest.child(main, HistoryDetectiveFragment.class) != null);
        // Picks the showing dialog that contains the offer text from all dialogs shown so far.
        Dialog offer = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && withText(d.getWindow().getDecorView(), "检测到您有尚未上传成功的视频，是否重新上传") != null).findFirst().get();
        withText(offer.getWindow().getDecorView(), "上传").performClick();
        return StartTest.child(main, HistoryDetectiveFragment.class);
    }

    @Test
    public void uploadCutOffByTheNetworkKeepsItsRowAndTheAlertListUploadsIt() {
        recordAudio("memo");
        // The port is kept so the server can come back at the address the app uses.
        int port = URI.create(server.url()).getPort();
        // Sessions are saved so the app's login still holds after the restart.
        JSONObject sessions = server.data().getJSONObject("tokens");
        // Stopped before the service runs, so the upload cannot reach it.
        server.stop();
        UploadServer service = runUploadService();
        View bar = (View) field(service, "mView");
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        // The failed upload still removes its bar, shows the failure toast and keeps the row.
        assertFalse(bar.isAttachedToWindow());
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows().size());

        server = StandInServer.start(port);    // the server is back, with its sessions
        server.data().put("tokens", sessions);
        HistoryDetectiveFragment list = acceptPendingUpload();
        TextView result = list.getView().findViewById(R.id.tv_upload_success);
        // The alert list shows the result in a text view once the resumed upload ends.
        waitFor(() -> result.getVisibility() == View.VISIBLE);
        assertEquals("上传成功", result.getText().toString());
        JSONObject item = media(server.data(), "memo_").get(0);
        assertNotNull(server.data().getJSONObject("files").getJSONObject("voice").get(item.getString("fileName")));
        // The successful resume removes the row.
        assertTrue(rows().isEmpty());
    }

    @Test
    public void cancelledResumeKeepsTheRowAndALaterResumeStillUploads() {
        recordAudio("note");    // the app stops before its upload service runs: the row stays
        assertEquals(1, rows().size());
        HistoryDetectiveFragment list = acceptPendingUpload();
        // Cancelling keeps the row and shows a failure message.
        tap(list.getView().findViewById(R.id.tv_cancel_upload));
        TextView result = list.getView().findViewById(R.id.tv_upload_success);
        waitFor(() -> result.getVisibility() == View.VISIBLE);
        assertEquals("上传失败，你可以在取证媒体库中手动上传", result.getText().toString());
        assertEquals(1, rows().size());
        // Nothing reached the server.
        assertTrue(media(server.data(), "note_").isEmpty());

        // Another new main screen offers the same row again, and accepting it uploads the file.
        TextView again = acceptPendingUpload().getView().findViewById(R.id.tv_upload_success);
        waitFor(() -> again.getVisibility() == View.VISIBLE);
        assertEquals("上传成功", again.getText().toString());
        assertEquals(1, media(server.data(), "note_").size());
        assertTrue(rows().isEmpty());
    }
}
