/*
 * A horizontal search bar built from the search_layout layout, with an edit field, a clear icon,
 * an optional filter icon and a search icon. The constructor reads the hint and the show-filter
 * flag from XML attributes, then builds and wires the child views. Tapping the search icon and
 * pressing the keyboard search key both hand non-empty text to the callback given to
 * setOnSearchListener. Every handler reads its callback only when it fires, so the setters can be
 * called any time after construction.
 */
package com.talleno.detectiveapp.wigdet;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talleno.detectiveapp.R;

import rx.functions.Action1;

/**
 * 描述：编辑框，输入搜索内容
 */

public class SearchBarView extends LinearLayout {
    private String mSearchText;
    private EditText mEt;
    private View mFilterView;
    private ImageView mClearImg;
    private boolean mShowFilter;
    private View.OnClickListener mFilterListener;//筛选按钮监听
    private Action1<String> mAction;//搜索事件回调
    public SearchBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The attributes are read before init, because init applies mSearchText as the hint and
        // uses mShowFilter to hide or wire the filter icon.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SearchBarView);
        mSearchText = (String) a.getText(R.styleable.SearchBarView_sbv_hint);
        mShowFilter = a.getBoolean(R.styleable.SearchBarView_sbv_showFilter, false);
        a.recycle();
        setOrientation(HORIZONTAL);
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot true, the layout's views become children of this bar, so the lookups
        // below search this view.
        View view = LayoutInflater.from(context).inflate(R.layout.search_layout, this, true);
        mEt = (EditText) view.findViewById(R.id.et_search_text);
        mEt.setHint(mSearchText);
        // 对EditText添加相关的监听
        addListener(mEt);
        mClearImg = (ImageView) view.findViewById(R.id.mClearImg);
        mClearImg.setOnClickListener(v -> {
            mEt.setText("");
        });
        //筛选点击事件
        mFilterView = view.findViewById(R.id.iv_filter);
        // With the filter off, the icon is GONE and never gets a click handler, so setFilterView
        // only changes a hidden view.
        if (!mShowFilter) {
            mFilterView.setVisibility(View.GONE);
        } else {
            mFilterView.setOnClickListener(v -> {
                mFilterListener.onClick(mFilterView);
            });
        }
        //搜索按钮
        view.findViewById(R.id.iv_search).setOnClickListener(v -> {
            //获取搜索框输入的内容
            String s = mEt.getText().toString();
            // Empty text is ignored, so the search callback never receives an empty string.
            if (!TextUtils.isEmpty(s)) {
                //回调搜索事件
                mAction.call(s);
            }
        });
    }

    public String getSearchText() {
        return mEt.getText().toString();
    }
    private void addListener(EditText et) {
        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // When the field becomes empty through a removal at the start, the clear icon is
                // hidden; any change that leaves text shows it. Deleting the only character gives
                // start 0, count 0 and length 0, which hides it. Typing one character gives count
                // 1, which shows it.
                if (count != 1 && s.length() == 0) {
                    if (count == 0 && start == 0) {
                        mClearImg.setVisibility(View.GONE);
                    }
                } else {
                    mClearImg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //搜索键盘事件
        et.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // The search action is consumed even when the text is empty. Other IME actions return
            // false, so the default handling still runs.
            boolean flag = false;
            if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                //获取搜索框输入的内容
                String s = mEt.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    //回调搜索事件
                    mAction.call(s);
                }
                flag = true;
            }
            return flag;
        });
    }

    /**
     * 设置右边的筛选按钮的监听
     * @param listener
     */
    public void setOnFilterListener(OnClickListener listener) {
        mFilterListener = listener;
    }

    /**
     * 设置搜索的监听事件
     * @param action
     */
    public void setOnSearchListener(Action1<String> action) {
        mAction = action;
    }

    /**
     * setText("") goes through the TextWatcher above, so the clear icon is hidden as well.
     */
    public void clearSearchText() {
        mEt.setText("");
    }

    /**
     * Passing true shows the dirty filter icon as the background; passing false restores the
     * normal selector.
     */
    public void setFilterView(boolean enable) {
        if (enable) {
            mFilterView.setBackgroundResource(R.mipmap.ic_search_filter_dirty);
        } else {
            mFilterView.setBackgroundResource(R.drawable.selector_search_filter);
        }
    }
}
