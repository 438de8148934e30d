package com.talleno.detectiveapp.wigdet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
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

    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";

    private OnItemClickListener mListener;

    /**
     * current is the prefix shown now; it is marked when it is one of the abbreviations.
     */
    public PlateNumberPickerView(Context context, String current) {
        super(context);
        setColumnCount(8);
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (36 * density);
        int margin = (int) (2 * density);
        int padding = (int) (8 * density);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(ContextCompat.getColor(context, R.color.widget_plate_bg));
        int accent = ContextCompat.getColor(context, R.color.widget_accent);
        for (int i = 0; i < PROVINCES.length(); i++) {
            String name = PROVINCES.substring(i, i + 1);
            boolean chosen = TextUtils.equals(name, current);
            TextView item = new TextView(context);
            item.setText(name);
            item.setTextSize(16);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(chosen ? Color.WHITE : ContextCompat.getColor(context, R.color.widget_text_dark));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(chosen ? accent : Color.WHITE);
            bg.setCornerRadius(4 * density);
            item.setBackground(bg);
            item.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(v, name);
                }
            });
            LayoutParams lp = new LayoutParams();
            lp.width = size;
            lp.height = size;
            lp.setMargins(margin, margin, margin, margin);
            addView(item, lp);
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
