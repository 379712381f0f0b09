/*
 * Base screen that applies the current theme, tracks itself in the shared ActivityStack and logs
 * each lifecycle callback under a per-class tag. onCreate registers the activity in the stack
 * through a WeakReference. finish, finishAndRemoveTask and onDestroy each remove it again, and
 * every one of these creates the stack singleton first if it is still null. getDelegate sends the
 * AppCompat delegate work through SkinAppCompatDelegateImpl, so every subclass inherits its
 * handling.
 */
package app.bus.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;

import app.util.Logger;
import app.feedback.ActivityStack;
import settings.AppConstants;
import settings.BusConfigManager;
import app.track.page.PageTracker;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

/** 基础Activity：应用主题、登记到活动栈并记录生命周期日志 **/
public class BaseActivity extends AppCompatActivity implements PageTracker {
    /**
     * Starts as "xxx", and onCreate appends the runtime class name once per instance. For example,
     * a SplashActivity logs as "xxxcom.ralretor.gz.stylea.SplashActivity".
     */
    public String pageTag = "xxx";

    /**
     * Removes the activity from the stack as soon as finishing is requested, ahead of onDestroy,
     * which removes it a second time.
     */
    @Override
    public void finish() {
        super.finish();
        if(ActivityStack.instance == null){
            ActivityStack.instance = new ActivityStack();
        }
        ActivityStack stack = ActivityStack.instance;
        if(stack==null){
            throw new NullPointerException();
        }else{
            stack.removeActivity(this);
        }
    }

    @Override
    public void finishAndRemoveTask() {
        super.finishAndRemoveTask();
        if(ActivityStack.instance == null){
            ActivityStack.instance = new ActivityStack();
        }
        ActivityStack stack = ActivityStack.instance;
        if(stack==null){
            throw new NullPointerException();
        }else{
            stack.removeActivity(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme comes from the global CUR_THEME setting on every creation, so a recreated
        // activity picks up whatever theme is current.
        BusConfigManager.getInstance().applyTheme(AppConstants.globalData.getCUR_THEME(),this);
        if(ActivityStack.instance == null){
            ActivityStack.instance = new ActivityStack();
        }
        ActivityStack stack = ActivityStack.instance;
        if(stack==null){
            throw new NullPointerException();
        }else{
            // Held weakly so that the stack does not keep a destroyed activity from being garbage
            // collected.
            stack.activities.add(new WeakReference<>(this));
        }

        pageTag = new StringBuilder(pageTag).append(getClass().getName()).toString();
        Logger.log(pageTag,"onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(ActivityStack.instance == null){
            ActivityStack.instance = new ActivityStack();
        }
        ActivityStack stack = ActivityStack.instance;
        if(stack==null){
            throw new NullPointerException();
        }else{
            stack.removeActivity(this);
        }
        Logger.log(pageTag,"onDestroy");
    }

    @Override
    public AppCompatDelegate getDelegate() {
        // Everything that goes through getDelegate, such as setContentView, then uses the skin
        // delegate; the Kotlin check throws if the call returns null.
        AppCompatDelegate delegate = SkinAppCompatDelegateImpl.get(this, this);
        Intrinsics.checkExpressionValueIsNotNull(delegate, "SkinAppCompatDelegateImpl.get(this, this)");
        return delegate;
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log(pageTag,"onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(pageTag,"onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log(pageTag,"onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.log(pageTag,"onStop");
    }
}
