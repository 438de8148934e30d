/*
 * Binds media records to swipe-to-delete video rows and tracks which row has its delete menu slid
 * open. Each bound row registers this adapter as its sliding listener, and when a menu opens the
 * adapter remembers that row. A later touch on another row, or a tap on a row's content, closes
 * that menu first. Otherwise taps go to the action set through setOnClickListener, and the delete
 * button goes to the listener given in the constructor; both receive the record at the row's
 * current layout position.
 */
package com.talleno.detectiveapp.ui.applicationmanage.adapter;

import android.content.Context;
import android.view.View;

import com.talleno.common.commonutils.DisplayUtil;
import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.api.NetworkApi;
import com.talleno.detectiveapp.bean.MultiMediaBean;
import com.talleno.detectiveapp.utils.DateFormatUtils;
import com.talleno.detectiveapp.wigdet.SlideDeleteItem;
import com.talleno.irecyclerview.universaladapter.ViewHolderHelper;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

import java.util.Date;

import rx.functions.Action1;

public class VideoRecyclerAdapter extends MultiItemRecycleViewAdapter<MultiMediaBean> implements SlideDeleteItem.iSlidingButtonListener {

    /**
     * The one row whose menu is open, or null; menuIsOpen reports only whether this is set.
     */
    private SlideDeleteItem mMenu = null;
    private iSlidingViewClickListener<MultiMediaBean> mOnDeleteListener;

    /**
     * Called without a null check, so it must be set before a row is tapped while no menu is open.
     */
    private Action1<MultiMediaBean> mOnClickListener;

    public VideoRecyclerAdapter(Context context, iSlidingViewClickListener<MultiMediaBean> deleteListener, MultiItemTypeSupport<MultiMediaBean> multiItemTypeSupport) {
        super(context,multiItemTypeSupport);
        this. mOnDeleteListener = deleteListener;
    }


    @Override
    public void convert(ViewHolderHelper helper, MultiMediaBean item) {
        helper.setImageUrl(R.id.iv_video_thumbnail, NetworkApi.host("http://media.example/") + item.fileName, R.mipmap.ic_car_search_default);
        helper.setText(R.id.tv_video_title, item.getFileName() + ".mp4");
        helper.setText(R.id.tv_video_time, DateFormatUtils.getInstance().format("yyyy/MM/dd HH:mm:ss", new Date(item.createTime)));
        helper.setText(R.id.tv_video_size, item.fileSize);
        helper.setText(R.id.tv_video_location, item.uploadAddress);
        helper.setText(R.id.tv_video_duration, item.recordTimes);
        // The content area is sized to the screen width on every bind, because rows are reused and
        // the width comes from the device, not from the layout.
        helper.getView(R.id.layout_content).getLayoutParams().width = DisplayUtil.getScreenWidth(mContext);

        // A tap while any menu is open only closes that menu; e.g. with row 2 open, tapping row 5
        // closes row 2 and sends nothing to the click action.
        helper.setOnClickListener(view -> {
                if (menuIsOpen()) closeMenu();
                else {//把点击事件传到最外面处理
                    // The position is read at tap time, not bind time, so the record still matches
                    // the row after items move.
                    int n = helper.getLayoutPosition();
                    mOnClickListener.call(mDatas.get(n));
                }
                },R.id.mRootRelative);

        helper.setOnClickListener(view -> {
            //delete
            int n = helper.getLayoutPosition();
            // The delete listener gets the view, the position and the record; this adapter does
            // not change mDatas itself.
            mOnDeleteListener.onDeleteBtnClick(view, n, mDatas.get(n));
                },R.id.rl_delete);
        ((SlideDeleteItem) helper.getConvertView()).setSlidingButtonListener(this);
    }

    @Override
    public void onMenuIsOpen(View view) {
        // A row calls this once its menu has opened; the row kept here is the one closeMenu later
        // closes.
        mMenu = (SlideDeleteItem) view;
    }

    @Override
    public void onDownOrMove(SlideDeleteItem slide) {
        // A touch on the row that is already open keeps its menu; a touch on any other row closes
        // the open one.
        if (menuIsOpen()) {
            if (mMenu != slide) {
                closeMenu();
            }
        }
    }

    /**
     * 关闭Menu
     */
    public void closeMenu() {
        // Needs an open menu, since mMenu is dereferenced directly; callers here check menuIsOpen
        // first.
        mMenu.closeMenu();
        mMenu = null;
    }

    public Boolean menuIsOpen() {
        if (mMenu != null) {
            return true;
        }
        return false;
    }

    //把点击监听方法再传出去
    public void setOnClickListener(Action1<MultiMediaBean> onClickListener) {
        mOnClickListener = onClickListener;
    }

}
