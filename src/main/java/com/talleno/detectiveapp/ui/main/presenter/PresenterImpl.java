/*
 * Declares no members and relies wholly on Contract.Presenter.
 */
package com.talleno.detectiveapp.ui.main.presenter;

import com.talleno.detectiveapp.ui.main.contract.Contract;

public class PresenterImpl extends Contract.Presenter {
}
