/*
 * Refresh-distance picker with four options, 300, 500, 800 and 1000, each row having its own
 * check-mark ImageView. initUi shows the mark that matches the stored
 * DEFAULT_QUERY_STATION_DISTANCE and attaches RefreshDistanceClickListener with indices 0 to 3. On
 * tap, that listener calls setAllGone and then shows the new mark and stores the new distance. The
 * distance lives in AppConstants.globalData, shared with SettingFragmentSoft, and any value other
 * than the four leaves no mark shown.
 */
package com.ralretor.gz.framework.ui.fragment.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralretor.gz.framework.ui.weight.FocusedTextView;
import com.ralretor.gz.framework.ui.weight.SupportBackImageButton;

import app.bus.ui.base.BaseFragment;
import app.resource.ColorRes;
import app.resource.IdRes;
import app.resource.LayoutIds;
import app.resource.StringResourceIds;
import settings.AppConstants;
import settings.PageType;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * 刷新距离
 *
 */
public final class SettingFragmentSoftRefreshDistance extends BaseFragment {


    /**
     * Lazily created map from view id to View, emptied in onDestroyView; setAllGone and the
     * listener also read through it.
     */
    public HashMap cachedViews;

    /**
     * Hides the check marks of all distance options.
     */
    public static final void setAllGone(SettingFragmentSoftRefreshDistance distance) {
        // Static and taking the fragment as a parameter, so RefreshDistanceClickListener can call
        // it from outside. Every lookup goes through the cache. If the view does not exist, a
        // lookup returns null and the check throws before any mark is hidden.
        ImageView setting_refresh_iv_1000m = (ImageView) distance._$_findCachedViewById(IdRes.setting_refresh_iv_1000m);
        Intrinsics.checkExpressionValueIsNotNull(setting_refresh_iv_1000m, "setting_refresh_iv_1000m");
        setting_refresh_iv_1000m.setVisibility(View.GONE);
        ImageView setting_refresh_iv_800m = (ImageView) distance._$_findCachedViewById(IdRes.setting_refresh_iv_800m);
        Intrinsics.checkExpressionValueIsNotNull(setting_refresh_iv_800m, "setting_refresh_iv_800m");
        setting_refresh_iv_800m.setVisibility(View.GONE);
        ImageView setting_refresh_iv_500m = (ImageView) distance._$_findCachedViewById(IdRes.setting_refresh_iv_500m);
        Intrinsics.checkExpressionValueIsNotNull(setting_refresh_iv_500m, "setting_refresh_iv_500m");
        setting_refresh_iv_500m.setVisibility(View.GONE);
        ImageView setting_refresh_iv_300m = (ImageView) distance._$_findCachedViewById(IdRes.setting_refresh_iv_300m);
        Intrinsics.checkExpressionValueIsNotNull(setting_refresh_iv_300m, "setting_refresh_iv_300m");
        setting_refresh_iv_300m.setVisibility(View.GONE);
    }

    @Override
    public View _$_findCachedViewById(int viewId) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(viewId));
        if (view != null) {
            return view;
        }
        // Returns null uncached when there is no view; setAllGone and initUi then fail at their
        // not-null checks.
        View root = getView();
        if (root == null) {
            return null;
        }
        // Cached even if null, but a null entry is not a hit and will be searched again next time.
        View findViewById = root.findViewById(viewId);
        this.cachedViews.put(Integer.valueOf(viewId), findViewById);
        return findViewById;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            // Null means no lookup ran yet; clear keeps the map for the next view.
            hashMap.clear();
        }
    }


    @Override
    public int getContentView() {
        return LayoutIds.setting_refresh_distance_fragment;
    }

    @Override
    public PageType getCurPage() {
        return PageType.SETTING_SOFT_REFRESH_DISTANCE;
    }

    @Override
    public Integer getTopBarView() {
        return LayoutIds.fragment_top;
    }

    @Override
    public void initUi() {
        this.initImmersionBar(ColorRes.top_bar_color);
        // The nested checks pick at most one mark to show. With a stored 800, the first two tests
        // pass, the third fails and the 800 mark is shown. With a stored 600, every test passes,
        // 1000 does not match and no mark is shown.
        int default_query_station_distance = AppConstants.globalData.getDEFAULT_QUERY_STATION_DISTANCE();
        // This path only makes one mark visible and never hides the others; the rest keep whatever
        // visibility the layout gives them.
        if (default_query_station_distance != 300) {
            if (default_query_station_distance != 500) {
                if (default_query_station_distance != 800) {
                    if (default_query_station_distance == 1000) {
                        ImageView setting_refresh_iv_1000m = (ImageView) _$_findCachedViewById(IdRes.setting_refresh_iv_1000m);
                        Intrinsics.checkExpressionValueIsNotNull(setting_refresh_iv_1000m, "setting_refresh_iv_1000m");
                        setting_refresh_iv_1000m.setVisibility(View.VISIBLE);
                    }
                } else {
                    ImageView setting_refresh_iv_800m = (ImageView) _$_findCachedViewById(IdRes.setting_refresh_iv_800m);
                    Intrinsics.checkExpressionValueIsNotNull(setting_refresh_iv_800m, "setting_refresh_iv_800m");
                    setting_refresh_iv_800m.setVisibility(View.VISIBLE);
                }
            } else {
                ImageView setting_refresh_iv_500m = (ImageView) _$_findCachedViewById(IdRes.setting_refresh_iv_500m);
                Intrinsics.checkExpressionValueIsNotNull(setting_refresh_iv_500m, "setting_refresh_iv_500m");
                setting_refresh_iv_500m.setVisibility(View.VISIBLE);
            }
        } else {
            ImageView setting_refresh_iv_300m = (ImageView) _$_findCachedViewById(IdRes.setting_refresh_iv_300m);
            Intrinsics.checkExpressionValueIsNotNull(setting_refresh_iv_300m, "setting_refresh_iv_300m");
            setting_refresh_iv_300m.setVisibility(View.VISIBLE);
        }
        ((FocusedTextView) _$_findCachedViewById(IdRes.top_tv_title)).setText(StringResourceIds.msg_setting_refresh_distance);
        FocusedTextView top_tv_title = (FocusedTextView) _$_findCachedViewById(IdRes.top_tv_title);
        Intrinsics.checkExpressionValueIsNotNull(top_tv_title, "top_tv_title");
        SupportBackImageButton top_btn_back = (SupportBackImageButton) _$_findCachedViewById(IdRes.top_btn_back);
        setAccessibilityTitle(top_tv_title, top_btn_back);
        ((LinearLayout) _$_findCachedViewById(IdRes.setting_refresh_300m)).setOnClickListener(new RefreshDistanceClickListener(0, this));
        ((LinearLayout) _$_findCachedViewById(IdRes.setting_refresh_500m)).setOnClickListener(new RefreshDistanceClickListener(1, this));
        ((LinearLayout) _$_findCachedViewById(IdRes.setting_refresh_800m)).setOnClickListener(new RefreshDistanceClickListener(2, this));
        ((LinearLayout) _$_findCachedViewById(IdRes.setting_refresh_1000m)).setOnClickListener(new RefreshDistanceClickListener(3, this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears cached views so setAllGone and listeners never reach views of a destroyed
        // hierarchy after the view is recreated.
        _$_clearFindViewByIdCache();
    }
}
