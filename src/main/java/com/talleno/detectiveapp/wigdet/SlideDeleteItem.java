/*
 * A horizontally scrolling row that shows a delete area when swiped left, and snaps fully open or
 * fully shut when the finger lifts. onMeasure looks up the child with id rl_delete once. onLayout
 * resets the scroll to zero and takes that child's width as the open distance. onScrollChanged
 * records the last swipe direction, which onTouchEvent uses to pick a snap threshold. The listener
 * must be set before the first touch, because down, move and each closed-to-open change call it;
 * openMenu and closeMenu also let outside code move the row.
 */
package com.talleno.detectiveapp.wigdet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.talleno.detectiveapp.R;

/**
 * 类描述： recycleview 侧滑删除
 */
public class SlideDeleteItem extends HorizontalScrollView {
    private View mVDelete;
    private int mScrollWidth;
    private boolean once;// 标识是否已获取删除按钮
    private boolean mIsOpen;// 标识侧滑菜单是否打开

    /**
     * True when the last scroll change moved the content left (scroll x grew); read on finger-up
     * to choose between the one-third and two-thirds thresholds.
     */
    private boolean mScrollLeft = false;

    private iSlidingButtonListener mISlidingButtonListener;


    public SlideDeleteItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        setOverScrollMode(OVER_SCROLL_NEVER); // 去掉滑动到头部的荧光
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The delete child is looked up only on the first measure and cached for every later
        // layout and snap.
        if (!once) {
            mVDelete = findViewById(R.id.rl_delete);
            once = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only on a real size or position change: the row jumps back closed and the open distance
        // is remeasured, so a reused row starts closed.
        if (changed) {
            this.scrollTo(0, 0);// 恢复到起始位置
            mScrollWidth = mVDelete.getWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Lets the listener react to every down and move, for example to close another
                // open row, before the scroll view handles the move itself.
                mISlidingButtonListener.onDownOrMove(this);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Opening takes less travel than staying open. With a delete width of 180 px, a
                // left swipe opens from 60 px on, while a right swipe stays open only from 120 px
                // (180 / 3 * 2 in integer math).
                if (mScrollLeft) {
                    if (getScrollX() >= (mScrollWidth / 3)) {
                        openMenu();
                    } else {
                        this.smoothScrollTo(0, 0);
                        mIsOpen = false;
                    }
                    // Up and cancel are consumed in both branches, so the base class never sees
                    // them once the snap has started.
                    return true;
                } else {
                    if (getScrollX() < (mScrollWidth) / 3 * 2) {
                        this.smoothScrollTo(0, 0);
                        mIsOpen = false;
                    } else {
                        openMenu();
                    }
                    return true;
                }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 当滑动内容时就会调用这个方法
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Equal positions leave the recorded direction unchanged.
        if (l > oldl) {
            this.mScrollLeft = true;
        } else if (l < oldl) {
            this.mScrollLeft = false;
        }
    }


    private void changeScrollX() {
        if (getScrollX() >= (mScrollWidth / 3)) {
            openMenu();
        } else {
            this.smoothScrollTo(0, 0);
            mIsOpen = false;
        }
    }

    /**
     * 设置滑动接口监听
     *
     * @param listener 接口监听
     */
    public void setSlidingButtonListener(iSlidingButtonListener listener) {
        mISlidingButtonListener = listener;
    }

    /**
     * 接口注入 对外公布
     */
    public interface iSlidingButtonListener {
        /**
         * 打开侧滑
         */
        void onMenuIsOpen(View view);

        /**
         * 用户滑动或者down事件
         */
        void onDownOrMove(SlideDeleteItem slidingButtonView);
    }


    /**
     * 平滑展开Menu
     */
    public void openMenu() {
        // The scroll is issued even when already open, so the row settles back to full width; the
        // listener fires only on a closed-to-open change.
        this.smoothScrollTo(mScrollWidth, 0);
        if (mIsOpen) {
            return;
        }
        mIsOpen = true;
        mISlidingButtonListener.onMenuIsOpen(SlideDeleteItem.this);
    }

    /**
     * 平滑关闭Menu
     */
    public void closeMenu() {
        // Does nothing when the row is already closed.
        if (mIsOpen) {
            this.smoothScrollTo(0, 0);
            mIsOpen = false;
        }
    }

}
