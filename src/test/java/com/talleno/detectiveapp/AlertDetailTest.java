/*
 * Drives the alert detail page end to end under Robolectric: each test logs in, opens
 * MainActivity, waits for the alert list fragment to load at least ten rows, taps a row by alert
 * id and then checks the detail page's views against the JSON held by server. Helpers read the
 * list rows from the list fragment's adapter by reflection, find pages by a tag equal to the
 * fragment's class name, and poll with waitFor because loading is asynchronous. openList must run
 * first, since it sets the main and list fields the other helpers use. Some tests change server
 * data before opening, or while a page is open, to set up their case.
 */
package com.talleno.detectiveapp;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talleno.detectiveapp.bean.HistoryWarnInfoBean;
import com.talleno.detectiveapp.ui.applicationmanage.fragment.HistoryDetectiveFragment;
import com.talleno.detectiveapp.ui.detectivedetail.CommunityDetailFragment;
import com.talleno.detectiveapp.ui.detectivedetail.DetectiveDetailFragment;
import com.talleno.detectiveapp.ui.detectivedetail.HistoryDetectFragment;
import com.talleno.detectiveapp.ui.main.activity.MainActivity;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: an alert's detail page from the alert list: confirm, remarks, history, community, map. */
public class AlertDetailTest extends AppTest {
    /**
     * Set by openList; each test creates its own activity.
     */
    private MainActivity main;
    private HistoryDetectiveFragment list;

    /** Logs in as admin and waits for the alert tab's first page. */
    private void openList() {
        // A null return from login means success, which is needed before the activity starts.
        assertEquals(null, login("admin", "admin123"));
        main = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> StartTest.mainFragment(main) != null && StartTest.child(main, HistoryDetectiveFragment.class) != null);
        list = StartTest.child(main, HistoryDetectiveFragment.class);
        waitFor(() -> rows().size() >= 10);
    }

    @SuppressWarnings("unchecked")
    private List<HistoryWarnInfoBean> rows() {
        try {
            // The adapter field is private to the fragment, so it is read by reflection; if the
            // field is missing, the test fails here with an AssertionError.
            Field f = HistoryDetectiveFragment.class.getDeclaredField("mMainAdapter");
            f.setAccessible(true);
            Object a = f.get(list);
            // Gives an empty list while the adapter is not yet created, so polling in openList can
            // continue; otherwise gives the adapter's live backing list.
            return a == null ? new ArrayList<>() : ((MultiItemRecycleViewAdapter<HistoryWarnInfoBean>) a).getAll();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private HistoryWarnInfoBean row(int id) {
        // Throws AssertionError when no loaded row has this id, failing the test.
        return rows().stream().filter(b -> b.id == id).findFirst().orElseThrow(AssertionError::new);
    }

    private <T extends Fragment> T page(Class<T> type) {
        // Pages are expected under their class name as tag; a page that is absent yields null,
        // which cast passes through.
        return type.cast(main.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    private View view(Class<? extends Fragment> type, int id) {
        return page(type).getView().findViewById(id);
    }

    private String text(Class<? extends Fragment> type, int id) {
        return ((TextView) view(type, id)).getText().toString();
    }

    /** Taps the list row of alert id and waits for its detail page. */
    private void tapRow(int id) {
        RecyclerView rv = (RecyclerView) list.getView().findViewById(R.id.mHistoryRecycler);
        int pos = rows().indexOf(row(id));
        // RecyclerView only keeps holders for laid-out rows, so the row is scrolled into view and
        // its holder awaited before the click.
        rv.scrollToPosition(pos);
        waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        waitFor(() -> page(DetectiveDetailFragment.class) != null && page(DetectiveDetailFragment.class).isResumed());
        waitFor(() -> !view(DetectiveDetailFragment.class, R.id.btn_confirm).isShown()
                || !view(DetectiveDetailFragment.class, R.id.rl_remark_area).isShown());
    }

    private JSONObject alert(int id) {
        // Returns the live JSON object, so fluentPut on it changes what the server holds.
        return server.data().getJSONArray("alerts").stream().map(o -> (JSONObject) o)
                .filter(a -> a.getIntValue("id") == id).findFirst().orElseThrow(AssertionError::new);
    }

    private void click(int id) {
        view(DetectiveDetailFragment.class, id).performClick();
        waitFor(() -> true);
    }

    private boolean shown(int id) {
        return view(DetectiveDetailFragment.class, id).isShown();
    }

    private JSONArray remarks(int id) {
        // Remarks are keyed by the alert id as a string; a missing entry gives a fresh empty array
        // that is not stored, so adding to it would not reach the server.
        JSONArray l = server.data().getJSONObject("remarks").getJSONArray(String.valueOf(id));
        return l == null ? new JSONArray() : l;
    }

    private void addRemark(String text) {
        // The edit area is opened first, then filled and submitted.
        click(R.id.iv_show_hide_edit);
        ((EditText) view(DetectiveDetailFragment.class, R.id.et_remark)).setText(text);
        click(R.id.tv_add_remark);
    }

    /** The contents of the two newest remarks and of the "show all" list, as the page shows them. */
    private List<String> shownRemarks() {
        List<String> l = new ArrayList<>();
        ViewGroup two = (ViewGroup) view(DetectiveDetailFragment.class, R.id.ll_last_two_item);
        RecyclerView all = (RecyclerView) view(DetectiveDetailFragment.class, R.id.rv_remarks);
        // Waits until every remark of the full list is laid out as a child, or the list is empty,
        // so children and items match one to one.
        waitFor(() -> all.getAdapter().getItemCount() == 0 || all.getChildCount() == all.getAdapter().getItemCount());
        // Contents of the full list come first, then those of the last-two block.
        for (int i = 0; i < all.getChildCount(); i++) l.add(((TextView) all.getChildAt(i).findViewById(R.id.tv_remark_content)).getText().toString());
        for (int i = 0; i < two.getChildCount(); i++) {
            l.add(((TextView) two.getChildAt(i).findViewById(R.id.tv_remark_content)).getText().toString());
        }
        return l;
    }

    /** The unread count that the list's status popup shows. */
    private String unread() {
        list.getView().findViewById(R.id.ll_unconfirmed).performClick();
        waitFor(() -> true);
        // The popup opened by the tap is the latest one; dismissing it lets the next call read a
        // fresh popup.
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        String count = ((TextView) pw.getContentView().findViewById(R.id.v_unread_count)).getText().toString();
        pw.dismiss();
        return count;
    }

    private void back(Class<? extends Fragment> type) {
        view(type, R.id.mBackLinear).performClick();
        // Done when the fragment with that tag can no longer be found.
        waitFor(() -> page(type) == null);
    }

    private long serverUnread() {
        // Status 0 marks an unconfirmed alert; confirmAndARemarkReachTheServer expects status 1
        // after a confirm.
        return server.data().getJSONArray("alerts").stream().filter(a -> ((JSONObject) a).getIntValue("status") == 0).count();
    }

    @Test
    public void confirmAndARemarkReachTheServer() {
        openList();
        tapRow(101);
        assertEquals("王强", text(DetectiveDetailFragment.class, R.id.tv_name));
        // Alert 101 starts unconfirmed, so the remark area stays hidden until the confirm.
        assertFalse(shown(R.id.rl_remark_area));
        // the address starts navigation in the map app
        click(R.id.tv_location_person);
        // The location tap must start an activity whose URI carries the alert's showAddr as its
        // query parameter.
        Intent nav = shadowOf(main).getNextStartedActivity();
        assertEquals("baidumap", nav.getData().getScheme());
        assertEquals(alert(101).getString("showAddr"), nav.getData().getQueryParameter("query"));

        click(R.id.btn_confirm);
        // The confirm button hides after the confirm, and the server's status for the alert then
        // reads 1.
        waitFor(() -> !shown(R.id.btn_confirm));
        assertEquals(1, alert(101).getIntValue("status"));
        assertEquals("处置人员: admin", text(DetectiveDetailFragment.class, R.id.tv_deal_name));
        addRemark("先核实身份");
        // A successful add stores one remark for 101 and empties the edit field.
        waitFor(() -> remarks(101).size() == 1 && text(DetectiveDetailFragment.class, R.id.et_remark).isEmpty());
        assertEquals("添加备注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("备注（总共1条）", text(DetectiveDetailFragment.class, R.id.tv_total_count));
    }

    @Test
    public void aConfirmMarksTheListRowAndLowersTheUnreadCount() {
        openList();
        // The popup count is polled until it equals the server's number of status-0 alerts in the
        // form (n).
        waitFor(() -> unread().equals("(" + serverUnread() + ")"));
        tapRow(101);
        click(R.id.btn_confirm);
        waitFor(() -> !shown(R.id.btn_confirm));
        back(DetectiveDetailFragment.class);
        // After going back, the list row must carry the ensureTime the server stored for the
        // confirm.
        assertEquals(alert(101).getString("ensureTime"), row(101).ensureTime);
        RecyclerView rv = (RecyclerView) list.getView().findViewById(R.id.mHistoryRecycler);
        int pos = rows().indexOf(row(101));
        assertEquals("已处置", ((TextView) rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.tv_confirm)).getText().toString());
        // One fewer unconfirmed alert on the server must show in the popup.
        assertEquals("(" + serverUnread() + ")", unread());
    }

    @Test
    public void aConfirmedAlertShowsItsHandlerAndEveryRemarkFromTheServer() {
        // Two remarks are added on the server before the page loads; with the one alert 102
        // already has, the page must show 3 in total.
        for (String r : new String[]{"已联系社区", "解除关注"}) remarks(102).add(new JSONObject()
                .fluentPut("content", r).fluentPut("name", "李明").fluentPut("time", "2017-09-18 10:00:00"));
        openList();
        tapRow(102);
        waitFor(() -> ((ViewGroup) view(DetectiveDetailFragment.class, R.id.ll_last_two_item)).getChildCount() == 2);
        assertFalse(shown(R.id.btn_confirm));
        assertEquals("处置人员: " + alert(102).getString("dealName"), text(DetectiveDetailFragment.class, R.id.tv_deal_name));
        assertEquals("处置时间: " + alert(102).getString("ensureTime"), text(DetectiveDetailFragment.class, R.id.tv_deal_time));
        assertEquals("备注（总共3条）", text(DetectiveDetailFragment.class, R.id.tv_total_count));
        // The full remark list stays hidden until show all is tapped.
        assertFalse(shown(R.id.rv_remarks));
        click(R.id.tv_show_all);
        List<String> stored = new ArrayList<>();
        remarks(102).forEach(r -> stored.add(((JSONObject) r).getString("content")));
        // The shown remark contents must match the server's remarks in order.
        assertEquals(stored, shownRemarks());
    }

    @Test
    public void anAlertConfirmedMeanwhileShowsTheServersHandler() {
        openList();
        tapRow(105);
        // The server marks alert 105 as confirmed by someone else after the page opened, so the
        // local confirm meets an alert that is already confirmed.
        alert(105).fluentPut("status", 1).fluentPut("ensureTime", "2017-09-19 09:00:00").fluentPut("dealName", "zhejiang");
        click(R.id.btn_confirm);
        // The page must switch to the server's handler, and the list row must take the server's
        // ensureTime.
        waitFor(() -> "处置人员: zhejiang".equals(text(DetectiveDetailFragment.class, R.id.tv_deal_name)));
        assertEquals("该告警已由zhejiang接警", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(R.id.btn_confirm));
        assertTrue(row(105).isConfirmed());
        assertEquals("2017-09-19 09:00:00", row(105).ensureTime);
    }

    @Test
    public void refusedRemarkIsNotShownAsAdded() {
        openList();
        tapRow(102);
        waitFor(() -> ((ViewGroup) view(DetectiveDetailFragment.class, R.id.ll_last_two_item)).getChildCount() == 1);
        // A remark of only spaces must be refused: the server keeps one remark, the count and the
        // last-two block stay at one, and the typed text stays in the field.
        addRemark("   ");
        waitFor(() -> "添加备注失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, remarks(102).size());
        assertEquals("备注（总共1条）", text(DetectiveDetailFragment.class, R.id.tv_total_count));
        assertEquals(1, ((ViewGroup) view(DetectiveDetailFragment.class, R.id.ll_last_two_item)).getChildCount());
        assertEquals("   ", text(DetectiveDetailFragment.class, R.id.et_remark));
    }

    @Test
    public void carHistoryListsThePlatesAlertsAndAFollowAlertOpensItsCommunity() {
        openList();
        tapRow(109);
        // Alert 109 shows the car detail block and its history button.
        assertTrue(shown(R.id.view_car_detail));
        assertEquals("浙A12345", text(DetectiveDetailFragment.class, R.id.tv_name));
        assertEquals("车主：赵磊", text(DetectiveDetailFragment.class, R.id.tv_car_owner));
        assertEquals("查看历史", text(DetectiveDetailFragment.class, R.id.tv_show_history));
        click(R.id.tv_show_history);
        waitFor(() -> page(HistoryDetectFragment.class) != null && page(HistoryDetectFragment.class).getView() != null
                && ((RecyclerView) view(HistoryDetectFragment.class, R.id.rv_history_detect)).getAdapter() != null);
        RecyclerView his = (RecyclerView) view(HistoryDetectFragment.class, R.id.rv_history_detect);
        waitFor(() -> his.getChildCount() == his.getAdapter().getItemCount());
        List<String> places = new ArrayList<>();
        for (int i = 0; i < his.getChildCount(); i++) places.add(((TextView) his.getChildAt(i).findViewById(R.id.tv_location)).getText().toString());
        // The history page must list alerts 109 and 110 in that order, by their showAddr.
        assertEquals(List.of(alert(109).getString("showAddr"), alert(110).getString("showAddr")), places);
        back(HistoryDetectFragment.class);
        // Both pages are closed so the list is on top again for the next tap.
        back(DetectiveDetailFragment.class);

        tapRow(105);
        // Alert 105 shows the follow detail block, where the same button opens the community page
        // instead.
        assertTrue(shown(R.id.view_follow_detail));
        assertEquals("查看小区", text(DetectiveDetailFragment.class, R.id.tv_show_history));
        click(R.id.tv_show_history);
        waitFor(() -> page(CommunityDetailFragment.class) != null && page(CommunityDetailFragment.class).getView() != null);
        assertEquals("翠苑一区", text(CommunityDetailFragment.class, R.id.tv_com_name));
    }
}
