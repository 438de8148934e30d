/*
 * A floating menu in which touching the header icon expands or collapses the local-album and
 * camera buttons with a scale-and-fade animation, while the header rotates 45 degrees. mIsShowing
 * records whether the buttons are shown. Every toggle calls switchAnimation first and then flips
 * the flag, because the animation builders read the flag as the state before the toggle. Tapping
 * either button also collapses the menu before its listener from setClickListeners runs.
 */
package com.talleno.detectiveapp.wigdet;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talleno.detectiveapp.R;

/**
 * 描述：本地相册 和 拍照的相关View
 */

public class SelectMenuView extends FrameLayout {
    private ImageView mIvMenuLocal, mIvMenuCamera, mIvMenuHeader;
    private boolean mIsShowing = false;
    public SelectMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_select_menu, this, true);
        mIvMenuLocal = (ImageView) view.findViewById(R.id.iv_menu_local);
        mIvMenuCamera = (ImageView) view.findViewById(R.id.iv_menu_camera);
        mIvMenuHeader = (ImageView) view.findViewById(R.id.iv_menu_header);

        // Only ACTION_DOWN toggles the menu and is consumed; other touch actions return false.
        mIvMenuHeader.setOnTouchListener((v, event) -> {
            boolean flag = false;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                switchAnimation();
                // The flag is flipped after the animations are built; flipping it first would make
                // them run in reverse.
                mIsShowing = !mIsShowing;
                flag = true;
            }
            return flag;
        });
    }

    private void switchAnimation() {
        /**
         * 先设置为显示，如果已经显示过什么也不做，再执行动画
         */
        if (!mIsShowing) {
            // Views are made visible before showing so the grow-in animation can be seen; on hide
            // they turn INVISIBLE, which still draws the shrink animation and then takes no taps.
            mIvMenuLocal.setVisibility(View.VISIBLE);
            mIvMenuCamera.setVisibility(View.VISIBLE);
        } else {
            mIvMenuLocal.setVisibility(View.INVISIBLE);
            mIvMenuCamera.setVisibility(View.INVISIBLE);
        }
        // Each view gets its own freshly built animation set.
        mIvMenuLocal.startAnimation(crateShowAnimation());
        mIvMenuCamera.startAnimation(crateShowAnimation());
        //主按钮点击旋转动画
        mIvMenuHeader.startAnimation(crateRotateAnimation());
    }
    private Animation crateRotateAnimation() {
        // Opening (flag still false) rotates 0→45 degrees and closing rotates 45→0, around the
        // centre. setFillAfter keeps the end angle.
        Animation animation = new RotateAnimation(45 * (mIsShowing ? 1 : 0),
                45 * (mIsShowing ? 0 : 1),
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setStartOffset(0);
        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setFillAfter(true);
        return animation;
    }

    private Animation crateShowAnimation() {
        AnimationSet set = new AnimationSet(false);
        // Opening scales both axes 0→1 around the centre while alpha goes 0→1; closing reverses
        // both.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                mIsShowing ? 1.0f : 0,
                mIsShowing ? 0 : 1.0f,
                mIsShowing ? 1.0f : 0,
                mIsShowing ? 0 : 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        AlphaAnimation alphaAnimation = new AlphaAnimation(
                mIsShowing ? 1.0f : 0,
                !mIsShowing ? 1.0f : 0
        );
        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        set.setDuration(300);
        set.setInterpolator(new DecelerateInterpolator());
        // Only the grow-in stays applied: a kept shrink animation would let the hidden buttons
        // take taps.
        set.setFillAfter(!mIsShowing);
        return set;
    }

    /**
     * These buttons can only be tapped while the menu is open, so switchAnimation collapses it and
     * the flag becomes false before the caller's listener runs. Until this is called, the buttons
     * have no click handler.
     */
    public void setClickListeners(OnClickListener localClickListener, OnClickListener cameraClickListener) {
        mIvMenuLocal.setOnClickListener((v) -> {
            switchAnimation();
            mIsShowing = !mIsShowing;
            localClickListener.onClick(v);
        });
        mIvMenuCamera.setOnClickListener(v -> {
            switchAnimation();
            mIsShowing = !mIsShowing;
            cameraClickListener.onClick(v);
        });
    }
}
