/*
 * Handles clicks on the two theme rows of SettingFragmentSoftVersion, where index chooses the
 * target theme: 0 is DISABLED and 1 is NORMAL. If the target differs from the current global
 * theme, it applies the theme through BusConfigManager on the fragment's activity. It then shows a
 * message joining the "select" string with the theme's name, swaps which indicator image is
 * visible, and re-runs initImmersionBar with the top bar color. Tapping the theme that is already
 * active does nothing.
 */
package com.ralretor.gz.framework.ui.fragment.setting;

import android.view.View;
import android.widget.ImageView;

import com.ralretor.gz.framework.config.ThemeEnum;

import app.resource.ColorRes;
import app.resource.IdRes;
import app.resource.StringResourceIds;
import settings.AppConstants;
import settings.BusConfigManager;

/**
 * Switches the app theme: index 0 selects the visually impaired theme, index 1 the normal one.
 */
public final class ThemeClickListener implements View.OnClickListener {

    /**
     * Expected to be 0 or 1 and fixed at construction; any other value reaches the default branch
     * on each click.
     */
    public final int index;

    /**
     * Held as Object and cast on each use, so it must be a SettingFragmentSoftVersion, or a
     * ClassCastException occurs at click time rather than at construction.
     */
    public final Object fragment;

    @Override
    public final void onClick(View it) {
        switch (index) {
            case 0:
                // For example, tapping row 0 while CUR_THEME is DISABLED skips the apply, the
                // message and the indicator swap entirely.
                if (AppConstants.globalData.getCUR_THEME() != ThemeEnum.DISABLED) {
                    BusConfigManager.Companion.getInstance().applyTheme(ThemeEnum.DISABLED, ((SettingFragmentSoftVersion) fragment).getBaseActivity());
                    ((SettingFragmentSoftVersion) fragment).showMessageIfActive(((SettingFragmentSoftVersion) fragment).getString(StringResourceIds.msg_select) + ((SettingFragmentSoftVersion) fragment).getString(StringResourceIds.version_visuallyImpaired));
                    // Both indicators are set explicitly here, unlike in initUi, because the one
                    // shown for the previous theme must be hidden.
                    ImageView setting_version_iv_impaired = (ImageView) ((SettingFragmentSoftVersion) fragment)._$_findCachedViewById(IdRes.setting_version_iv_impaired);
                    setting_version_iv_impaired.setVisibility(View.VISIBLE);
                    ImageView setting_version_iv_other = (ImageView) ((SettingFragmentSoftVersion) fragment)._$_findCachedViewById(IdRes.setting_version_iv_other);
                    setting_version_iv_other.setVisibility(View.GONE);
                    ((SettingFragmentSoftVersion) fragment).initImmersionBar(ColorRes.top_bar_color);
                }
                return;
            case 1:
                // A current theme that is neither NORMAL nor DISABLED also counts as a change for
                // this row.
                if (AppConstants.globalData.getCUR_THEME() != ThemeEnum.NORMAL) {
                    BusConfigManager.Companion.getInstance().applyTheme(ThemeEnum.NORMAL, ((SettingFragmentSoftVersion) fragment).getBaseActivity());
                    ((SettingFragmentSoftVersion) fragment).showMessageIfActive(((SettingFragmentSoftVersion) fragment).getString(StringResourceIds.msg_select) + ((SettingFragmentSoftVersion) fragment).getString(StringResourceIds.version_other));
                    ImageView setting_version_iv_impaired2 = (ImageView) ((SettingFragmentSoftVersion) fragment)._$_findCachedViewById(IdRes.setting_version_iv_impaired);
                    setting_version_iv_impaired2.setVisibility(View.GONE);
                    ImageView setting_version_iv_other2 = (ImageView) ((SettingFragmentSoftVersion) fragment)._$_findCachedViewById(IdRes.setting_version_iv_other);
                    setting_version_iv_other2.setVisibility(View.VISIBLE);
                    ((SettingFragmentSoftVersion) fragment).initImmersionBar(ColorRes.top_bar_color);
                }
                return;
            default:
                // throw null raises a NullPointerException.
                throw null;
        }
    }

    /**
     * Neither argument is checked; problems show up only when onClick runs.
     */
    public ThemeClickListener(int index, Object fragment) {
        this.index = index;
        this.fragment = fragment;
    }
}
