/*
 * Provides one shared, stateless Comparator that orders HistoryWarnInfoBean objects by delegating
 * each comparison to a static method on HistoryDetectiveFragment.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import com.talleno.detectiveapp.bean.HistoryWarnInfoBean;

import java.util.Comparator;

final class HistoryWarnInfoComparator implements Comparator {
    /**
     * Created once at class load; with no fields, reusing it across sorts has no side effects.
     */
    private static final HistoryWarnInfoComparator instance = new HistoryWarnInfoComparator();

    private HistoryWarnInfoComparator() {
    }

    public static Comparator lambdaFactory$() {
        return instance;
    }

    @Override
    public int compare(Object first, Object second) {
        // Both arguments are cast, so sorting a collection that holds anything else throws
        // ClassCastException. The sign of the delegated result decides the order.
        return HistoryDetectiveFragment._lambda$onClick$9((HistoryWarnInfoBean) first, (HistoryWarnInfoBean) second);
    }
}
