/*
 * Routes taps on the custom-settings rows to sub-pages through the NavController of the owning
 * SettingFragmentSoft. Index 0 opens remind, 1 refresh time, 2 version and 3 refresh distance. A
 * tap is dropped when the fragment's isFastClick() returns true.
 */
package com.ralretor.gz.framework.ui.fragment.setting;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;

import app.resource.IdRes;

public final class SoftClickListener implements View.OnClickListener {

    /**
     * Set once by SettingFragmentSoft, 0 to 3, and matched against the switch cases in onClick.
     */
    public final int index;

    /**
     * Must be a SettingFragmentSoft, because each case casts it and a different type throws
     * ClassCastException.
     */
    public final Object owner;

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                SettingFragmentSoft fragment = (SettingFragmentSoft) this.owner;
                // When isFastClick() reports true, the branch returns without navigating, so only
                // taps it accepts change the page.
                if (!fragment.isFastClick()) {
                    NavController findNavController = FragmentKt.findNavController(fragment);
                    findNavController.navigate(IdRes.action_settingFragmentSoft_to_settingFragmentSoftRemind);
                    return;
                }
                return;
            case 1:
                fragment = (SettingFragmentSoft) this.owner;
                if (!fragment.isFastClick()) {
                    NavController findNavController = FragmentKt.findNavController(fragment);
                    findNavController.navigate(IdRes.action_settingFragmentSoft_to_settingFragmentSoftRefreshTime);
                    return;
                }
                return;
            case 2:
                fragment = (SettingFragmentSoft) this.owner;
                if (!fragment.isFastClick()) {
                    NavController findNavController = FragmentKt.findNavController(fragment);
                    findNavController.navigate(IdRes.action_settingFragmentSoft_to_settingFragmentSoftVersion);
                    return;
                }
                return;
            case 3:
                fragment = (SettingFragmentSoft) this.owner;
                if (!fragment.isFastClick()) {
                    NavController findNavController = FragmentKt.findNavController(fragment);
                    findNavController.navigate(IdRes.action_settingFragmentSoft_to_settingFragmentSoftRefreshDistance);
                    return;
                }
                return;
            default:
                // Indices other than 0 to 3 throw a NullPointerException via throw null.
                throw null;
        }
    }

    public SoftClickListener(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }
}
