/*
 * Routes taps on the four rows of the settings main page to navigation actions, choosing the
 * destination by the index given at construction. Each case casts owner to SettingFragmentMain and
 * asks it whether the tap came too fast; if so, the tap is dropped. Otherwise it finds that
 * fragment's NavController and navigates. Index 0 goes to feedback, 1 to the help web page, 2 to
 * about-us and 3 to the soft-setting page.
 */
package com.ralretor.gz.framework.ui.fragment.setting;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;

import app.nav.settings.ActionSettingFragmentMainToWebFragment;
import app.resource.IdRes;
import app.resource.StringResourceIds;

public final class NavClickListener implements View.OnClickListener {

    /**
     * Fixed at construction and compared in onClick; SettingFragmentMain passes 0 to 3, matching
     * the four cases below.
     */
    public final int index;

    /**
     * Must be a SettingFragmentMain, because every case casts it so; any other type makes onClick
     * throw ClassCastException.
     */
    public final Object owner;

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                SettingFragmentMain fragment = (SettingFragmentMain) this.owner;
                // When isFastClick() returns true, the case returns without navigating, so a
                // repeated tap does nothing.
                if (!fragment.isFastClick()) {
                    NavController findNavController = FragmentKt.findNavController(fragment);
                    findNavController.navigate(IdRes.action_settingFragmentMain_to_suggestedFeedbackFragment);
                    return;
                }
                return;
            case 1:
                fragment = (SettingFragmentMain) this.owner;
                if (!fragment.isFastClick()) {
                    NavController findNavController = FragmentKt.findNavController(fragment);
                    // The help case navigates with a generated action object instead of a bare id.
                    // It carries the localized msg_help text, the key "home_help" and a null third
                    // argument to the web fragment.
                    String string = fragment.getString(StringResourceIds.msg_help);
                    findNavController.navigate(new ActionSettingFragmentMainToWebFragment(string, "home_help", null));
                    return;
                }
                return;
            case 2:
                fragment = (SettingFragmentMain) this.owner;
                if (!fragment.isFastClick()) {
                    NavController findNavController = FragmentKt.findNavController(fragment);
                    findNavController.navigate(IdRes.action_settingFragmentMain_to_settingFragmentSoftAboutUs);
                    return;
                }
                return;
            case 3:
                fragment = (SettingFragmentMain) this.owner;
                if (!fragment.isFastClick()) {
                    NavController findNavController = FragmentKt.findNavController(fragment);
                    findNavController.navigate(IdRes.action_settingFragmentMain_to_settingFragmentSoft);
                    return;
                }
                return;
            default:
                // An index outside 0 to 3 reaches throw null, which in Java throws a
                // NullPointerException.
                throw null;
        }
    }

    public NavClickListener(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }
}
