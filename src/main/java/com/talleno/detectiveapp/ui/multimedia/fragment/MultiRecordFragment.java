/*
 * Fragment that lists a case's recorded videos and audio clips in two tabs, pages them in through
 * the presenter and plays audio inline. Clicks, swipe-to-refresh and paging requests pick the
 * media type from misShowVideo and call loadMultiMedias; results come back through onPageLoaded,
 * which fills the matching adapter and the record count. The audio list, the player helper and its
 * timer are created only the first time the audio tab is opened. During playback a Timer pushes
 * the position onto the seek bar once per second until completion, a stop, back navigation or
 * destruction cancels it.
 */
package com.talleno.detectiveapp.ui.multimedia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talleno.common.base.BaseFragment;
import com.talleno.common.commonutils.ToastUtils;
import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.api.response.ListDataResponse;
import com.talleno.detectiveapp.bean.ConfirmBean;
import com.talleno.detectiveapp.bean.MultiMediaBean;
import com.talleno.detectiveapp.ui.applicationmanage.adapter.AudioRecyMulti;
import com.talleno.detectiveapp.ui.applicationmanage.adapter.AudioRecyclerAdapter;
import com.talleno.detectiveapp.ui.applicationmanage.adapter.VideoRecyMulti;
import com.talleno.detectiveapp.ui.applicationmanage.adapter.VideoRecyclerAdapter;
import com.talleno.detectiveapp.ui.multimedia.contract.MultiContract;
import com.talleno.detectiveapp.ui.multimedia.model.MultiModelImpl;
import com.talleno.detectiveapp.ui.multimedia.presenter.MultiPresenterImpl;
import com.talleno.detectiveapp.utils.AsyncRun;
import com.talleno.detectiveapp.utils.DateFormatUtils;
import com.talleno.detectiveapp.utils.FileUtils;
import com.talleno.detectiveapp.utils.MultiMediaHelper;
import com.talleno.detectiveapp.wigdet.SelectMenuView;
import com.talleno.detectiveapp.wigdet.VideoUploadDialog;
import com.talleno.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;

import java.io.File;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;

/**
 * 名称：个案音视频记录
 */

public class MultiRecordFragment extends BaseFragment<MultiPresenterImpl, MultiModelImpl> implements
    MultiContract.MultiView,
    MultiItemRecycleViewAdapter.iSlidingViewClickListener<MultiMediaBean> {
  /**
   * Type keys sent to loadMultiMedias and deleteFile and compared in onPageLoaded to choose which
   * list a page belongs to.
   */
  private static final String VIDEO = "video";
  private static final String VOICE = "voice";
  /**
   * Assigned only on the first switch to the audio tab; onDestroy checks it for null because the
   * video tab never sets it.
   */
  MultiMediaHelper mHelper;
  @Bind(R.id.mBackTitle) TextView mTvBackTitle;
  @Bind(R.id.tv_video_record) TextView mTvVideoRecord;
  @Bind(R.id.tv_audio_record) TextView mTvAudioRecord;
  @Bind(R.id.rv_audio_media) RecyclerView mRvAudioMedia;
  @Bind(R.id.rl_audio_media) View mVAudioMedia;
  @Bind(R.id.rv_video_media) RecyclerView mRvVideoMedia;
  @Bind(R.id.smv_menu) SelectMenuView mSmvMenu;
  @Bind(R.id.srl_refresh) SwipeRefreshLayout mSrlRefresh;
  @Bind(R.id.tv_multi_media_mount) TextView mTvMediaMount;
  //播放器
  @Bind(R.id.rl_audio_progress) View mParentAudioProgress;
  @Bind(R.id.sb_audio_progress) SeekBar mSbAudioProgress;
  @Bind(R.id.iv_play_and_pause) ImageView mIvPlayAndPause;
  @Bind(R.id.tv_total_time) TextView mTvTotalTime;
  @Bind(R.id.tv_current_time) TextView mTvCurrentTime;

  /**
   * True from the player's prepared callback until completion or a switch to another clip. It
   * decides whether a seek bar drag is applied or snapped back to zero.
   */
  private boolean mPrepared = false;
  private int mProgress;
  //标记当前进入页面为视频
  private boolean misShowVideo = true;
  /**
   * cancelTimer always runs before a new Timer is stored, so at most one progress task writes to
   * the seek bar.
   */
  private Timer mTimer;
  private VideoUploadDialog mUploadDialog;
  private VideoRecyclerAdapter mVideoAdapter;
  private AudioRecyclerAdapter mAudioAdapter;
  /**
   * Totals reported by the first page of each type. The header shows whichever belongs to the
   * selected tab, and each successful delete lowers the matching one by one.
   */
  private int mVideoTotal = 0, mAudioTotal = 0;
  /**
   * Remembers the item of the pending delete so onDeleteFile, which only gets a position back,
   * knows which adapter to remove it from.
   */
  private MultiMediaBean mDeletedMultiMedia;
  /**
   * Compared by reference: clicking the clip already held here does not restart playback, and
   * deleting it is refused.
   */
  private MultiMediaBean mPlayingMediaBean;
  private ImageView mIvPrePlaying;

  /**
   * Hands the clip's URL to an external player via ACTION_VIEW as video/mp4; an item with no URL
   * only shows a toast.
   */
  public Action1<MultiMediaBean> mOnVideoItemClickListener = bean -> {
    if (bean.urlPath != null) {
      Uri uri = Uri.parse(bean.urlPath);
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setDataAndType(uri, "video/mp4");
      getActivity().startActivity(intent);
    } else {
      ToastUtils.showLong("视频地址为空");
    }
  };

  public static MultiRecordFragment newInstance(Bundle bundle) {
    MultiRecordFragment fragment = new MultiRecordFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override protected int getLayoutResource() {
    return R.layout.fragment_evidence_multi_media;
  }

  /**
   * Set just before pop on back navigation. Player and timer callbacks that arrive later check it
   * and return without touching the views.
   */
  boolean mFinishNPop = false;

  /**
   * Only the video adapter exists at this point, so the first request is page 1 of size 10 for
   * videos.
   */
  @Override public void onEnterAnimationEnd(Bundle savedInstanceState) {
    initRecycler();
    mPresenter.loadMultiMedias(VIDEO, 1, 10);
  }

  /**
   * Reloads page 1 of whichever tab is selected; onPageLoaded then clears that list and stops the
   * spinner.
   */
  @Override public void onRefresh() {
    if (misShowVideo) {
      mPresenter.loadMultiMedias(VIDEO, 1, 10);
    } else {
      mPresenter.loadMultiMedias(VOICE, 1, 10);
    }
  }

  @Override public void loadNextPage(int pageNumber, int pageSize) {
    if (misShowVideo) {
      mPresenter.loadMultiMedias(VIDEO, pageNumber, pageSize);
    } else {
      mPresenter.loadMultiMedias(VOICE, pageNumber, pageSize);
    }
  }

  private void initRecycler() {
    mVideoAdapter = new VideoRecyclerAdapter(getContext(), this, new VideoRecyMulti());
    mRvVideoMedia.setLayoutManager(new LinearLayoutManager(getContext()));
    mRvVideoMedia.setAdapter(mVideoAdapter);
    mVideoAdapter.setOnClickListener(mOnVideoItemClickListener);
  }

  @Override protected void initPresenter() {
    mPresenter.setVM(this, mModel, mRxManager);
  }

  @Override protected void initView() {
    mTvBackTitle.setText("取证媒体库");
    mUploadDialog = new VideoUploadDialog(getActivity(), mPresenter);
    mSrlRefresh.setOnRefreshListener(this);
    initListeners();
  }

  private void initListeners() {
    mSmvMenu.setClickListeners(view -> {
      showFileChooser();
    }, view -> {
      start(VideoRecordFragment.newInstance(null));
    });
    //滑动条
    mSbAudioProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mProgress = progress;
      }

      @Override public void onStartTrackingTouch(SeekBar seekBar) {
      }

      // A drag is applied only once the clip is prepared. Otherwise the bar goes back to 0 and
      // mProgress is set to 1.
      @Override public void onStopTrackingTouch(SeekBar seekBar) {
        if (mPrepared) {
          mHelper.seekTo(mProgress);
        } else {
          mSbAudioProgress.setProgress(0);
          mProgress = 1;
        }
      }
    });
  }

  private void showFileChooser() {
    File dir = new File(FileUtils.getInstance().getVideoRoot());
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    intent.setDataAndType(getUriFromFile(dir), "file/*");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
    // Request code 2 is the value onActivityResult checks before treating the result as a chosen
    // file.
    startActivityForResult(intent, 2);
  }

  private Uri getUriFromFile(File file) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      // The package name is used as the FileProvider authority, so a provider must be declared
      // under that authority.
      return FileProvider.getUriForFile(getContext(), getContext().getPackageName(), file);
    } else {
      return Uri.fromFile(file);
    }
  }

  /**
   * Turns the picked URI into a file path. A file URI already holds it; other schemes are resolved
   * by FileUtils, with a separate method on API 19 and below. A path then becomes the presenter's
   * upload source and the upload dialog opens.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
      String path = null;
      Uri uri = data.getData();
      if ("file".equalsIgnoreCase(uri.getScheme())) {//使用第三方应用打开
        ToastUtils.showLong(uri.getPath());
        path = uri.getPath();
      } else if (Build.VERSION.SDK_INT > 19) {//4.4以上系统使用这个方法处理文件
        path = FileUtils.getInstance().getAbsolutePath(getContext(), uri);
        ToastUtils.showLong(path);
      } else {
        path = FileUtils.getInstance().getRealPathFromURI(getContext(), uri);
        ToastUtils.showLong(path);
      }
      if (path != null) {
        mPresenter.setLocalPath(path);
        // Keeps the text after the last separator: "/sdcard/rec/a.mp4" gives "a.mp4". With no
        // separator, lastIndexOf returns -1, so the whole path is kept.
        String filename = path.substring(path.lastIndexOf(File.separator) + 1, path.length());
        mUploadDialog.show(filename);
      }
    }
  }

  @OnClick({
      R.id.mBackLinear, R.id.tv_video_record, R.id.tv_audio_record, R.id.iv_play_and_pause
  })
  public void onClick(View view) {
    // The two tab cases swap highlight, colour, count and visible list; the flag they set at the
    // end steers later refresh and paging.
    switch (view.getId()) {
      case R.id.mBackLinear:
        cancelTimer();
        mFinishNPop = true;
        pop();
        break;
      case R.id.tv_video_record:
        mTvVideoRecord.setBackgroundResource(R.mipmap.bg_multi_selected);
        mTvVideoRecord.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        mTvAudioRecord.setBackgroundResource(R.mipmap.bg_multi_unselected);
        mTvAudioRecord.setTextColor(ContextCompat.getColor(getActivity(), R.color.alpha_50_white));
        mTvMediaMount.setText(String.format("共计 %s 条记录", String.valueOf(mVideoTotal)));
        mSmvMenu.setVisibility(View.VISIBLE);
        mRvVideoMedia.setVisibility(View.VISIBLE);
        mVAudioMedia.setVisibility(View.GONE);
        misShowVideo = true;
        break;
      case R.id.tv_audio_record:
        mTvVideoRecord.setBackgroundResource(R.mipmap.bg_multi_unselected);
        mTvVideoRecord.setTextColor(ContextCompat.getColor(getActivity(), R.color.alpha_50_white));
        mTvAudioRecord.setBackgroundResource(R.mipmap.bg_multi_selected);
        mTvAudioRecord.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        mTvMediaMount.setText(String.format("共计 %s 条记录", String.valueOf(mAudioTotal)));
        mSmvMenu.setVisibility(View.GONE);
        mRvVideoMedia.setVisibility(View.GONE);
        mVAudioMedia.setVisibility(View.VISIBLE);

        // First visit to the audio tab: builds the audio list, sets up the player helper and a
        // timer, and requests page 1 of audio. Later visits only switch views.
        if (mAudioAdapter == null) {
          mRvAudioMedia.setLayoutManager(new LinearLayoutManager(getContext()));
          mAudioAdapter =
              new AudioRecyclerAdapter(getContext(), this, new AudioRecyMulti());
          mRvAudioMedia.setAdapter(mAudioAdapter);
          mAudioAdapter.setOnClickListener((icon, mediaBean) -> {
            // Turns the previously highlighted row icon back to the idle image before marking the
            // clicked row as playing.
            if (mIvPrePlaying != null) mIvPrePlaying.setImageResource(R.mipmap.ic_audio_showing);
            mIvPrePlaying = (ImageView) icon;
            mIvPrePlaying.setImageResource(R.mipmap.ic_audio_playing);
            mParentAudioProgress.setVisibility(View.VISIBLE);
            mTvTotalTime.setText(mediaBean.recordTimes);
            // Clicking a different clip stops the current one, clears the prepared flag and timer,
            // and resets the time, bar and button before starting the new URL.
            if (mPlayingMediaBean != mediaBean) {
              mHelper.stopPlay();
              mPrepared = false;
              cancelTimer();
              mPlayingMediaBean = mediaBean;
              mTvCurrentTime.setText("00:00:00");
              mSbAudioProgress.setProgress(0);
              mIvPlayAndPause.setImageResource(R.mipmap.ic_audio_play);
              mHelper.startPlay(mediaBean.urlPath, (MediaPlayer mp) -> {
                if (mFinishNPop) {
                  return;
                }
                mPrepared = true;
                //OK，设置进度条长度
                int duration = mediaBean.getDuration() * 1000;//毫秒
                mSbAudioProgress.setMax(duration);
                mSbAudioProgress.setProgress(0);
                cancelTimer();
                mTimer = new Timer();
                // Runs at once and then every 1000 ms on the Timer's own thread. Each tick posts
                // to the UI thread to read the position and format it as HH:mm:ss, so 65000 ms
                // shows as 00:01:05.
                mTimer.schedule(new TimerTask() {
                  @Override public void run() {
                    AsyncRun.runOnUiThread(() -> {
                      if (mFinishNPop) {
                        return;
                      }
                      int position = mHelper.getCurrentPosition();
                      String timeEscape = DateFormatUtils.getInstance()
                              .format("HH:mm:ss", new Date(position));
                      mTvCurrentTime.setText(timeEscape);
                      mSbAudioProgress.setProgress(position);
                    });
                  }
                }, 0L, 1000L);
                mIvPlayAndPause.setClickable(true);
              }, (MediaPlayer mp) -> {
                //播放完毕
                mPrepared = false;
                // On completion the clip is cleared so clicking it again starts it afresh, and the
                // progress panel is hidden.
                mPlayingMediaBean = null;
                cancelTimer();
                mSbAudioProgress.setProgress(0);
                mTvCurrentTime.setText("00:00:00");
                mParentAudioProgress.setVisibility(View.GONE);
                mIvPrePlaying.setImageResource(R.mipmap.ic_audio_showing);
              });
            }
          });
          mHelper = MultiMediaHelper.getInstance();
          mTimer = new Timer();
          mPresenter.loadMultiMedias(VOICE, 1, 10);
        }
        misShowVideo = false;
        break;
      case R.id.iv_play_and_pause:
        // Toggles on the helper's own playing state rather than a flag here, so the button follows
        // whatever the player is doing.
        if (mHelper.isPlaying()) {
          mHelper.pausePlay();
          mIvPlayAndPause.setImageResource(R.mipmap.ic_audio_pause);
        } else {
          mHelper.resumePlay();
          mIvPlayAndPause.setImageResource(R.mipmap.ic_audio_play);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Timer.cancel stops further ticks; nulling the field lets the next prepared callback tell that
   * no timer is running.
   */
  private void cancelTimer() {
    if (mTimer != null) {
      mTimer.cancel();
      mTimer = null;
    }
  }

  @Override public void showLoading(String title) {
  }

  /**
   * A page number of 1 replaces the list and resets that type's total; higher pages only append.
   * The type string picks the adapter, so an audio page needs the audio adapter built on the first
   * audio tab visit.
   */
  @Override
  public void onPageLoaded(String type, ListDataResponse<MultiMediaBean> listBean, int pageNumber,
      int pageSize) {
    if (pageNumber == 1) {
      if (TextUtils.equals(type, VIDEO)) {
        mVideoAdapter.clear();
        mVideoTotal = listBean.total;
      } else {
        mAudioAdapter.clear();
        mAudioTotal = listBean.total;
      }
      if (mSrlRefresh != null && mSrlRefresh.isRefreshing()) mSrlRefresh.setRefreshing(false);
      mTvMediaMount.setText(String.format("共计 %s 条记录", String.valueOf(listBean.total)));
    }
    if (TextUtils.equals(type, VIDEO)) {
      mVideoAdapter.addAll(listBean.list);
      if (mRvVideoMedia != null) {
        updateRecyclerState(mRvVideoMedia, listBean.list.size(), pageNumber, pageSize);
      }
    } else {
      mAudioAdapter.addAll(listBean.list);
      if (mRvAudioMedia != null) {
        updateRecyclerState(mRvAudioMedia, listBean.list.size(), pageNumber, pageSize);
      }
    }
  }

  @Override public void onUploadProgress(int progress) {
  }

  @Override public void onUploadVideoFail(String msg) {
    // Upload callbacks may arrive off the main thread, so the toast and dismiss are posted to the
    // UI thread.
    AsyncRun.runOnUiThread(() -> ToastUtils.showLong("视频上传失败"));
  }

  @Override public void onUploadVideoComplete() {
    AsyncRun.runOnUiThread(() -> {
      mUploadDialog.dismiss();
    });
  }

  @Override public void onRenameVideo() {
  }

  @Override public void onCancelUpload() {
    mUploadDialog.dismiss();
  }

  @Override public void stopLoading() {
  }

  @Override public void showErrorTip(String msg) {
  }

  /**
   * Stops the progress timer and any clip still playing so neither outlives the fragment.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    cancelTimer();
    if (mHelper != null) {
      mHelper.stopPlay();
    }
  }

  @Override public void onDeleteBtnClick(View view, int position, MultiMediaBean multiMediaBean) {
    // Reference check against the clip in the player; any other item is sent for deletion with its
    // type key, id and list position.
    if (mPlayingMediaBean == multiMediaBean) {
      ToastUtils.showLong("当前音频正在播放，不能删除");
    } else {
      mDeletedMultiMedia = multiMediaBean;
      String biz;
      if (multiMediaBean.isVideo()) {
        biz = VIDEO;
      } else {
        biz = VOICE;
      }
      mPresenter.deleteFile(biz, String.valueOf(multiMediaBean.id), position);
    }
  }

  /**
   * On a "success" result the row at the returned position is removed from the list of the
   * remembered item's type. Its total drops by one (12 becomes 11) and the header shows the new
   * count. Any other result shows the server message.
   */
  @Override public void onDeleteFile(int position, ConfirmBean confirmBean) {
    if (TextUtils.equals("success", confirmBean.requestType)) {
      int total;
      if (mDeletedMultiMedia.isVideo()) {
        mVideoAdapter.removeAt(position);
        mVideoAdapter.closeMenu();
        total = --mVideoTotal;
      } else {
        mAudioAdapter.removeAt(position);
        mAudioAdapter.closeMenu();
        total = --mAudioTotal;
      }
      mTvMediaMount.setText(String.format("共计 %s 条记录", String.valueOf(total)));
    } else {
      ToastUtils.showLong(confirmBean.result);
    }
  }
}
