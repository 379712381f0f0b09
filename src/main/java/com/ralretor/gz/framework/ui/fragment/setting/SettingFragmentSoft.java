/*
 * Custom-settings page. initUi fills three summary rows from AppConstants.globalData: the refresh
 * time and query distance through format strings, and a version label chosen by the current theme.
 * It then attaches SoftClickListener to four rows with indices 0 to 3. Like the other setting
 * fragments, it keeps an id-to-View cache that is cleared in onDestroyView. Each onStop also asks
 * BusConfigManager to reset its config.
 */
package com.ralretor.gz.framework.ui.fragment.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralretor.gz.framework.config.ThemeEnum;
import com.ralretor.gz.framework.ui.weight.FocusedTextView;
import com.ralretor.gz.framework.ui.weight.SupportBackImageButton;

import app.bus.ui.base.BaseFragment;
import app.resource.ColorRes;
import app.resource.IdRes;
import app.resource.LayoutIds;
import app.resource.StringResourceIds;
import settings.AppConstants;
import settings.BusConfigManager;
import settings.PageType;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 自定义设置
 *
 */
public final class SettingFragmentSoft extends BaseFragment {
    /**
     * Lazily created id-to-View map, cleared in onDestroyView; it may hold null values, which
     * lookup treats as misses.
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
        // A null root means no view yet or already destroyed; null is returned uncached and the
        // not-null checks in initUi would throw.
        View root = getView();
        if (root == null) {
            return null;
        }
        View findViewById = root.findViewById(viewId);
        this.cachedViews.put(Integer.valueOf(viewId), findViewById);
        return findViewById;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // Stays null if nothing was ever looked up; clearing keeps the map object for reuse.
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }


    @Override
    public int getContentView() {
        return LayoutIds.setting_soft_fragment;
    }


    @Override
    public PageType getCurPage() {
        return PageType.SETTING_SOFT;
    }

    @Override
    public Integer getTopBarView() {
        return LayoutIds.fragment_top;
    }

    /**
     * The summary texts are read from globalData only when initUi runs; nothing here updates them
     * when a sub-page changes a value. Listener indices are 0 remind, 1 refresh time, 2 version, 3
     * refresh distance, matching SoftClickListener.
     */
    @Override
    public void initUi() {
        this.initImmersionBar(ColorRes.top_bar_color);
        ((FocusedTextView) _$_findCachedViewById(IdRes.top_tv_title)).setText(StringResourceIds.msg_soft_setting);
        FocusedTextView top_tv_title = (FocusedTextView) _$_findCachedViewById(IdRes.top_tv_title);
        Intrinsics.checkExpressionValueIsNotNull(top_tv_title, "top_tv_title");
        SupportBackImageButton top_btn_back = (SupportBackImageButton) _$_findCachedViewById(IdRes.top_btn_back);
        setAccessibilityTitle(top_tv_title, top_btn_back);
        TextView setting_soft_tv_update_time = (TextView) this._$_findCachedViewById(IdRes.setting_soft_tv_update_time);
        Intrinsics.checkExpressionValueIsNotNull(setting_soft_tv_update_time, "setting_soft_tv_update_time");
        // msg_remind_time is used as a format pattern with one integer argument. For example, a
        // pattern holding %d with a refresh time of 30 yields the text with 30 in place of %d.
        String string = SettingFragmentSoft.this.getString(StringResourceIds.msg_remind_time);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.msg_remind_time)");
        Object[] objArr = new Object[1];
        objArr[0] = Integer.valueOf(AppConstants.globalData.getDYNAMIC_REFRESH_TIME());
        // Arrays.copyOf with length 1 copies the one-element array unchanged, so format gets the
        // same single argument.
        String format = String.format(string, Arrays.copyOf(objArr, 1));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
        setting_soft_tv_update_time.setText(format);
        TextView setting_soft_tv_update_distance = (TextView) this._$_findCachedViewById(IdRes.setting_soft_tv_update_distance);
        Intrinsics.checkExpressionValueIsNotNull(setting_soft_tv_update_distance, "setting_soft_tv_update_distance");
        String string2 = SettingFragmentSoft.this.getString(StringResourceIds.msg_remind_distance);
        Intrinsics.checkExpressionValueIsNotNull(string2, "getString(R.string.msg_remind_distance)");
        Object[] objArr2 = new Object[1];
        // This is the value RefreshDistanceClickListener writes, normally 300, 500, 800 or 1000,
        // formatted into msg_remind_distance the same way as the time row.
        objArr2[0] = Integer.valueOf(AppConstants.globalData.getDEFAULT_QUERY_STATION_DISTANCE());
        String format2 = String.format(string2, Arrays.copyOf(objArr2, 1));
        Intrinsics.checkExpressionValueIsNotNull(format2, "java.lang.String.format(format, *args)");
        setting_soft_tv_update_distance.setText(format2);
        TextView setting_soft_tv_version = (TextView) this._$_findCachedViewById(IdRes.setting_soft_tv_version);
        Intrinsics.checkExpressionValueIsNotNull(setting_soft_tv_version, "setting_soft_tv_version");
        StringBuilder sb = new StringBuilder();
        sb.append(SettingFragmentSoft.this.getString(StringResourceIds.msg_remind));
        // The version row is msg_remind followed by version_visuallyImpaired when CUR_THEME equals
        // ThemeEnum.DISABLED, and by version_other for any other theme.
        sb.append(SettingFragmentSoft.this.getString(AppConstants.globalData.getCUR_THEME() == ThemeEnum.DISABLED ? StringResourceIds.version_visuallyImpaired : StringResourceIds.version_other));
        setting_soft_tv_version.setText(sb.toString());
        ((LinearLayout) _$_findCachedViewById(IdRes.setting_soft_ll_remind)).setOnClickListener(new SoftClickListener(0, this));
        ((LinearLayout) _$_findCachedViewById(IdRes.setting_soft_ll_update_time)).setOnClickListener(new SoftClickListener(1, this));
        ((LinearLayout) _$_findCachedViewById(IdRes.setting_soft_ll_version)).setOnClickListener(new SoftClickListener(2, this));
        ((LinearLayout) _$_findCachedViewById(IdRes.setting_soft_ll_update_distance)).setOnClickListener(new SoftClickListener(3, this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the cache so views from this destroyed hierarchy are not returned once a new
        // view is created.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop of this fragment, which can happen many times over one view's life,
        // for example each time it leaves the screen.
        BusConfigManager.Companion.getInstance().resetConfig();
    }
}
