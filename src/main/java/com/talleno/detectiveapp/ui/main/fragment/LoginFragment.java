/*
 * Drives the login screen: the fragment reads and checks the two text fields, forwards taps and
 * text changes to the presenter, and exposes view callbacks that the presenter calls back into,
 * such as clearing the name, toggling password visibility, showing the clear icon and handling
 * login success. Every handler goes through mPresenter, so initPresenter must have run before the
 * listeners set up in initView fire. A successful login shows a toast, starts the main activity
 * and finishes the current one.
 */
package com.talleno.detectiveapp.ui.main.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talleno.common.base.BaseFragment;
import com.talleno.common.commonutils.ToastUtils;
import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.bean.UserInfoEntity;
import com.talleno.detectiveapp.ui.main.activity.MainActivity;
import com.talleno.detectiveapp.ui.main.contract.LoginContract;
import com.talleno.detectiveapp.ui.main.model.LoginModelImpl;
import com.talleno.detectiveapp.ui.main.presenter.LoginPresenterImpl;
import com.talleno.detectiveapp.utils.SystemUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class LoginFragment extends BaseFragment<LoginPresenterImpl,LoginModelImpl> implements LoginContract.View{
    @Bind(R.id.mUserNameEdit)
    EditText mUserNameEdit;
    @Bind(R.id.mLoginClearImg)
    ImageView mLoginClearImg;
    @Bind(R.id.mPwdEdit)
    EditText mPwdEdit;
    @Bind(R.id.mLoginSeeImg)
    ImageView mLoginSeeImg;
    @Bind(R.id.tv_forget_pwd)
    TextView mTvForgetPwd;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setVM(this,mModel,mRxManager);
    }

    @Override
    protected void initView() {
        initEvent();
    }

    private void initEvent() {
        mUserNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Shows the clear icon whenever the field holds text and hides it only when it is
                // left empty from the start; e.g. deleting the last character gives start 0, count
                // 0, length 0, so the icon hides, while pasting two characters into an empty field
                // gives count 2, length 2, so it shows.
                if (count==1 || charSequence.length() != 0){
                    mPresenter.showClearImg();
                }else if (count==0 && start==0){
                    mPresenter.hintClearImg();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @OnClick({R.id.mLoginClearImg, R.id.mLoginSeeImg, R.id.tv_forget_pwd,R.id.tv_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mLoginClearImg:
                mPresenter.clearEditText();
                break;
            case R.id.mLoginSeeImg:
                // Passes the current input type so the presenter can choose between the
                // seePassword and hintPassword callbacks below.
                mPresenter.showPasswordStatus(mPwdEdit.getInputType());
                break;
            case R.id.tv_forget_pwd:
                mTvForgetPwd.setText("若忘记密码，请联系管理员");
                break;
            case R.id.tv_login:
                // Both getters toast on empty input, so with both fields blank two toasts appear
                // and no request is sent; when both are filled the getters run again for the call,
                // this time without toasts.
                String username = getUserName();
                String pwd = getPassword();
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd)){
                    mPresenter.login(getUserName(),getPassword(),1, SystemUtils.getVersionName());
                }
                break;
        }
    }

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    /**
     * Trims the name and returns null instead of an empty string, so input made only of spaces
     * counts as missing.
     */
    private String getUserName() {
        String username = mUserNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            username = null;
            ToastUtils.showLong("用户名不能为空");
        }
        return username;
    }

    private String getPassword() {
        String pwd = mPwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            pwd = null;
            ToastUtils.showLong("密码不能为空");
        }
        return pwd;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void loginStatus(UserInfoEntity entity) {
        ToastUtils.showToastWithImg("登录成功",R.drawable.ic_success);
        MainActivity.startAction(getActivity());
        getActivity().finish();
    }

    @Override
    public void loginFail(String msg) {
    }

    @Override
    public void clearEditText() {
        // Only the user name is cleared; the resulting text change with start 0 and count 0 hides
        // the clear icon through the watcher in initEvent.
        mUserNameEdit.setText("");
    }


    @Override
    public void seePassword() {
        mLoginSeeImg.setImageResource(R.mipmap.see);
        mPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // Changing the input type can move the cursor, so it is put back after the last character.
        mPwdEdit.setSelection(mPwdEdit.getText().length());
    }

    @Override
    public void hintPassword() {
        mLoginSeeImg.setImageResource(R.mipmap.see_not);
        mPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPwdEdit.setSelection(mPwdEdit.getText().length());
    }

    @Override
    public void showClearImg() {
        mLoginClearImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void hintClearImg() {
        mLoginClearImg.setVisibility(View.GONE);
    }

    /**
     * Runs a shell read of the wlan0 address file and returns its first line trimmed; the result
     * is null if the command prints nothing or an IOException is thrown.
     */
    public String getMacAddress(){
        String macSerial = null;
        String str = "";
        Process pp = null;
        try {
            pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // str starts as an empty string only so the loop is entered; readLine returning null
            // at the end of output stops it.
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // Ends the process and closes its streams, the reader's source included.
            if (pp != null) {
                pp.destroy();
            }
        }
        return macSerial;
    }
}
