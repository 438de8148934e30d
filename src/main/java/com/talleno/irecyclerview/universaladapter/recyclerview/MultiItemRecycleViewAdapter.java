/*
 * Binds a List to RecyclerView rows of several layouts. getItemViewType asks the
 * MultiItemTypeSupport for each item's type, onCreateViewHolder inflates that type's layout into a
 * ViewHolderHelper, and onBindViewHolder wires row clicks and hands the item to the subclass's
 * convert. The DataIO methods edit mDatas in place and then send the narrowest notify call they
 * can, so row animations match the change. Changes made to the list some other way need their own
 * notify call for the view to stay in step.
 */
package com.talleno.irecyclerview.universaladapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talleno.irecyclerview.universaladapter.DataIO;
import com.talleno.irecyclerview.universaladapter.ViewHolderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows take their layout from a MultiItemTypeSupport and are filled by
 * convert. The data methods change the list and notify the RecyclerView themselves.
 */
public abstract class MultiItemRecycleViewAdapter<T> extends RecyclerView.Adapter<ViewHolderHelper>
        implements DataIO<T> {

    protected Context mContext;
    /**
     * Never null after construction; getAll returns this same list, so a caller holding it sees
     * every change.
     */
    protected List<T> mDatas;
    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;
    private OnItemClickListener<T> mOnItemClickListener;

    /**
     * Reports a tap on a row's delete button, for rows that slide open to show one.
     */
    public interface iSlidingViewClickListener<T> {
        void onDeleteBtnClick(View view, int position, T t);
    }

    public MultiItemRecycleViewAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport) {
        this(context, null, multiItemTypeSupport);
    }

    /**
     * datas, when given, becomes the adapter's backing list.
     */
    public MultiItemRecycleViewAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> multiItemTypeSupport) {
        mContext = context;
        mDatas = datas == null ? new ArrayList<>() : datas;
        mMultiItemTypeSupport = multiItemTypeSupport;
    }

    /**
     * Fills the row in helper with item.
     */
    public abstract void convert(ViewHolderHelper helper, T item);

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is chosen per item, so the support can look at the item as well as its
        // position.
        return mMultiItemTypeSupport.getItemViewType(position, mDatas.get(position));
    }

    @Override
    public ViewHolderHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false: the parent supplies the layout params, and
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext)
                .inflate(mMultiItemTypeSupport.getLayoutId(viewType), parent, false);
        return new ViewHolderHelper(mContext, view);
    }

    @Override
    public void onBindViewHolder(ViewHolderHelper holder, int position) {
        // Handlers are attached only when a listener is set at bind time; rows bound before
        // setOnItemClickListener get no click handler until they are bound again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time rather than taken from position, so a row
                // shifted by inserts or removals since binding reports its current item; the
                // NO_POSITION and size checks skip rows that are being removed.
                int p = holder.getAdapterPosition();
                if (mOnItemClickListener != null && p != RecyclerView.NO_POSITION && p < mDatas.size()) {
                    mOnItemClickListener.onItemClick((ViewGroup) v.getParent(), v, mDatas.get(p), p);
                }
            });
            holder.itemView.setOnLongClickListener(v -> {
                int p = holder.getAdapterPosition();
                // Returns false, leaving the long click unconsumed, when no listener is set or the
                // position is invalid.
                return mOnItemClickListener != null && p != RecyclerView.NO_POSITION && p < mDatas.size()
                        && mOnItemClickListener.onItemLongClick((ViewGroup) v.getParent(), v, mDatas.get(p), p);
            });
        }
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public List<T> getAll() {
        return mDatas;
    }

    @Override
    public void add(T item) {
        mDatas.add(item);
        // After the add the new item sits at size - 1; for example 3 items become 4 and position 3
        // is announced.
        notifyItemInserted(mDatas.size() - 1);
    }

    @Override
    public void addAll(List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // The start is taken before adding: with 3 items and 2 new ones, positions 3 and 4 are
        // announced as inserted.
        int start = mDatas.size();
        mDatas.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    @Override
    public void addAt(int index, T entity) {
        mDatas.add(index, entity);
        notifyItemInserted(index);
    }

    @Override
    public void addAllAt(int index, List<T> items) {
        // items must not be null here; unlike addAll there is no empty check, so an empty list
        // announces a zero-length range.
        mDatas.addAll(index, items);
        notifyItemRangeInserted(index, items.size());
    }

    @Override
    public void remove(T item) {
        // indexOf compares with equals and returns the first match, so only one occurrence is
        // removed and an absent item changes nothing.
        int index = mDatas.indexOf(item);
        if (index >= 0) {
            removeAt(index);
        }
    }

    @Override
    public void removeAt(int index) {
        mDatas.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public void removeAll(List<T> items) {
        // Removes every element equal to any element of items; the removed positions can be
        // scattered, so the whole list is refreshed.
        mDatas.removeAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void replace(T old, T t) {
        // As in remove, only the first equal element is replaced, and an absent one leaves the
        // list as it is.
        int index = mDatas.indexOf(old);
        if (index >= 0) {
            replaceAt(index, t);
        }
    }

    @Override
    public void replaceAt(int index, T entity) {
        mDatas.set(index, entity);
        notifyItemChanged(index);
    }

    @Override
    public void replaceAll(List<T> items) {
        // When items is the backing list itself, clearing first would empty the source too, so the
        // copy is skipped and only a refresh is sent; null items leaves the list empty.
        if (items != mDatas) {
            mDatas.clear();
            if (items != null) {
                mDatas.addAll(items);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public T get(int index) {
        return mDatas.get(index);
    }

    @Override
    public boolean contains(T t) {
        return mDatas.contains(t);
    }

    @Override
    public int getSize() {
        return mDatas.size();
    }

    @Override
    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }
}
