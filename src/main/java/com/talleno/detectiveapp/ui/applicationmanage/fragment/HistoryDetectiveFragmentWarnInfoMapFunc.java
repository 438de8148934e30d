/*
 * Shares one stateless Func1 that passes each HistoryWarnInfoBean to the fragment's static
 * _lambda$null$14 and returns its result.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import com.talleno.detectiveapp.bean.HistoryWarnInfoBean;

import rx.functions.Func1;

final  class HistoryDetectiveFragmentWarnInfoMapFunc implements Func1 {

 /**
  * Created once when the class loads, and lambdaFactory$ hands out this same object on every call.
  */
 private static final HistoryDetectiveFragmentWarnInfoMapFunc instance = new HistoryDetectiveFragmentWarnInfoMapFunc();


 private HistoryDetectiveFragmentWarnInfoMapFunc() {
 }

 public static Func1 lambdaFactory$() {

  return instance;
 }

 public Object call(Object item) {

  return HistoryDetectiveFragment._lambda$null$14((HistoryWarnInfoBean) item);
 }
}
