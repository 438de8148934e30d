/*
 * A Button that works as a checkbox: each click flips its checked state and swaps its background.
 * Checked shows the blue color and unchecked shows the white-gray shape. The starting state comes
 * from the ccb_checked attribute, and setChecked sets the state from code.
 */
package com.talleno.detectiveapp.wigdet;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.talleno.detectiveapp.R;

public class CustomerCheckBox extends Button implements View.OnClickListener {

    private boolean isChecked;

    public CustomerCheckBox(Context context) {
        // All constructors chain to the three-argument one, so every instance registers itself as
        // its own click listener.
        this(context, null);
    }

    public CustomerCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // If outside code later calls setOnClickListener, that replaces this listener and clicks
        // no longer toggle the state.
        setOnClickListener(this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomerCheckBox);
        // The checked attribute sets the state and its background, so the first click unchecks a
        // box that starts checked.
        isChecked = ta.getBoolean(R.styleable.CustomerCheckBox_ccb_checked, false);
        invalidateBackground(isChecked);
        ta.recycle();
    }

    @Override
    public void onClick(View v) {
        isChecked = !isChecked;
        invalidateBackground(isChecked);
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Setting the state from code updates the background but does not call onClick.
     */
    public void setChecked(boolean checked) {
        this.isChecked = checked;
        invalidateBackground(isChecked);
    }

    /**
     * The background is the only visual sign of the state, and it is chosen from the argument
     * rather than from the field.
     */
    public void invalidateBackground(boolean isChecked) {
        if (isChecked) {
            setBackgroundResource(R.color.text_blue);
        } else {
            setBackgroundResource(R.drawable.shape_white_gray);
        }
    }
}
