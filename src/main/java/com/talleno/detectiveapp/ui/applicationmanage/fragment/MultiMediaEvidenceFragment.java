/*
 * Shows a menu screen for gathering media evidence, with a back control and three entries for
 * video, audio and mixed recording. When the fragment is created it asks for camera, microphone
 * and external storage permissions. If any of them is denied, the page removes itself with pop.
 * Clicks on the four views come to OnClick, which switches on the view id to open the matching
 * recording fragment or to pop. No presenter is used here.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talleno.common.base.BaseFragment;
import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.ui.multimedia.fragment.AudioRecordFragment;
import com.talleno.detectiveapp.ui.multimedia.fragment.MultiRecordFragment;
import com.talleno.detectiveapp.ui.multimedia.fragment.VideoRecordFragment;
import com.talleno.detectiveapp.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiMediaEvidenceFragment extends BaseFragment {
    @Bind(R.id.mBackTitle)
    TextView mBackTitle;

    /**
     * The bundle becomes the fragment's arguments. It may be null, because this class never reads
     * its arguments.
     */
    public static MultiMediaEvidenceFragment newInstance(Bundle bundle) {
        MultiMediaEvidenceFragment fragment = new MultiMediaEvidenceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is made on every onCreate, including when the fragment is recreated. The
        // answer is handled in onRequestPermissionsResult when it arrives under
        // PermissionUtils.PERMISSION_REQUEST_CODE.
        PermissionUtils.acquirePermissions(this,getNeededPermissions());
    }

    /**
     * Leaves this page when a requested permission was denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Only PERMISSION_REQUEST_CODE is handled; results for any other code are ignored.
            case PermissionUtils.PERMISSION_REQUEST_CODE:
                // The first denied entry leaves the page; the loop ends there, so denying two
                // permissions still pops only this page.
                for (int i = 0; i < permissions.length; i++) {
                    // grantResults is read at the same index as permissions. An empty array, as
                    // when the request is cancelled, skips the loop and keeps the page open.
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        pop();
                        break;
                    }
                }
                break;
        }
    }

    @Override
    protected int getLayoutResource() {
        // This layout must contain mBackTitle, mBackLinear and the three recording text views, or
        // binding fails.
        return R.layout.fragment_multi_evidence;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // The title is set here because mBackTitle is bound only after the layout is inflated.
        mBackTitle.setText("多媒体取证");
    }

    @OnClick({R.id.mBackLinear,R.id.tv_video_record,R.id.tv_audio_record,R.id.tv_multi_media})
    public void OnClick(View view){
        // Each of the four bound ids has its own case. The default case is reached only if OnClick
        // is called for some other view.
        switch (view.getId()){
            case R.id.mBackLinear:
                pop();
                break;
            case R.id.tv_video_record:
                // Each recording fragment gets null arguments and is pushed on top of this page,
                // so popping it returns here.
                start(VideoRecordFragment.newInstance(null));
                break;
            case R.id.tv_audio_record:
                start(AudioRecordFragment.newInstance(null));
                break;
            case R.id.tv_multi_media:
                start(MultiRecordFragment.newInstance(null));
                break;
            default:
                break;
        }
    }

    /**
     * A new list is built on each call, in the order camera, audio recording, external storage
     * writing.
     */
    private List<String> getNeededPermissions() {
        List<String> permission = new ArrayList<>();
        permission.add("android.permission.CAMERA");
        permission.add("android.permission.RECORD_AUDIO");
        permission.add("android.permission.WRITE_EXTERNAL_STORAGE");
        return permission;
    }
}
