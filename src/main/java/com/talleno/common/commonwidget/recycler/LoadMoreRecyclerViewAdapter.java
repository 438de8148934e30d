/*
 * The inner adapter's rows keep their positions 0..n-1, and the footer takes position n.
 * getItemCount, getItemViewType, setHasMore and the data observer all locate the footer from the
 * inner count. onBindViewHolder tells footer holders apart by their class.
 * BaseFragment.updateRecyclerState calls setHasMore after each page, which changes the footer's
 * text.
 */
package com.talleno.common.commonwidget.recycler;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talleno.common.commonutils.DisplayUtil;

/**
 * Wraps a list adapter and adds a footer row after its items (when it has any) that tells whether
 * more pages are coming. The wrapped adapter's change notifications are passed on.
 */
public class LoadMoreRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The inner adapter must not use this value as a view type, or its rows would be created as
     * footers.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter mInner;
    private boolean mHasMore;

    @SuppressWarnings("rawtypes")
    public LoadMoreRecyclerViewAdapter(RecyclerView.Adapter inner) {
        mInner = inner;
        // Positions can be forwarded unchanged because the footer always comes after every inner
        // row.
        mInner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // The footer appears with the first items, so the whole list changes.
                if (mInner.getItemCount() == itemCount) {
                    // Worked example: inserting 20 rows into an empty list takes the count from 0
                    // to 21, so a plain range insert of 20 would be wrong.
                    notifyDataSetChanged();
                } else {
                    notifyItemRangeInserted(positionStart, itemCount);
                }
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                if (mInner.getItemCount() == 0) {
                    // Removing the last rows removes the footer as well. For example, removing 5
                    // of 5 takes 6 rows to 0.
                    notifyDataSetChanged();
                } else {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Moves are reported as a full change rather than mapped position by position.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Sets what the footer says: more to load, or the end of the list.
     */
    public void setHasMore(boolean hasMore) {
        if (mHasMore != hasMore) {
            mHasMore = hasMore;
            // With no inner rows there is no footer to refresh. Otherwise the footer sits at the
            // inner count, so 10 rows put it at position 10.
            if (mInner.getItemCount() > 0) {
                notifyItemChanged(mInner.getItemCount());
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = mInner.getItemCount();
        // An empty list shows no footer, so neither footer text appears until data arrives.
        return count == 0 ? 0 : count + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == mInner.getItemCount() ? TYPE_FOOTER : mInner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = DisplayUtil.dip2px(12);
            footer.setPadding(padding, padding, padding, padding);
            footer.setGravity(Gravity.CENTER);
            footer.setTextColor(Color.GRAY);
            return new FooterHolder(footer);
        }
        // Every other type goes to the inner adapter, which also binds the holders it creates.
        return mInner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only holders built for TYPE_FOOTER are FooterHolder, so the class alone picks the bind
        // path.
        if (holder instanceof FooterHolder) {
            ((TextView) holder.itemView).setText(mHasMore ? "正在加载..." : "没有更多数据了");
        } else {
            // Rows before the footer share their positions with the inner adapter.
            mInner.onBindViewHolder(holder, position);
        }
    }

    private static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(TextView itemView) {
            super(itemView);
        }
    }
}
