/*
 * Drives the people and car search forms of the main screen under Robolectric against the server's
 * test data, checking validation toasts, the paged results list, row expansion, pull-to-refresh
 * and the date and plate pickers. Each test reaches a form through open, which logs in and builds
 * MainActivity on its first call, then taps a tile on the AppManageFragment page. search taps the
 * form's button and waits for the result page to show the expected total, and back removes that
 * page again. Pages are found by their class name used as fragment tag, so top returns null once a
 * page is gone. row and pageThrough force a fixed layout on the RecyclerView so that rows exist
 * without a real screen.
 */
package com.talleno.detectiveapp;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talleno.common.baserx.RxBus;
import com.talleno.detectiveapp.ui.applicationmanage.fragment.SearchCarsFragment;
import com.talleno.detectiveapp.ui.applicationmanage.fragment.SearchDetailResult;
import com.talleno.detectiveapp.ui.applicationmanage.fragment.SearchPeopleFragment;
import com.talleno.detectiveapp.ui.main.activity.MainActivity;
import com.talleno.detectiveapp.ui.main.fragment.AppManageFragment;
import com.talleno.detectiveapp.wigdet.DatePickerView;
import com.talleno.detectiveapp.wigdet.PlateNumberPickerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 and 6: people search and car search from the evidence tiles, and their results list. */
public class SearchTest extends AppTest {
    /**
     * The main screen built by the first open call of a test; JUnit makes a new instance per test
     * method, so each test starts with null here, and later open calls in the same test reuse it.
     */
    private MainActivity main;

    /** Logs in and opens the main screen on its evidence tab (once), then taps the tile; returns the search page. */
    private <T extends Fragment> T open(String user, String pwd, int tile, Class<T> page) {
        // Only the first call logs in and builds the activity; on later calls user and pwd are
        // ignored, which is why the car forms are opened with null credentials.
        if (main == null) {
            assertNull(login(user, pwd));
            main = Robolectric.setupActivity(MainActivity.class);
            // child casts through mainFragment, so MainFragment must exist before
            // AppManageFragment is looked up; then the first tab is tapped to show that page.
            waitFor(() -> StartTest.mainFragment(main) != null && StartTest.child(main, AppManageFragment.class) != null);
            ((ViewGroup) main.findViewById(R.id.mMainTabLayout)).getChildAt(0).performClick();
            waitFor(() -> !StartTest.child(main, AppManageFragment.class).isHidden());
        }
        // The tile id is looked up in AppManageFragment's view, and the opened page is then found
        // by top through its class-name tag.
        StartTest.child(main, AppManageFragment.class).getView().findViewById(tile).performClick();
        // Both the fragment and its view are awaited, since typing into the form needs the view.
        waitFor(() -> top(page) != null && top(page).getView() != null);
        return top(page);
    }

    /**
     * Null while no fragment with that class-name tag is attached.
     */
    private <T extends Fragment> T top(Class<T> type) {
        return type.cast(main.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    /** Taps a view and lets the main looper run (ButterKnife ignores a second tap before that). */
    private static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted before the next step reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Fragment f, int id, String text) {
        ((EditText) f.getView().findViewById(id)).setText(text);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps search, waits for the results list with its first page; returns its list. */
    private RecyclerView search(Fragment form, String total) {
        click(form.getView(), R.id.btn_search);
        // The wait ends only when the total line shows this count, so a result page with another
        // total never satisfies it; total is the count as text, e.g. "11".
        waitFor(() -> top(SearchDetailResult.class) != null && top(SearchDetailResult.class).getView() != null
                && text(top(SearchDetailResult.class).getView(), R.id.tv_total_count).equals("共计 " + total + " 条检索结果"));
        return (RecyclerView) top(SearchDetailResult.class).getView().findViewById(R.id.mRecycler);
    }

    private void back() {
        // Taps the result page's back view and waits until that page is removed.
        click(top(SearchDetailResult.class).getView(), R.id.mBackLinear);
        waitFor(() -> top(SearchDetailResult.class) == null);
    }

    /** Lays the list out (480 x 800 px) scrolled to position; returns that row's view. */
    private static View row(RecyclerView list, int position) {
        // scrollToPosition only records the target; the explicit measure and layout at 480 x 800
        // make the layout manager bind the rows around it, so findViewByPosition returns a view
        // rather than null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Scrolls to the end of the list until the footer says there is no more; returns the rows loaded. */
    private static int pageThrough(RecyclerView list) {
        waitFor(() -> {
            // The last adapter item is the footer; each pass lays the list out at that item, and
            // the wait repeats until the footer is a TextView with the no-more-data text.
            View footer = row(list, list.getAdapter().getItemCount() - 1);
            return footer instanceof TextView && ((TextView) footer).getText().toString().equals("没有更多数据了");
        });
        // The footer is not a result: with 11 matches the adapter holds 12 items and this returns
        // 11.
        return list.getAdapter().getItemCount() - 1;
    }

    private static PopupWindow popup() {
        // The newest popup the application has shown, whether or not it is still showing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void peopleSearchPagesExpandsARowAndOpensASingleResultExpanded() {
        SearchPeopleFragment form = open("admin", "admin123", R.id.v_people_search, SearchPeopleFragment.class);
        type(form, R.id.et_name, "王");
        RecyclerView list = search(form, "11");
        assertEquals(11, pageThrough(list));
        View first = row(list, 0);
        // Rows start collapsed; a tap on the row shows Linear2.
        assertEquals(View.GONE, first.findViewById(R.id.Linear2).getVisibility());
        first.performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.Linear2).getVisibility());
        SearchDetailResult result = top(SearchDetailResult.class);
        SwipeRefreshLayout pull = (SwipeRefreshLayout) result.getView().findViewById(R.id.srl_refresh);
        // Dropping the first person from the server data and refreshing must replace the list: the
        // total falls to 10 and the adapter holds 10 rows plus the footer, 11 items, rather than
        // appending.
        server.data().getJSONArray("people").remove(0);
        pull.setRefreshing(true);
        result.onRefresh(); // what the pull gesture calls
        // The refresh flag set above is cleared by the page once the reload ends.
        waitFor(() -> !pull.isRefreshing());
        assertEquals("共计 10 条检索结果", text(result.getView(), R.id.tv_total_count));
        assertEquals(11, list.getAdapter().getItemCount());
        first = row(list, 0);
        assertEquals("姓名：王丽", text(first, R.id.tv_name));
        // The new first row is collapsed although the row at that position was expanded before the
        // refresh.
        assertEquals(View.GONE, first.findViewById(R.id.Linear2).getVisibility());
        first.performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.Linear2).getVisibility());
        View reused = first;
        for (int i = 1; i <= 8; i++) reused = row(list, i); // scrolling down, row 8 takes the view of row 0
        assertSame(first, reused);
        // The recycled view shows collapsed for row 8, so the expanded state follows the item, not
        // the reused view.
        assertEquals(View.GONE, reused.findViewById(R.id.Linear2).getVisibility());
        reused.performClick();
        assertEquals(View.VISIBLE, reused.findViewById(R.id.Linear2).getVisibility());
        back();

        // Reset clears the fields before each new set of criteria.
        click(form.getView(), R.id.btn_reset);
        type(form, R.id.et_id_card, "440104197205194415");
        list = search(form, "1");
        assertEquals("姓名：周杰", text(row(list, 0), R.id.tv_name));
        // A search with exactly one result opens with that row already expanded.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.Linear2).getVisibility());
        back();

        click(form.getView(), R.id.btn_reset);
        type(form, R.id.et_name, "没有这个人");
        click(form.getView(), R.id.btn_search);
        // A name with no match gets the empty-result toast and no result page.
        waitFor(() -> "查询结果为空".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(top(SearchDetailResult.class));
    }

    private static void pickDate(int year, int month, int day) {
        // The popup holds a DatePickerView whose second child is the DatePicker and whose first
        // child's second child is tapped to confirm; month is given from 1 here and DatePicker
        // counts from 0, so 9 becomes 8.
        DatePickerView picker = (DatePickerView) popup().getContentView();
        ((DatePicker) picker.getChildAt(1)).updateDate(year, month - 1, day);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(1).performClick();
    }

    private void searchRefused(Fragment form, String toast) {
        click(form.getView(), R.id.btn_search);
        // The toast is read straight after the click's looper run, and the result page must still
        // be absent after waiting.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        assertNull(top(SearchDetailResult.class));
    }

    @Test
    public void formChecksStopTheSearchAndTheDateRangeFilters() {
        SearchPeopleFragment form = open("admin", "admin123", R.id.v_people_search, SearchPeopleFragment.class);
        // With every starred field empty the search is refused.
        searchRefused(form, "带 * 号必填项不能全部为空");
        // A 17-digit id card number is refused, then cleared so the phone check is reached next.
        type(form, R.id.et_id_card, "33010619820315451");
        searchRefused(form, "身份证号码有误，请检查");
        type(form, R.id.et_id_card, "");
        // An 11-digit number starting with 120 is refused by the phone check.
        type(form, R.id.et_phone_number, "12012345678");
        searchRefused(form, "电话号码有误，请检查");

        click(form.getView(), R.id.tv_end_date);
        pickDate(2017, 9, 6);
        // Dates show as year-month-day without zero padding, e.g. 2017-9-6.
        assertEquals("2017-9-6", text(form.getView(), R.id.tv_end_date));
        click(form.getView(), R.id.tv_start_date);
        pickDate(2017, 9, 8);
        // A start date after the chosen end date is refused with a toast, and the picker stays
        // open for another pick; a valid pick closes it.
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        assertTrue(popup().isShowing());
        pickDate(2017, 9, 3);
        assertFalse(popup().isShowing());
        assertEquals("2017-9-3", text(form.getView(), R.id.tv_start_date));
        type(form, R.id.et_phone_number, "");
        type(form, R.id.et_name, "王");
        // The date range narrows the same name search from 11 to 5 results.
        search(form, "5");
        back();
        click(form.getView(), R.id.btn_reset);
        click(form.getView(), R.id.tv_start_date);
        pickDate(2017, 9, 8); // the cleared end date bounds it no more
        assertEquals("2017-9-8", text(form.getView(), R.id.tv_start_date));

        // Leaves the people form through its back view before the car form is opened on the same
        // main screen.
        click(form.getView(), R.id.mBackLinear);
        waitFor(() -> top(SearchPeopleFragment.class) == null);
        SearchCarsFragment cars = open(null, null, R.id.v_cars_search, SearchCarsFragment.class);
        type(cars, R.id.et_brand, "大众");
        // A brand alone does not count among the starred fields.
        searchRefused(cars, "带 * 号必填项不能全部为空");
        type(cars, R.id.et_car_owner, "Tom");
        // The owner name Tom is refused by the owner-name check.
        searchRefused(cars, "请输入正确的车主姓名");
        type(cars, R.id.et_car_owner, "");
        // A 10-digit phone number is refused.
        type(cars, R.id.et_tel_num, "1390571000");
        searchRefused(cars, "电话号码有误，请检查");
    }

    @Test
    public void mobileNumbersOfEveryPrefixInUseAreSearched() {
        // Gives the first person and the first car numbers starting with 150 and 177 before the
        // form opens, so each search must find exactly that record.
        server.data().getJSONArray("people").getJSONObject(0).put("tel", "15012345678");
        server.data().getJSONArray("cars").getJSONObject(0).put("tel", "17712345678");
        SearchPeopleFragment form = open("admin", "admin123", R.id.v_people_search, SearchPeopleFragment.class);
        type(form, R.id.et_phone_number, "15012345678");
        assertEquals("姓名：王强", text(row(search(form, "1"), 0), R.id.tv_name));
        back();
        click(form.getView(), R.id.mBackLinear);
        waitFor(() -> top(SearchPeopleFragment.class) == null);
        SearchCarsFragment cars = open(null, null, R.id.v_cars_search, SearchCarsFragment.class);
        type(cars, R.id.et_tel_num, "17712345678");
        assertEquals("车牌: 浙A12345", text(row(search(cars, "1"), 0), R.id.tv_plate_number));
    }

    @Test
    public void onlyPermissionZeroMaySeeTheResults() {
        // This account's search is refused with the not-an-administrator toast; no result page
        // opens and the form stays shown.
        SearchPeopleFragment form = open("zhejiang", "zj123456", R.id.v_people_search, SearchPeopleFragment.class);
        type(form, R.id.et_name, "王");
        click(form.getView(), R.id.btn_search);
        waitFor(() -> "你不是管理员，不能查询".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> top(SearchDetailResult.class) == null);
        assertFalse(form.isHidden());
    }

    @Test
    public void carSearchWithThePlatePrefix() {
        SearchCarsFragment form = open("admin", "admin123", R.id.v_cars_search, SearchCarsFragment.class);
        click(form.getView(), R.id.tv_plate);
        PlateNumberPickerView picker = (PlateNumberPickerView) popup().getContentView();
        // The picker's children are TextViews, one per prefix; tapping the wanted one closes the
        // popup and writes the prefix to the form.
        for (int i = 0; i < picker.getChildCount(); i++) {
            if (((TextView) picker.getChildAt(i)).getText().toString().equals("粤")) picker.getChildAt(i).performClick();
        }
        assertFalse(popup().isShowing());
        assertEquals("粤", text(form.getView(), R.id.tv_plate));
        // The lower-case a12 together with the chosen prefix matches the plate containing A12.
        type(form, R.id.et_plate, "a12");
        RecyclerView list = search(form, "1");
        assertEquals("车牌: 粤A12Z34", text(row(list, 0), R.id.tv_plate_number));
        back();

        click(form.getView(), R.id.btn_reset);
        type(form, R.id.et_tel_num, "13802200009");
        click(form.getView(), R.id.btn_search);
        // A phone number with no match gets the empty-result toast and no result page.
        waitFor(() -> "查询结果为空".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(top(SearchDetailResult.class));

        // a "close" on the bus shuts the picker while the page is open; once it is closed, nothing of it listens
        click(form.getView(), R.id.tv_plate);
        RxBus.getInstance().post("close", "");
        waitFor(() -> !popup().isShowing());
        click(form.getView(), R.id.mBackLinear);
        waitFor(() -> top(SearchCarsFragment.class) == null);
        // RxBus's private subject map is read by reflection: once the car page is removed, no
        // entry may remain under close.
        Map<String, ?> bus = ReflectionHelpers.getField(RxBus.getInstance(), "mSubjects");
        assertNull(bus.get("close"));
    }
}
