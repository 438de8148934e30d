/*
 * Forwards each HistoryWarnInfoBean emitted by an RxJava source to the fragment's _lambda$null$15.
 * The instance keeps the fragment it was built with as its only state.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import com.talleno.detectiveapp.bean.HistoryWarnInfoBean;

import rx.functions.Action1;

final  class HistoryDetectiveFragmentOnWarnInfoSelectedAction implements Action1 {

 private final HistoryDetectiveFragment arg$1;

 private HistoryDetectiveFragmentOnWarnInfoSelectedAction(HistoryDetectiveFragment fragment) {

  this.arg$1 = fragment;
 }

 private static Action1 get$Lambda(HistoryDetectiveFragment fragment) {

  return new HistoryDetectiveFragmentOnWarnInfoSelectedAction(fragment);
 }

 public static Action1 lambdaFactory$(HistoryDetectiveFragment fragment) {

  return new HistoryDetectiveFragmentOnWarnInfoSelectedAction(fragment);
 }

 /**
  * The cast means any item that is not a HistoryWarnInfoBean throws ClassCastException before the
  * fragment sees it.
  */
 public void call(Object item) {

  this.arg$1._lambda$null$15((HistoryWarnInfoBean) item);
 }
}
