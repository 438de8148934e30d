package com.talleno.detectiveapp.wigdet;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.talleno.detectiveapp.R;

/**
 * 车牌省份选择: the province abbreviations that begin a plate number, in rows of eight; the
 * current one is marked and a tap hands the chosen one to the OnItemClickListener. The letters and
 * digits after it are typed in the plate field.
 */
public class PlateNumberPickerView extends GridLayout {

    /**
     * Each abbreviation is one UTF-16 char, so one substring per item splits the string.
     */
    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";

    private OnItemClickListener mListener;

    /**
     * current is the prefix shown now; it is marked when it is one of the abbreviations.
     */
    public PlateNumberPickerView(Context context, String current) {
        super(context);
        setColumnCount(8);
        // 8 dp in pixels, e.g. density 3 gives 24 px.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(ContextCompat.getColor(context, R.color.widget_plate_bg));
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < PROVINCES.length(); i++) {
            String name = PROVINCES.substring(i, i + 1);
            TextView item = (TextView) inflater.inflate(R.layout.item_plate_number, this, false);
            item.setText(name);
            // TextUtils.equals accepts null, so a null or unknown current marks no item.
            item.setSelected(TextUtils.equals(name, current));
            item.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(v, name);
                }
            });
            addView(item);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Gets the tapped item view and its abbreviation, e.g. "京".
     */
    public interface OnItemClickListener {
        void onItemClick(View view, String string);
    }
}
