package com.talleno.detectiveapp.wigdet;

import android.app.Dialog;
import android.view.View;

/**
 * Button callback of ControlDialog. The dialog stays open unless the listener dismisses it.
 */
public interface DialogOnClickListener {
    /**
     * dialog is the dialog whose button was clicked; view is that button.
     */
    void onClickButtonListener(Dialog dialog, View view);
}
