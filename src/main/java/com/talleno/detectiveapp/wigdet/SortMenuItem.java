/*
 * A drop-down menu entry with a title and an optional sort arrow, styled by three flags: isDefault
 * picks the first look, isShow marks the selected entry, and isUp gives the arrow direction. marry
 * builds the views and keeps them in fields. initStatus, checkStatus and changeStatus restyle
 * those same views, so marry has to run before them. Each changeStatus call flips the arrow
 * between up and down when an icon view exists.
 */
package com.talleno.detectiveapp.wigdet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.talleno.common.commonwidget.custompopup.DropMenuItemAbstract;
import com.talleno.common.commonwidget.custompopup.view.DropMenuItemIconView;
import com.talleno.common.commonwidget.custompopup.view.DropMenuItemTitleView;
import com.talleno.common.commonwidget.custompopup.view.DropMenuItemView;
import com.talleno.detectiveapp.R;

/**
 * remark：普通菜单（左边放文字，右边放图标）
 */
public class SortMenuItem extends DropMenuItemAbstract {

    private boolean isDefault;
    private boolean isShow;
    private boolean isUp;
    private Drawable iconDrawable;

    private DropMenuItemTitleView dropMenuItemTitle;
    private DropMenuItemIconView dropMenuItemIcon;


    protected DropMenuItemView renderedView;//菜单item最外层View

    /**
     * Only a positive icon is stored; the constructors pass -1 for no icon, which leaves the
     * inherited icon field as it was.
     */
    void initMenuItem(String title, int icon, boolean isDefault) {
        this.title = title;
        this.isDefault = isDefault;
        if (icon > 0) {
            this.icon = icon;
        }

    }


    public SortMenuItem(String title) {
        initMenuItem(title, -1, false);
    }

    public SortMenuItem(String title, boolean isDefault) {
        initMenuItem(title, -1, isDefault);
    }

    public SortMenuItem(String title, int icon) {
        initMenuItem(title, icon, false);
    }

    public SortMenuItem(String title, int icon, boolean isDefault) {
        initMenuItem(title, icon, isDefault);
    }

    /**
     * The drawable is read only by marry, and only when no resource icon is set, so it must be set
     * before marry runs.
     */
    public void setIcon(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    @Override
    public View marry(Context context) {
        renderedView = new DropMenuItemView(context);

        dropMenuItemTitle = new DropMenuItemTitleView(context);
        dropMenuItemTitle.setText(title);
        // Every entry starts grey; a default entry is recoloured blue and marked shown with the
        // arrow up, the same state checkStatus sets later.
        dropMenuItemTitle.setTextColor(context.getResources().getColor(R.color.alpha_50_black));
        if (isDefault)  //默认显示
        {
            dropMenuItemTitle.setTextColor(context.getResources().getColor(R.color.text_blue));
            isUp = true;
            isShow = true;

        }
        renderedView.addView(dropMenuItemTitle);
        // A resource icon wins over a drawable. A non-default entry still adds its icon view but
        // hides it with GONE, so it takes no space until checkStatus shows it.
        if (icon != -1)  //有图片需要显示
        {
            dropMenuItemIcon = new DropMenuItemIconView(context);
            dropMenuItemIcon.setImageResource(icon);
            renderedView.addView(dropMenuItemIcon);
            if (!isDefault) //非默认时隐藏图标
            {
                dropMenuItemIcon.setVisibility(View.GONE);
            }


        } else if (iconDrawable != null) {
            // Kept in the field like the resource icon, so initStatus, checkStatus and
            // changeStatus reach it.
            dropMenuItemIcon = new DropMenuItemIconView(context);
            dropMenuItemIcon.setImageDrawable(iconDrawable);
            renderedView.addView(dropMenuItemIcon);
        }

        return renderedView;
    }

    @Override
    public View getView() {
        // Returns the view built by the last marry call, or null before marry.
        return renderedView;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isUp() {
        return isUp;
    }

    public void setUp(boolean up) {
        isUp = up;
    }

    //初始化状态
    public void initStatus() {
        // Back to the unselected look: grey title and hidden arrow. isUp is left as it was.
        dropMenuItemTitle.setTextColor(renderedView.getResources().getColor(R.color.alpha_50_black));
        dropMenuItemIcon.setVisibility(View.GONE);
        isShow = false;
    }


    //标记状态
    public void checkStatus() {
        // Marks this entry selected and always restarts with the up arrow, replacing any drawable
        // icon with the sort_up resource.
        dropMenuItemTitle.setTextColor(renderedView.getResources().getColor(R.color.text_blue));
        dropMenuItemIcon.setVisibility(View.VISIBLE);
        dropMenuItemIcon.setImageResource(R.mipmap.sort_up);
        isUp = true;
        isShow = true;
    }

    //改变状态
    public void changeStatus() {

        // Without an icon view the direction stays unchanged. Otherwise each call toggles it, so
        // three calls go up, down, up.
        if (dropMenuItemIcon != null) {
            isUp = !isUp;
            if (isUp) {
                dropMenuItemIcon.setImageResource(R.mipmap.sort_up);
            } else {
                dropMenuItemIcon.setImageResource(R.mipmap.sort_down);
            }

        }


    }


}
