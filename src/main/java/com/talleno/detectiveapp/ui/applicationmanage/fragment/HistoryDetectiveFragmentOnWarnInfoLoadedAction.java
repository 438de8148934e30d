/*
 * Forwards each HistoryWarnInfoBean emitted by an RxJava source to the fragment's _lambda$null$19.
 * The fragment it holds is its only state.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import com.talleno.detectiveapp.bean.HistoryWarnInfoBean;

import rx.functions.Action1;

final  class HistoryDetectiveFragmentOnWarnInfoLoadedAction implements Action1 {

 private final HistoryDetectiveFragment arg$1;

 private HistoryDetectiveFragmentOnWarnInfoLoadedAction(HistoryDetectiveFragment fragment) {

  this.arg$1 = fragment;
 }

 private static Action1 get$Lambda(HistoryDetectiveFragment fragment) {

  return new HistoryDetectiveFragmentOnWarnInfoLoadedAction(fragment);
 }

 public static Action1 lambdaFactory$(HistoryDetectiveFragment fragment) {

  return new HistoryDetectiveFragmentOnWarnInfoLoadedAction(fragment);
 }

 /**
  * The item is cast to HistoryWarnInfoBean, so emitting any other type fails with
  * ClassCastException inside the subscriber.
  */
 public void call(Object item) {

  this.arg$1._lambda$null$19((HistoryWarnInfoBean) item);
 }
}
