/*
 * Shows incoming messages in a floating overlay window; each start passes one message in the
 * "message" extra. The first start builds the window, its list and its adapter, and adds the
 * window when overlays are allowed. Every start then puts its message at the front of mStrings.
 * For the first message only, a single text view and a check-out button show it. From the second
 * message on, the list shows all of them instead. Tapping a message or check-out opens the main
 * screen, or the splash screen when no token is saved, and stops the service; onDestroy then
 * removes the window.
 */
package com.talleno.detectiveapp.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.talleno.common.commonutils.L;
import com.talleno.detectiveapp.R;
import com.talleno.detectiveapp.ui.main.activity.MainActivity;
import com.talleno.detectiveapp.ui.main.activity.SplashActivity;
import com.talleno.detectiveapp.utils.PreferenceUtils;
import com.talleno.irecyclerview.universaladapter.recyclerview.ItemDecorationCompact;

import java.util.LinkedList;
import java.util.List;

public class PushShowService extends Service {

    WindowManager mWindowManager;
    View mRootView;
    private TextView mTvCheckout;
    private View mVLine;
    private TextView mTvOneText;
    private RecyclerView mRvList;
    private RecyclerView.Adapter mAdapter;
    /**
     * Backing data for the adapter, newest message first, since each message is inserted at index
     * 0.
     */
    List<String> mStrings = new LinkedList<>();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding returns null.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.e("PushShowService:onStartCommand ");
        // The intent is never null, as the service is not sticky. Without a "message" extra,
        // nothing is shown.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            createFloatingView(extras.getString("message"));
        }
        // Not sticky: a restart after the process is killed would bring a null intent and no
        // message to show.
        return START_NOT_STICKY;
    }

    private void createFloatingView(final String message) {
        // Built once for the life of the service. Later starts reuse the window and only add a
        // message.
        if (mRootView == null) {
            mWindowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
            // Inflated with no parent, so the root view takes its size and position from the
            // window params set below.
            mRootView = LayoutInflater.from(getApplication()).inflate(R.layout.layout_float_warning, null);
            mTvCheckout = (TextView) mRootView.findViewById(R.id.tv_check_out);
            View tvClose = mRootView.findViewById(R.id.tv_close_dialog);
            mVLine = mRootView.findViewById(R.id.v_divider_line);
            mTvOneText = (TextView) mRootView.findViewById(R.id.tv_one_text);
            mRvList = (RecyclerView) mRootView.findViewById(R.id.rv_warning_list);
            mRvList.setLayoutManager(new LinearLayoutManager(getApplication()));
            mRvList.addItemDecoration(generateItemDecoration());
            // Closing stops the service, and onDestroy then takes the window down.
            tvClose.setOnClickListener(view -> {
                stopSelf();
            });


            mAdapter = new RecyclerView.Adapter<ViewHolder>() {

                @Override
                public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    // The platform's one-line item layout, whose text view has the id text1 that
                    // ViewHolder looks up.
                    return new ViewHolder(LayoutInflater.from(getApplication()).inflate(android.R.layout.simple_list_item_1, parent, false));
                }

                @Override
                public void onBindViewHolder(ViewHolder holder, int position) {
                    holder.tv.setMaxLines(2);
                    holder.tv.setEllipsize(TextUtils.TruncateAt.END);

                    // Position 0 holds the newest message.
                    holder.tv.setText(mStrings.get(position));
                    holder.tv.setTextColor(Color.rgb(0, 0, 0));
                    holder.tv.setOnClickListener(v -> {
                        gotoActivityAndFinish();
                    });
                }

                @Override
                public int getItemCount() {
                    return mStrings.size();
                }
            };
            mRvList.setAdapter(mAdapter);

            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = getWindowType();
            params.format = PixelFormat.RGBA_8888;
            //设置窗体属性
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            //设置窗体位置
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

            DisplayMetrics metrics = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(metrics);
            // Scaled from a 720 by 1280 reference size. On a 1080 by 1920 screen the width is 1080
            // / 720 * 592 = 888 pixels and the height is 1920 / 1280 * 388 = 582 pixels.
            params.width = (int) (metrics.widthPixels / 720f * 592f);
            params.height = (int) (metrics.heightPixels / 1280f * 388f);

            // From Android 7.1 on, not even TYPE_TOAST may be added without the user's
            // permission: the message is not shown and the service stops.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 || Settings.canDrawOverlays(getApplication())) {
                mWindowManager.addView(mRootView, params);
            } else {
                stopSelf();
            }
        }
        // An empty list means this is the window's first message. It is shown as a single text
        // with the check-out button, and the list stays hidden.
        if (mStrings.isEmpty()) {
            mTvCheckout.setVisibility(View.VISIBLE);
            mTvCheckout.setOnClickListener(view -> {
                gotoActivityAndFinish();
            });
            mVLine.setVisibility(View.VISIBLE);
            mTvOneText.setVisibility(View.VISIBLE);
            mTvOneText.setText(message);
            mTvOneText.setOnClickListener(view -> {
                gotoActivityAndFinish();
            });
            mRvList.setVisibility(View.GONE);
        } else {
            mTvCheckout.setVisibility(View.GONE);
            mVLine.setVisibility(View.GONE);
            mTvOneText.setVisibility(View.GONE);
            mRvList.setVisibility(View.VISIBLE);
        }
        // Added after the branch so the emptiness check above sees the count before this message.
        // Inserting at index 0 keeps the newest message on top.
        mStrings.add(0, message);
        // Notifying only the one inserted row lets the list animate it without rebinding the other
        // rows.
        mAdapter.notifyItemInserted(0);
        // Scrolls back to the top so the newly added message is in view.
        mRvList.scrollToPosition(0);

    }

    private RecyclerView.ItemDecoration generateItemDecoration() {
        ItemDecorationCompact.Builder builder = new ItemDecorationCompact.Builder(getApplication());
        builder.setDividerHeight(1);
        builder.setColorId(R.color.alpha_40_black);
        return builder.build();
    }

    private int getWindowType() {
        int type;
        String packName = getApplication().getPackageName();
        // From Android M the user grants overlays in the system settings, which the package manager
        // does not report. With permission the window is TYPE_APPLICATION_OVERLAY from Android O
        // on and TYPE_PHONE before; without it, TYPE_TOAST.
        boolean permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Settings.canDrawOverlays(getApplication())
            : (PackageManager.PERMISSION_GRANTED == getApplication().getPackageManager().checkPermission(Manifest.permission.SYSTEM_ALERT_WINDOW, packName));

        if (permission) {
            type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            // Chosen when overlay permission is missing. createFloatingView adds such a window
            // only below Android 7.1.
            type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        return type;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The window is attached only if addView ran. Removing a view that was never added would
        // throw, so the parent check guards it.
        if (mRootView != null && mRootView.getParent() != null) {
            mWindowManager.removeView(mRootView);
        }
    }

    /**
     * Opens the app, then stops the service. An empty saved token clears the token and permission
     * and sends the user to the splash screen; otherwise the main screen opens.
     */
    final void gotoActivityAndFinish() {
        String token = PreferenceUtils.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            PreferenceUtils.getInstance().clearTokenAndPermission();
            Intent loginIntent = new Intent(this, SplashActivity.class);
            // NEW_TASK is needed to start an activity from a service. CLEAR_TASK drops every
            // activity in the task, so the splash screen starts on its own.
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(loginIntent);
        } else {
            //打开应用主界面
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP brings a running MainActivity forward and finishes the activities above
            // it, instead of stacking a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // Stopping destroys the service, so onDestroy removes the floating window.
        stopSelf();
    }

    /**
     * Inner holder for the single text view of the platform item layout used by the adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv;

        ViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
