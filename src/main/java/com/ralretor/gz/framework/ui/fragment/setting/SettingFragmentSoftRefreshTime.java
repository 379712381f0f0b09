/*
 * Builds the refresh-interval settings screen. It marks the currently stored interval with a tick,
 * sets the title and its accessibility wiring, and attaches a RefreshTimeClickListener with
 * indexes 0 to 4 to the five interval rows. Views are found through a per-fragment HashMap cache
 * that onDestroyView empties, so lookups after the view is rebuilt go to the new hierarchy.
 */
package com.ralretor.gz.framework.ui.fragment.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.resource.ColorRes;
import app.resource.IdRes;
import app.resource.LayoutIds;
import app.resource.StringResourceIds;
import settings.AppConstants;
import settings.PageType;
import app.bus.ui.base.BaseFragment;

import com.ralretor.gz.framework.ui.weight.FocusedTextView;
import com.ralretor.gz.framework.ui.weight.SupportBackImageButton;

import java.util.HashMap;

public final class SettingFragmentSoftRefreshTime extends BaseFragment {
    /**
     * Maps a view id to the found View; it is created lazily on the first lookup and emptied, not
     * discarded, when the view is destroyed.
     */
    public HashMap _$_findViewCache;
    @Override public int getContentView() {
        return LayoutIds.setting_refresh_fragment;
    }

    @Override public Integer getTopBarView() {
        return LayoutIds.fragment_top;
    }

    @Override public void initUi() {


        initImmersionBar(ColorRes.top_bar_color);


        int refresh_time = AppConstants.globalData.getDYNAMIC_REFRESH_TIME();



        // Only 5, 10, 15, 20 and 30 show a tick; any other stored value matches no case and leaves
        // the ticks as the layout sets them.
        switch (refresh_time) {

            case 5: {
                ImageView setting_refresh_iv_5s = (ImageView)this._$_findCachedViewById(IdRes.setting_refresh_iv_5s);
                setting_refresh_iv_5s.setVisibility(View.VISIBLE);
                break;
            }
            case 10: {
                ImageView setting_refresh_iv_10s = (ImageView)this._$_findCachedViewById(IdRes.setting_refresh_iv_10s);
                setting_refresh_iv_10s.setVisibility(View.VISIBLE);
                break;
            }
            case 15: {
                ImageView setting_refresh_iv_15s = (ImageView)this._$_findCachedViewById(IdRes.setting_refresh_iv_15s);
                setting_refresh_iv_15s.setVisibility(View.VISIBLE);
                break;
            }
            case 20: {
                ImageView setting_refresh_iv_20s = (ImageView)this._$_findCachedViewById(IdRes.setting_refresh_iv_20s);
                setting_refresh_iv_20s.setVisibility(View.VISIBLE);
                break;
            }
            case 30: {
                ImageView setting_refresh_iv_30s = (ImageView)this._$_findCachedViewById(IdRes.setting_refresh_iv_30s);
                setting_refresh_iv_30s.setVisibility(View.VISIBLE);
                break;
            }
        }


        FocusedTextView top_tv_title = (FocusedTextView)this._$_findCachedViewById(IdRes.top_tv_title);
        top_tv_title.setText(StringResourceIds.msg_setting_refresh_time);


        // This is the same cached view as top_tv_title above; it is passed with the back button to
        // the base class's accessibility title setup.
        FocusedTextView top_tv_title22 = (FocusedTextView)this._$_findCachedViewById(IdRes.top_tv_title);
        SupportBackImageButton top_btn_back = (SupportBackImageButton)this._$_findCachedViewById(IdRes.top_btn_back);
        this.setAccessibilityTitle(top_tv_title22, top_btn_back);


        //设置 刷新时间
        ((LinearLayout)this._$_findCachedViewById(IdRes.setting_refresh_5s)).setOnClickListener(new RefreshTimeClickListener(0, this));
        ((LinearLayout)this._$_findCachedViewById(IdRes.setting_refresh_10s)).setOnClickListener(new RefreshTimeClickListener(1, this));
        ((LinearLayout)this._$_findCachedViewById(IdRes.setting_refresh_15s)).setOnClickListener(new RefreshTimeClickListener(2, this));
        ((LinearLayout)this._$_findCachedViewById(IdRes.setting_refresh_20s)).setOnClickListener(new RefreshTimeClickListener(3, this));
        ((LinearLayout)this._$_findCachedViewById(IdRes.setting_refresh_30s)).setOnClickListener(new RefreshTimeClickListener(4, this));


    }

    @Override public PageType getCurPage() {
        return PageType.SETTING_SOFT_REFRESH_TIME;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super.onDestroyView keeps the cache from handing back views of the
        // destroyed hierarchy when the fragment builds a new view.
        this._$_clearFindViewByIdCache();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if(cache != null) {
            cache.clear();
        }

    }

    @Override
    public View _$_findCachedViewById(int viewId) {
        if(this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }


        View cachedView;
        View v = (View)this._$_findViewCache.get(viewId);
        // A miss, or a cached null, falls through to a fresh findViewById. A null result is still
        // stored, but since get returns null for it, it is looked up again next time.
        if((cachedView = v) == null) {
            View view = this.getView();
            // Without a view there is nothing to search, so null is returned and nothing is
            // cached.
            if(view == null) {
                return null;
            }
            cachedView = view.findViewById(viewId);
            this._$_findViewCache.put(viewId, cachedView);

        }

        return cachedView;
    }
}
