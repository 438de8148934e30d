/*
 * Binds each SearchCarBean to a result row that shows the car image and four labelled text lines:
 * plate, model, owner and owner phone. Each line is built as a SpannableStringBuilder from a fixed
 * label plus the field value. Only the label characters are colored with item_text_color, so the
 * value keeps the TextView's own color. The row layout comes from the MultiItemTypeSupport passed
 * in, such as CarsRecyMulti.
 */
package com.talleno.detectiveapp.ui.applicationmanage.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.bean.SearchCarBean;
import com.talleno.detectiveapp.utils.ResUtils;
import com.talleno.irecyclerview.universaladapter.ViewHolderHelper;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

/**
 * 车辆的adapter
 */

public class CarsRecyclerAdapter extends MultiItemRecycleViewAdapter<SearchCarBean> {

    public CarsRecyclerAdapter(Context context, MultiItemTypeSupport<SearchCarBean> multiItemTypeSupport) {
        super(context, multiItemTypeSupport);
    }

    @Override
    public void convert(ViewHolderHelper helper, SearchCarBean searchCarBean) {
        // Falls back to the default car icon when the image cannot be shown.
        helper.setImageUrl(R.id.iv_image, searchCarBean.image, R.mipmap.ic_car_search_default);
        SpannableStringBuilder mplateSerial = new SpannableStringBuilder(String.format("车牌: %s", searchCarBean.plate));
        // The range 0 to 3 covers the three characters "车牌:" exactly, so only the label is
        // colored. A null plate is formatted as the text "null".
        mplateSerial.setSpan(new ForegroundColorSpan(ResUtils.getColor(R.color.item_text_color)), 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        SpannableStringBuilder mCarsModel = new SpannableStringBuilder(String.format("车型: %s", searchCarBean.brand));
        mCarsModel.setSpan(new ForegroundColorSpan(ResUtils.getColor(R.color.item_text_color)), 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        SpannableStringBuilder mCarsOwner = new SpannableStringBuilder(String.format("车主: %s",searchCarBean.carOwner));
        mCarsOwner.setSpan(new ForegroundColorSpan(ResUtils.getColor(R.color.item_text_color)), 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        SpannableStringBuilder mCarsOwnerPhone = new SpannableStringBuilder(String.format("车主电话: %s", searchCarBean.tel));
        // This label "车主电话:" is five characters long, so its span ends at 5 rather than 3. The
        // span end must match the label length if the label changes.
        mCarsOwnerPhone.setSpan(new ForegroundColorSpan(ResUtils.getColor(R.color.item_text_color)), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ((TextView) helper.getView(R.id.tv_plate_number)).setText(mplateSerial);
        ((TextView) helper.getView(R.id.tv_cars_model)).setText(mCarsModel);
        ((TextView) helper.getView(R.id.tv_car_owner)).setText(mCarsOwner);
        ((TextView) helper.getView(R.id.tv_owner_number)).setText(mCarsOwnerPhone);
    }
}
