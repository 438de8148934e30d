/*
 * Exercises the centre tab of MainActivity, the pages it opens and the push overlay service
 * against the test server. Most tests log in through centre, which selects the third tab and
 * returns the centre fragment's view; open then taps a row and waits for the page fragment added
 * under its class name. Results are checked in three places: views on screen, toasts and started
 * intents recorded by Robolectric, and the server's data, with stored reading push settings. A
 * Before method grants the overlay permission for every test, and one test takes it away.
 */
package com.talleno.detectiveapp;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.alibaba.fastjson.JSONObject;
import com.talleno.detectiveapp.bean.UploadInfoBean;
import com.talleno.detectiveapp.service.PushShowService;
import com.talleno.detectiveapp.ui.main.activity.MainActivity;
import com.talleno.detectiveapp.ui.main.activity.SplashActivity;
import com.talleno.detectiveapp.ui.main.fragment.*;
import com.talleno.detectiveapp.utils.DbUtils;
import com.talleno.detectiveapp.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Jobs 14 to 18: detective centre, push settings, push message, feedback, protocol, expired token. */
public class CentreTest extends AppTest {
    /**
     * Set by centre; pages are looked up in its fragment manager and its started activities are
     * read.
     */
    private MainActivity main;

    /** Logs in, opens the main screen, taps the centre tab; returns its page. */
    private View centre(String name, String pwd) {
        assertNull(login(name, pwd));
        main = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> StartTest.mainFragment(main) != null && StartTest.child(main, DetectiveControlFragment.class) != null);
        // Child 2 of the tab layout is the centre tab; the wait on isHidden shows the switch hides
        // and shows fragments instead of replacing them.
        tap(((ViewGroup) main.findViewById(R.id.mMainTabLayout)).getChildAt(2));
        waitFor(() -> !StartTest.child(main, DetectiveControlFragment.class).isHidden());
        return StartTest.child(main, DetectiveControlFragment.class).getView();
    }

    private Fragment page(Class<?> type) {
        // Pages are tagged with their class name; null means the page is not added or has been
        // removed, which tests use to see a page close.
        return main.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    private View open(View root, int id, Class<?> type) {
        tap(root, id);
        // A fragment is found before its view exists, so both are awaited.
        waitFor(() -> page(type) != null && page(type).getView() != null);
        return page(type).getView();
    }

    /** A user's tap: the click, then the main looper runs (ButterKnife takes no click before). */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View root, int id) {
        tap(root.findViewById(id));
    }

    private static boolean checked(View root, int id) {
        return ((CheckBox) root.findViewById(id)).isChecked();
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The text views under root showing text (any for null). */
    private static List<TextView> texts(View root, String text) {
        List<TextView> out = new ArrayList<>();
        // Unlike the alert list helper this ignores visibility, and contentEquals needs the whole
        // text, so a partial match does not count.
        if (root instanceof TextView && (text == null || text.contentEquals(((TextView) root).getText()))) out.add((TextView) root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) root).getChildAt(i), text));
        }
        return out;
    }

    /** The text views showing text in the dialogs on screen. */
    private static List<TextView> inDialogs(String text) {
        List<TextView> out = new ArrayList<>();
        // Only dialogs whose isShowing is true are searched.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) out.addAll(texts(d.getWindow().getDecorView(), text));
        return out;
    }

    /**
     * An exact 1000 by 1000 layout makes a popup or list create its child views so they can be
     * found and clicked; the view is returned for chaining.
     */
    private static <V extends View> V laidOut(V v) {
        int spec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        v.measure(spec, spec);
        v.layout(0, 0, 1000, 1000);
        return v;
    }

    /** Opens a picker whose popup must offer only the one area in the user's scope, and picks it. */
    private static void pickOnly(View root, int id, String area) {
        // The popup from before the tap is kept so the wait notices the new one; it may be null
        // when none has been shown yet.
        PopupWindow before = popup();
        tap(root, id);
        waitFor(() -> popup() != before);
        List<TextView> rows = texts(laidOut(popup().getContentView()), null);
        // Count and first text are joined so a failure shows both.
        assertEquals("1 " + area, rows.size() + " " + rows.get(0).getText());
        tap(rows.get(0));
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View overlay(Service service) {
        // The service shows its overlay through WindowManager; the first view added is taken.
        return ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews().get(0);
    }

    private JSONObject stored(String userId) {
        // Settings are kept per user id; in these tests admin is 1, zhejiang 2 and xihu 3.
        return server.data().getJSONObject("pushSettings").getJSONObject(userId);
    }

    @Test
    public void pushSettingsAreChangedSavedAndSeenReloaded() {
        View centre = centre("zhejiang", "zj123456");
        View setting = open(centre, R.id.tv_center_push_setting, PushSettingFragment.class);
        // seed: level 2 (third grade), event 1 (follow warning), part areas 杭州市 and 宁波市
        waitFor(() -> texts(setting.findViewById(R.id.ll_part_area), "宁波市").size() == 1);
        assertTrue(checked(setting, R.id.cb_third_detect_grade) && checked(setting, R.id.cb_follow_warn)
                && !checked(setting, R.id.cb_first_detect_grade) && shown(setting, R.id.iv_part_area_ic));

        tap(setting, R.id.cb_first_detect_grade);
        tap(setting, R.id.cb_car_black_list);
        tap(setting, R.id.rl_except_area);
        tap(setting, R.id.tv_save);
        waitFor(() -> page(PushSettingFragment.class) == null);
        assertEquals("保存成功", getTextOfLatestToast());
        assertEquals("10 5 2", stored("2").getIntValue("levelStatus") + " " + stored("2").getIntValue("eventStatus")
                + " " + stored("2").getIntValue("addressStatus"));

        View again = open(centre, R.id.tv_center_push_setting, PushSettingFragment.class);
        waitFor(() -> checked(again, R.id.cb_first_detect_grade));
        assertTrue(checked(again, R.id.cb_car_black_list) && shown(again, R.id.iv_area_except_ic) && !shown(again, R.id.ll_part_area));
    }

    @Test
    public void backAsksToSaveOnlyAfterAChange() {
        View centre = centre("admin", "admin123");
        View setting = open(centre, R.id.tv_center_push_setting, PushSettingFragment.class);
        waitFor(() -> shown(setting, R.id.iv_all_area_ic));
        tap(setting, R.id.mBackLinear);
        waitFor(() -> page(PushSettingFragment.class) == null);
        assertTrue(inDialogs("是否保存所做修改？").isEmpty());

        View again = open(centre, R.id.tv_center_push_setting, PushSettingFragment.class);
        waitFor(() -> shown(again, R.id.iv_all_area_ic));
        tap(again, R.id.cb_second_detect_grade);
        // part areas and none chosen: a second prompt warns that nothing will be pushed
        tap(again, R.id.rl_part_area);
        tap(again, R.id.mBackLinear);
        tap(inDialogs("保存").get(0));
        tap(inDialogs("确定").get(0));
        waitFor(() -> page(PushSettingFragment.class) == null);
        assertEquals("5 1", stored("1").getIntValue("levelStatus") + " " + stored("1").getIntValue("addressStatus"));
    }

    @Test
    public void areaSelectionAddsAndRemovesAreasWithinTheUsersScope() {
        View centre = centre("xihu", "xh123456");
        View setting = open(centre, R.id.tv_center_push_setting, PushSettingFragment.class);
        waitFor(() -> shown(setting, R.id.iv_area_except_ic)); // nothing stored yet (-1): shown as the except mode
        tap(setting, R.id.rl_part_area);
        View select = open(setting, R.id.tv_part_area_change, PushAreaSelectionFragment.class);
        pickOnly(select, R.id.tv_province, "浙江省");
        pickOnly(select, R.id.tv_city, "杭州市");
        pickOnly(select, R.id.tv_zone, "西湖区");
        tap(select, R.id.ll_area_add);
        tap(select, R.id.ll_area_add);
        RecyclerView rows = select.findViewById(R.id.rv_selected_area);
        assertEquals(1, rows.getAdapter().getItemCount());
        // The setting page shows the added area before anything is saved.
        assertEquals(1, texts(setting, "浙江省杭州市西湖区").size());
        // laidOut makes the RecyclerView create its row views so the first row's delete can be
        // tapped.
        tap(laidOut(rows).getChildAt(0), R.id.tv_push_area_delete);
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(0, texts(setting, "浙江省杭州市西湖区").size());
        tap(select, R.id.ll_area_add);

        tap(select, R.id.mBackLinear);
        waitFor(() -> page(PushAreaSelectionFragment.class) == null);
        tap(setting, R.id.tv_save);
        waitFor(() -> page(PushSettingFragment.class) == null);
        assertEquals("[\"浙江省杭州市西湖区\"] [\"330000,330100,330106\"]",
                stored("3").getString("partAddressName") + " " + stored("3").getString("partAddressCode"));
    }

    @Test
    public void aPushBroadcastShowsTheOverlayAndATapOpensTheApp() {
        assertNull(login("admin", "admin123"));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "西湖区发现黑名单人员"));
        // The broadcast is delivered only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = app.getNextStartedService();
        assertEquals(PushShowService.class.getName(), start.getComponent().getClassName());
        assertEquals("西湖区发现黑名单人员", start.getStringExtra("message"));

        ServiceController<PushShowService> sc = Robolectric.buildService(PushShowService.class, start).create().startCommand(0, 1);
        View overlay = overlay(sc.get());
        assertEquals("西湖区发现黑名单人员", ((TextView) overlay.findViewById(R.id.tv_one_text)).getText().toString());

        // The same controller takes the second start, so the overlay found earlier is the one that
        // changes.
        sc.withIntent(new Intent(start).putExtra("message", "滨江区人员聚集")).startCommand(0, 2);
        assertFalse(shown(overlay, R.id.tv_one_text));
        assertTrue(shown(overlay, R.id.rv_warning_list));
        assertEquals(2, ((RecyclerView) overlay.findViewById(R.id.rv_warning_list)).getAdapter().getItemCount());

        tap(overlay, R.id.tv_check_out);
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(sc.get()).isStoppedBySelf());
        sc.destroy();

        // without a login a tap opens the start screen
        PreferenceUtils.getInstance().clearTokenAndPermission();
        tap(overlay(Robolectric.buildService(PushShowService.class, start).create().startCommand(0, 1).get()), R.id.tv_one_text);
        assertEquals(SplashActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    /** The user lets the app draw over other apps, as the push overlay needs from Android 7.1 on. */
    @org.junit.Before
    public void overlayPermission() {
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void withoutOverlayPermissionAPushShowsNoOverlayAndTheServiceIsNotSticky() {
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(false);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PushShowService.class).putExtra("message", "西湖区发现黑名单人员");
        ServiceController<PushShowService> sc = Robolectric.buildService(PushShowService.class, start).create();
        // not sticky: Android restarts a sticky service after a kill with a null intent
        assertEquals(Service.START_NOT_STICKY, sc.get().onStartCommand(start, 0, 1));
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(sc.get().getSystemService(Context.WINDOW_SERVICE))).getViews().isEmpty());
        assertTrue(shadowOf(sc.get()).isStoppedBySelf());
        sc.destroy();
    }

    @Test
    public void centreRowsShowContactsCacheProtocolAndFeedback() throws Exception {
        View centre = centre("admin", "admin123");
        tap(centre, R.id.tv_center_contacts);
        tap(inDialogs("13000000002").get(0));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:13000000002", dial.getAction() + " " + dial.getDataString());

        File cached = new File(main.getCacheDir(), "img/a.jpg");
        // mkdirs and createNewFile return true only when they create something, so this fails if
        // the file already exists.
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
        tap(centre, R.id.tv_center_clear_cache);
        waitFor(() -> "缓存已清除".equals(getTextOfLatestToast()));
        // An empty listing means the img folder was removed as well, not only the file in it.
        assertEquals(0, main.getCacheDir().list().length);

        View protocol = open(centre, R.id.tv_center_user_protocol, UserProtocolFragment.class);
        // Name and version must sit in one view separated by a newline, since texts matches whole
        // texts.
        assertEquals(1, texts(protocol, "警探1号\n1.1.2").size());
        tap(protocol, R.id.mBackLinear);
        waitFor(() -> page(UserProtocolFragment.class) == null);

        View feedback = open(centre, R.id.tv_center_feedback, FeedbackFragment.class);
        EditText text = feedback.findViewById(R.id.et_feedback);
        text.setText("  "); // blank: the page sends it, the server refuses it
        tap(feedback, R.id.btn_send_feedback);
        waitFor(() -> "发送失败".equals(getTextOfLatestToast()));
        text.setText("告警列表希望能按距离排序");
        assertEquals(1, texts(feedback, "188").size());
        tap(feedback, R.id.btn_send_feedback);
        waitFor(() -> page(FeedbackFragment.class) == null);
        assertEquals("发送成功", getTextOfLatestToast());
        JSONObject sent = server.data().getJSONArray("feedback").getJSONObject(0);
        assertEquals("1 告警列表希望能按距离排序", sent.getString("userId") + " " + sent.getString("content"));
    }

    @Test
    public void versionCheckSaysWhenTheAppIsCurrent() {
        server.data().getJSONObject("version").put("version_name", "1.1.2");
        View centre = centre("admin", "admin123");
        tap(centre, R.id.tv_center_check_version);
        waitFor(() -> "已是最新版本".equals(getTextOfLatestToast()));
    }

    @Test
    public void logoutEndsTheTokenClearsTheLoginAndShowsTheLoginScreen() {
        View centre = centre("zhejiang", "zj123456");
        String token = PreferenceUtils.getInstance().getToken();
        DbUtils.getInstance().getDaoMaster().newSession().getUploadInfoBeanDao()
                .insert(new UploadInfoBean(null, true, "/x.mp4", "x", "t", "1", "1", "1"));
        tap(centre, R.id.tv_center_logout);
        waitFor(main::isFinishing);
        assertEquals("退出登录成功", getTextOfLatestToast());
        assertFalse(server.data().getJSONObject("tokens").containsKey(token));
        assertNull(PreferenceUtils.getInstance().getUserInfo());
        assertEquals(0, DbUtils.getInstance().getDaoMaster().newSession().getUploadInfoBeanDao().count());
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTokenEndedOnTheServerBringsBackTheLoginScreen() {
        View centre = centre("zhejiang", "zj123456");
        server.data().getJSONObject("tokens").remove(PreferenceUtils.getInstance().getToken());
        tap(centre, R.id.tv_center_push_setting);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> app.peekNextStartedActivity() != null);
        Intent next = app.getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The mask checks only this flag, so other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertEquals("token 失效，请重新登录", getTextOfLatestToast());
        assertNull(PreferenceUtils.getInstance().getUserInfo());
    }

    @Test
    public void saveAndBackBeforeThePushSettingsArrive() {
        View centre = centre("zhejiang", "zj123456");
        synchronized (server.data()) {   // the settings request waits on the server
            View setting = open(centre, R.id.tv_center_push_setting, PushSettingFragment.class);
            tap(setting, R.id.tv_save);
            // Save before the settings arrive does not close the page.
            assertNotNull(page(PushSettingFragment.class));
            tap(setting, R.id.mBackLinear);
            waitFor(() -> page(PushSettingFragment.class) == null);
        }
    }
}
