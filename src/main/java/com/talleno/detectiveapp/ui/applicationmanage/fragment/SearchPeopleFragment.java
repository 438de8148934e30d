/*
 * A people-search form: the user fills in name, id card, phone, gender and a date range, then
 * search validates the input and hands it to the presenter. Tapping a date field opens a bottom
 * popup picker, and each pick is checked against the other stored bound before it is accepted.
 * When the presenter reports a non-empty result, the current form values are bundled and the
 * detail screen is started. Reset clears both the widgets and the stored date state.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talleno.common.base.BaseFragment;
import com.talleno.common.commonutils.ToastUtils;
import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.ui.applicationmanage.contract.SearchContract;
import com.talleno.detectiveapp.ui.applicationmanage.model.SearchModelImpl;
import com.talleno.detectiveapp.ui.applicationmanage.presenter.SearchPresenterImpl;
import com.talleno.detectiveapp.ui.multimedia.fragment.PictureCaptureFragment;
import com.talleno.detectiveapp.wigdet.DatePickerView;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 查询人员fragment
 */
public class SearchPeopleFragment extends BaseFragment<SearchPresenterImpl, SearchModelImpl>
        implements SearchContract.SearchPeopleView {

    @Bind(R.id.et_name)
    EditText mEtName;
    @Bind(R.id.et_id_card)
    EditText mEtIdCard;
    @Bind(R.id.et_phone_number)
    EditText mEtNumber;
    @Bind(R.id.rg_gender)
    RadioGroup mRgGender;
    @Bind(R.id.tv_start_date)
    TextView mTvStartDate;
    @Bind(R.id.tv_end_date)
    TextView mTvEndDate;
    @Bind(R.id.mBackLinear)
    LinearLayout mBackLinear;
    @Bind(R.id.mBackTitle)
    TextView mBackTitle;
    /**
     * Last date accepted from each picker. Year 0 means no date has been chosen on that side,
     * which turns off the range check against it.
     */
    private int mStartYear;
    private int mStartMonth;
    private int mStartDay;
    private int mEndYear;
    private int mEndMonth;
    private int mEndDay;

    /**
     * The given args become the fragment's arguments unchanged.
     */
    public static SearchPeopleFragment newInstance(Bundle args) {
        SearchPeopleFragment fragment = new SearchPeopleFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Single handler for all six clickable views; the branch is chosen by view id.
     */
    @OnClick({R.id.tv_people_compare, R.id.btn_search, R.id.btn_reset, R.id.tv_start_date,
            R.id.tv_end_date, R.id.mBackLinear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                // Nothing is sent unless checkValidate passes, and on failure it has already shown
                // a toast.
                if (checkValidate()) {
                    String name = mEtName.getText().toString().trim();
                    String gender = getGender();
                    String idCode = mEtIdCard.getText().toString().trim();
                    String telNum = mEtNumber.getText().toString().trim();
                    String startDate = mTvStartDate.getText().toString();
                    String endDate = mTvEndDate.getText().toString();
                    // Arguments follow the presenter's order (name, id card, gender, start, end,
                    // phone), not the order they are read above. The dates are sent as displayed
                    // and may be empty, and the trailing constants 1 and 10 are passed unchanged.
                    mPresenter.searchPeople(name, idCode, gender, startDate, endDate, telNum,
                            1, 10);
                }
                break;
            case R.id.btn_reset:
                mEtName.setText("");
                // The stored dates are cleared with their fields (year 0 = none picked), so a
                // cleared date no longer bounds the other one.
                mStartYear = 0;
                mEndYear = 0;
                mRgGender.check(R.id.rb_all_gender);
                mEtIdCard.setText("");
                mEtNumber.setText("");
                mTvStartDate.setText("");
                mTvEndDate.setText("");
                break;
            case R.id.tv_people_compare:
                start(PictureCaptureFragment.newInstance());
                break;
            case R.id.tv_start_date:
                // A new popup with its own picker is built on each tap and shown at the bottom of
                // the activity window.
                getDatePopupWindow(true).showAtLocation(getActivity().getWindow().getDecorView(),
                        Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_end_date:
                getDatePopupWindow(false).showAtLocation(getActivity().getWindow().getDecorView(),
                        Gravity.BOTTOM, 0, 0);
                break;
            case R.id.mBackLinear:
                pop();
                break;
            default:
                break;
        }
    }


    /**
     * Maps the checked radio button to its label. Any other id, including -1 when nothing is
     * checked, falls through to the last branch.
     */
    private String getGender() {
        String gender;
        int id = mRgGender.getCheckedRadioButtonId();
        if (id == R.id.rb_all_gender) {
            gender = "全部";
        } else if (id == R.id.rb_male) {
            gender = "男";

        } else {
            gender = "女";

        }
        return gender;
    }

    /**
     * Preloads the picker with the stored values for that side, which are zeros before any pick. A
     * picked date on the wrong side of the other bound shows a toast and leaves the popup open.
     * Otherwise the popup closes and the date is stored and displayed.
     */
    private PopupWindow getDatePopupWindow(final boolean isStart) {
        DatePickerView datePickerView = new DatePickerView(getActivity(), isStart,
                isStart ? mStartYear : mEndYear,
                isStart ? mStartMonth : mEndMonth,
                isStart ? mStartDay : mEndDay);

        final PopupWindow pw = new PopupWindow(getActivity());
        pw.setContentView(datePickerView);
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        datePickerView.setDatePickerDialogHandler((year, monthOfYear, dayOfMonth) -> {
            if (isStart) {
                // Rejects only when an end date exists and the pick is later, comparing year, then
                // month, then day, so equal dates are accepted. For example, with an end of year
                // Y, month 5, day 10, picking Y/5/11 fails on the day test while Y/5/10 passes.
                if (mEndYear != 0 && (year > mEndYear ||
                        year == mEndYear && monthOfYear > mEndMonth
                        || year == mEndYear && monthOfYear == mEndMonth
                        && dayOfMonth > mEndDay)) {
                    ToastUtils.showLong("开始时间不能大于结束时间");
                } else {
                    pw.dismiss();
                    mStartYear = year;
                    mStartMonth = monthOfYear;
                    mStartDay = dayOfMonth;
                    // Written without zero padding, so year Y, month 3, day 7 becomes "Y-3-7";
                    // this text is exactly what the search sends.
                    mTvStartDate.setText(String.format(Locale.getDefault(), "%d-%d-%d",
                            year, monthOfYear, dayOfMonth));
                }
            } else {
                // Mirror of the start check: it rejects only a pick strictly before an already set
                // start date.
                if (mStartYear != 0 && (year < mStartYear ||
                        year == mStartYear && monthOfYear < mStartMonth
                        || year == mStartYear && monthOfYear == mStartMonth
                        && dayOfMonth < mStartDay)) {
                    ToastUtils.showLong("结束时间不能小于开始时间");
                } else {
                    pw.dismiss();
                    mEndYear = year;
                    mEndMonth = monthOfYear;
                    mEndDay = dayOfMonth;
                    mTvEndDate.setText(String.format(Locale.getDefault(), "%d-%d-%d",
                            year, monthOfYear, dayOfMonth));
                }
            }
        });
        return pw;
    }


    /**
     * Checks run in order and stop at the first failure, each with its own toast. At least one of
     * name, id card or phone must be non-empty after trimming, then any id card or phone that is
     * given must match its pattern. Gender and dates are never checked here.
     */
    private boolean checkValidate() {
        boolean result = false;
        String name = mEtName.getText().toString().trim();
        String idCard = mEtIdCard.getText().toString().trim();
        String telNum = mEtNumber.getText().toString().trim();
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(idCard) && TextUtils.isEmpty(telNum)) {
            ToastUtils.showLong("带 * 号必填项不能全部为空");
        } else if (!TextUtils.isEmpty(idCard) && !isIdCardValid(idCard)) {
            ToastUtils.showLong("身份证号码有误，请检查");
        } else if (!TextUtils.isEmpty(telNum) && !isTelNumValid(telNum)) {
            ToastUtils.showLong("电话号码有误，请检查");
        } else {
            result = true;
        }

        return result;
    }

    private boolean isIdCardValid(String idCard) {
        // matches() needs the whole string to fit one branch: 15 digits, or 17 digits followed by
        // a digit, X or x. So an 18-character value ending in x passes, while 16 digits fails.
        Pattern pattern = Pattern.compile("^\\d{15}|^\\d{17}([0-9]|X|x)$");
        return pattern.matcher(idCard).matches();
    }


    private boolean isTelNumValid(String telNum) {
        // Accepts 11 digits starting with 1 whose next two digits are a mobile prefix in use: 13x,
        // 145–149, 15x but 154, 162, 165–167, 170–178, 18x, 19x but 194. For example, "15012345678"
        // passes and "12012345678" fails.
        Pattern pattern = Pattern.compile("^[1]([3][0-9]|4[5-9]|5[0-35-9]|6[2567]|7[0-8]|8[0-9]|9[0-35-9])[0-9]{8}$");
        return pattern.matcher(telNum).matches();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_search_people;
    }

    @Override
    protected void initPresenter() {
        // Hands this view, the model and mRxManager to the presenter, which can then report back
        // through the view methods below.
        mPresenter.setVM(this, mModel, mRxManager);
    }

    @Override
    protected void initView() {
        mBackTitle.setText("人员查询");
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

    /**
     * On a result, the search values are read again from the form rather than taken from the
     * request, and are passed with detail_type 0 to the result screen. With no result, only a
     * toast is shown.
     */
    @Override
    public void onPeopleSearchLoaded(boolean hasResult) {
        if (hasResult) {
            Bundle bundle = new Bundle();
            bundle.putInt("detail_type", 0);
            bundle.putString("name", mEtName.getText().toString().trim());
            bundle.putString("gender", getGender());
            bundle.putString("id_card", mEtIdCard.getText().toString().trim());
            bundle.putString("tel_number", mEtNumber.getText().toString().trim());
            bundle.putString("start_date", mTvStartDate.getText().toString());
            bundle.putString("end_date", mTvEndDate.getText().toString());
            start(SearchDetailResult.newInstance(bundle));
        } else {
            ToastUtils.showLong("查询结果为空");
        }

    }
}
