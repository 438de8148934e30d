/*
 * Shows the outcome of a face comparison. It reads a captured image path and a FaceMatchResultBean
 * from the fragment arguments. It then fills either the success panel with the matched person's
 * details or the failure panel with the failure reason. The captured bitmap goes into that panel's
 * image view. The view fields are filled by the generated binder, and the back control pops this
 * fragment.
 */
package com.talleno.detectiveapp.ui.multimedia.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talleno.common.base.BaseFragment;
import com.talleno.common.commonutils.ImageLoaderUtils;
import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.bean.FaceMatchResultBean;

/**
 * @desc 图片比对结果界面
 */

public class PicCompareFragment extends BaseFragment {

    /**
     * Exactly one of these two panels is made visible, chosen by the result's matchResult flag.
     */
    @Bind(R.id.v_pic_compare_success)
    View mVPicCompareSucc;
    @Bind(R.id.rl_pic_compare_fail)
    View mVPicCompareFail;

    /**
     * The captured photo is shown in only one of these, the one inside the visible panel.
     */
    @Bind(R.id.iv_pic_capture_success)
    ImageView mIvPicCaptureSucc;
    @Bind(R.id.iv_pic_capture_fail)
    ImageView mIvPicCaptureFail;

    @Bind(R.id.iv_pic_result)
    ImageView mIvPicResult;

    @Bind(R.id.mBackTitle)
    TextView mTvBackTitle;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_gender)
    TextView mTvGender;
    @Bind(R.id.tv_id_card)
    TextView mTvIdCard;
    @Bind(R.id.tv_address)
    TextView mTvAddress;
    @Bind(R.id.tv_fail_reason)
    TextView mTvFailReason;
    @Bind(R.id.tv_similarity)
    TextView mTvSimilarity;
    @Bind(R.id.tv_description)
    TextView mTvDescription;

    /**
     * initView later reads the "img_path" string and the parcelable stored under
     * FaceMatchResultBean.TAG from this bundle.
     */
    public static PicCompareFragment newInstance(Bundle bundle) {
        PicCompareFragment fragment = new PicCompareFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        // This layout must hold every bound ID, since the binder requires each one.
        return R.layout.fragment_face_recog_result;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        mTvBackTitle.setText("比对结果");
        Bundle args = getArguments();
        String imagePath = args.getString("img_path");
        // decodeFile yields null when the path is missing or not decodable, and passing that null
        // to setImageBitmap leaves the image view empty.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        FaceMatchResultBean resultBean = args.getParcelable(FaceMatchResultBean.TAG);
        // Without a result bean, neither panel's visibility is changed and no bitmap is shown.
        if (resultBean == null) {
            return;
        }
        ImageView imageView;
        if (resultBean.matchResult) {
            imageView = mIvPicCaptureSucc;
            mVPicCompareSucc.setVisibility(View.VISIBLE);
            mVPicCompareFail.setVisibility(View.GONE);
            ImageLoaderUtils.display(getActivity(), mIvPicResult, resultBean.imageUrl,
                    R.mipmap.ic_criminal_suspect_small);
            mTvName.setText("姓名：" + resultBean.name);
            mTvGender.setText("性别：" + resultBean.gender);
            // Only the ID number gets a fallback: a null or empty idCode shows the "unknown" text
            // instead.
            mTvIdCard.setText("身份证：" + (TextUtils.isEmpty(resultBean.idCode) ? "未知" :
                    resultBean.idCode));
            mTvAddress.setText("住址：" + resultBean.address);
            // The similarity value is followed by a percent sign; for example, 87 would read
            // "匹配度：87%".
            mTvSimilarity.setText("匹配度：" + resultBean.getSimilarity() + "%");
            //判断人员类型  更改背景色
            if (resultBean.isBlackList) {
                mTvDescription.setBackgroundColor(Color.parseColor("#F63336"));
            } else {
                mTvDescription.setBackgroundColor(Color.parseColor("#1C4F98"));
            }
            mTvDescription.setText(resultBean.description);
        } else {
            imageView = mIvPicCaptureFail;
            mVPicCompareFail.setVisibility(View.VISIBLE);
            mVPicCompareSucc.setVisibility(View.GONE);
            mTvFailReason.setText(resultBean.failReason);
        }
        // The shared bitmap goes to whichever image view the branch above chose.
        imageView.setImageBitmap(bitmap);
    }

    @OnClick({R.id.mBackLinear})
    public void onClick(View view) {
        // The back container is the only ID this handler receives, since it is the only one wired
        // in the binder.
        switch (view.getId()) {
            case R.id.mBackLinear:
                pop();
                break;
        }
    }
}
