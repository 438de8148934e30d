/*
 * Shows recorded audio items as swipeable rows that each have a delete button, and keeps at most
 * one row's menu open at a time. Each row registers this adapter as its sliding listener during
 * binding. A row reports itself through onMenuIsOpen, and that stored row is closed when another
 * row is touched or when a row is tapped. Delete clicks go to the listener passed to the
 * constructor, and row taps go to the optional listener set through setOnClickListener.
 */
package com.talleno.detectiveapp.ui.applicationmanage.adapter;

import android.content.Context;
import android.view.View;

import com.talleno.common.commonutils.DisplayUtil;
import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.bean.MultiMediaBean;
import com.talleno.detectiveapp.utils.DateFormatUtils;
import com.talleno.detectiveapp.wigdet.SlideDeleteItem;
import com.talleno.irecyclerview.universaladapter.ViewHolderHelper;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

import java.util.Date;

import rx.functions.Action2;

public class AudioRecyclerAdapter extends MultiItemRecycleViewAdapter<MultiMediaBean> implements SlideDeleteItem.iSlidingButtonListener {

    /**
     * The row whose menu was last reported open, shared by all rows. When it is null, no menu is
     * open.
     */
    private SlideDeleteItem mMenu = null;
    private iSlidingViewClickListener<MultiMediaBean> mOnDeleteListener;
    private Action2<View, MultiMediaBean> mOnClickListener;

    public AudioRecyclerAdapter(Context context, iSlidingViewClickListener<MultiMediaBean> listener, MultiItemTypeSupport<MultiMediaBean> multiItemTypeSupport) {
        super(context, multiItemTypeSupport);
        mOnDeleteListener = listener;
    }

    @Override
    public void convert(ViewHolderHelper helper, MultiMediaBean item) {
        // Keeps the text before the first underscore and adds ".mp3", so "rec12_0831" becomes
        // "rec12.mp3". A name with no underscore is used whole.
        helper.setText(R.id.tv_audio_title, item.fileName.split("_")[0] + ".mp3");
        helper.setText(R.id.tv_audio_size, item.fileSize);
        helper.setText(R.id.tv_audio_duration, item.recordTimes);
        // Date treats createTime as milliseconds since the epoch.
        helper.setText(R.id.tv_audio_time, DateFormatUtils.getInstance().format("yyyy/MM/dd HH:mm:ss", new Date(item.createTime)));
        helper.setText(R.id.tv_audio_location, item.uploadAddress);
        // The content area is forced to the screen width on every bind. The change is written into
        // its existing layout params.
        helper.getView(R.id.layout_content).getLayoutParams().width = DisplayUtil.getScreenWidth(mContext);
        // If a menu is open, the tap only closes it and does not open the item. The click listener
        // is optional and may be unset.
        helper.setOnClickListener(v -> {
            if (menuIsOpen()) {
                closeMenu();
            } else if (null != mOnClickListener) {
                mOnClickListener.call(helper.getView(R.id.iv_item_head), item);
            }
        }, R.id.mRootRelative);
        helper.setOnClickListener(v -> {
            // The position is read when the click happens, not captured at bind time, so it
            // matches the current data after rows move. The delete listener from the constructor
            // must be non-null.
            int n = helper.getLayoutPosition();
            mOnDeleteListener.onDeleteBtnClick(v, n, mDatas.get(n));
        }, R.id.rl_delete);
        ((SlideDeleteItem) helper.getConvertView()).setSlidingButtonListener(this);
    }

    @Override
    public void onMenuIsOpen(View view) {
        // Called by a row when it opens. The row replaces any earlier record without closing it.
        mMenu = (SlideDeleteItem) view;
    }

    @Override
    public void onDownOrMove(SlideDeleteItem slideDeleteLayout) {
        // A touch on a different row closes the open one. A touch on the row that is already open
        // leaves it as it is.
        if (menuIsOpen()) {
            if (mMenu != slideDeleteLayout) {
                closeMenu();
            }
        }
    }

    /**
     * Requires an open menu: with mMenu null this call fails, so callers check menuIsOpen first.
     */
    public void closeMenu() {
        mMenu.closeMenu();
        mMenu = null;
    }

    public Boolean menuIsOpen() {
        if (mMenu != null) {
            return true;
        }
        return false;
    }

    public void setOnClickListener(Action2<View, MultiMediaBean> listener) {
        mOnClickListener = listener;
    }
}
