/*
 * Wraps the fragment as an RxJava Func1 that passes each HistoryWarnInfoBean to the fragment's
 * _lambda$null$10 and returns whatever that method yields.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import com.talleno.detectiveapp.bean.HistoryWarnInfoBean;

import rx.functions.Func1;

final  class HistoryDetectiveFragmentWarnInfoCheckFunc implements Func1 {

 private final HistoryDetectiveFragment arg$1;

 private HistoryDetectiveFragmentWarnInfoCheckFunc(HistoryDetectiveFragment fragment) {

  this.arg$1 = fragment;
 }

 private static Func1 get$Lambda(HistoryDetectiveFragment fragment) {

  return new HistoryDetectiveFragmentWarnInfoCheckFunc(fragment);
 }

 public static Func1 lambdaFactory$(HistoryDetectiveFragment fragment) {

  return new HistoryDetectiveFragmentWarnInfoCheckFunc(fragment);
 }

 /**
  * The result is returned as Object, so its required type depends on the operator this Func1 is
  * given to.
  */
 public Object call(Object item) {

  return this.arg$1._lambda$null$10((HistoryWarnInfoBean) item);
 }
}
