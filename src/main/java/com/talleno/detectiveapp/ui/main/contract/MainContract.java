/*
 * Declares the main screen: a page position is mapped by the model to a toolbar title and to a
 * view type, which reaches the screen through switchTo. Presenter methods return nothing, so
 * results arrive only through the view's callbacks.
 */
package com.talleno.detectiveapp.ui.main.contract;

import android.content.Context;

import com.talleno.common.base.BaseModel;
import com.talleno.common.base.BasePresenter;
import com.talleno.common.base.BaseView;

import rx.Observable;

public interface MainContract {
    interface View extends BaseView {
        /**
         * 切换界面
         *
         * @param type view类型
         */
        void switchTo(int type);

        /**
         * The version check here yields only the newest version string, and the model's
         * checkNewVersion takes no current-version argument.
         */
        void onCheckNewVersion(String newestVersion);
    }

    interface Model extends BaseModel {
        /**
         * 处理view展示
         *
         * @param position 位置
         */
        Observable<String> dealWithToolBarTitle(int position);

        /**
         * 选择界面
         *
         * @param position viewPager的位置
         */
        Observable<Integer> dealWithInterface(int position, Context context);

        /**
         * 检查版本更新
         *
         * @return 最新版本
         */
        Observable<String> checkNewVersion();
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void changeToolBarTitle(int position);//切换title

        public abstract void showInterface(int position);//切换主界面

        public abstract void checkNewVersion();
    }
}
