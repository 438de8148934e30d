package com.talleno.detectiveapp.ui.main.fragment;

import android.widget.TextView;

import com.talleno.common.base.BaseFragment;
import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.app.AppConstants;

/**
 * No-network page of MainFragment. It shows the title of the tab it covers, posted as
 * SET_TOOLBAR_TITLE, and its retry posts FLUSH_INTERFACE so MainFragment checks the network again.
 */
public class NetWorkErrorFragment extends BaseFragment {

    public static NetWorkErrorFragment newInstance() {
        return new NetWorkErrorFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_net_work_error;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        TextView title = (TextView) rootView.findViewById(R.id.tv_net_error_title);
        // The listener lives on mRxManager and ends with it; each posted title replaces the one
        // shown.
        mRxManager.<String>on(AppConstants.SET_TOOLBAR_TITLE, text -> title.setText(text));
        rootView.findViewById(R.id.tv_net_error_retry)
                .setOnClickListener(view -> mRxManager.post(AppConstants.FLUSH_INTERFACE, null));
    }
}
