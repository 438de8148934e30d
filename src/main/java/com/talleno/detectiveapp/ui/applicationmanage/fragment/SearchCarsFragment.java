/*
 * Vehicle search page: the user types a plate suffix, owner name, phone number and brand, and
 * chooses the plate prefix from a popup picker. The search button runs checkValidate and then asks
 * the presenter for a search. The presenter answers through onCarSearchLoaded, which opens
 * SearchDetailResult with the inputs when results exist. The view fields are bound before initView
 * runs, and PlatePopupWindow is shared by the click toggle, the picker callback and the "close"
 * bus listener. The query values are read from the fields again when the result arrives, so text
 * edited while the search runs is what gets passed on.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talleno.common.base.BaseFragment;
import com.talleno.common.commonutils.ToastUtils;
import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.ui.applicationmanage.contract.SearchContract;
import com.talleno.detectiveapp.ui.applicationmanage.model.SearchModelImpl;
import com.talleno.detectiveapp.ui.applicationmanage.presenter.SearchPresenterImpl;
import com.talleno.detectiveapp.wigdet.PlateNumberPickerView;

import java.util.regex.Pattern;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import rx.functions.Action1;

public class SearchCarsFragment extends BaseFragment<SearchPresenterImpl, SearchModelImpl>
        implements SearchContract.SearchCarView {

    @Bind(R.id.mBackLinear)
    LinearLayout mBackLinear;
    @Bind(R.id.mBackTitle)
    TextView mBackTitle;
    @Bind(R.id.mBackToolBar)
    Toolbar mBackToolBar;
    @Bind(R.id.tv_plate)
    TextView mTvPlate;
    @Bind(R.id.et_plate)
    EditText mEtPlateNumber;
    @Bind(R.id.et_car_owner)
    EditText mEtCarOwner;
    @Bind(R.id.et_tel_num)
    EditText mEtTelNum;
    @Bind(R.id.et_brand)
    EditText mEtBrand;

    /**
     * Stays null until the picker is first opened, and each opening replaces it with a new window.
     */
    private PopupWindow PlatePopupWindow;

    public static SearchCarsFragment newInstance(Bundle args) {
        SearchCarsFragment fragment = new SearchCarsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_search_cars;
    }

    @Override
    protected void initPresenter() {
        // Registers this fragment as the view side of SearchContract, so search outcomes come back
        // through onCarSearchLoaded.
        mPresenter.setVM(this, mModel, mRxManager);
    }

    @Override
    protected void initView() {
        mBackTitle.setText("车辆查询");
        initRxBus();
    }

    private void initRxBus() {
        // Any "close" event on the bus dismisses the plate picker if one was built; the null check
        // covers events arriving before it exists. mRxManager drops the listener when the page is
        // destroyed.
        mRxManager.on("close", new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (PlatePopupWindow != null) {
                    PlatePopupWindow.dismiss();
                }
            }
        });
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultVerticalAnimator();
    }

    @OnClick({R.id.mBackLinear, R.id.tv_plate, R.id.btn_search, R.id.btn_reset})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.mBackLinear:
                pop();
                break;
            case R.id.tv_plate:
                // Tapping the prefix label toggles the picker: an open picker is closed, and
                // otherwise a new picker is built and shown.
                if(PlatePopupWindow != null && PlatePopupWindow.isShowing()){
                    PlatePopupWindow.dismiss();
                } else {
                    getPopupWindow().showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.btn_search:
                //1.1 判断输入情况
                if(checkValidate()) {
                    //1.2 查询
                    String name = mEtCarOwner.getText().toString().trim();
                    String tel = mEtTelNum.getText().toString().trim();
                    String brand = mEtBrand.getText().toString().trim();
                    // The plate is null when its field is blank, while owner, phone and brand may
                    // be empty strings; brand passes through without any check.
                    mPresenter.searchCar(getPlateNumber(), name, tel, brand, 1, 1);

                }
                break;
            case R.id.btn_reset:
                // Reset clears only the four text fields and leaves the chosen plate prefix on the
                // label.
                mEtBrand.setText("");
                mEtPlateNumber.setText("");
                mEtCarOwner.setText("");
                mEtTelNum.setText("");
                break;
        }

    }

    /**
     * At least one of plate, owner or phone must be filled (brand does not count), and a filled
     * owner or phone must also match its pattern. Only the first failed check shows a toast. For
     * example, with only brand filled the first toast appears and the method returns false.
     */
    private boolean checkValidate() {
        boolean isOk = false;
        String plateNumber = mEtPlateNumber.getText().toString().trim();
        String carOwner = mEtCarOwner.getText().toString().trim();
        String telNum = mEtTelNum.getText().toString().trim();
        if(TextUtils.isEmpty(plateNumber) && TextUtils.isEmpty(carOwner) && TextUtils.isEmpty(telNum)){
            ToastUtils.showLong("带 * 号必填项不能全部为空");
        } else if(!TextUtils.isEmpty(carOwner) && !checkNameValidate(carOwner)){
            ToastUtils.showLong("请输入正确的车主姓名");
        } else if(!TextUtils.isEmpty(telNum) && !isTelNumValid(telNum)){
            ToastUtils.showLong("电话号码有误，请检查");
        }else {
            isOk = true;
        }
        return isOk;
    }

    private boolean checkNameValidate(String name){
        String reg = "^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)??$";
        Pattern pattern = Pattern.compile(reg);
        return pattern.matcher(name).matches();
    }

    private boolean isTelNumValid(String telNum){
        // Eleven digits starting with 1 followed by a mobile prefix in use (3x, 45–49, 5x but 54, 62,
        // 65–67, 70–78, 8x, 9x but 94); "15012345678" passes, "12012345678" fails.
        String reg = "^[1]([3][0-9]|4[5-9]|5[0-35-9]|6[2567]|7[0-8]|8[0-9]|9[0-35-9])[0-9]{8}$";
        Pattern pattern = Pattern.compile(reg);
        return pattern.matcher(telNum).matches();
    }

    /**
     * Returns null when the plate field is blank, otherwise the prefix label followed by the
     * uppercased input; with label text "X" and input "ab12" the result is "XAB12".
     */
    private String getPlateNumber(){
        String plateNumber = mEtPlateNumber.getText().toString().trim();
        String queryNumber = null;
        if(TextUtils.isEmpty(plateNumber)){
            queryNumber = null;
        } else {
            String prePlate = mTvPlate.getText().toString();
            queryNumber = prePlate + plateNumber.toUpperCase();
        }
        return queryNumber;
    }

    private PopupWindow getPopupWindow(){
        // Builds a fresh window on every call. The picker starts from the current label text, and
        // picking an item writes it back to the label and closes the window.
        PlatePopupWindow = new PopupWindow(getContext());
        PlateNumberPickerView popupView = new PlateNumberPickerView(getContext(), mTvPlate.getText().toString().trim());
        popupView.setOnItemClickListener(new PlateNumberPickerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String string) {
                mTvPlate.setText(string);
                PlatePopupWindow.dismiss();
            }
        });
        PlatePopupWindow.setContentView(popupView);
        PlatePopupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        PlatePopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable together with the transparent background let a tap
        // outside the window close it.
        PlatePopupWindow.setFocusable(true);
        PlatePopupWindow.setOutsideTouchable(true);
        PlatePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return PlatePopupWindow;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showErrorTip(String msgStr) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void onCarSearchLoaded(boolean isOk) {
        //当有数据加载完毕的时候，跳转到结果展示 fragment
        if(isOk){
            Bundle bundle = new Bundle();
            bundle.putInt("detail_type", 1);   // 车辆检索
            // Rebuilt from the current field text, so this value matches the searched plate only
            // if the fields were not changed in between.
            bundle.putString("plate_number", getPlateNumber());
            bundle.putString("car_owner", mEtCarOwner.getText().toString().trim());
            bundle.putString("tel_num", mEtTelNum.getText().toString().trim());
            bundle.putString("brand", mEtBrand.getText().toString().trim());
            start(SearchDetailResult.newInstance(bundle));
        } else {
            ToastUtils.showLong("查询结果为空");
        }

    }
}
