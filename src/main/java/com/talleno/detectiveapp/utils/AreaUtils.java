/*
 * Loads province and city lists from bundled assets and serves them as Observables. On the first
 * subscription each asset is read as a single JSON array line decoded as GB18030, parsed into
 * AreaBean objects and kept in an in-memory cache that later subscriptions reuse. Cities are
 * returned filtered by parent code. No scheduler is applied, so the file read and parsing run on
 * whatever thread subscribes.
 */
package com.talleno.detectiveapp.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talleno.common.commonutils.L;
import com.talleno.detectiveapp.app.MyApplication;
import com.talleno.detectiveapp.bean.AreaBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 省份、城市json字符串查询工具
 */
public class AreaUtils {
    private static volatile AreaUtils INSTANCE;

    private AreaUtils() {
    }

    /**
     * Double-checked locking; the field is volatile so a second thread never sees a partly built
     * instance.
     */
    public static AreaUtils getInstance() {
        if (INSTANCE == null) {
            synchronized (AreaUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AreaUtils();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * Null until a read succeeds; after an IOException it stays null, so the next subscription
     * tries the file again.
     */
    private List<AreaBean> mProvincesCache;

    public Observable<List<AreaBean>> getProvinces() {
        return Observable.create(new Observable.OnSubscribe<List<AreaBean>>() {
            @Override
            public void call(Subscriber<? super List<AreaBean>> subscriber) {
                if (mProvincesCache != null) {
                    // Every subscriber receives the cached list object itself.
                    subscriber.onNext(mProvincesCache);
                    subscriber.onCompleted();
                } else {
                    // The asset is closed when the block ends, parsed or not.
                    try (InputStream is = MyApplication.getAppContext().getAssets().open("province")) {
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is, "GB18030"));
                        // Only the first line is read, so the whole array must sit on one line of
                        // the asset.
                        String line = bufferedReader.readLine();
                        mProvincesCache = JSON.parseArray(line, AreaBean.class);
                        subscriber.onNext(mProvincesCache);
                        subscriber.onCompleted();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The cause is only printed; subscribers get a Throwable carrying a fixed
                        // message.
                        subscriber.onError(new Throwable("省份文件解析错误"));
                    }
                }

            }
        });
    }

    private List<AreaBean> mCitiesCache;

    /**
     * Emits only entries whose pcode equals code; when none match, an empty list is still emitted,
     * followed by completion.
     */
    public Observable<List<AreaBean>> getCitiesByCode(final String code) {
        return Observable.create(new Observable.OnSubscribe<List<AreaBean>>() {
            @Override
            public void call(Subscriber<? super List<AreaBean>> subscriber) {
                L.i("AreaUtils:getCitiesByCode code : " + code);
                if (mCitiesCache != null) {
                    // A new list per call, so callers never receive the cache itself.
                    final List<AreaBean> beanList = new ArrayList<>();
                    Observable<AreaBean> o = Observable.from(mCitiesCache).filter(new Func1<AreaBean, Boolean>() {
                        @Override
                        public Boolean call(AreaBean areaBean) {
                            // TextUtils.equals treats two nulls as equal, so a null code matches
                            // entries whose pcode is null.
                            return TextUtils.equals(areaBean.pcode, code);
                        }
                    });
                    // Observable.from over a list with no scheduler emits synchronously, so
                    // beanList is full before it is passed to onNext.
                    o.subscribe(new Action1<AreaBean>() {
                        @Override
                        public void call(AreaBean areaBean) {
                            beanList.add(areaBean);
                        }
                    });
                    L.i("AreaUtils:getCitiesByCode size : " + beanList.size());
                    subscriber.onNext(beanList);
                    subscriber.onCompleted();
                } else {
                    // Same loading path as getProvinces, followed by the same filter as the cached
                    // branch above.
                    try (InputStream is = MyApplication.getAppContext().getAssets().open("city")) {
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is, "GB18030"));
                        String line = bufferedReader.readLine();
                        mCitiesCache = JSON.parseArray(line, AreaBean.class);
                        final List<AreaBean> beanList = new ArrayList<>();
                        Observable<AreaBean> o = Observable.from(mCitiesCache).filter(new Func1<AreaBean, Boolean>() {
                            @Override
                            public Boolean call(AreaBean areaBean) {
                                return TextUtils.equals(areaBean.pcode, code);
                            }
                        });
                        o.subscribe(new Action1<AreaBean>() {
                            @Override
                            public void call(AreaBean areaBean) {
                                beanList.add(areaBean);
                            }
                        });
                        L.i("AreaUtils:getCitiesByCode size : " + beanList.size());
                        subscriber.onNext(beanList);
                        subscriber.onCompleted();
                    } catch (IOException e) {
                        e.printStackTrace();
                        subscriber.onError(new Throwable("城市文件解析错误"));
                    }
                }
            }
        });
    }

}
