package com.talleno.detectiveapp.wigdet;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talleno.detectiveapp.R;

import java.util.Calendar;

/**
 * 日期选择: a bar with "开始时间" or "结束时间" and a "确定" button over date spinners, shown in a
 * popup. Months are 1-12 both ways: the constructor takes the date to start at (year 0 means
 * today) and "确定" hands the chosen date to the DatePickerDialogHandler.
 */
public class DatePickerView extends LinearLayout {

    private final DatePicker mDatePicker;
    private DatePickerDialogHandler mHandler;

    public DatePickerView(Context context, boolean isStart, int year, int month, int day) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        mDatePicker = new DatePicker(context, null, 0, R.style.WidgetDatePickerSpinner);
        if (year == 0) {
            Calendar today = Calendar.getInstance();
            mDatePicker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                    today.get(Calendar.DAY_OF_MONTH));
        } else {
            mDatePicker.updateDate(year, month - 1, day);
        }

        FrameLayout bar = new FrameLayout(context);
        TextView title = new TextView(context);
        title.setText(isStart ? "开始时间" : "结束时间");
        title.setTextSize(16);
        title.setTextColor(ContextCompat.getColor(context, R.color.widget_text_dark));
        title.setPadding(padding, padding / 2, padding, padding / 2);
        bar.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        TextView ok = new TextView(context);
        ok.setText("确定");
        ok.setTextSize(16);
        ok.setTextColor(ContextCompat.getColor(context, R.color.widget_accent));
        ok.setPadding(padding, padding / 2, padding, padding / 2);
        ok.setOnClickListener(v -> {
            if (mHandler != null) {
                mHandler.onDialogDateSet(mDatePicker.getYear(), mDatePicker.getMonth() + 1,
                        mDatePicker.getDayOfMonth());
            }
        });
        bar.addView(ok, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        addView(bar, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        addView(mDatePicker, lp);
    }

    public void setDatePickerDialogHandler(DatePickerDialogHandler handler) {
        mHandler = handler;
    }

    /**
     * Gets the date confirmed with "确定"; monthOfYear runs 1-12.
     */
    public interface DatePickerDialogHandler {
        void onDialogDateSet(int year, int monthOfYear, int dayOfMonth);
    }
}
