/*
 * Shows a titleless dialog that lists contact strings from its arguments as tappable rows. A tap
 * dismisses the dialog and passes that row's string to the action set by setAction. The arguments
 * must carry a string array under "inner_contact". setAction must be called before any row is
 * tapped.
 */
package com.talleno.detectiveapp.wigdet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talleno.common.commonutils.DisplayUtil;
import com.talleno.detectiveapp.R;

import rx.functions.Action1;

public class ContactDialogFragment extends DialogFragment {

    private LinearLayout mLlContact;
    private Action1<String> mAction;

    /**
     * Callers put the contact array into args under the key "inner_contact" before calling this.
     */
    public static ContactDialogFragment newInstance(Bundle args) {
        ContactDialogFragment contactDialogFragment = new ContactDialogFragment();
        contactDialogFragment.setArguments(args);
        return contactDialogFragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();

        if (window != null) {
            int screenWidth = DisplayUtil.getScreenWidth(getActivity());
            // The width is 75% of the screen. For example, a 1080 px screen gives (int)(1080 *
            // 0.75) = 810 px. The height wraps the content.
            window.setLayout((int) (screenWidth * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.normalDialogAnim);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialog_contact = inflater.inflate(R.layout.dialog_inner_contact, container);
        mLlContact = (LinearLayout) dialog_contact.findViewById(R.id.ll_contact);
        initContact();
        return dialog_contact;
    }

    private void initContact() {
        // The dialog builds one row for each string in the array, in array order. An empty array
        // leaves the list empty.
        String[] inner_contact = getArguments().getStringArray("inner_contact");
        assert inner_contact != null;

        for (String contact : inner_contact) {
            TextView textView = new TextView(getActivity());
            textView.setText(contact);
            LinearLayout.LayoutParams layoutParams;
            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            int padding = DisplayUtil.dip2px(5);
            // The margin is set after setLayoutParams, but it still takes effect because the view
            // holds this same params object.
            layoutParams.topMargin = DisplayUtil.dip2px(3);
            textView.setPadding(padding, padding, padding, padding);
            textView.setBackgroundResource(R.drawable.selector_white_gray);
            mLlContact.addView(textView);
            textView.setOnClickListener(view -> {
                // The dialog is dismissed before the action runs, so the action receives the
                // tapped string after dismissal has been requested.
                dismiss();
                mAction.call(contact);
            });
        }
    }

    public void setAction(Action1<String> action) {
        mAction = action;
    }
}
