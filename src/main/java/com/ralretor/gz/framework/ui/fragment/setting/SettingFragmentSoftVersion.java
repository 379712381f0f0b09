/*
 * A settings page where the user chooses between the visually impaired theme and the normal theme,
 * with an indicator image marking the active one. initUi sets the top bar title and its
 * accessibility pairing with the back button, shows the indicator for the current global theme,
 * and attaches a ThemeClickListener to each row, with index 0 for impaired and 1 for other. View
 * lookups go through a per-fragment HashMap cache that is filled lazily and emptied in
 * onDestroyView.
 */
package com.ralretor.gz.framework.ui.fragment.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralretor.gz.framework.config.ThemeEnum;
import com.ralretor.gz.framework.ui.weight.FocusedTextView;
import com.ralretor.gz.framework.ui.weight.SupportBackImageButton;

import app.bus.ui.base.BaseFragment;

import app.resource.IdRes;
import app.resource.LayoutIds;
import app.resource.StringResourceIds;
import settings.AppConstants;
import settings.PageType;

import java.util.HashMap;

/**
 * 版本信息Fragment
 */
public final class SettingFragmentSoftVersion extends BaseFragment {

    @Override
    public PageType getCurPage() {
        return PageType.SETTING_SOFT_VERSION;
    }

    @Override
    public int getContentView() {
        return LayoutIds.setting_version_fragment;
    }

    @Override
    public Integer getTopBarView() {
        return LayoutIds.fragment_top;
    }

    @Override
    public void initUi() {
        ((FocusedTextView) _$_findCachedViewById(IdRes.top_tv_title)).setText(StringResourceIds.msg_setting_version);
        setAccessibilityTitle((FocusedTextView) _$_findCachedViewById(IdRes.top_tv_title), (SupportBackImageButton) _$_findCachedViewById(IdRes.top_btn_back));
        // Only one indicator is made visible here, and the other keeps the visibility set by the
        // layout; any theme other than DISABLED counts as "other".
        if (AppConstants.globalData.getCUR_THEME() == ThemeEnum.DISABLED) {
            ImageView setting_version_iv_impaired = (ImageView) _$_findCachedViewById(IdRes.setting_version_iv_impaired);
            setting_version_iv_impaired.setVisibility(View.VISIBLE);
        } else {
            ImageView setting_version_iv_other = (ImageView) _$_findCachedViewById(IdRes.setting_version_iv_other);
            setting_version_iv_other.setVisibility(View.VISIBLE);
        }
        ((LinearLayout) _$_findCachedViewById(IdRes.setting_version_impaired)).setOnClickListener(new ThemeClickListener(0, this));
        ((LinearLayout) _$_findCachedViewById(IdRes.setting_version_other)).setOnClickListener(new ThemeClickListener(1, this));
    }

    /**
     * Maps a boxed view id to its View; it is created on first lookup and emptied, not set to
     * null, when the view is destroyed.
     */
    public HashMap _$_findViewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache after the hierarchy is torn down stops later lookups from returning
        // views of the old hierarchy; a rebuilt view is searched fresh.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) _$_findViewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }

        View view = (View) _$_findViewCache.get(id);
        // A stored null, meaning an id that was not found, also counts as a miss, so that id is
        // searched again on every call.
        if (view == null) {
            View root = this.getView();
            // With no view, before creation or after destruction, the method returns null and
            // stores nothing.
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            _$_findViewCache.put(id, view);
        }

        return view;
    }
}
