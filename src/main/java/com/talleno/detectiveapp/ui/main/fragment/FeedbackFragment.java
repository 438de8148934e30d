/*
 * Lets the user type feedback and send it through the presenter, which reports back through
 * onSendComplete. A text watcher switches the send button between an active and a grey look and
 * shows how many of 200 characters remain. A tap on send passes non-empty text to the presenter;
 * success closes the screen, while failure leaves it open with the text in place.
 */
package com.talleno.detectiveapp.ui.main.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talleno.common.base.BaseFragment;
import com.talleno.common.commonutils.ToastUtils;
import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.ui.main.contract.FeedbackContract;
import com.talleno.detectiveapp.ui.main.model.FeedbackModelImpl;
import com.talleno.detectiveapp.ui.main.presenter.FeedbackPresenterImpl;
import com.talleno.detectiveapp.utils.ResUtils;

public class FeedbackFragment extends BaseFragment<FeedbackPresenterImpl, FeedbackModelImpl>
        implements FeedbackContract.View {
    @Bind(R.id.mBackTitle)
    TextView mTvBackTitle;
    @Bind(R.id.et_feedback)
    EditText mEtFeedback;
    @Bind(R.id.btn_send_feedback)
    Button mBtnSend;
    @Bind(R.id.tv_word_left)
    TextView mTvWordLeft;

    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initPresenter() {
        // Hands the presenter this view, the model and the shared RxManager, so that sendMessage
        // can reach the model and call back here.
        mPresenter.setVM(this, mModel, mRxManager);
    }

    @Override
    protected void initView() {
        mTvBackTitle.setText("意见反馈");
        mEtFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text makes the button active. The grey look returns only when the
                // field is emptied from the start; for example, deleting the last character gives
                // length 0, count 0 and start 0.
                if (count == 1 || s.length() != 0) {
                    mBtnSend.setBackgroundResource(R.drawable.selector_ensure_bg);
                    mBtnSend.setTextColor(ResUtils.getColor(R.color.white));
                } else if (count == 0 && start == 0) {
                    mBtnSend.setBackgroundColor(ResUtils.getColor(R.color.light_gray));
                    mBtnSend.setTextColor(ResUtils.getColor(R.color.white));
                }
                // Shows 200 minus the current length, so 150 typed characters show 50.
                mTvWordLeft.setText(String.valueOf(200 - s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.mBackLinear, R.id.btn_send_feedback})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBackLinear:
                pop();
                break;
            case R.id.btn_send_feedback:
                String msg = mEtFeedback.getText().toString();
                // Empty text is not sent, but text made only of spaces passes this check.
                if (!TextUtils.isEmpty(msg)) {
                    mPresenter.sendMessage(msg);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading(String notice) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String message) {

    }

    @Override
    public void onSendComplete(boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.showLong("发送成功");
            // On success the screen is popped; on failure it stays open so the user can try again.
            pop();
        }else {
            ToastUtils.showLong("发送失败");
        }
    }
}
