/*
 * Declares an empty view, model and presenter triple that adds no methods beyond the base MVP
 * types it extends.
 */
package com.talleno.detectiveapp.ui.main.contract;

import com.talleno.common.base.BaseModel;
import com.talleno.common.base.BasePresenter;
import com.talleno.common.base.BaseView;

public interface Contract {
    interface View extends BaseView {
    }

    interface Model extends BaseModel{

    }

    abstract class Presenter extends BasePresenter<View,Model>{

    }
}
