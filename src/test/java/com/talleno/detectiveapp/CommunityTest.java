/*
 * Drives the community-management screen end to end under Robolectric against a stub server whose
 * seeded data the tests read back through server.data(). The tests cover the list and its paging,
 * the area picker, name search and the detail page. All helpers share the one MainActivity in
 * main. open() logs in and builds that activity only on its first call in a test; later calls just
 * tap the tile again. page(), recycler() and names() look the fragment up anew on each call, since
 * leaving the page removes it and reopening brings a new one. Two tests hold the lock on
 * server.data() while acting on the UI, one to confirm the picker before zones arrive, one to edit
 * the seeded communities.
 */
package com.talleno.detectiveapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talleno.detectiveapp.ui.applicationmanage.fragment.CommunityManagementFragment;
import com.talleno.detectiveapp.ui.detectivedetail.CommunityDetailFragment;
import com.talleno.detectiveapp.ui.main.activity.MainActivity;
import com.talleno.detectiveapp.ui.main.fragment.AppManageFragment;
import com.talleno.detectiveapp.utils.PreferenceUtils;
import com.talleno.detectiveapp.wigdet.wheel.WheelPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: community management from the evidence tile: list, paging, search, area picker, detail page. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommunityTest extends AppTest {
    /**
     * Null until the first open() in a test; from then on every helper finds its fragments through
     * this activity.
     */
    private MainActivity main;

    /** Logs in as admin (first time), opens the evidence tab and taps the community tile; returns the list page once page 1 is in. */
    private CommunityManagementFragment open() {
        // Only the first call logs in, builds the activity and taps the first tab; a second call,
        // as after the back button, only waits for the tab and taps the tile.
        if (main == null) {
            // login returns null on success and the server's error text otherwise, so a failed
            // login fails here with that text.
            assertEquals(null, login("admin", "admin123"));
            main = Robolectric.setupActivity(MainActivity.class);
            waitFor(() -> StartTest.mainFragment(main) != null && StartTest.child(main, AppManageFragment.class) != null);
            ((android.view.ViewGroup) main.findViewById(R.id.mMainTabLayout)).getChildAt(0).performClick();
        }
        AppManageFragment apps = StartTest.child(main, AppManageFragment.class);
        // The tab's fragment must be shown before its view is tapped.
        waitFor(() -> !apps.isHidden());
        apps.getView().findViewById(R.id.v_community_manage).performClick();
        // Returns only after page 1 has filled the adapter, so callers can read rows at once.
        waitFor(() -> page() != null && page().isVisible() && recycler().getAdapter() != null
                && recycler().getAdapter().getItemCount() > 0);
        return page();
    }

    private CommunityManagementFragment page() {
        // Tagged with its class name; this returns null once the page has been left, which the
        // picker test waits on.
        return (CommunityManagementFragment) main.getSupportFragmentManager()
                .findFragmentByTag(CommunityManagementFragment.class.getName());
    }

    private RecyclerView recycler() {
        return (RecyclerView) page().getView().findViewById(R.id.mRecycler);
    }

    /** The village names of the list's rows, scrolling through it as a user would. */
    private List<String> names() {
        // A wait whose condition is already true, used here and after each scroll only to let
        // queued main-thread work run before views are read.
        waitFor(() -> true);
        RecyclerView r = recycler();
        List<String> l = new ArrayList<>();
        // The adapter's last position is not read as a village row: with 9 items the loop reads
        // positions 0 to 7 and returns 8 names, as the first test expects.
        for (int i = 0; i < r.getAdapter().getItemCount() - 1; i++) {
            // Scrolling first makes the position's holder laid out; without it
            // findViewHolderForAdapterPosition gives null for rows off screen.
            r.scrollToPosition(i);
            waitFor(() -> true);
            RecyclerView.ViewHolder h = r.findViewHolderForAdapterPosition(i);
            l.add(((TextView) h.itemView.findViewById(R.id.tv_com_name)).getText().toString());
        }
        return l;
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Drags a wheel of the area picker by a number of items and lets it go still. */
    private static void drag(WheelPicker w, int items) {
        // Forty density-independent pixels, used as the height of one wheel item: at density 1.0,
        // h is 40 and a drag of 3 items moves the finger from y 400 to y 280.
        int h = (int) (40 * w.getResources().getDisplayMetrics().density);
        long t = SystemClock.uptimeMillis();
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 400 - items * h, 0));
        // The second move repeats the end point a second later, so the gesture ends with no speed
        // and the wheel stops where it was dragged instead of flinging on.
        w.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 400 - items * h, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 400 - items * h, 0));
    }

    private static String selected(WheelPicker w) {
        // The wheel's data item at its current position, as a string.
        return String.valueOf(w.getData().get(w.getCurrentItemPosition()));
    }

    /** Taps 选择范围 and returns the picker once its three wheels hold data. */
    private View picker() {
        // The picker appears as a popup window, so it is found through the application shadow's
        // latest popup rather than in the page's views.
        page().getView().findViewById(R.id.tv_select_range).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        View v = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The third wheel alone is checked; the area test below shows it can still be empty while
        // the city wheel already holds data.
        waitFor(() -> wheel(v, R.id.wp3).getData().size() > 0);
        return v;
    }

    private static WheelPicker wheel(View picker, int id) {
        return (WheelPicker) picker.findViewById(id);
    }

    /** Taps the first row of the list and returns the community page's view. */
    private View openFirst() {
        // names() may have left the list scrolled down; scrolling back makes row 0's holder
        // available before it is tapped.
        recycler().scrollToPosition(0);
        waitFor(() -> recycler().findViewHolderForAdapterPosition(0) != null);
        recycler().findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(CommunityDetailFragment.class.getName()) != null
                && main.getSupportFragmentManager().findFragmentByTag(CommunityDetailFragment.class.getName()).isVisible());
        return main.getSupportFragmentManager().findFragmentByTag(CommunityDetailFragment.class.getName()).getView();
    }

    @Test
    public void tileListsPagesAndOpensACommunity() {
        CommunityManagementFragment p = open();
        // 全部 is the label with no saved area.
        assertEquals("全部", text(p.getView(), R.id.tv_location));
        // Page 1 fills 6 adapter positions; scrolling to the last of them brings page 2, after
        // which there are 9 positions and 8 names.
        assertEquals(6, recycler().getAdapter().getItemCount());
        recycler().scrollToPosition(5);
        waitFor(() -> recycler().getAdapter().getItemCount() == 9);
        assertEquals(Arrays.asList("翠苑一区", "文鼎苑", "东方郡", "和睦新村", "万达广场公寓", "印象城小区", "天河南小区", "东风东小区"), names());
        assertEquals("翠苑一区", text(openFirst(), R.id.tv_com_name));
    }

    @Test
    public void communityPageShowsTheServersFiguresAlertCountsAndSafetyBar() {
        open();
        // Read right after open(), while row 0 is still on screen.
        View row = recycler().findViewHolderForAdapterPosition(0).itemView;
        assertEquals("安全指数: 高", text(row, R.id.tv_secure_factor));
        assertEquals("常住人口: 2720", text(row, R.id.tv_resident_count));
        View d = openFirst();
        JSONObject c = server.data().getJSONArray("communities").getJSONObject(0);
        // Expected counts come from the seeded alerts of unit 1001: type 1 for the suspect count,
        // type 3 for the crowd count.
        long det = server.data().getJSONArray("alerts").stream().filter(a -> "1001".equals(((JSONObject) a).getString("unitId"))
                && ((JSONObject) a).getIntValue("type") == 1).count();
        long crowd = server.data().getJSONArray("alerts").stream().filter(a -> "1001".equals(((JSONObject) a).getString("unitId"))
                && ((JSONObject) a).getIntValue("type") == 3).count();
        assertEquals(c.getString("villageAddr"), text(d, R.id.tv_com_address));
        assertEquals("小区安全指数：高", text(d, R.id.tv_secure_factor));
        assertEquals("小区总人数: " + c.get("villagePeopleCount") + " 人", text(d, R.id.tv_total_count));
        assertEquals("小区总用户: " + c.get("villageBuildCount") + " 户", text(d, R.id.tv_household_count));
        assertEquals("房栋数: " + c.get("roomCount") + " 栋", text(d, R.id.tv_building_count));
        assertEquals("业主: " + c.get("ownerCount") + " 人", text(d, R.id.tv_owner_count));
        assertEquals("租客: " + c.get("renterCount") + " 人", text(d, R.id.tv_renter_count));
        assertEquals("常住人口: " + c.get("permanentCount") + " 人", text(d, R.id.tv_resident_count));
        assertEquals("流动人口: " + c.get("flowCount") + " 人", text(d, R.id.tv_migration_count));
        assertEquals("特殊人群数: " + c.get("specialCount") + " 人", text(d, R.id.tv_special_count));
        assertEquals("嫌疑人告警次数: " + det + " 次", text(d, R.id.tv_suspect_warn_count));
        assertEquals("人群聚集告警次数: " + crowd + " 次", text(d, R.id.tv_crowd_warn_count));
        // safety bar: grade 1 (高) is green to three quarters, grey after
        View bar = d.findViewById(R.id.sfv_factor_view);
        assertTrue(bar.getWidth() > 0 && bar.getHeight() > 0);
        // The bar is drawn into a bitmap and sampled at mid height: with a width of 400, x 200
        // must be green and x 350 grey, either side of the three-quarter mark at 300.
        Bitmap bmp = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bmp));
        assertEquals(Color.parseColor("#4FF563"), bmp.getPixel(bar.getWidth() / 2, bar.getHeight() / 2));
        assertEquals(Color.parseColor("#717171"), bmp.getPixel(bar.getWidth() * 7 / 8, bar.getHeight() / 2));
    }

    @Test
    public void addressStartsBaiduNavigationOrGaodeWhenChosenInTheSettings() {
        open();
        View d = openFirst();
        JSONObject c = server.data().getJSONArray("communities").getJSONObject(0);
        d.findViewById(R.id.tv_com_address).performClick();
        // With the setting off, tapping the address starts the first intent with the baidumap
        // scheme.
        Intent baidu = shadowOf(main).getNextStartedActivity();
        assertEquals("baidumap", baidu.getData().getScheme());
        // The location is checked only by its leading digits, and the query must be the community
        // address in URL-encoded form.
        assertTrue(baidu.getDataString(), baidu.getDataString().startsWith("baidumap://map/navi?location=30.28")
                && baidu.getDataString().endsWith("&query=" + Uri.encode(c.getString("villageAddr"))));
        PreferenceUtils.getInstance().putBoolean(PreferenceUtils.Setting.IS_GD_MAP, true);
        // Lets the setting change settle before the address is tapped again.
        waitFor(() -> true);
        d.findViewById(R.id.tv_com_address).performClick();
        Intent gd = shadowOf(main).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", gd.getPackage());
        assertEquals("androidamap://navi?sourceApplication=detective&lat=30.28302&lon=120.13311&dev=0&style=2", gd.getDataString());
    }

    @Test
    public void areaPickerNarrowsTheListAndIsRememberedNextTime() {
        open();
        View v = picker();
        // With nothing saved, the first wheel starts on 北京市.
        assertEquals("北京市", selected(wheel(v, R.id.wp1)));
        // confirmed while the zones of the new city are still on their way: the zone counts as "all"
        synchronized (server.data()) {
            // Moves the province wheel three items down; the later label shows this lands on 浙江省,
            // whose first city is 杭州市.
            drag(wheel(v, R.id.wp1), 3);
            // The zone wheel is still empty at this point, so the confirm below takes the zone as
            // all.
            waitFor(() -> "杭州市".equals(selected(wheel(v, R.id.wp2))) && wheel(v, R.id.wp3).getData().isEmpty());
            v.findViewById(R.id.btn_sure).performClick();
        }
        // Only the four Hangzhou communities remain.
        waitFor(() -> names().equals(Arrays.asList("翠苑一区", "文鼎苑", "东方郡", "和睦新村")));
        assertEquals("浙江省杭州市", text(page().getView(), R.id.tv_location));
        // The choice is saved under community_area as a three-entry JSON array; the third entry,
        // the zone, carries tcode 000000.
        assertEquals("000000", JSON.parseArray(PreferenceUtils.getInstance().getString("community_area")).getJSONObject(2).getString("tcode"));

        View zone = picker();
        // Reopened, the picker loads the city's zones: 7 of them, headed by 全部.
        waitFor(() -> wheel(zone, R.id.wp3).getData().size() == 7);
        assertEquals("全部", selected(wheel(zone, R.id.wp3)));
        // Five items on from 全部 is 西湖区.
        drag(wheel(zone, R.id.wp3), 5);
        assertEquals("西湖区", selected(wheel(zone, R.id.wp3)));
        zone.findViewById(R.id.btn_sure).performClick();
        waitFor(() -> names().equals(Arrays.asList("翠苑一区", "文鼎苑")));
        assertEquals("浙江省杭州市西湖区", text(page().getView(), R.id.tv_location));

        // the choice is kept: the page opened again lists the same area, and its picker starts on it
        page().getView().findViewById(R.id.mBackLinear).performClick();
        // Back removes the page, so page() turns null before open() taps the tile again.
        waitFor(() -> page() == null);
        open();
        assertEquals("浙江省杭州市西湖区", text(page().getView(), R.id.tv_location));
        assertEquals(Arrays.asList("翠苑一区", "文鼎苑"), names());
        View again = picker();
        waitFor(() -> "西湖区".equals(selected(wheel(again, R.id.wp3))));
        assertEquals("浙江省", selected(wheel(again, R.id.wp1)));
        // One item on from 杭州市 is 宁波市; its zone list replaces the old one and holds 6 entries.
        drag(wheel(again, R.id.wp2), 1);
        waitFor(() -> wheel(again, R.id.wp3).getData().size() == 6);
        assertEquals("宁波市", selected(wheel(again, R.id.wp2)));
        again.findViewById(R.id.btn_sure).performClick();
        waitFor(() -> names().equals(Arrays.asList("万达广场公寓", "印象城小区")));
        assertEquals("浙江省宁波市", text(page().getView(), R.id.tv_location));
    }

    @Test
    public void nameSearchDropsTheAreaAndRefreshShowsAllAgain() {
        // A saved Ningbo choice is stored before the page opens, so page 1 already lists only that
        // city's communities.
        PreferenceUtils.getInstance().putString("community_area",
                "[{\"name\":\"浙江省\",\"pcode\":\"330000\"},{\"name\":\"宁波市\",\"ccode\":\"330200\",\"pcode\":\"330000\"},{\"name\":\"全部\",\"tcode\":\"000000\"}]");
        CommunityManagementFragment p = open();
        assertEquals(Arrays.asList("万达广场公寓", "印象城小区"), names());
        EditText box = (EditText) p.getView().findViewById(R.id.et_search_text);
        box.setText("小区");
        p.getView().findViewById(R.id.iv_search).performClick();
        waitFor(() -> names().equals(Arrays.asList("印象城小区", "天河南小区", "东风东小区")));
        // The label shows the search text in place of the area, and the results span all areas.
        assertEquals("小区", text(p.getView(), R.id.tv_location));
        // a community gone from the server: its row shows the server's reason and opens nothing
        synchronized (server.data()) {
            // The row for 天河南小区 stays at position 1 of the shown list, but the server no longer
            // knows it.
            server.data().getJSONArray("communities").removeIf(c -> "天河南小区".equals(((JSONObject) c).getString("villageName")));
        }
        recycler().findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> "小区不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag(CommunityDetailFragment.class.getName()));
        // A refresh clears the search box and lists every area again, 6 positions as on first
        // open.
        p.onRefresh();
        waitFor(() -> recycler().getAdapter().getItemCount() == 6);
        assertEquals("", box.getText().toString());
        assertEquals("翠苑一区", names().get(0));
    }

    @Test
    public void aSavedAllCitiesChoiceReopensThePickerOnTheFirstCityWithItsZones() {
        // what the picker saves when it is confirmed before its cities arrive
        PreferenceUtils.getInstance().putString("community_area",
                "[{\"name\":\"浙江省\",\"pcode\":\"330000\"},{\"name\":\"全部\",\"ccode\":\"000000\"},{\"name\":\"全部\",\"tcode\":\"000000\"}]");
        open();
        View v = picker();
        assertEquals("杭州市", selected(wheel(v, R.id.wp2)));
        assertEquals(7, wheel(v, R.id.wp3).getData().size());
    }

    @Test
    public void aRowShowingAnotherCommunityAfterASearchRedrawsItsSafetyBar() {
        CommunityManagementFragment p = open();
        View bar = recycler().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sfv_factor_view);
        // Clears the flag so only an invalidation caused by the search counts below.
        shadowOf(bar).clearWasInvalidated();
        ((EditText) p.getView().findViewById(R.id.et_search_text)).setText("小区");
        p.getView().findViewById(R.id.iv_search).performClick();
        waitFor(() -> names().get(0).equals("印象城小区"));
        // The same bar view is reused for the new row, so it has to be redrawn for the new
        // community.
        assertEquals(bar, recycler().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sfv_factor_view));
        assertTrue(shadowOf(bar).wasInvalidated());
    }
}
