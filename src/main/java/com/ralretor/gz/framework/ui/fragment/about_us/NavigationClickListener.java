/*
 * Sends the about-us page to the web page when one of its two link rows is clicked, passing a
 * title string and a page key. The int type set at construction picks which page opens. The
 * fragment must be a SettingFragmentSoftAboutUs, because every branch casts it to that type.
 */
package com.ralretor.gz.framework.ui.fragment.about_us;

import android.view.View;

import com.ralretor.gz.stylea.R;
import app.ui.directions.ActionSettingFragmentSoftAboutUsToWebFragment;

public final class NavigationClickListener implements View.OnClickListener {
    /**
     * Only 0 and 1 are handled; a click with any other type throws a NullPointerException.
     */
    public final int type;
    public final java.lang.Object fragment;

    public NavigationClickListener(int type, java.lang.Object fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // 0 opens the user license page, 1 the privacy statement page
        switch(this.type){
            case 0:
                // When isFastClick returns true, the click does nothing.
                if (!((SettingFragmentSoftAboutUs)this.fragment).isFastClick()) {
                    androidx.navigation.fragment.FragmentKt.findNavController((SettingFragmentSoftAboutUs)this.fragment).navigate(new ActionSettingFragmentSoftAboutUsToWebFragment((((SettingFragmentSoftAboutUs)this.fragment).getString(R.string.msg_user_license)), "user_permit", null));
                }

                break;
            case 1:
                if (!((SettingFragmentSoftAboutUs)this.fragment).isFastClick()) {
                    androidx.navigation.fragment.FragmentKt.findNavController((SettingFragmentSoftAboutUs)this.fragment).navigate(new ActionSettingFragmentSoftAboutUsToWebFragment((((SettingFragmentSoftAboutUs)this.fragment).getString(R.string.msg_privacy_statement)), "home_privacy", null));
                }
                break;
            default:
                throw null;
        }
    }
}
