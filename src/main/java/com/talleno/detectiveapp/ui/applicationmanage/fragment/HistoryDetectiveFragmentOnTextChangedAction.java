/*
 * Turns the fragment into an RxJava Action1 that forwards each emitted text to the fragment's
 * _lambda$initEvent$3.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import rx.functions.Action1;

final  class HistoryDetectiveFragmentOnTextChangedAction implements Action1 {

 private final HistoryDetectiveFragment arg$1;

 private HistoryDetectiveFragmentOnTextChangedAction(HistoryDetectiveFragment fragment) {

  this.arg$1 = fragment;
 }

 private static Action1 get$Lambda(HistoryDetectiveFragment fragment) {

  return new HistoryDetectiveFragmentOnTextChangedAction(fragment);
 }

 public static Action1 lambdaFactory$(HistoryDetectiveFragment fragment) {

  return new HistoryDetectiveFragmentOnTextChangedAction(fragment);
 }

 /**
  * The cast to String throws ClassCastException if the source emits anything else, while a null
  * item passes through the cast as null.
  */
 public void call(Object text) {

  this.arg$1._lambda$initEvent$3((String) text);
 }
}
