/*
 * Shows each HistoryWarnInfoBean's name as one text row in a vertical list with dividers, and
 * passes a tapped item to an optional callback. The constructor wires the RecyclerView and its
 * inline adapter. addData and setAction may come later, because the adapter and the click handler
 * read the fields only when they run.
 */
package com.talleno.detectiveapp.wigdet;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.bean.HistoryWarnInfoBean;
import com.talleno.irecyclerview.universaladapter.recyclerview.ItemDecorationCompact;

import java.util.List;

import rx.functions.Action1;

/**
 * 预警列表显示框
 */
public class WarnListView extends RelativeLayout{

    /**
     * Held by reference exactly as given to addData; the adapter reads the count and the rows
     * straight from it.
     */
    List<HistoryWarnInfoBean> mWarnInfos;
    private RecyclerView.Adapter<ItemViewHolder> mAdapter;

    Action1<HistoryWarnInfoBean> mAction;
    public WarnListView(Context context) {
        super(context);
        initViews(context);
    }

    public void setAction(Action1<HistoryWarnInfoBean> action) {
        mAction = action;
    }

    /**
     * Replaces the list instead of appending to it, and notifyDataSetChanged makes the
     * RecyclerView recount and rebind every visible row.
     */
    public void addData(List<HistoryWarnInfoBean> warnInfos){
        mWarnInfos = warnInfos;
        mAdapter.notifyDataSetChanged();
    }

    private void initViews(Context context) {
        // With a non-null root, inflate attaches the layout to this view, so the lookup below
        // searches this view's own children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_recycler_view, this);
        RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new RecyclerView.Adapter<ItemViewHolder>() {
            @Override
            public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // attachToRoot is false because the RecyclerView adds row views itself; parent
                // only supplies the layout params.
                return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_warn, parent, false));
            }

            @Override
            public void onBindViewHolder(ItemViewHolder holder, int position) {
                // The cast requires the root view of item_warn to be a TextView.
                TextView tv = (TextView)holder.itemView;
                tv.setText(mWarnInfos.get(position).name);
                // A fresh listener is set on every bind, so a recycled row reports the item it now
                // shows.
                holder.itemView.setOnClickListener(view -> {
                    // Taps before setAction, or after it is given null, do nothing.
                    if (mAction != null) {
                        mAction.call(mWarnInfos.get(position));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mWarnInfos.size();
            }
        };

        rv.addItemDecoration(generateDecoration());
        rv.setAdapter(mAdapter);

    }

    private RecyclerView.ItemDecoration generateDecoration() {
        ItemDecorationCompact.Builder builder = new ItemDecorationCompact.Builder(getContext());
        builder.setDividerHeight(1);
        builder.setColorId(R.color.alpha_40_black);
        return builder.build();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
