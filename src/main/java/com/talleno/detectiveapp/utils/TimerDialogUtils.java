/*
 * Shows a date picker dialog whose year may be left empty and passes the chosen date to the given
 * handler. The context must be a BaseActivity, since its support fragment manager hosts the
 * dialog; any other context fails the cast.
 */
package com.talleno.detectiveapp.utils;

import android.content.Context;

import com.codetroopers.betterpickers.datepicker.DatePickerBuilder;
import com.codetroopers.betterpickers.datepicker.DatePickerDialogFragment;
import com.talleno.common.base.BaseActivity;
import com.talleno.detectiveapp.R;

/**
 * 文件描述：时间选择器工具类
 */

public class TimerDialogUtils {

    public static void showTimerDialog(Context context,
                                       DatePickerDialogFragment.DatePickerDialogHandler handler) {
        DatePickerBuilder dpb = new DatePickerBuilder()
                .setFragmentManager(((BaseActivity) context).getSupportFragmentManager())
                .setStyleResId(R.style.BetterPickersDialogFragment_Light)
                .addDatePickerDialogHandler(handler).setYearOptional(true);
        dpb.show();
    }

}
