/*
 * Wraps a fragment as an RxJava Action1, so that each event an Observable emits is handed to the
 * fragment's _lambda$initRxBus$7.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import rx.functions.Action1;

final  class HistoryDetectiveFragmentOnRxBusEventAction implements Action1 {

 private final HistoryDetectiveFragment arg$1;

 private HistoryDetectiveFragmentOnRxBusEventAction(HistoryDetectiveFragment fragment) {

  this.arg$1 = fragment;
 }

 private static Action1 get$Lambda(HistoryDetectiveFragment fragment) {

  return new HistoryDetectiveFragmentOnRxBusEventAction(fragment);
 }

 public static Action1 lambdaFactory$(HistoryDetectiveFragment fragment) {

  return new HistoryDetectiveFragmentOnRxBusEventAction(fragment);
 }

 /**
  * No cast is made here, so the fragment's method receives the event as a plain Object, whatever
  * its type.
  */
 public void call(Object event) {

  this.arg$1._lambda$initRxBus$7(event);
 }
}
