/*
 * Handles a tap on one of the four options of SettingFragmentSoftRefreshDistance. Each tap hides
 * every check mark through setAllGone, shows the mark of the chosen option and stores its distance
 * in AppConstants.globalData. Index 0 stores 300, 1 stores 500, 2 stores 800 and 3 stores 1000.
 * The stored value is the one the picker reads to preselect a mark and the one SettingFragmentSoft
 * shows in its summary row.
 */
package com.ralretor.gz.framework.ui.fragment.setting;

import android.view.View;
import android.widget.ImageView;

import app.resource.IdRes;
import settings.AppConstants;

import kotlin.jvm.internal.Intrinsics;

/**
 * 刷新距离
 */
public final class RefreshDistanceClickListener implements View.OnClickListener {

    /**
     * Chooses the option: 0 is 300, 1 is 500, 2 is 800, 3 is 1000. The fragment wires its rows in
     * that order.
     */
    public final int index;

    /**
     * Must be a SettingFragmentSoftRefreshDistance, since every case casts it and calls its static
     * setAllGone.
     */
    public final Object owner;

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                SettingFragmentSoftRefreshDistance fragment = (SettingFragmentSoftRefreshDistance) this.owner;
                // Hiding all marks must come before showing the new one; in the other order the
                // new mark would be hidden again, leaving none visible.
                SettingFragmentSoftRefreshDistance.setAllGone(fragment);
                ImageView setting_refresh_iv_300m = (ImageView) fragment._$_findCachedViewById(IdRes.setting_refresh_iv_300m);
                // Lookup returns null when the fragment has no view, and this check then throws
                // rather than letting setVisibility fail later.
                Intrinsics.checkExpressionValueIsNotNull(setting_refresh_iv_300m, "setting_refresh_iv_300m");
                setting_refresh_iv_300m.setVisibility(View.VISIBLE);
                // The new distance is written at once on tap, with no confirm step. Tapping 300
                // twice just writes 300 again.
                AppConstants.globalData.setDEFAULT_QUERY_STATION_DISTANCE(300);
                return;
            case 1:
                fragment = (SettingFragmentSoftRefreshDistance) this.owner;
                SettingFragmentSoftRefreshDistance.setAllGone(fragment);
                ImageView setting_refresh_iv_500m = (ImageView) fragment._$_findCachedViewById(IdRes.setting_refresh_iv_500m);
                Intrinsics.checkExpressionValueIsNotNull(setting_refresh_iv_500m, "setting_refresh_iv_500m");
                setting_refresh_iv_500m.setVisibility(View.VISIBLE);
                AppConstants.globalData.setDEFAULT_QUERY_STATION_DISTANCE(500);
                return;
            case 2:
                fragment = (SettingFragmentSoftRefreshDistance) this.owner;
                SettingFragmentSoftRefreshDistance.setAllGone(fragment);
                ImageView setting_refresh_iv_800m = (ImageView) fragment._$_findCachedViewById(IdRes.setting_refresh_iv_800m);
                Intrinsics.checkExpressionValueIsNotNull(setting_refresh_iv_800m, "setting_refresh_iv_800m");
                setting_refresh_iv_800m.setVisibility(View.VISIBLE);
                AppConstants.globalData.setDEFAULT_QUERY_STATION_DISTANCE(800);
                return;
            case 3:
                fragment = (SettingFragmentSoftRefreshDistance) this.owner;
                SettingFragmentSoftRefreshDistance.setAllGone(fragment);
                ImageView setting_refresh_iv_1000m = (ImageView) fragment._$_findCachedViewById(IdRes.setting_refresh_iv_1000m);
                Intrinsics.checkExpressionValueIsNotNull(setting_refresh_iv_1000m, "setting_refresh_iv_1000m");
                setting_refresh_iv_1000m.setVisibility(View.VISIBLE);
                AppConstants.globalData.setDEFAULT_QUERY_STATION_DISTANCE(1000);
                return;
            default:
                // Any index other than 0 to 3 throws a NullPointerException through throw null.
                throw null;
        }
    }

    public RefreshDistanceClickListener(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }
}
