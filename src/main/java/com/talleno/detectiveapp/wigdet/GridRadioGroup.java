package com.talleno.detectiveapp.wigdet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

/**
 * 网格选项组: lays its CustomerCheckBox children out in rows of android:columnCount (3 when the
 * layout gives none) and reads their checks as one bit set, bit i for the i-th box (six boxes all
 * checked give 0b111111). Each change reports to the OnAllItemCheckedCallback whether all are
 * checked.
 */
public class GridRadioGroup extends GridLayout {

    private OnAllItemCheckedCallback mCallback;

    public GridRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An unset or non-positive column count becomes 3.
        if (getColumnCount() <= 0) {
            setColumnCount(3);
        }
    }

    /**
     * A box keeps its own toggle and then reports the new state.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof CustomerCheckBox) {
            CustomerCheckBox box = (CustomerCheckBox) child;
            // Replaces any click listener the box had. box.onClick runs first, so notifyAllChecked
            // sees the new state.
            box.setOnClickListener(v -> {
                box.onClick(v);
                notifyAllChecked();
            });
        }
    }

    /**
     * Checks the boxes whose bit is set in selected and unchecks the others.
     */
    public void setChildSelected(int selected) {
        // Only CustomerCheckBox children use a bit; other children are skipped, e.g. selected 5
        // (0b101) checks the first and third boxes.
        int bit = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CustomerCheckBox) {
                ((CustomerCheckBox) child).setChecked((selected & (1 << bit)) != 0);
                bit++;
            }
        }
        // Reports even when no box changed.
        notifyAllChecked();
    }

    /**
     * The checked boxes as a bit set: bit i set when the i-th box is checked.
     */
    public int getSelectedChildIndex() {
        int selected = 0;
        int bit = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CustomerCheckBox) {
                if (((CustomerCheckBox) child).isChecked()) {
                    selected |= 1 << bit;
                }
                bit++;
            }
        }
        return selected;
    }

    /**
     * true when every box is checked.
     */
    public boolean isAllSelected() {
        // Non-box children are ignored; with no boxes the answer is true.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CustomerCheckBox && !((CustomerCheckBox) child).isChecked()) {
                return false;
            }
        }
        return true;
    }

    public void setOnAllChildCheckedCallback(OnAllItemCheckedCallback callback) {
        mCallback = callback;
    }

    private void notifyAllChecked() {
        if (mCallback != null) {
            mCallback.onAllItemChecked(isAllSelected());
        }
    }

    /**
     * Told after each change whether all boxes are now checked.
     */
    public interface OnAllItemCheckedCallback {
        void onAllItemChecked(boolean checked);
    }
}
