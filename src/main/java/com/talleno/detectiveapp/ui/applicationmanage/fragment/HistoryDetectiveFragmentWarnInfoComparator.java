/*
 * Orders HistoryWarnInfoBean items by delegating each comparison to the fragment's static
 * _lambda$onClick$8. Because no fragment instance is needed, one shared instance serves every
 * caller.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import com.talleno.detectiveapp.bean.HistoryWarnInfoBean;

import java.util.Comparator;

final  class HistoryDetectiveFragmentWarnInfoComparator implements Comparator {

 private static final HistoryDetectiveFragmentWarnInfoComparator instance = new HistoryDetectiveFragmentWarnInfoComparator();


 private HistoryDetectiveFragmentWarnInfoComparator() {
 }

 public static Comparator lambdaFactory$() {

  return instance;
 }

 /**
  * Both arguments are cast, so sorting a collection that holds anything else throws
  * ClassCastException.
  */
 public int compare(Object first, Object second) {

  return HistoryDetectiveFragment._lambda$onClick$8((HistoryWarnInfoBean) first, (HistoryWarnInfoBean) second);
 }
}
