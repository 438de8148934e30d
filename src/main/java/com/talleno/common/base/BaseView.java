package com.talleno.common.base;

/**
 * What every contract view offers its presenter besides its own callbacks.
 */
public interface BaseView {
    void showLoading(String title);

    /**
     * Ends what showLoading started.
     */
    void stopLoading();

    void showErrorTip(String msg);
}
