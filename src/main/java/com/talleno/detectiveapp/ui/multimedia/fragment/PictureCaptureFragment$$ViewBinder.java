/*
 * Binds the capture layout's views into the fields of a PictureCaptureFragment and sends clicks on
 * eight of those views to its single onClick method. Each view is found with findRequiredView, so
 * binding fails at once if the layout lacks any of these ids. Views declared with a narrower type
 * go through castView, while plain View fields are assigned directly. unbind nulls the ten stored
 * fields, but it does not remove the click listeners, which stay on the views themselves.
 */
package com.talleno.detectiveapp.ui.multimedia.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.detectiveapp.R;

public class PictureCaptureFragment$$ViewBinder<T extends PictureCaptureFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup; each block overwrites it before attaching
        // that view's listener.
        View view;
        view = finder.findRequiredView(source, R.id.sv_take_pic, "field 'mSurfaceView' and method 'onClick'");
        target.mSurfaceView = finder.castView(view, R.id.sv_take_pic, "field 'mSurfaceView'");
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // double tap on the surface does not queue two focus requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_album_preview, "field 'mIvAlbumPreview'");
        target.mIvAlbumPreview = finder.castView(view, R.id.iv_album_preview, "field 'mIvAlbumPreview'");
        view = finder.findRequiredView(source, R.id.tv_upload_picture, "field 'mTvUploadPic' and method 'onClick'");
        target.mTvUploadPic = finder.castView(view, R.id.tv_upload_picture, "field 'mTvUploadPic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_take_picture, "field 'mTvTakePic'");
        target.mTvTakePic = finder.castView(view, R.id.tv_take_picture, "field 'mTvTakePic'");
        view = finder.findRequiredView(source, R.id.iv_take_pic, "field 'mVBeginTakePic' and method 'onClick'");
        // Declared as a plain View in the fragment, so no cast is needed.
        target.mVBeginTakePic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_turn_on_off_light, "field 'mVTurnOnOff' and method 'onClick'");
        target.mVTurnOnOff = finder.castView(view, R.id.iv_turn_on_off_light, "field 'mVTurnOnOff'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_switch_facing, "field 'mVSwitch' and method 'onClick'");
        target.mVSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_head_area, "field 'mVHeadArea'");
        target.mVHeadArea = view;
        view = finder.findRequiredView(source, R.id.rl_tool_bar, "field 'mVToolBar'");
        target.mVToolBar = view;
        view = finder.findRequiredView(source, R.id.iv_cancel_upload, "field 'mIvCancelUpload' and method 'onClick'");
        target.mIvCancelUpload = finder.castView(view, R.id.iv_cancel_upload, "field 'mIvCancelUpload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This view and the album view below are looked up only to attach a click listener; no
        // field holds them, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.iv_cancel_recording, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_album, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the fragment drop its references to the old view tree; the
        // fields are null until the next bind.
        target.mSurfaceView = null;
        target.mIvAlbumPreview = null;
        target.mTvUploadPic = null;
        target.mTvTakePic = null;
        target.mVBeginTakePic = null;
        target.mVTurnOnOff = null;
        target.mVSwitch = null;
        target.mVHeadArea = null;
        target.mVToolBar = null;
        target.mIvCancelUpload = null;
    }
}
