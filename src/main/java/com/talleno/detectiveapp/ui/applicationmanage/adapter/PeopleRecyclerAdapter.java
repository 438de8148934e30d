/*
 * Binds a list of SearchPeopleBean records to RecyclerView rows, one row per person, filling
 * labelled text fields, a head image and a coloured type tag. The base adapter calls convert for
 * each row it shows. A caller can set a flag beforehand so that each row is drawn already expanded
 * with its down arrow hidden. The row view's tag holds that expanded state as a Boolean.
 */
package com.talleno.detectiveapp.ui.applicationmanage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.bean.SearchPeopleBean;
import com.talleno.irecyclerview.universaladapter.ViewHolderHelper;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

public class PeopleRecyclerAdapter extends MultiItemRecycleViewAdapter<SearchPeopleBean> {
    /**
     * When true, convert draws every row expanded; it is read on each bind, so a change shows only
     * on rows bound after it.
     */
    private boolean mJustOneItem;
    public PeopleRecyclerAdapter(Context context, MultiItemTypeSupport<SearchPeopleBean> multiItemTypeSupport) {
        super(context, multiItemTypeSupport);
    }

    public void setmJustOneItem(boolean justone) {
        mJustOneItem = justone;
    }


    @Override
    public void convert(ViewHolderHelper helper, SearchPeopleBean item) {
        // Expanded look: the arrow is hidden but keeps its space, the detail block Linear2 is
        // shown, and the tag stores true to mark the row as open.
        if(mJustOneItem){
            View view = helper.getConvertView();
            view.findViewById(R.id.mDownImg).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.Linear2).setVisibility(View.VISIBLE);
            view.setTag(true);
        }else{
            // A reused view may still show the expanded look of the row it held before.
            helper.getConvertView().findViewById(R.id.mDownImg).setVisibility(View.VISIBLE);
            helper.getConvertView().findViewById(R.id.Linear2).setVisibility(View.GONE);
            helper.getConvertView().setTag(false);
        }

        helper.setImageUrl(R.id.iv_head_image, item.faceImage,R.mipmap.ic_criminal_suspect_small);
        helper.setText(R.id.tv_name, String.format("姓名：%s", item.name));
        helper.setText(R.id.tv_gender, String.format("性别：%s", item.gender));
        // An age of zero or less shows as 未知; e.g. age 0 prints 年龄：未知 and age 35 prints 年龄：35.
        helper.setText(R.id.tv_age, String.format("年龄：%s", item.age > 0 ? String.valueOf(item.age) : "未知"));
        helper.setText(R.id.tv_nation, String.format("户籍：%s", item.nationality));
        helper.setText(R.id.tv_tel, String.format("电话：%s", item.tel));
        // Only idCode falls back to 未知 when null or empty; the other fields go through
        // String.format as they are, so a null one shows the text null.
        helper.setText(R.id.tv_id_card, String.format("身份证：%s", TextUtils.isEmpty(item.idCode) ? "未知" : item.idCode));
        helper.setText(R.id.tv_address, String.format("住址：%s", item.address));
        helper.setText(R.id.tv_phone_mac, String.format("手机mac：%s", item.deviceMac));
        helper.setText(R.id.tv_phone_imei, String.format("手机imei：%s", item.deviceImei));
        helper.setText(R.id.tv_type, item.type);
        helper.setBackgroundRes(R.id.tv_type, getResWithType(item.type));
    }
    /**
     * Maps the type label to a tag background: 黑名单 and 租客 get their own images, while 业主 and any
     * other or null label get the owner background.
     */
    private int getResWithType(String type) {
        int res = R.mipmap.bg_search_owner;//业主或者原住民
        if (!TextUtils.equals(type, "业主")) {
            if (TextUtils.equals(type, "黑名单")) {
                res = R.mipmap.bg_search_black;
            } else if (TextUtils.equals(type, "租客")) {
                res = R.mipmap.bg_search_renter;
            }
        }
        return res;
    }
}
