/*
 * Fills in the about-us settings page and wires its two link rows to NavigationClickListener. It
 * sets the title, a version line and the spoken descriptions of the contact rows. Every view is
 * reached through a per-id cache, which _$_findCachedViewById fills as it goes and onDestroyView
 * empties, so lookups after the view is recreated go to the new hierarchy.
 */
package com.ralretor.gz.framework.ui.fragment.about_us;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralretor.gz.stylea.R;
import settings.PageType;
import app.bus.ui.base.BaseFragment;
import com.ralretor.gz.framework.ui.weight.FocusedTextView;
import com.ralretor.gz.framework.ui.weight.SupportBackImageButton;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.HashMap;

public final class SettingFragmentSoftAboutUs extends BaseFragment {
    /**
     * Maps a view id to the View found for it. It is null until the first lookup creates it.
     */
    public HashMap _$_findViewCache;

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // A cached hit is returned at once; a miss, or a null stored earlier, falls through to a
        // fresh findViewById.
        View view = (View) this._$_findViewCache.get(Integer.valueOf(viewId));
        if (view != null) {
            return view;
        }
        View root = getView();
        // Before the view exists, or after it is gone, there is nothing to search, so null is
        // returned and nothing is cached.
        if (root == null) {
            return null;
        }
        View findViewById = root.findViewById(viewId);
        this._$_findViewCache.put(Integer.valueOf(viewId), findViewById);
        return findViewById;
    }

    @Override
    public int getContentView() {
        return R.layout.setting_about_us;
    }

    @Override
    public PageType getCurPage() {
        return PageType.SETTING_SOFT_ABOUT_US;
    }

    @Override
    public Integer getTopBarView() {
        return Integer.valueOf(R.layout.fragment_top);
    }

    @Override
    public void initUi() {
        ((FocusedTextView) _$_findCachedViewById(R.id.top_tv_title)).setText(R.string.msg_about_us);
        FocusedTextView focusedTextView = (FocusedTextView) _$_findCachedViewById(R.id.top_tv_title);
        Intrinsics.checkExpressionValueIsNotNull(focusedTextView, "top_tv_title");
        setAccessibilityTitle(focusedTextView, (SupportBackImageButton) _$_findCachedViewById(R.id.top_btn_back));
        TextView textView = (TextView) _$_findCachedViewById(R.id.setting_about_tv_title);
        Intrinsics.checkExpressionValueIsNotNull(textView, "setting_about_tv_title");
        String string = getString(R.string.listen2busVersion);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.listen2busVersion)");
        // "release" never equals "debug", so the first format argument is always the empty string
        // and the second is the fixed version text; exactly two values go to the resource's format
        // string.
        String format = String.format(string, Arrays.copyOf(new Object[]{!"release".equals("debug") ? "" : "debug", "V5.2.2"}, 2));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
        textView.setText(format);
        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.setting_about_ll_phone);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "setting_about_ll_phone");
        // A screen reader reads each contact row as its label followed by its value, such as the
        // phone label and then the phone number, both taken from resources.
        linearLayout.setContentDescription(getString(R.string.msg_customer_service_phone) + getString(R.string.us_phone));
        LinearLayout linearLayout2 = (LinearLayout) _$_findCachedViewById(R.id.setting_about_ll_email);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "setting_about_ll_email");
        linearLayout2.setContentDescription(getString(R.string.msg_customer_service_email) + getString(R.string.us_email));
        LinearLayout linearLayout3 = (LinearLayout) _$_findCachedViewById(R.id.setting_about_ll_public);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout3, "setting_about_ll_public");
        linearLayout3.setContentDescription(getString(R.string.msg_focus_us) + getString(R.string.us_wx_public_id));
        ((LinearLayout) _$_findCachedViewById(R.id.setting_about_ll_user_license)).setOnClickListener(new NavigationClickListener(0, this));
        ((LinearLayout) _$_findCachedViewById(R.id.setting_about_ll_privacy_statement)).setOnClickListener(new NavigationClickListener(1, this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super.onDestroyView, so a later view hierarchy never gets views cached
        // from this one.
        _$_clearFindViewByIdCache();
    }
}
