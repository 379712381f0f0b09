/*
 * Splash screen that shows a cover image and a countdown, then opens MainActivity. onCreate picks
 * the image, fills the countdown label and makes a tap on the label skip the wait. onResume starts
 * a one-second tick that jumpTask reposts while the screen is resumed, and onPause cancels it, so
 * the countdown pauses with the screen. jumpTask casts the activity to SplashActivity, so it
 * requires that the running subclass be SplashActivity.
 */
package app.splash;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.resource.DrawableRes;
import app.resource.IdRes;
import app.resource.LayoutIds;
import app.resource.StringResourceIds;
import settings.AppConstants;
import app.bus.ui.base.BaseActivity;

import com.ralretor.gz.stylea.MainActivity;
import com.ralretor.gz.stylea.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public abstract class BaseSplashActivity extends BaseActivity {

    /**
     * A cover image file is read from disk only when both of these storage permissions are
     * granted.
     */
    public String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
    public final Handler handler = new Handler();
    /**
     * Set once MainActivity has been started, so any later run of jumpTask returns at once and the
     * target is not launched twice.
     */
    public boolean jumped;
    /**
     * True between onResume and onPause; jumpTask reposts itself only while this is set.
     */
    public boolean resumed;
    public final Runnable jumpTask = new Runnable() {
        @Override
        public final void run() {
            if(jumped) return;
            // Starting from 3, the runs at one, two and three seconds after resume show 2, 1 and
            // 0, and the run at four seconds starts MainActivity.
            if(countdown <= 0){
                jumped = true;
                Intent intent = new Intent();
                intent.setClass(((SplashActivity)BaseSplashActivity.this),MainActivity.class);
                ((SplashActivity)BaseSplashActivity.this).startActivity(intent);
            }else{
                --countdown;
                TextView countView = (TextView)BaseSplashActivity.this.findCachedView(IdRes.splash_tv_num);
                Intrinsics.checkExpressionValueIsNotNull(countView, "splash_tv_num");
                String template = BaseSplashActivity.this.getString(StringResourceIds.msg_splash_jump);
                Intrinsics.checkExpressionValueIsNotNull(template, "getString(R.string.msg_splash_jump)");
                String format = String.format(template, Arrays.copyOf(new Object[]{countdown}, 1));
                Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
                countView.setText(format);
                if(resumed){
                    handler.postDelayed(jumpTask, 1000L);
                }
            }

        }
    };
    /**
     * Number shown on the label; a tap on the label forces it to 0, so the next run jumps
     * immediately.
     */
    public int countdown = 3;
    /**
     * Created lazily; maps a view id to the view that findCachedView found for it.
     */
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutIds.splash_activity);
        ViewModel model = new ViewModelProvider(this).get(SplashViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProvider(this).…ashViewModel::class.java)");
        SplashViewModel viewModel = (SplashViewModel)model;

        // On the first launch splash_bg is shown directly, and neither the permissions nor the
        // cover file are checked.
        if (!AppConstants.globalData.getFIRST_TIME_OPEN()) {
            List<String> deniedList = new ArrayList<String>();
            for (String p : permissions) {
                int result = ContextCompat.checkSelfPermission(this, p);
                if (result != PackageManager.PERMISSION_GRANTED){
                    deniedList.add(p);
                }
            }

            // If any permission is denied, the cover file is never opened and splash_bg is shown.
            if (!(deniedList.size() == 0)) {
                ((ImageView) this.findCachedView(IdRes.splash_iv)).setImageResource(DrawableRes.splash_bg);
            } else {
                // check sd card if cover file exists
                AppConstants.debugEnabled = true;
                // A missing file skips decoding and also ends in splash_bg.
                File f = new File(AppConstants.coverDir);
                // decodeFile returns null for an unreadable image, which then shows splash_bg.
                Bitmap bm = f.exists() ? BitmapFactory.decodeFile(AppConstants.coverDir) : null;
                if(bm != null){
                    ((ImageView) this.findCachedView(IdRes.splash_iv)).setImageBitmap(bm);
                }else {
                    ((ImageView) this.findCachedView(IdRes.splash_iv)).setImageResource(DrawableRes.splash_bg);
                }
            }
        } else {
            ((ImageView) this.findCachedView(IdRes.splash_iv)).setImageResource(DrawableRes.splash_bg);
        }

        TextView countView = (TextView)this.findCachedView(IdRes.splash_tv_num);
        Intrinsics.checkExpressionValueIsNotNull(countView, "splash_tv_num");
        String template = this.getString(StringResourceIds.msg_splash_jump);
        Intrinsics.checkExpressionValueIsNotNull(template, "getString(R.string.msg_splash_jump)");
        // The label shows the starting value, 3, before the first tick runs.
        String format = String.format(template, Arrays.copyOf(new Object[]{this.countdown}, 1));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
        countView.setText(format);
        ((TextView) this.findCachedView(IdRes.splash_tv_num)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // With the count at zero, the direct run starts MainActivity. The pending tick is
                // then removed, and if it still ran, the jumped flag would stop a second launch.
                countdown = 0;
                jumpTask.run();
                handler.removeCallbacks(jumpTask);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Each resume posts a new tick, so after a pause the countdown continues from its current
        // value.
        this.handler.postDelayed(this.jumpTask, 1000L);
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A null result from findViewById is stored as well, but because get then returns null,
        // the lookup is simply repeated on the next call.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // Cancelling the tick keeps both the countdown and the jump from running while the screen
        // is not in front.
        this.handler.removeCallbacks(this.jumpTask);
    }
}
