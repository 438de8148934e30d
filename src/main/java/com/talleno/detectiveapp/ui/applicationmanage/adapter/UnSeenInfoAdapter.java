/*
 * Binds warning records to rows of a warning list. Each row shows the warning's month and
 * zero-padded day, a sentence describing the event chosen by its type, its grade and its address.
 * The date and event texts are built as spannable strings so that parts of them can be sized or
 * coloured, while grade and address are set as plain text.
 */
package com.talleno.detectiveapp.ui.applicationmanage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.talleno.common.commonutils.DisplayUtil;
import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.bean.HistoryWarnInfoBean;
import com.talleno.irecyclerview.universaladapter.ViewHolderHelper;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

import java.util.Calendar;
import java.util.Date;

public class UnSeenInfoAdapter extends MultiItemRecycleViewAdapter<HistoryWarnInfoBean> {

    public UnSeenInfoAdapter(Context context, MultiItemTypeSupport<HistoryWarnInfoBean> multiItemTypeSupport) {
        super(context, multiItemTypeSupport);
    }

    @Override
    public void convert(ViewHolderHelper holder, HistoryWarnInfoBean item) {
        //日期
        TextView tvDate = holder.getView(R.id.tv_date);
        Date date = new Date(item.getShowTimeLong());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // Calendar months start at 0, so one is added; e.g. a time in March gives 3.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Days below 10 get a leading zero, so the 5th shows as 05, while the month stays
        // unpadded.
        String dayStr = "" + day;
        if (day < 10) {
            dayStr = "0" + day;
        }

        String stringDate = month + "月" + "\n" + dayStr;
        //设置日期字体大小
        SpannableString ss = new SpannableString(stringDate);
        AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(DisplayUtil.dip2px(18));
        // The larger size runs from the line break to the end, so only the day line is enlarged;
        // e.g. for 3月, newline, 05 the span covers indexes 2 to 5. The 18 is passed through
        // DisplayUtil.dip2px before use as a pixel size.
        ss.setSpan(spanSize, stringDate.indexOf('\n'), stringDate.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        tvDate.setText(ss);

        //事件
        String event = null;
        // Types 2, 3 and 5 have their own text; type 1 and any other type read as a suspect
        // sighting, so event is never null.
        switch (item.type) {
            case 1:
            default:
                event = "疑似嫌疑人" + item.name + "出现";
                break;
            case 2:
                event = "疑似尾随事件发生";
                break;
            case 3:
                event = "疑似人流告警发生";
                break;
            case 5:
                event = "疑似" + item.plate + "出现";
                break;
        }

        //设置事件的字体颜色
        SpannableString sevent = new SpannableString(event);
        // White starts at index 2, leaving the first two characters, the 疑似 prefix that every
        // event text here begins with, in the view's own colour.
        sevent.setSpan(new ForegroundColorSpan(Color.WHITE), 2, event.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tvEvent = holder.getView(R.id.tv_event);
        tvEvent.setText(sevent);

        //预警等级
        holder.setText(R.id.tv_warn_grade, item.getDetGrade());

        //发生地点
        holder.setText(R.id.tv_address, item.showAddr);
    }
}
