/*
 * Binds each HistoryWarnInfoBean to an alarm history row. First it sets the handled or unhandled
 * badge, then a grade badge colored by the numeric grade, then a name chosen by alarm type, and
 * finally the image, time and address. Every view is written in every branch, so a recycled row
 * never keeps the state of the previous item.
 */
package com.talleno.detectiveapp.ui.applicationmanage.adapter;

import android.content.Context;

import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.bean.HistoryWarnInfoBean;
import com.talleno.irecyclerview.universaladapter.ViewHolderHelper;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

/**
 * 描述： 历史报警的adapter
 */

public class HistoryRecyclerAdapter extends MultiItemRecycleViewAdapter<HistoryWarnInfoBean> {

    public HistoryRecyclerAdapter(Context context, MultiItemTypeSupport<HistoryWarnInfoBean> multiItemTypeSupport) {
        super(context, multiItemTypeSupport);
    }

    @Override
    public void convert(ViewHolderHelper helper, HistoryWarnInfoBean warnInfoBean) {
        // Both branches set the text, color and background together, so a handled row that is
        // reused for an unhandled item loses the transparent background.
        if (warnInfoBean.isConfirmed()){
            helper.setText(R.id.tv_confirm,"已处置");
            helper.setTextColor(R.id.tv_confirm,R.color.alpha_50_white);
            helper.setBackgroundRes(R.id.tv_confirm,R.color.transparent);
        } else {
            helper.setText(R.id.tv_confirm,"未处置");
            helper.setTextColor(R.id.tv_confirm,R.color.white);
            helper.setBackgroundRes(R.id.tv_confirm,R.mipmap.ic_his_detect_ensure_bg);
        }
        // The badge text comes from getDetGrade(), but its color comes from parsing the raw
        // detGrade field on the next lines.
        helper.setText(R.id.mainItemDetectiveTv, warnInfoBean.getDetGrade());
        // -1 is kept when parsing fails, including for a null field, which throws
        // NumberFormatException. It then falls to the blue default. For example "2" gives orange,
        // while "abc" gives -1 and blue.
        int detGrade = -1;
        try {
            detGrade = Integer.parseInt(warnInfoBean.detGrade);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        int bgRes;
        switch (detGrade){
            case 1:
                bgRes = R.drawable.shape_red_warning_grade;
                break;
            case 2:
                bgRes = R.drawable.shape_orange_warning_grade;
                break;
            case 3:
                bgRes = R.drawable.shape_yellow_warning_grade;
                break;
            default:
                bgRes = R.drawable.shape_blue_warning_grade;
        }
        helper.setBackgroundRes(R.id.mainItemDetectiveTv, bgRes);
        // The suspect icon is the fallback image for types 1, 6, 7 and any unlisted type. Types 2,
        // 3 and 5 switch to the crowd icon below.
        int errorRes = R.mipmap.ic_criminal_suspect_small; //无效图片
        // A type not listed here shows the alarm's own name, as a suspect row does, so a recycled
        // row never keeps the previous item's name.
        if (warnInfoBean.type == 1){
            //嫌疑人
            helper.setText(R.id.mainItemNameTv, warnInfoBean.name);
        }else if (warnInfoBean.type == 2){
            //尾随事件
            helper.setText(R.id.mainItemNameTv,"尾随事件");
            errorRes = R.mipmap.ic_crowd_warn_small;
        }else if (warnInfoBean.type == 3){
            //人流告警
            helper.setText(R.id.mainItemNameTv,"人流告警");
            errorRes = R.mipmap.ic_crowd_warn_small;

        }else if (warnInfoBean.type == 5){
            //车辆告警
            helper.setText(R.id.mainItemNameTv,"车辆告警");
            errorRes = R.mipmap.ic_crowd_warn_small;
        }else if (warnInfoBean.type == 6){
            //开门告警
            helper.setText(R.id.mainItemNameTv,"开门告警");
        }else if (warnInfoBean.type == 7){
            //周界告警
            helper.setText(R.id.mainItemNameTv,"周界告警");
        }else {
            helper.setText(R.id.mainItemNameTv, warnInfoBean.name);
        }
        // Shows the loading animation while the image loads, and shows errorRes, chosen above by
        // alarm type, if loading fails.
        helper.setImageUrl(R.id.mainItemHeadImg, warnInfoBean.imageUrl, R.drawable.animation_image_loading, errorRes);
        helper.setText(R.id.mainItemTimeTv, warnInfoBean.showTime);
        helper.setText(R.id.mainItemLocationTv, warnInfoBean.showAddr);
    }
}
