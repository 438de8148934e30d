/*
 * Binds the login fragment's views at runtime: bind looks up each view in the inflated layout by
 * id, casts it into the matching fragment field, and attaches debounced click listeners that all
 * lead to the fragment's single onClick. unbind clears the same five fields afterward so the
 * fragment no longer holds the views.
 */
package com.talleno.detectiveapp.ui.main.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.detectiveapp.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description in its message if the id is absent, so a
    // layout missing any of these ids breaks binding instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.mUserNameEdit, "field 'mUserNameEdit'");
    target.mUserNameEdit = finder.castView(view, R.id.mUserNameEdit, "field 'mUserNameEdit'");
    view = finder.findRequiredView(source, R.id.mLoginClearImg, "field 'mLoginClearImg' and method 'onClick'");
    target.mLoginClearImg = finder.castView(view, R.id.mLoginClearImg, "field 'mLoginClearImg'");
    // The debouncing wrapper drops a second click that arrives before the first has been handled;
    // the clicked View is passed on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mPwdEdit, "field 'mPwdEdit'");
    target.mPwdEdit = finder.castView(view, R.id.mPwdEdit, "field 'mPwdEdit'");
    view = finder.findRequiredView(source, R.id.mLoginSeeImg, "field 'mLoginSeeImg' and method 'onClick'");
    target.mLoginSeeImg = finder.castView(view, R.id.mLoginSeeImg, "field 'mLoginSeeImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd' and method 'onClick'");
    target.mTvForgetPwd = finder.castView(view, R.id.tv_forget_pwd, "field 'mTvForgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The login button gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mUserNameEdit = null;
    target.mLoginClearImg = null;
    target.mPwdEdit = null;
    target.mLoginSeeImg = null;
    target.mTvForgetPwd = null;
  }
}
