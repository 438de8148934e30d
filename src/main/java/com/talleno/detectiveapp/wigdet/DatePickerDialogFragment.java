/*
 * Shows a titleless dialog containing a DatePicker that starts at the date given in the arguments.
 * Every date change in the picker is reported to the handler set through
 * setDatePickerDialogHandler. The arguments are read in onCreate before onCreateView initializes
 * the picker with them.
 */
package com.talleno.detectiveapp.wigdet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;

import com.talleno.detectiveapp.R;

public class DatePickerDialogFragment extends DialogFragment {

    private DatePickerDialogHandler mHandler;
    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * The args bundle needs int entries "year", "month" and "day". The month follows DatePicker's
     * zero-based numbering, where January is 0.
     */
    public static DatePickerDialogFragment newInstance(Bundle args) {
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Bundle.getInt returns 0 for a missing key, so an absent entry becomes a zero value.
        this.mYear = arguments.getInt("year");
        this.mMonth = arguments.getInt("month");
        this.mDay = arguments.getInt("day");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View datePickerDialog = inflater.inflate(R.layout.dialog_date_picker, container);
        DatePicker datePicker = (DatePicker) datePickerDialog.findViewById(R.id.date_picker);

        // init sets the starting date and registers a listener that fires on every change. The
        // handler therefore hears each adjustment, not a single confirmed choice.
        datePicker.init(mYear, mMonth, mDay, (view, year, monthOfYear, dayOfMonth) -> {
            // The handler is optional. Changes made before it is set, or while it is null, are not
            // reported.
            if (mHandler != null) {
                mHandler.onDialogDateSet(year, monthOfYear, dayOfMonth);
            }
        });

        return datePickerDialog;
    }

    @SuppressWarnings("unused")
    public interface DatePickerDialogHandler {
        /**
         * monthOfYear is zero-based, as DatePicker reports it.
         */
        public void onDialogDateSet(int year, int monthOfYear, int dayOfMonth);
    }

    public void setDatePickerDialogHandler(DatePickerDialogHandler handler) {
        this.mHandler = handler;
    }
}
