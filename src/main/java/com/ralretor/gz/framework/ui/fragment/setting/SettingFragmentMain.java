/*
 * Settings main page. It gives BaseFragment its layout, page type and top bar, then in initUi sets
 * the title and accessibility title and attaches a NavClickListener to each of four rows. Views
 * are looked up through a per-fragment map from id to View. The map fills lazily and is emptied in
 * onDestroyView, so a later view hierarchy never gets views from a destroyed one.
 */
package com.ralretor.gz.framework.ui.fragment.setting;

import android.view.View;
import android.widget.LinearLayout;

import com.ralretor.gz.framework.ui.weight.FocusedTextView;
import com.ralretor.gz.framework.ui.weight.SupportBackImageButton;

import app.bus.ui.base.BaseFragment;
import app.resource.ColorRes;
import app.resource.IdRes;
import app.resource.LayoutIds;
import app.resource.StringResourceIds;
import settings.PageType;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * 设置
 *
 */
public final class SettingFragmentMain extends BaseFragment {
    /**
     * Created on the first lookup, so it is null until then. A null found view is stored too, but
     * lookup treats a null get as a miss and searches again.
     */
    public HashMap cachedViews;

    @Override
    public View _$_findCachedViewById(int viewId) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(viewId));
        if (view != null) {
            return view;
        }
        // Before the view exists or after it is gone, getView() is null. The method then returns
        // null without caching, and callers that check the result throw.
        View root = getView();
        if (root == null) {
            return null;
        }
        View findViewById = root.findViewById(viewId);
        // Caches the result even when findViewById found nothing; the next call with that id will
        // search the hierarchy again.
        this.cachedViews.put(Integer.valueOf(viewId), findViewById);
        return findViewById;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.cachedViews;
        // Null here just means no lookup ever ran, so there is nothing to clear.
        if (hashMap != null) {
            hashMap.clear();
        }
    }


    @Override
    public int getContentView() {
        return LayoutIds.setting_main_fragment;
    }

    @Override
    public PageType getCurPage() {
        return PageType.SETTING_MAIN;
    }


    @Override
    public Integer getTopBarView() {
        return LayoutIds.fragment_top;
    }

    /**
     * The four listeners attached at the end use indices 0 to 3 for feedback, help, about-us and
     * soft setting. These must stay in step with the cases in NavClickListener.
     */
    @Override
    public void initUi() {
        this.initImmersionBar(ColorRes.top_bar_color);
        ((FocusedTextView) _$_findCachedViewById(IdRes.top_tv_title)).setText(StringResourceIds.msg_setting);
        FocusedTextView top_tv_title = (FocusedTextView) _$_findCachedViewById(IdRes.top_tv_title);
        Intrinsics.checkExpressionValueIsNotNull(top_tv_title, "top_tv_title");
        SupportBackImageButton top_btn_back = (SupportBackImageButton) _$_findCachedViewById(IdRes.top_btn_back);
        setAccessibilityTitle(top_tv_title, top_btn_back);
        this.initImmersionBar(ColorRes.top_bar_color);
        ((LinearLayout) _$_findCachedViewById(IdRes.setting_main_ll_feedback)).setOnClickListener(new NavClickListener(0, this));
        ((LinearLayout) _$_findCachedViewById(IdRes.setting_main_ll_help)).setOnClickListener(new NavClickListener(1, this));
        ((LinearLayout) _$_findCachedViewById(IdRes.setting_main_ll_soft_about_us)).setOnClickListener(new NavClickListener(2, this));
        ((LinearLayout) _$_findCachedViewById(IdRes.setting_main_ll_soft_setting)).setOnClickListener(new NavClickListener(3, this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing runs after the view is torn down; without it, the next initUi on a new view
        // would get the old, detached views from the map.
        _$_clearFindViewByIdCache();
    }
}
