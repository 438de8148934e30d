/*
 * Drives the evidence media library end to end under Robolectric. open() logs in, starts the main
 * activity, taps the media tile and waits until the library fragment exists and its video list has
 * rows, and each test starts from there. The helpers below read views of that fragment, find list
 * rows by scrolling them into view, play audio rows and swipe-delete rows, all through the
 * fragment reference that open() captures. Tests edit the server's media array in place, before or
 * after opening, to set what the lists, totals and deletes see. They idle the main looper so that
 * taps, playback and refreshes take effect in order.
 */
package com.talleno.detectiveapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talleno.detectiveapp.bean.MultiMediaBean;
import com.talleno.detectiveapp.service.UploadServer;
import com.talleno.detectiveapp.ui.main.activity.MainActivity;
import com.talleno.detectiveapp.ui.main.fragment.AppManageFragment;
import com.talleno.detectiveapp.ui.multimedia.fragment.MultiRecordFragment;
import com.talleno.detectiveapp.utils.DbUtils;
import com.talleno.detectiveapp.utils.MultiMediaHelper;
import com.talleno.detectiveapp.wigdet.SlideDeleteItem;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: the media library (MultiRecordFragment) from the evidence tile. */
public class MediaLibraryTest extends AppTest {
    /**
     * The Robolectric application, used to grant permissions, to reach the files directory and to
     * read which service the app started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    /**
     * Assigned inside the waiting condition of open(), so it stays null until the library fragment
     * is found by its class-name tag; every view helper goes through it.
     */
    private MultiRecordFragment page;

    /**
     * Runs before each test so camera, microphone and storage checks pass without a permission
     * prompt.
     */
    @Before
    public void permissions() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Logs in, taps the media tile and waits for the first video page. */
    private void open() {
        // login must return null for the admin account before the main screen is built, or the
        // test stops here.
        assertNull(login("admin", "admin123"));
        main = Robolectric.setupActivity(MainActivity.class);
        // The tile is looked up inside the app-manage child's view, so both the main fragment and
        // that child must exist first.
        waitFor(() -> StartTest.mainFragment(main) != null && StartTest.child(main, AppManageFragment.class) != null);
        StartTest.child(main, AppManageFragment.class).getView().findViewById(R.id.v_multi_file).performClick();
        // Waits for both the fragment and a non-empty video list, so callers can read row 0 right
        // away.
        waitFor(() -> (page = (MultiRecordFragment) main.getSupportFragmentManager()
                .findFragmentByTag(MultiRecordFragment.class.getName())) != null && size(R.id.rv_video_media) > 0);
    }

    private View view(int id) {
        return page.getView().findViewById(id);
    }

    /** Taps a view and runs what the tap posts (the ButterKnife binder takes one tap per frame). */
    private void click(int id) {
        view(id).performClick();
        // Idling runs the work the click posted, such as a tab switch, before the test asserts on
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private MultiItemRecycleViewAdapter<MultiMediaBean> adapter(int list) {
        return (MultiItemRecycleViewAdapter<MultiMediaBean>) ((RecyclerView) view(list)).getAdapter();
    }

    private int size(int list) {
        // Returns 0 before an adapter is set, so waitFor conditions can call it at any time, even
        // before the list is bound.
        return adapter(list) == null ? 0 : adapter(list).getItemCount();
    }

    /** The row at pos of a list, scrolled into view. */
    private View row(int list, int pos) {
        RecyclerView rv = (RecyclerView) view(list);
        // Scrolling first lets the layout create a holder for a row outside the visible window;
        // the wait covers the layout pass that binds it.
        rv.scrollToPosition(pos);
        waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private String rowText(int list, int pos, int id) {
        return ((TextView) row(list, pos).findViewById(id)).getText().toString();
    }

    /** Swipes a row open and taps its delete button. */
    private void delete(int list, int pos) {
        // The cast needs the item view itself to be a SlideDeleteItem; opening its menu exposes
        // the delete button before the click.
        View row = row(list, pos);
        ((SlideDeleteItem) row).openMenu();
        row.findViewById(R.id.rl_delete).performClick();
    }

    private boolean onServer(int id) {
        // True when any entry of the server's media array has this id; deletes are checked against
        // it.
        return server.data().getJSONArray("media").stream().anyMatch(m -> ((JSONObject) m).getIntValue("id") == id);
    }

    /** Registers the audio rows' addresses with the player, then taps a row. */
    private MultiMediaBean play(int pos) {
        // Gives the shadow player a length in milliseconds for each row's address, getDuration()
        // seconds times 1000.
        for (MultiMediaBean b : adapter(R.id.rv_audio_media).getAll()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(b.urlPath), new ShadowMediaPlayer.MediaInfo(b.getDuration() * 1000, 0));
        }
        // The tap goes to the row's root layout, and the wait returns only once the shared player
        // helper reports playing.
        row(R.id.rv_audio_media, pos).findViewById(R.id.mRootRelative).performClick();
        waitFor(() -> MultiMediaHelper.getInstance().isPlaying());
        // Returns the bean at pos, so callers can use its id and duration.
        return adapter(R.id.rv_audio_media).get(pos);
    }

    private static void touch(View v, int action, float x) {
        // Builds an event with down and event time 0 and no meta state, at x and the view's
        // vertical middle; recycle returns it to the pool after dispatch.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void libraryListsVideosPageByPageWithThumbnailsAndOpensOne() {
        for (int i = 0; i < 8; i++) {   // 11 videos: two pages of 10
            // Each added video has type 1, an id from 20 up and a createTime one millisecond
            // earlier per index, so their order is fixed; with the eleven total, three videos were
            // already there.
            server.data().getJSONArray("media").add(new JSONObject().fluentPut("id", 20 + i).fluentPut("type", 1)
                    .fluentPut("fileName", "巡查" + i + "_1505000000").fluentPut("createTime", 1505000000000L - i)
                    .fluentPut("fileSize", "1 M").fluentPut("recordTimes", "00:00:10").fluentPut("uploadAddress", "杭州"));
        }
        open();
        assertEquals("取证媒体库", text(R.id.mBackTitle));
        // Only the first page of 10 is bound, while the total label counts all 11.
        assertEquals(10, size(R.id.rv_video_media));
        assertEquals("共计 11 条记录", text(R.id.tv_multi_media_mount));
        // The title drops the underscore suffix of fileName and adds .mp4.
        assertEquals("翠苑巡逻.mp4", rowText(R.id.rv_video_media, 0, R.id.tv_video_title));
        ImageView thumbnail = row(R.id.rv_video_media, 0).findViewById(R.id.iv_video_thumbnail);   // fetched by its Chinese name
        // The thumbnail starts as the default mipmap; the wait ends once the drawable no longer
        // comes from that resource.
        waitFor(() -> shadowOf(thumbnail.getDrawable()).getCreatedFromResId() != R.mipmap.ic_car_search_default);
        // Bringing row 9, the last of the first page, into view makes the list load the next page,
        // which adds the one remaining video.
        row(R.id.rv_video_media, 9);
        waitFor(() -> size(R.id.rv_video_media) == 11);

        // a video row opens the video's address in a player
        MultiMediaBean first = adapter(R.id.rv_video_media).get(0);
        row(R.id.rv_video_media, 0).findViewById(R.id.mRootRelative).performClick();
        // The row click starts an activity through the main activity; its intent carries the
        // video's address as data and an explicit video/mp4 type.
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(first.urlPath), view.getData());
        assertEquals("video/mp4", view.getType());
    }

    @Test
    public void anAudioRowPlaysWithTheSeekBarPauseAndResume() {
        open();
        // Switches to the audio tab, which has three recordings in the server data.
        click(R.id.tv_audio_record);
        waitFor(() -> size(R.id.rv_audio_media) == 3);
        play(0);
        // The label shows 3 min 20 s, which is 200 s, while the bar's maximum is 201,000 ms.
        assertEquals("00:03:20", text(R.id.tv_total_time));
        SeekBar bar = (SeekBar) view(R.id.sb_audio_progress);
        assertEquals(201_000, bar.getMax());
        // The bar needs a laid-out width before touch x positions mean anything.
        waitFor(() -> bar.getWidth() > 0);
        // The thumb is pressed at a quarter of the width and released at half, about 50,250 and
        // 100,500 ms of a 201,000 ms range; passing 60,000 shows the release point took effect.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 4f);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f);
        waitFor(() -> MultiMediaHelper.getInstance().getCurrentPosition() > 60_000);
        // The same button pauses and then resumes, and click() idles between so each tap is
        // handled.
        click(R.id.iv_play_and_pause);
        assertFalse(MultiMediaHelper.getInstance().isPlaying());
        click(R.id.iv_play_and_pause);
        assertTrue(MultiMediaHelper.getInstance().isPlaying());
    }

    /** "local": pick a video file, name it, upload it; a refresh shows it first. */
    @Test
    public void aLocalVideoIsNamedUploadedAndListedFirst() throws Exception {
        open();
        // The picked clip: 40,000 zero bytes in the app's files directory.
        File clip = new File(app.getFilesDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[40_000]);
        int[] keys = {MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT,
                MediaMetadataRetriever.METADATA_KEY_DURATION};   // a frame for the thumbnail
        // Pairs keys[i] with the i-th string: width 64, height 48 and duration 2000 for the clip's
        // path.
        for (int i = 0; i < 3; i++) ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), keys[i], new String[]{"64", "48", "2000"}[i]);
        // The frame time is in microseconds, so 1,000,000 is 1 s into the clip.
        ShadowMediaMetadataRetriever.addFrame(clip.getAbsolutePath(), 1_000_000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        // A press on the menu header opens the floating menu so its local-file button can be
        // clicked.
        touch(view(R.id.iv_menu_header), MotionEvent.ACTION_DOWN, 1);
        click(R.id.iv_menu_local);
        // The local button asks for a file with GET_CONTENT for a result; the chooser is answered
        // below as a picker would.
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // Returning the clip's file URI with RESULT_OK makes the page show its naming dialog.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = (EditText) dialog.findViewById(R.id.et_upload_video_name);
        // The dialog prefills the picked file's name, extension included.
        assertEquals("clip.mp4", name.getText().toString());
        name.setText("街面巡查");
        // Confirming closes the dialog, stores one pending-upload row and starts the upload
        // service, which Robolectric only records.
        dialog.findViewById(R.id.tv_video_opt_right).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        assertFalse(dialog.isShowing());
        assertEquals(1, DbUtils.getInstance().getDaoMaster().newSession().getUploadInfoBeanDao().loadAll().size());
        // The recorded start is built into the service and started with flags 0 and start id 1, as
        // the system would.
        Robolectric.buildService(UploadServer.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> server.data().getJSONArray("media").stream()
                .anyMatch(m -> ((JSONObject) m).getString("fileName").startsWith("街面巡查_")));
        // A successful upload removes its pending row.
        assertTrue(DbUtils.getInstance().getDaoMaster().newSession().getUploadInfoBeanDao().loadAll().isEmpty());
        // The thumbnail is stored under the image files with the same name prefix.
        waitFor(() -> server.data().getJSONObject("files").getJSONObject("image").keySet().stream()
                .anyMatch(k -> k.startsWith("街面巡查_")));
        page.onRefresh();   // what the pull gesture calls (its end animation does not run here)
        // After the refresh the upload is the newest video and heads the list.
        waitFor(() -> adapter(R.id.rv_video_media).get(0).fileName.startsWith("街面巡查_"));
        assertEquals("街面巡查.mp4", rowText(R.id.rv_video_media, 0, R.id.tv_video_title));
        // Three videos from before plus the upload make 4.
        assertEquals("共计 4 条记录", text(R.id.tv_multi_media_mount));
    }

    @Test
    public void deleteIsRefusedWhileTheAudioPlaysAndWhenTheServerRefuses() {
        open();
        click(R.id.tv_audio_record);
        waitFor(() -> size(R.id.rv_audio_media) == 3);
        // a recording that has played to the end plays again on a tap
        MultiMediaBean clip = play(2);
        // Idling for the clip's length plus one second lets playback reach its end, after which
        // the progress area is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(clip.getDuration() + 1));
        waitFor(() -> view(R.id.rl_audio_progress).getVisibility() == View.GONE);
        play(2);
        // while it plays it can't be deleted; once it has ended it can
        delete(R.id.rv_audio_media, 2);
        // The refusal is only a toast; the server entry stays.
        assertEquals("当前音频正在播放，不能删除", ShadowToast.getTextOfLatestToast());
        assertTrue(onServer(clip.id));
        // Idling past the end again stops the player before the second delete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(clip.getDuration() + 1));
        waitFor(() -> !MultiMediaHelper.getInstance().isPlaying());
        delete(R.id.rv_audio_media, 2);
        // The row goes only after the server delete, and the total drops to 2 with it.
        waitFor(() -> size(R.id.rv_audio_media) == 2);
        assertFalse(onServer(clip.id));
        assertEquals("共计 2 条记录", text(R.id.tv_multi_media_mount));

        // the server no longer has the first video: it answers with a message, the row stays
        click(R.id.tv_video_record);
        MultiMediaBean first = adapter(R.id.rv_video_media).get(0);
        // Removing the entry from the server data makes the server reject the delete while the app
        // still lists the row.
        server.data().getJSONArray("media").removeIf(m -> ((JSONObject) m).getIntValue("id") == first.id);
        delete(R.id.rv_video_media, 0);
        waitFor(() -> "文件不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The failed delete keeps all three videos and the total.
        assertEquals(3, size(R.id.rv_video_media));
        assertEquals("共计 3 条记录", text(R.id.tv_multi_media_mount));
    }

    @Test
    public void eachTabKeepsItsTotalAndRefreshesItsOwnList() {
        open();
        click(R.id.tv_audio_record);
        waitFor(() -> size(R.id.rv_audio_media) == 3);
        assertEquals("共计 3 条记录", text(R.id.tv_multi_media_mount));
        // On the audio tab the video list and the floating menu are hidden.
        assertEquals(View.GONE, view(R.id.rv_video_media).getVisibility());
        assertEquals(View.GONE, view(R.id.smv_menu).getVisibility());
        // A new audio entry of type 2 whose createTime is later than the others, so after the
        // refresh it is row 0 and its title is shown with .mp3.
        server.data().getJSONArray("media").add(new JSONObject().fluentPut("id", 30).fluentPut("type", 2)
                .fluentPut("fileName", "补录_1506000000").fluentPut("createTime", 1506000000000L).fluentPut("recordTimes", "00:00:05"));
        // Refreshes the tab being shown; the video tab's count is checked afterwards to stay 3.
        page.onRefresh();
        waitFor(() -> size(R.id.rv_audio_media) == 4);
        assertEquals("共计 4 条记录", text(R.id.tv_multi_media_mount));
        assertEquals("补录.mp3", rowText(R.id.rv_audio_media, 0, R.id.tv_audio_title));
        click(R.id.tv_video_record);
        // Switching tabs shows each tab's own total without a refresh.
        assertEquals("共计 3 条记录", text(R.id.tv_multi_media_mount));
        assertEquals(3, size(R.id.rv_video_media));
        assertEquals(View.VISIBLE, view(R.id.smv_menu).getVisibility());
        assertEquals(View.GONE, view(R.id.rl_audio_media).getVisibility());
        click(R.id.tv_audio_record);
        assertEquals("共计 4 条记录", text(R.id.tv_multi_media_mount));
        assertEquals(4, size(R.id.rv_audio_media));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // views draw, so the closing animation runs
    public void aTapWhereTheClosedMenusButtonsWereOpensNothing() {
        open();
        // The first press opens the menu, and the second starts closing it.
        touch(view(R.id.iv_menu_header), MotionEvent.ACTION_DOWN, 1);
        touch(view(R.id.iv_menu_header), MotionEvent.ACTION_DOWN, 1);
        View menu = view(R.id.smv_menu);
        // An off-screen canvas the size of the menu, so draw() has somewhere to render.
        Canvas frame = new Canvas(Bitmap.createBitmap(menu.getWidth(), menu.getHeight(), Bitmap.Config.ARGB_8888));
        // Animations read the drawing time from the view's private attach info, so reflection sets
        // it.
        Object attach = ReflectionHelpers.getField(menu, "mAttachInfo");
        for (int ms = 0; ms <= 400; ms += 100) {   // frames of the closing animation
            // Each draw moves the clock 100 ms further, from 0 to 400 ms, stepping the closing
            // animation to its end.
            ReflectionHelpers.setField(attach, "mDrawingTime", SystemClock.uptimeMillis() + ms);
            menu.draw(frame);
        }
        int[] at = new int[2], local = new int[2];
        menu.getLocationInWindow(at);
        view(R.id.iv_menu_local).getLocationInWindow(local);
        // Coordinates relative to the menu, 10 px inside the local button's top-left corner as
        // laid out.
        float x = local[0] - at[0] + 10, y = local[1] - at[1] + 10;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
            // Down and then up go to the menu, as a tap would arrive.
            menu.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // No chooser was started, so the closed menu's button did not take the tap.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }
}
