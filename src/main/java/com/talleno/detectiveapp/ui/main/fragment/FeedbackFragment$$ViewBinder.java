/*
 * Binds FeedbackFragment's back title, input box, send button and remaining-count label to its
 * fields. Clicks on the send button and on the back area are routed to the fragment's one onClick,
 * and unbind clears the four view fields.
 */
package com.talleno.detectiveapp.ui.main.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.detectiveapp.R;

public class FeedbackFragment$$ViewBinder<T extends FeedbackFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mBackTitle, "field 'mTvBackTitle'");
    target.mTvBackTitle = finder.castView(view, R.id.mBackTitle, "field 'mTvBackTitle'");
    view = finder.findRequiredView(source, R.id.et_feedback, "field 'mEtFeedback'");
    target.mEtFeedback = finder.castView(view, R.id.et_feedback, "field 'mEtFeedback'");
    // A single lookup serves two bindings: the send button is stored in mBtnSend and also gets the
    // click listener. A missing id fails here with the quoted description.
    view = finder.findRequiredView(source, R.id.btn_send_feedback, "field 'mBtnSend' and method 'onClick'");
    target.mBtnSend = finder.castView(view, R.id.btn_send_feedback, "field 'mBtnSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_word_left, "field 'mTvWordLeft'");
    target.mTvWordLeft = finder.castView(view, R.id.tv_word_left, "field 'mTvWordLeft'");
    // The back area is only listened to, never stored, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.mBackLinear, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvBackTitle = null;
    target.mEtFeedback = null;
    target.mBtnSend = null;
    target.mTvWordLeft = null;
  }
}
