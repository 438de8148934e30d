/*
 * Drives the alert list fragment inside MainActivity against the test server and checks its
 * paging, reloads, status, grade and time choices, drawer filter, name search, area pickers, date
 * checks, new-version dialog and custom widgets. Each test logs in through open, which starts
 * MainActivity and waits until the list fragment has its first rows. Helpers read row ids from the
 * fragment's adapter by reflection and compare them with the server's seeded alerts, which seed
 * filters and sorts newest first. Popups and dialogs are found through Robolectric shadows. Every
 * tap is followed by a waitFor, so the paused main looper runs the app's reaction before the next
 * assertion.
 */
package com.talleno.detectiveapp;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talleno.detectiveapp.bean.AreaBean;
import com.talleno.detectiveapp.bean.HistoryWarnInfoBean;
import com.talleno.detectiveapp.ui.applicationmanage.fragment.HistoryDetectiveFragment;
import com.talleno.detectiveapp.ui.main.activity.MainActivity;
import com.talleno.detectiveapp.utils.PreferenceUtils;
import com.talleno.detectiveapp.wigdet.ControlDialog;
import com.talleno.detectiveapp.wigdet.CountDownView;
import com.talleno.detectiveapp.wigdet.CustomerCheckBox;
import com.talleno.detectiveapp.wigdet.SortMenuItem;
import com.talleno.detectiveapp.wigdet.WarnCountDrawable;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the alert list (tab "当前告警") on the stand-in server. */
public class AlertListTest extends AppTest {
    /**
     * Set by open; the version test reads the activities this activity starts.
     */
    private MainActivity main;
    /**
     * The list fragment found among MainActivity's child fragments; view and ids read from it, so
     * open must run before either.
     */
    private HistoryDetectiveFragment list;

    /**
     * login returns null on success. The first wait needs both the main fragment and its
     * HistoryDetectiveFragment child; the second needs at least one row in the adapter, so callers
     * start with the first page loaded. Calling open again, as the version test does, replaces
     * main and list with a fresh activity.
     */
    private void open(String name, String password) {
        assertNull(login(name, password));
        main = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> StartTest.mainFragment(main) != null && StartTest.child(main, HistoryDetectiveFragment.class) != null);
        list = StartTest.child(main, HistoryDetectiveFragment.class);
        waitFor(() -> !ids().isEmpty());
    }

    /**
     * Looks up ids only inside the list fragment's own layout; popup and dialog contents are not
     * found here.
     */
    private View view(int id) {
        return list.getView().findViewById(id);
    }

    /**
     * waitFor(() -> true) idles the main looper once so the click's posted work runs, but it does
     * not wait for server replies; callers wait for those with their own condition.
     */
    private void click(int id) {
        view(id).performClick();
        waitFor(() -> true);
    }

    /** Ids of the rows in the list, top first. */
    private List<Integer> ids() {
        // Before the fragment creates mMainAdapter the field is null and an empty list is
        // returned, which keeps the wait in open looping instead of throwing.
        MultiItemRecycleViewAdapter<HistoryWarnInfoBean> a = ReflectionHelpers.getField(list, "mMainAdapter");
        return a == null ? new ArrayList<>() : a.getAll().stream().map(b -> b.id).collect(Collectors.toList());
    }

    /** Ids of the seeded alerts that match, newest first. */
    private List<Integer> seed(Predicate<JSONObject> p) {
        // Reads the server's live data, so alerts a test removes vanish from here too; ordering
        // compares showTime as strings, which gives time order only while every seeded time uses
        // the same zero-padded layout.
        return server.data().getJSONArray("alerts").stream().map(o -> (JSONObject) o).filter(p)
                .sorted(Comparator.comparing((JSONObject a) -> a.getString("showTime")).reversed())
                .map(a -> a.getIntValue("id")).collect(Collectors.toList());
    }

    private void scrollToEnd() {
        RecyclerView rv = (RecyclerView) view(R.id.mHistoryRecycler);
        // Jumping to the last adapter position is what makes the list ask for its next page;
        // callers then wait for the row count to grow.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
    }

    private void pull() {
        SwipeRefreshLayout srl = (SwipeRefreshLayout) view(R.id.srl_refresh);
        // Calls the SwipeRefreshLayout's private listener directly, the same callback a pull
        // gesture fires, without simulating touch events.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(srl, "mListener").onRefresh();
    }

    /** The popup on screen (area lists come from the assets or the server, so it may come later). */
    private static PopupWindow popup() {
        // Keeps idling until the latest popup exists and is showing, failing after waitFor's 10 s
        // limit.
        waitFor(() -> latestPopup() != null && latestPopup().isShowing());
        return latestPopup();
    }

    /**
     * Robolectric reports only the most recently shown popup, so an older popup that is still open
     * is not returned once a newer one appears.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the entry of a popup (its own view, or a row of its area list) that shows this text. */
    private static void tap(PopupWindow pw, String text) {
        View content = pw.getContentView();
        // Area popups hold a RecyclerView whose row may not be bound yet, so the row is scrolled
        // to and its view holder awaited before its item view is clicked.
        if (content instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) content;
            // areas reads the same adapter, so a name's index there is its adapter position.
            int at = areas(pw).indexOf(text);
            rv.scrollToPosition(at);
            waitFor(() -> rv.findViewHolderForAdapterPosition(at) != null);
            rv.findViewHolderForAdapterPosition(at).itemView.performClick();
            waitFor(() -> true);
        } else {
            // Any other popup is searched for a visible TextView with exactly this text.
            tap(content, text);
        }
    }

    private static List<String> areas(PopupWindow pw) {
        // Unchecked cast, valid only for popups whose content is a RecyclerView backed by a
        // MultiItemRecycleViewAdapter of AreaBean, as the area pickers are.
        MultiItemRecycleViewAdapter<AreaBean> a = (MultiItemRecycleViewAdapter<AreaBean>) ((RecyclerView) pw.getContentView()).getAdapter();
        return a.getAll().stream().map(b -> b.name).collect(Collectors.toList());
    }

    /**
     * Collects TextViews depth first in child order; views that are not VISIBLE, and everything
     * under a group that is not VISIBLE, are skipped.
     */
    private static List<TextView> texts(View v) {
        List<TextView> l = new ArrayList<>();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) l.add((TextView) v);
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) l.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return l;
    }

    private static List<String> labels(View v) {
        // Keeps the same order as texts, so tests can check what a row or dialog shows with
        // contains or containsAll.
        return texts(v).stream().map(t -> t.getText().toString()).collect(Collectors.toList());
    }

    /**
     * Sixteen alerts are seeded and a page holds ten: the first load shows the ten newest,
     * scrolling to the end adds the other six, and after the newest alert is deleted on the server
     * a pull reloads from the first page, showing what were the second to eleventh.
     */
    @Test
    public void alertTabShowsTheNewestPageLoadsTheNextOnScrollAndReloadsOnPull() {
        open("admin", "admin123");
        List<Integer> all = seed(a -> true);
        assertEquals(16, all.size());
        assertEquals(all.subList(0, 10), ids());
        RecyclerView rv = (RecyclerView) view(R.id.mHistoryRecycler);
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        List<String> first = labels(rv.findViewHolderForAdapterPosition(0).itemView);
        // The message argument prints every label on failure; the top row must show the newest
        // alert's name, grade label, status label and time.
        assertTrue(first.toString(), first.containsAll(List.of("王强", "红色告警", "未处置", "2017-09-19 08:35:12")));

        scrollToEnd();
        waitFor(() -> ids().size() == 16);
        assertEquals(all, ids());

        // Deleting on the server before pulling proves the pull fetches afresh; the list also
        // shrinks back from sixteen rows to one page of ten.
        server.data().getJSONArray("alerts").removeIf(a -> ((JSONObject) a).getIntValue("id") == all.get(0));
        pull();
        waitFor(() -> ids().equals(all.subList(1, 11)));
        // The refresh spinner must be stopped once the reload has finished.
        assertFalse(((SwipeRefreshLayout) view(R.id.srl_refresh)).isRefreshing());
    }

    @Test
    public void aReusedRowOfAnAlertTypeWithoutItsOwnLabelShowsThatAlertsName() {
        open("admin", "admin123");
        RecyclerView rv = (RecyclerView) view(R.id.mHistoryRecycler);
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        // clone keeps every other field of the first alert, so only the keys put below differ.
        JSONObject other = (JSONObject) server.data().getJSONArray("alerts").getJSONObject(0).clone();
        other.put("id", 117);
        other.put("type", 4);
        other.put("name", "李明");
        other.put("showTime", "2017-09-20 08:00:00");
        server.data().getJSONArray("alerts").add(other);
        pull();
        waitFor(() -> ids().get(0) == 117 && rv.findViewHolderForAdapterPosition(0) != null);
        assertEquals("李明", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mainItemNameTv)).getText().toString());
    }

    /**
     * Picking status 1 reloads with only those alerts; the time header then reverses them to
     * oldest first, and a grade pick narrows the same status-1 query to grade 4, so each choice
     * keeps the earlier ones.
     */
    @Test
    public void statusGradeAndTimeChoicesRestartTheListWithTheNewQuery() {
        open("admin", "admin123");
        click(R.id.ll_unconfirmed);
        PopupWindow status = popup();
        // The status popup shows the number of status-0 alerts in parentheses.
        assertEquals("(" + seed(a -> a.getIntValue("status") == 0).size() + ")",
                ((TextView) status.getContentView().findViewById(R.id.v_unread_count)).getText().toString());
        tap(status, "已处置");
        assertEquals("已处置", text(R.id.tv_confirm_status));
        List<Integer> confirmed = seed(a -> a.getIntValue("status") == 1);
        waitFor(() -> ids().equals(confirmed));
        // Scrolling to the end and idling must leave the list unchanged: all status-1 alerts
        // already fit on one page.
        scrollToEnd();
        waitFor(() -> true);
        assertEquals(confirmed, ids());

        click(R.id.ll_detective_time);
        List<Integer> oldestFirst = new ArrayList<>(confirmed);
        java.util.Collections.reverse(oldestFirst);
        waitFor(() -> ids().equals(oldestFirst));

        click(R.id.ll_all_detective);
        tap(popup(), "蓝色告警");
        waitFor(() -> ids().equals(seed(a -> a.getIntValue("status") == 1 && a.getIntValue("detGrade") == 4)));
    }

    /**
     * A drawer filter for type 1 stays in force across a pull: after one matching alert is deleted
     * the reload returns only type 1 alerts, three of them.
     */
    @Test
    public void pullRepeatsTheDrawerFilterInForce() {
        open("admin", "admin123");
        click(R.id.iv_filter);
        // In the area test a tap on rb_all leaves every box in the event grid unchecked, so the
        // following tap leaves one type chosen.
        view(R.id.rb_all).performClick();
        tap(view(R.id.grg_warn_event), "嫌疑人");
        click(R.id.tv_ensure);
        waitFor(() -> ids().equals(seed(a -> a.getIntValue("type") == 1)));

        // ids() is called for each alert inside the predicate; the list still shows the old rows
        // during the loop, so its first id does not change.
        server.data().getJSONArray("alerts").removeIf(a -> ((JSONObject) a).getIntValue("id") == ids().get(0));
        pull();
        waitFor(() -> ids().equals(seed(a -> a.getIntValue("type") == 1)) && ids().size() == 3);
    }

    /**
     * A search with an empty bar leaves the first page as it was; a search for a car owner shows
     * that owner's two alerts, a pull after one is deleted repeats the search and shows one, and
     * only after the clear icon is tapped does a pull bring back the unfiltered first ten.
     */
    @Test
    public void searchBarFindsByNameAndPullRepeatsItUntilTheBarIsCleared() {
        open("admin", "admin123");
        List<Integer> firstPage = ids();
        click(R.id.iv_search);
        assertEquals(firstPage, ids());

        ((EditText) view(R.id.et_search_text)).setText("赵磊");
        click(R.id.iv_search);
        waitFor(() -> ids().equals(seed(a -> "赵磊".equals(a.getString("carOwner")))));
        assertEquals(2, ids().size());

        server.data().getJSONArray("alerts").removeIf(a -> ((JSONObject) a).getIntValue("id") == ids().get(0));
        pull();
        waitFor(() -> ids().equals(seed(a -> "赵磊".equals(a.getString("carOwner")))) && ids().size() == 1);

        click(R.id.mClearImg);
        pull();
        waitFor(() -> ids().equals(seed(a -> true).subList(0, 10)));
    }

    @Test
    public void filterDrawerSearchesTheChosenAreaTypesAndDaysAndMarksTheFilterIcon() {
        // The zhejiang login limits the list to tcodes starting with 33; the drawer's province
        // popup offers only that province, city and zone popups follow the earlier picks, and
        // ensure combines zone 330106, types 1 and 5 and the picked days, which matches seeded
        // alerts 102 and 110.
        open("zhejiang", "zj123456");
        List<Integer> zhejiang = seed(a -> a.getString("tcode").startsWith("33"));
        assertEquals(zhejiang.subList(0, 10), ids());

        click(R.id.iv_filter);
        click(R.id.tv_province);
        PopupWindow provinces = popup();
        assertEquals(List.of("浙江省"), areas(provinces));
        tap(provinces, "浙江省");
        click(R.id.tv_city);
        tap(popup(), "杭州市");
        click(R.id.tv_zone);
        PopupWindow towns = popup();
        // The zone list starts with an all entry before the districts of the picked city.
        assertEquals(List.of("全部", "上城区", "下城区", "江干区", "拱墅区", "西湖区", "滨江区"), areas(towns));
        tap(towns, "西湖区");

        View all = view(R.id.rb_all);
        all.performClick();
        ViewGroup grid = (ViewGroup) view(R.id.grg_warn_event);
        // After the all box is tapped every box in the grid must be unchecked; the two types are
        // then chosen by their visible labels.
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertFalse(((com.talleno.detectiveapp.wigdet.CustomerCheckBox) grid.getChildAt(i)).isChecked());
        }
        texts(grid).stream().filter(t -> List.of("嫌疑人", "车辆告警").contains(t.getText().toString()))
                .forEach(View::performClick);

        pickDate(R.id.ll_pick_start_time, 2017, 9, 14);
        pickDate(R.id.ll_pick_end_time, 2017, 9, 1);
        // An end day before the start day is refused with a toast and the date popup stays open,
        // so it is dismissed before the end day is picked again.
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
        assertTrue(popup().isShowing());
        popup().dismiss();
        pickDate(R.id.ll_pick_end_time, 2017, 9, 18);
        // Month and day are shown without zero padding.
        assertEquals("2017-9-18", ((TextView) view(R.id.tv_end_time)).getText().toString());

        click(R.id.tv_ensure);
        // The end bound is the day after the picked end day, so alerts from the whole end day
        // count.
        List<Integer> chosen = seed(a -> "330106".equals(a.getString("tcode")) && List.of(1, 5).contains(a.getIntValue("type"))
                && a.getString("showTime").compareTo("2017-09-14") >= 0 && a.getString("showTime").compareTo("2017-09-19") < 0);
        assertEquals(List.of(102, 110), chosen);
        waitFor(() -> ids().equals(chosen));
        // While a filter is applied the filter icon uses the dirty mipmap, and the filter is kept
        // as JSON in preferences under filter_bean.
        assertEquals(R.mipmap.ic_search_filter_dirty, shadowOf(view(R.id.iv_filter).getBackground()).getCreatedFromResId());
        assertTrue(PreferenceUtils.getInstance().getString("filter_bean").contains("\"tcode\":\"330106\""));

        click(R.id.iv_filter);
        click(R.id.tv_reset);
        waitFor(() -> ids().equals(zhejiang.subList(0, 10)));
        // Reset keeps the user's own province, sets city and zone to all and clears the start
        // time, and the list returns to the first page of the province.
        assertEquals(List.of("浙江省", "全部", "全部", ""), List.of(text(R.id.tv_province), text(R.id.tv_city),
                text(R.id.tv_zone), text(R.id.tv_start_time)));
        assertTrue(((android.widget.CheckBox) all).isChecked());
        assertEquals(R.drawable.selector_search_filter, shadowOf(view(R.id.iv_filter).getBackground()).getCreatedFromResId());
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * month is 1-based here and turned into DatePicker's 0-based month. The popup's second child
     * must be the DatePicker, and the second child of its first child the button that confirms the
     * date; the helper relies on these positions.
     */
    private void pickDate(int row, int year, int month, int day) {
        click(row);
        ViewGroup picker = (ViewGroup) popup().getContentView();
        ((DatePicker) picker.getChildAt(1)).updateDate(year, month - 1, day);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(1).performClick();
        waitFor(() -> true);
    }

    /**
     * Idles once, then returns the first showing ControlDialog whose visible texts include the
     * new-version title, or null when none is showing.
     */
    private static ControlDialog versionDialog() {
        waitFor(() -> true);
        return (ControlDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof ControlDialog && d.isShowing()
                        && labels(d.getWindow().getDecorView()).contains("发现新版本"))
                .findFirst().orElse(null);
    }

    /**
     * The server's version is newer than the app's 1.1.2: the dialog offers cancel, upgrade and
     * close, and upgrade opens the apk link with ACTION_VIEW. Raising min_version to 1.2.0 makes
     * the dialog forced, with only a confirm that leaves it open; setting the server's version to
     * 1.1.2 shows none.
     */
    @Test
    public void newVersionDialogOffersAnUpgradeIsForcedBelowTheMinimumAndStaysAwayWhenCurrent() {
        open("admin", "admin123");
        ControlDialog optional = versionDialog();
        View window = optional.getWindow().getDecorView();
        assertTrue(labels(window).containsAll(List.of("取消", "升级", "×")));
        // The dialog must show the server's update notes; the message lists the labels found.
        assertTrue(labels(window).toString(), labels(window).stream().anyMatch(t -> t.contains("人脸比对结果显示相似度")));
        tap(window, "升级");
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("/apk/detectiveapp-1.2.0.apk"));
        tap(window, "取消");
        assertFalse(optional.isShowing());

        server.data().getJSONObject("version").put("min_version", "1.2.0");
        open("admin", "admin123");
        Dialog forced = versionDialog();
        window = forced.getWindow().getDecorView();
        assertFalse(labels(window).contains("取消"));
        assertFalse(labels(window).contains("×"));
        tap(window, "确定");
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        assertTrue(forced.isShowing());
        forced.dismiss(); // it has no way out; the next start must show none

        server.data().getJSONObject("version").put("version_name", "1.1.2");
        open("admin", "admin123");
        assertNull(versionDialog());
    }

    /**
     * Clicks the first visible TextView under root with exactly this text; get() throws when none
     * matches, failing the test at once.
     */
    private static void tap(View root, String text) {
        texts(root).stream().filter(t -> text.equals(t.getText().toString())).findFirst().get().performClick();
        waitFor(() -> true);
    }

    /** The list's widgets as a layout or the list builds them, drawn on a real canvas. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listWidgetsTakeTheirStateFromTheirAttributesAndLeaveTheCanvasAsItCame() {
        // The activity only serves as a context; no login or server data is used.
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        // The 200 by 100 ARGB bitmap gives the native canvas real pixels; the canvas's save count
        // starts at 1.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        // a filter box marked checked in its layout is checked, and a tap unchecks it
        CustomerCheckBox box = new CustomerCheckBox(a, Robolectric.buildAttributeSet().addAttribute(R.attr.ccb_checked, "true").build());
        assertTrue(box.isChecked());
        box.performClick();
        assertFalse(box.isChecked());
        // an upload countdown without a begin count starts from 5s, not at its end
        CountDownView count = new CountDownView(a, Robolectric.buildAttributeSet().addAttribute(R.attr.cdv_textSize, "14sp").build());
        // A one-element array lets the lambda set a flag the test reads afterwards.
        boolean[] done = {false};
        count.setOnCompleteListener(() -> done[0] = true);
        // measure(0, 0) passes UNSPECIFIED specs, so the view chooses its own size.
        count.measure(0, 0);
        count.layout(0, 0, count.getMeasuredWidth(), count.getMeasuredHeight());
        count.draw(canvas);
        // One draw must not complete the countdown and fire the listener.
        assertFalse(done[0]);
        // a sort entry with a drawable icon shows and hides its icon as the sort changes
        SortMenuItem sort = new SortMenuItem("时间");
        sort.setIcon(new ColorDrawable(Color.BLUE));
        // The view marry builds has the icon as its second child.
        View icon = ((ViewGroup) sort.marry(a)).getChildAt(1);
        sort.checkStatus();
        assertEquals(View.VISIBLE, icon.getVisibility());
        sort.initStatus();
        assertEquals(View.GONE, icon.getVisibility());
        // the unread badge draws on a canvas nobody saved and hands it back unchanged
        WarnCountDrawable badge = new WarnCountDrawable(a);
        badge.setCount(3);
        badge.draw(canvas);
        // After drawing the save count is back at 1, so each save the badge made was restored.
        assertEquals(1, canvas.getSaveCount());
    }
}
