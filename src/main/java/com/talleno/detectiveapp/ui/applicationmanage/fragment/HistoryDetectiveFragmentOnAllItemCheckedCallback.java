/*
 * Adapts the fragment to GridRadioGroup's all-items-checked callback: each instance holds one
 * fragment and forwards every onAllItemChecked flag unchanged to its _lambda$initEvent$5.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import com.talleno.detectiveapp.wigdet.GridRadioGroup;

final  class HistoryDetectiveFragmentOnAllItemCheckedCallback implements GridRadioGroup.OnAllItemCheckedCallback {

 private final HistoryDetectiveFragment arg$1;


 private HistoryDetectiveFragmentOnAllItemCheckedCallback(HistoryDetectiveFragment fragment) {

  this.arg$1 = fragment;
 }

 private static GridRadioGroup.OnAllItemCheckedCallback get$Lambda(HistoryDetectiveFragment fragment) {

  return new HistoryDetectiveFragmentOnAllItemCheckedCallback(fragment);
 }

 public static GridRadioGroup.OnAllItemCheckedCallback lambdaFactory$(HistoryDetectiveFragment fragment) {

  return new HistoryDetectiveFragmentOnAllItemCheckedCallback(fragment);
 }

 /**
  * The boolean passes through as is, so the fragment decides what checked and unchecked mean.
  */
 public void onAllItemChecked(boolean checked) {

  this.arg$1._lambda$initEvent$5(checked);
 }
}
