/*
 * Gives the fragment a View.OnClickListener. Each click on the view it is set on is passed, with
 * that view, to the fragment's _lambda$initEvent$4 rather than to the onClick used by the view
 * binder.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import android.view.View;

final  class HistoryDetectiveFragmentOnViewClickListener implements View.OnClickListener {

 private final HistoryDetectiveFragment arg$1;

 private HistoryDetectiveFragmentOnViewClickListener(HistoryDetectiveFragment fragment) {

  this.arg$1 = fragment;
 }

 private static View.OnClickListener get$Lambda(HistoryDetectiveFragment fragment) {

  return new HistoryDetectiveFragmentOnViewClickListener(fragment);
 }

 public static View.OnClickListener lambdaFactory$(HistoryDetectiveFragment fragment) {

  return new HistoryDetectiveFragmentOnViewClickListener(fragment);
 }

 /**
  * The clicked view is forwarded, so one instance can serve several views.
  */
 public void onClick(View view) {

  this.arg$1._lambda$initEvent$4(view);
 }
}
