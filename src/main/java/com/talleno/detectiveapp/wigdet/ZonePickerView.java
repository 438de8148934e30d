/*
 * Lets the user pick a province, a city and a zone on three cascading wheels and returns the three
 * choices through a callback. The province list comes in at construction. Picking on the first or
 * second wheel asks the CommuView for the next level by code, and setCities and setZones load
 * those lists into the second and third wheels. initLocation starts the cascade from a saved
 * selection, held in mCity and mZone until each matching entry is selected. The confirm button
 * reads the current entry of each wheel, in province, city, zone order.
 */
package com.talleno.detectiveapp.wigdet;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.bean.AreaBean;
import com.talleno.detectiveapp.ui.applicationmanage.contract.CommuContract;
import com.talleno.detectiveapp.wigdet.wheel.WheelPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

/**
 * 区域选择器
 */
public class ZonePickerView extends FrameLayout implements WheelPicker.OnItemSelectedListener{

    /**
     * Wheels for provinces (mPs, matched by pcode), cities (matched by ccode) and zones (matched
     * by tcode), from the top of the cascade down.
     */
    private WheelPicker mPWp;
    private WheelPicker mCWp;
    private WheelPicker mZWp;
    private View mIvClear;

    private List<AreaBean> mPs;
    private CommuContract.CommuView mView;
    /**
     * Pending saved city and zone from initLocation; null means nothing is waiting to be
     * reselected.
     */
    private AreaBean mCity;
    private AreaBean mZone;
    private Action1<List<AreaBean>> mAction;

    public ZonePickerView(@NonNull Context context, List<AreaBean> ps, CommuContract.CommuView view) {
        super(context);
        mView = view;
        mPs = ps;
        initViews();
    }

    private void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_zone_picker, this);
        mPWp = (WheelPicker) rootView.findViewById(R.id.wp1);
        mPWp.setOnItemSelectedListener(this);
        mPWp.setData(mPs);
        mCWp = (WheelPicker) rootView.findViewById(R.id.wp2);
        mCWp.setOnItemSelectedListener(this);
        mZWp = (WheelPicker) rootView.findViewById(R.id.wp3);
        mZWp.setOnItemSelectedListener(this);
        rootView.findViewById(R.id.btn_sure).setOnClickListener(view -> {
            if (mAction != null) {
                // Assumes the province wheel is non-empty and holds AreaBean items.
                AreaBean p = (AreaBean) mPWp.getData().get(mPWp.getCurrentItemPosition());
                AreaBean c;
                if (mCWp.getData().size() > 0) {
                    c = (AreaBean) mCWp.getData().get(mCWp.getCurrentItemPosition());
                } else {
                    // An empty wheel is reported as the "all" entry of its level, so the callback
                    // always receives exactly three entries.
                    c = AreaBean.allArea(1);
                }
                AreaBean t;
                if (mZWp.getData().size() > 0) {
                    t = (AreaBean) mZWp.getData().get(mZWp.getCurrentItemPosition());
                } else {
                    t = AreaBean.allArea(2);
                }
                List<AreaBean> abs = new ArrayList<>();
                abs.add(p);
                abs.add(c);
                abs.add(t);
                mAction.call(abs);
            }
        });
        mIvClear = rootView.findViewById(R.id.iv_clear);
    }

    /**
     * When abs is non-empty, it must hold the province, city and zone at indexes 0 to 2. If no
     * province shares the saved pcode, the wheel is left as it is and no cities are requested.
     */
    public void initLocation(List<AreaBean> abs){
        if (!abs.isEmpty()) {
            AreaBean p = abs.get(0);
            mCity = abs.get(1);
            mZone = abs.get(2);
            int size = mPs.size();
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(mPs.get(i).pcode, p.pcode)) {
                    //定位
                    mPWp.setSelectedItemPosition(i, false);
                    mView.getCitiesByCode(p.pcode);
                    break;
                }
            }
        } else {
            // Without a saved location the first province is used, so mPs must be non-empty here.
            mPWp.setSelectedItemPosition(0);
            mView.getCitiesByCode(mPs.get(0).pcode);
        }
    }

    public void setCities(List<AreaBean> cities){
        mCWp.setData(cities);
        // Any pending city is matched by ccode; on a hit it is selected and cleared, and its zones
        // are requested. For example, cities A (c1) and B (c2) with a saved c2 stop the loop at i
        // = 1. With a saved c9 the loop ends at i = 2 = size, and the fallback picks A and
        // requests the zones for c1.
        if (mCity != null) {
            int size = cities.size();
            int i = 0;
            for (; i < size; i++) {
                if (TextUtils.equals(cities.get(i).ccode, mCity.ccode)) {
                    mCWp.setSelectedItemPosition(i, false);
                    // The code is copied first because mCity is cleared before the request is
                    // made.
                    String ccode = mCity.ccode;
                    mCity = null;
                    mView.getZoneByCode(ccode);
                    break;
                }
            }
            // The saved city is absent from this list: it is dropped, and the first entry is shown
            // with its zones, as when nothing is saved.
            if (i == size) {
                mCity = null;
                mCWp.setSelectedItemPosition(0, false);
                if (size > 0) {
                    mView.getZoneByCode(cities.get(0).ccode);
                }
            }
        } else {
            if (cities.size() > 0) {
                mCWp.setSelectedItemPosition(0, false);
                mView.getZoneByCode(cities.get(0).ccode);
            }
        }
        // The zone wheel is emptied on every call, so the previous city's zones never stay shown
        // while the new city's zones are pending.
        List<AreaBean> emptyList = Collections.emptyList();
        mZWp.setData(emptyList);
    }

    public void setZones(List<AreaBean> zones){
        mZWp.setData(zones);
        int size = zones.size();
        // An empty list selects nothing; with no pending zone, the first entry is selected.
        if (mZone == null || size <= 0) {
            if (size > 0) {
                mZWp.setSelectedItemPosition(0, false);
            }
        } else {
            int i = 0;
            for (; i < size; i++) {
                if (TextUtils.equals(zones.get(i).tcode, mZone.tcode)) {
                    mZWp.setSelectedItemPosition(i, false);
                    mZone = null;
                    break;
                }
            }
            if (i == size) {
                mZWp.setSelectedItemPosition(0, false);
            }
        }
    }

    public void setOnDismissListener(OnClickListener listener){
        mIvClear.setOnClickListener(listener);
    }

    public void setAction(Action1<List<AreaBean>> action) {
        mAction = action;
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // Only the province and city wheels trigger loading; the zone wheel is read only when
        // confirming.
        switch (picker.getId()){
            case R.id.wp1:
                AreaBean province = (AreaBean) data;
                mView.getCitiesByCode(province.pcode);
                break;
            case R.id.wp2:
                AreaBean city = (AreaBean) data;
                mView.getZoneByCode(city.ccode);
                break;
        }
    }
}
