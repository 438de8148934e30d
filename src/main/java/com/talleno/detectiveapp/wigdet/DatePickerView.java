package com.talleno.detectiveapp.wigdet;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.DatePicker;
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
        LayoutInflater.from(context).inflate(R.layout.view_date_picker, this);

        mDatePicker = (DatePicker) findViewById(R.id.dp_date);
        // Year 0 means today; month and day are then ignored.
        if (year == 0) {
            Calendar today = Calendar.getInstance();
            mDatePicker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                    today.get(Calendar.DAY_OF_MONTH));
        } else {
            // DatePicker counts months 0-11, so the 1-12 month is lowered by one, e.g. 3 becomes
            // 2.
            mDatePicker.updateDate(year, month - 1, day);
        }

        ((TextView) findViewById(R.id.tv_date_title)).setText(isStart ? "开始时间" : "结束时间");
        // Without a handler the button does nothing. The view never closes its popup itself.
        findViewById(R.id.tv_date_ok).setOnClickListener(v -> {
            if (mHandler != null) {
                // Raised back to 1-12 for the handler.
                mHandler.onDialogDateSet(mDatePicker.getYear(), mDatePicker.getMonth() + 1,
                        mDatePicker.getDayOfMonth());
            }
        });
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
