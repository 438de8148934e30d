/*
 * Wraps one RecyclerView row and caches its child views by id in a SparseArray, so a found view is
 * searched for in the row's view tree only once. Every setter goes through getView and returns the
 * holder itself, so calls can be chained. The Context given at construction resolves color
 * resources and is passed on for image loading.
 */
package com.talleno.irecyclerview.universaladapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talleno.common.commonutils.ImageLoaderUtils;

/**
 * Row holder that finds child views by id once and offers setters for the common cases.
 */
public class ViewHolderHelper extends RecyclerView.ViewHolder {

    /**
     * Id-to-view cache filled lazily by getView. A null from findViewById is stored too, but
     * SparseArray.get cannot tell it apart from a missing key, so such an id is searched for again
     * on every call.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    /**
     * Kept for the holder's lifetime to resolve colors and to hand to ImageLoaderUtils.
     */
    private final Context mContext;

    public ViewHolderHelper(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    /**
     * The row's own view.
     */
    public View getConvertView() {
        return itemView;
    }

    /**
     * The cast is unchecked: the result is cast to whatever type the caller assigns it to, so a
     * wrong type fails with ClassCastException at the call site, not here.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public ViewHolderHelper setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * colorResId is a color resource, not a color value.
     */
    public ViewHolderHelper setTextColor(int viewId, int colorResId) {
        TextView view = getView(viewId);
        // ContextCompat.getColor turns the resource id into an ARGB value; passing a raw color
        // value instead of a resource id makes the resource lookup fail.
        view.setTextColor(ContextCompat.getColor(mContext, colorResId));
        return this;
    }

    public ViewHolderHelper setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolderHelper setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * Loads url (http(s) or a local path) into the ImageView, showing placeholder meanwhile and
     * also when it fails.
     */
    public ViewHolderHelper setImageUrl(int viewId, String url, int placeholder) {
        // The same drawable serves as both the loading and the error image.
        return setImageUrl(viewId, url, placeholder, placeholder);
    }

    public ViewHolderHelper setImageUrl(int viewId, String url, int placeholder, int error) {
        ImageView view = getView(viewId);
        // The load is handed to ImageLoaderUtils together with the cached view.
        ImageLoaderUtils.display(mContext, view, url, placeholder, error);
        return this;
    }

    /**
     * The listener comes first and the id second, unlike every other setter here.
     */
    public ViewHolderHelper setOnClickListener(View.OnClickListener listener, int viewId) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
