/*
 * Handles a tap on one of the five refresh-interval rows of the refresh-time settings screen. It
 * hides every tick image, shows the tick for the tapped row and stores the matching number of
 * seconds in AppConstants.globalData. SettingFragmentSoftRefreshTime creates one instance per row,
 * passing an index from 0 to 4 and itself as target. Each click looks up views through that
 * fragment's cached view lookup. The stored value is what the fragment reads back in initUi to
 * decide which tick to show when the screen is next built.
 */
package com.ralretor.gz.framework.ui.fragment.setting;

import android.view.View;
import android.widget.ImageView;

import app.resource.IdRes;
import settings.AppConstants;

public final class RefreshTimeClickListener implements android.view.View.OnClickListener {
    /**
     * Selects the branch in onClick, and with it the interval: 0 is 5 seconds, 1 is 10, 2 is 15, 3
     * is 20 and 4 is 30.
     */
    public final int index;
    /**
     * Held as Object but cast to SettingFragmentSoftRefreshTime in every branch, so any other type
     * fails with ClassCastException on the first click.
     */
    public final Object target;

    public RefreshTimeClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        // Each case clears all five ticks before showing one, so only the tapped row's tick is
        // left showing whatever was visible before. The lookups go through the fragment's cache
        // and return null when the fragment currently has no view.
        switch (index){
            case 0:
                // Hiding all five ticks, rather than only the previous one, means the listener
                // needs no record of the earlier choice.
                ImageView setting_refresh_iv_30s = (ImageView)((SettingFragmentSoftRefreshTime)target)._$_findCachedViewById(IdRes.setting_refresh_iv_30s);
                setting_refresh_iv_30s.setVisibility(View.GONE);
                ImageView setting_refresh_iv_20s = (ImageView)((SettingFragmentSoftRefreshTime)target)._$_findCachedViewById(IdRes.setting_refresh_iv_20s);
                setting_refresh_iv_20s.setVisibility(View.GONE);
                ImageView setting_refresh_iv_15s = (ImageView)((SettingFragmentSoftRefreshTime)target)._$_findCachedViewById(IdRes.setting_refresh_iv_15s);
                setting_refresh_iv_15s.setVisibility(View.GONE);
                ImageView setting_refresh_iv_10s = (ImageView)((SettingFragmentSoftRefreshTime)target)._$_findCachedViewById(IdRes.setting_refresh_iv_10s);
                setting_refresh_iv_10s.setVisibility(View.GONE);
                ImageView setting_refresh_iv_5s = (ImageView)((SettingFragmentSoftRefreshTime)target)._$_findCachedViewById(IdRes.setting_refresh_iv_5s);
                setting_refresh_iv_5s.setVisibility(View.GONE);

                // The 5s tick was just hidden above and is looked up again here; the cache returns
                // the same view, so it ends up visible.
                ImageView setting_refresh_iv_5s1 = (ImageView)((SettingFragmentSoftRefreshTime)target)._$_findCachedViewById(IdRes.setting_refresh_iv_5s);
                setting_refresh_iv_5s1.setVisibility(View.VISIBLE);
                // The stored value is in seconds and matches the row: tapping the 5s row, which
                // the fragment wires with index 0, stores 5.
                AppConstants.globalData.setDYNAMIC_REFRESH_TIME(5);
                return;

            // Same steps as case 0 for the 10s row: index 1 leaves only setting_refresh_iv_10s
            // visible and stores 10.
            case 1:

                ImageView setting_refresh_iv_30s2 = (ImageView)((SettingFragmentSoftRefreshTime)target)._$_findCachedViewById(IdRes.setting_refresh_iv_30s);
                setting_refresh_iv_30s2.setVisibility(View.GONE);
                ImageView setting_refresh_iv_20s2 = (ImageView)((SettingFragmentSoftRefreshTime)target)._$_findCachedViewById(IdRes.setting_refresh_iv_20s);
                setting_refresh_iv_20s2.setVisibility(View.GONE);
                ImageView setting_refresh_iv_15s2 = (ImageView)((SettingFragmentSoftRefreshTime)target)._$_findCachedViewById(IdRes.setting_refresh_iv_15s);
                setting_refresh_iv_15s2.setVisibility(View.GONE);
                ImageView setting_refresh_iv_10s2 = (ImageView)((SettingFragmentSoftRefreshTime)target)._$_findCachedViewById(IdRes.setting_refresh_iv_10s);
                setting_refresh_iv_10s2.setVisibility(View.GONE);
                ImageView setting_refresh_iv_5s2 = (ImageView)((SettingFragmentSoftRefreshTime)target)._$_findCachedViewById(IdRes.setting_refresh_iv_5s);
                setting_refresh_iv_5s2.setVisibility(View.GONE);

                ImageView setting_refresh_iv_10s1 = (ImageView)((SettingFragmentSoftRefreshTime)target)._$_findCachedViewById(IdRes.setting_refresh_iv_10s);
                setting_refresh_iv_10s1.setVisibility(View.VISIBLE);

                AppConstants.globalData.setDYNAMIC_REFRESH_TIME(10);
                return;
            // Index 2 is the 15s row: all ticks are hidden, iv_15s is shown and 15 is stored.
            case 2:

                ImageView setting_refresh_iv_30s3 = (ImageView)((SettingFragmentSoftRefreshTime)target)._$_findCachedViewById(IdRes.setting_refresh_iv_30s);
                setting_refresh_iv_30s3.setVisibility(View.GONE);
                ImageView setting_refresh_iv_20s3 = (ImageView)((SettingFragmentSoftRefreshTime)target)._$_findCachedViewById(IdRes.setting_refresh_iv_20s);
                setting_refresh_iv_20s3.setVisibility(View.GONE);
                ImageView setting_refresh_iv_15s3 = (ImageView)((SettingFragmentSoftRefreshTime)target)._$_findCachedViewById(IdRes.setting_refresh_iv_15s);
                setting_refresh_iv_15s3.setVisibility(View.GONE);
                ImageView setting_refresh_iv_10s3 = (ImageView)((SettingFragmentSoftRefreshTime)target)._$_findCachedViewById(IdRes.setting_refresh_iv_10s);
                setting_refresh_iv_10s3.setVisibility(View.GONE);
                ImageView setting_refresh_iv_5s3 = (ImageView)((SettingFragmentSoftRefreshTime)target)._$_findCachedViewById(IdRes.setting_refresh_iv_5s);
                setting_refresh_iv_5s3.setVisibility(View.GONE);

                ImageView setting_refresh_iv_15s1 = (ImageView)((SettingFragmentSoftRefreshTime)target)._$_findCachedViewById(IdRes.setting_refresh_iv_15s);
                setting_refresh_iv_15s1.setVisibility(View.VISIBLE);

                AppConstants.globalData.setDYNAMIC_REFRESH_TIME(15);
                return;
            // Index 3 is the 20s row; it shows iv_20s and stores 20.
            case 3:

                ImageView setting_refresh_iv_30s4 = (ImageView)((SettingFragmentSoftRefreshTime)target)._$_findCachedViewById(IdRes.setting_refresh_iv_30s);
                setting_refresh_iv_30s4.setVisibility(View.GONE);
                ImageView setting_refresh_iv_20s4 = (ImageView)((SettingFragmentSoftRefreshTime)target)._$_findCachedViewById(IdRes.setting_refresh_iv_20s);
                setting_refresh_iv_20s4.setVisibility(View.GONE);
                ImageView setting_refresh_iv_15s4 = (ImageView)((SettingFragmentSoftRefreshTime)target)._$_findCachedViewById(IdRes.setting_refresh_iv_15s);
                setting_refresh_iv_15s4.setVisibility(View.GONE);
                ImageView setting_refresh_iv_10s4 = (ImageView)((SettingFragmentSoftRefreshTime)target)._$_findCachedViewById(IdRes.setting_refresh_iv_10s);
                setting_refresh_iv_10s4.setVisibility(View.GONE);
                ImageView setting_refresh_iv_5s4 = (ImageView)((SettingFragmentSoftRefreshTime)target)._$_findCachedViewById(IdRes.setting_refresh_iv_5s);
                setting_refresh_iv_5s4.setVisibility(View.GONE);

                ImageView setting_refresh_iv_20s1 = (ImageView)((SettingFragmentSoftRefreshTime)target)._$_findCachedViewById(IdRes.setting_refresh_iv_20s);
                setting_refresh_iv_20s1.setVisibility(View.VISIBLE);

                AppConstants.globalData.setDYNAMIC_REFRESH_TIME(20);
                return;
            // Index 4 is the 30s row and stores 30, the largest value the fragment's initUi
            // recognises.
            case 4:

                ImageView setting_refresh_iv_30s5 = (ImageView)((SettingFragmentSoftRefreshTime)target)._$_findCachedViewById(IdRes.setting_refresh_iv_30s);
                setting_refresh_iv_30s5.setVisibility(View.GONE);
                ImageView setting_refresh_iv_20s5 = (ImageView)((SettingFragmentSoftRefreshTime)target)._$_findCachedViewById(IdRes.setting_refresh_iv_20s);
                setting_refresh_iv_20s5.setVisibility(View.GONE);
                ImageView setting_refresh_iv_15s5 = (ImageView)((SettingFragmentSoftRefreshTime)target)._$_findCachedViewById(IdRes.setting_refresh_iv_15s);
                setting_refresh_iv_15s5.setVisibility(View.GONE);
                ImageView setting_refresh_iv_10s5 = (ImageView)((SettingFragmentSoftRefreshTime)target)._$_findCachedViewById(IdRes.setting_refresh_iv_10s);
                setting_refresh_iv_10s5.setVisibility(View.GONE);
                ImageView setting_refresh_iv_5s5 = (ImageView)((SettingFragmentSoftRefreshTime)target)._$_findCachedViewById(IdRes.setting_refresh_iv_5s);
                setting_refresh_iv_5s5.setVisibility(View.GONE);

                ImageView setting_refresh_iv_30s1 = (ImageView)((SettingFragmentSoftRefreshTime)target)._$_findCachedViewById(IdRes.setting_refresh_iv_30s);
                setting_refresh_iv_30s1.setVisibility(View.VISIBLE);
                AppConstants.globalData.setDYNAMIC_REFRESH_TIME(30);
                return;
            // An index outside 0 to 4 throws a NullPointerException, since throw null raises one;
            // the fragment only ever passes 0 to 4.
            default:
                throw null;
        }
    }
}
