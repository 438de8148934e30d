/*
 * Lists unseen warning records passed in through the arguments and lets the user open a record's
 * detail screen. The list is built in initView from an ArrayList stored under "key". Each tapped
 * item is handed on to DetectiveDetailFragment. When onConfirmHisDetect reports an id, the first
 * matching record is removed from the adapter. The adapter is created in initView, so
 * onConfirmHisDetect depends on initView having run.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.talleno.common.base.BaseFragment;
import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.bean.HistoryWarnInfoBean;
import com.talleno.detectiveapp.ui.applicationmanage.adapter.UnSeenInfoAdapter;
import com.talleno.detectiveapp.ui.applicationmanage.adapter.UnSeenRecyMulti;
import com.talleno.detectiveapp.ui.detectivedetail.DetectiveDetailFragment;
import com.talleno.detectiveapp.ui.main.contract.IConfirmHisDetect;
import com.talleno.irecyclerview.universaladapter.recyclerview.OnItemClickListener;

import java.util.List;

public class UnSeenHisFragment extends BaseFragment implements IConfirmHisDetect {
    @Bind(R.id.rv_unseen_infos)
    RecyclerView mRvInfos;
    @Bind(R.id.mBackTitle)
    TextView mTvBackTitle;
    @Bind(R.id.mBackLinear)
    View mBackLinear;
    /**
     * Holds the list items. It is null until initView creates it.
     */
    private UnSeenInfoAdapter mUnSeenAdapter;

    public static UnSeenHisFragment newInstance(Bundle bundle) {
        UnSeenHisFragment fragment = new UnSeenHisFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_new_warning;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        mTvBackTitle.setText("新告警");
        mBackLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back leaves this page and returns to whatever started it.
                pop();
            }
        });
        mRvInfos.setLayoutManager(new LinearLayoutManager(getContext()));
        mUnSeenAdapter = new UnSeenInfoAdapter(getContext(),new UnSeenRecyMulti());
        mRvInfos.setAdapter(mUnSeenAdapter);
        // This requires non-null arguments holding a parcelable list under "key". A fragment made
        // with newInstance(null) fails here.
        List<HistoryWarnInfoBean> infoBeanList = getArguments().getParcelableArrayList("key");
        mUnSeenAdapter.addAll(infoBeanList);
        mUnSeenAdapter.setOnItemClickListener(new OnItemClickListener<HistoryWarnInfoBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, HistoryWarnInfoBean historyWarnInfoBean, int position) {
                Bundle bundle = new Bundle();
                // The detail screen gets the tapped record under the key "HistoryWarnInfoBean".
                bundle.putParcelable("HistoryWarnInfoBean",historyWarnInfoBean);
                start(DetectiveDetailFragment.newInstance(bundle));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, HistoryWarnInfoBean historyWarnInfoBean, int position) {
                // Returning false leaves long clicks unconsumed.
                return false;
            }
        });
    }

    @Override
    public void onConfirmHisDetect(int detectId, String time) {
        List<HistoryWarnInfoBean> infoBeanList = mUnSeenAdapter.getAll();
        for (int i = 0; i < infoBeanList.size(); i++) {
            HistoryWarnInfoBean infoBean = infoBeanList.get(i);
            if (infoBean.id == detectId) {
                // The loop breaks right after removeAt, so the changed list is never indexed again
                // in this loop.
                mUnSeenAdapter.removeAt(i);
                break;
            }
        }
    }
}
