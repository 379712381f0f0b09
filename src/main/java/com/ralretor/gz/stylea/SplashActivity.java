/*
 * Splash screen that inherits its behavior from BaseSplashActivity and only adds a lazily created
 * map from view id to view, so repeated lookups skip findViewById.
 */
package com.ralretor.gz.stylea;

import android.view.View;

import app.splash.BaseSplashActivity;

import java.util.HashMap;

/**
 * 启动页
 */
public final class SplashActivity extends BaseSplashActivity {
    public HashMap viewCache11;

    @Override
    public View findCachedView(int pos) {
        if (this.viewCache11 == null) {
            this.viewCache11 = new HashMap();
        }
        // The int id is boxed as an Integer key; a null from findViewById is stored but looked up
        // again on the next call.
        View view = (View) this.viewCache11.get(pos);
        if (view == null) {
            view = this.findViewById(pos);
            this.viewCache11.put(pos, view);
        }
        return view;
    }
}
