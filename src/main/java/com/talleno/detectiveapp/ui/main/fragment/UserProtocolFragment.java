/*
 * Shows the user agreement screen: initView sets the back-bar title and a version line built from
 * a fixed app name, a newline and the installed versionName, and tapping the back container pops
 * the fragment.
 */
package com.talleno.detectiveapp.ui.main.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talleno.common.base.BaseFragment;
import com.talleno.detectiveapp.R;

public class UserProtocolFragment extends BaseFragment {
    @Bind(R.id.mBackTitle)
    TextView mTvBackTitle;
    @Bind(R.id.tv_version)
    TextView mTvVersion;

    public static UserProtocolFragment newInstance(){
        return new UserProtocolFragment();
    }

    @OnClick(R.id.mBackLinear)
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.mBackLinear:
                pop();
                break;
        }
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_user_protocol;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        mTvBackTitle.setText("用户协议");
        try {
            // getActivity() is used here, so this must run while the fragment is attached.
            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            String version = info.versionName;
            mTvVersion.setText("警探1号\n" + version );
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
