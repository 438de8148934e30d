/*
 * Binds each CommunityBean to a row that shows the community name, a safety gauge with its numeric
 * label, a fixed community icon, resident and floating population counts, and the address. Every
 * field is written on each bind, so a recycled row shows only the current item. The row layout
 * comes from the MultiItemTypeSupport passed in, such as CommunityRecyMulti.
 */
package com.talleno.detectiveapp.ui.applicationmanage.adapter;

import android.content.Context;

import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.bean.CommunityBean;
import com.talleno.detectiveapp.wigdet.SecureFactorView;
import com.talleno.irecyclerview.universaladapter.ViewHolderHelper;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

/**
 * 小区adapter
 */

public class CommunityAdapter extends MultiItemRecycleViewAdapter<CommunityBean> {

    public CommunityAdapter(Context context, MultiItemTypeSupport<CommunityBean> multiItemTypeSupport) {
        super(context, multiItemTypeSupport);
    }

    @Override
    public void convert(ViewHolderHelper helper, CommunityBean item) {
        //设置名字
        helper.setText(R.id.tv_com_name, item.villageName);
        //设置安全指数
        SecureFactorView securefactorview = helper.getView(R.id.sfv_factor_view);
        // The gauge receives the raw safeGrade field, while the label on the next line takes its
        // number from getSecureGrade().
        securefactorview.setSecureFactor(item.safeGrade);
        helper.setText(R.id.tv_secure_factor, String.format("安全指数: %s", String.valueOf(item.getSecureGrade())));
        // The icon is the same fixed resource for every community and does not depend on the item.
        helper.setImageResource(R.id.iv_head_image, R.mipmap.ic_community_small);
        //设置常住人口
        helper.setText(R.id.tv_resident_count, String.format("常住人口: %s", String.valueOf(item.permanentCount)));
        // String.valueOf turns the count into text before it is placed after the "流动人口:" label.
        helper.setText(R.id.tv_flow_count, String.format("流动人口: %s", String.valueOf(item.flowCount)));
        //设置小区地址
        helper.setText(R.id.tv_com_address, String.format("小区地址: %s", String.valueOf(item.villageAddr)));
    }
}
