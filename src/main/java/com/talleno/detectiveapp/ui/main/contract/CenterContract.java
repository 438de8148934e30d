/*
 * Declares a contacts screen: the presenter's void loadContacts is backed by the model's
 * Observable list, and the strings reach the screen only through onContactsLoaded.
 */
package com.talleno.detectiveapp.ui.main.contract;

import com.talleno.common.base.BaseModel;
import com.talleno.common.base.BasePresenter;
import com.talleno.common.base.BaseView;

import java.util.List;

import rx.Observable;

public interface CenterContract {
    interface View extends BaseView{
        void onContactsLoaded(List<String> list);
    }

    interface Model extends BaseModel{
        Observable<List<String>> loadContacts();
    }

    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void loadContacts();
    }
}
