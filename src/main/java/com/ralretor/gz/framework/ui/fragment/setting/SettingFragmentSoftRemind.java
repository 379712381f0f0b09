/*
 * Builds the reminder settings screen. It sets three checkboxes from the shake-sound, remind-sound
 * and shake-vibrate flags in AppConstants.globalData, gives each row an accessibility state
 * description through VoiceOverHelper.utils, sets the title, and attaches a RemindClickListener
 * with indexes 0, 1 and 2 to the three rows. Those listeners flip the same checkboxes and write
 * back to the same flags. Views come from a HashMap cache keyed by id that onDestroyView empties.
 */
package com.ralretor.gz.framework.ui.fragment.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.resource.ColorRes;
import app.resource.IdRes;
import app.resource.LayoutIds;
import app.resource.StringResourceIds;
import app.accessibility.VoiceOverHelper;
import settings.AppConstants;
import settings.PageType;
import app.bus.ui.base.BaseFragment;

import com.ralretor.gz.framework.ui.weight.FocusedTextView;
import com.ralretor.gz.framework.ui.weight.SupportBackImageButton;

import java.util.HashMap;

public final class SettingFragmentSoftRemind extends BaseFragment {
    /**
     * Filled lazily by _$_findCachedViewById and cleared in onDestroyView.
     */
    public HashMap _$_findViewCache;

    @Override public int getContentView() {
        return LayoutIds.setting_remind_fragment;
    }

    @Override public Integer getTopBarView() {
        return LayoutIds.fragment_top;
    }

    @Override public void initUi() {


        initImmersionBar(ColorRes.top_bar_color);

        // Checkbox states come straight from the stored flags, so the screen reflects what the
        // listeners last wrote.
        CheckBox setting_soft_remind_sound_cb = (CheckBox)this._$_findCachedViewById(IdRes
                .setting_soft_remind_sound_cb);
        setting_soft_remind_sound_cb.setChecked(AppConstants.globalData.getOPEN_SHAKING_SOUND());

        CheckBox setting_soft_remind_sound_cb2 = (CheckBox)this._$_findCachedViewById(IdRes
                .setting_soft_remind_sound_cb2);
        setting_soft_remind_sound_cb2.setChecked(AppConstants.globalData.getOPEN_REMIND_SOUND());


        CheckBox setting_soft_remind_vibration_cb = (CheckBox)this._$_findCachedViewById(IdRes
                .setting_soft_remind_vibration_cb);
        setting_soft_remind_vibration_cb.setChecked(AppConstants.globalData
                .getOPEN_SHAKING_VIBRATE());


        // For each row, the label, the current flag and an open or closed message are passed with
        // false as the fourth argument, where the click listener passes true. For example, with
        // OPEN_SHAKING_SOUND true the sound row gets voiceover_already_open.
        VoiceOverHelper.Utils utils = VoiceOverHelper.utils;
        LinearLayout setting_soft_remind_sound = (LinearLayout)this._$_findCachedViewById(IdRes
                .setting_soft_remind_sound);
        String string = this.getString(StringResourceIds.msg_remind_sound);
        utils.announceChecked(setting_soft_remind_sound, string, AppConstants.globalData
                .getOPEN_SHAKING_SOUND(), false, AppConstants.globalData
                .getOPEN_SHAKING_SOUND() ? this.getString(StringResourceIds
                .voiceover_already_open) : this.getString(StringResourceIds
                .voiceover_already_close));


        // Vibration row, paired with msg_vibration and OPEN_SHAKING_VIBRATE.
        VoiceOverHelper.Utils utils2 = VoiceOverHelper.utils;
        LinearLayout soft_remind_vibration_text = (LinearLayout)this._$_findCachedViewById(IdRes
                .setting_soft_remind_vibration);
        String string2 = this.getString(StringResourceIds.msg_vibration);
        utils2.announceChecked(soft_remind_vibration_text, string2, AppConstants.globalData
                .getOPEN_SHAKING_VIBRATE(), false, AppConstants.globalData
                .getOPEN_SHAKING_VIBRATE() ? this.getString(StringResourceIds
                .voiceover_already_open) : (String)this.getString(StringResourceIds
                .voiceover_already_close));


        // Second sound row: the cb2 box and setting_soft_remind_sound2 pair with OPEN_REMIND_SOUND
        // and msg_sound.
        VoiceOverHelper.Utils utils3 = VoiceOverHelper.utils;
        LinearLayout soft_remind_sound_text2 = (LinearLayout)this._$_findCachedViewById(IdRes
                .setting_soft_remind_sound2);
        String string3 = this.getString(StringResourceIds.msg_sound);
        utils3.announceChecked(soft_remind_sound_text2, string3, AppConstants.globalData
                .getOPEN_REMIND_SOUND(), false, AppConstants.globalData
                .getOPEN_REMIND_SOUND() ? this.getString(StringResourceIds
                .voiceover_already_open) : this.getString(StringResourceIds
                .voiceover_already_close));




        FocusedTextView top_tv_title = (FocusedTextView)this._$_findCachedViewById(IdRes.top_tv_title);
        top_tv_title.setText(StringResourceIds.msg_setting_remind);


        // Looks up the same cached title view again and hands it, with the back button, to the
        // base class's accessibility setup. The row listeners are attached only after the
        // checkboxes hold their stored states.
        FocusedTextView top_tv_title2 = (FocusedTextView)this._$_findCachedViewById(IdRes.top_tv_title);
        SupportBackImageButton top_btn_back = (SupportBackImageButton)this._$_findCachedViewById(IdRes.top_btn_back);
        this.setAccessibilityTitle(top_tv_title2, top_btn_back);
        ((LinearLayout)this._$_findCachedViewById(IdRes.setting_soft_remind_sound))
                .setOnClickListener(new RemindClickListener(0, this));
        ((LinearLayout)this._$_findCachedViewById(IdRes.setting_soft_remind_vibration))
                .setOnClickListener(new RemindClickListener(1, this));
        ((LinearLayout)this._$_findCachedViewById(IdRes.setting_soft_remind_sound2))
                .setOnClickListener(new RemindClickListener(2, this));
    }

    @Override public PageType getCurPage() {
        return PageType.SETTING_SOFT_REMIND;
    }


    @Override public void onDestroyView() {
        super.onDestroyView();
        // Empties the id cache after the base teardown, so a later view does not receive views
        // from the old hierarchy.
        this._$_clearFindViewByIdCache();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View cachedView;
        View v = (View) this._$_findViewCache.get(viewId);
        // A miss or a stored null triggers findViewById again; the result, null included, is
        // stored under the id.
        if ((cachedView = v) == null) {
            View view = this.getView();
            // When the fragment has no view, null is returned and the cache is left unchanged.
            if (view == null) {
                return null;
            }

            cachedView = view.findViewById(viewId);
            this._$_findViewCache.put(viewId, cachedView);
        }

        return cachedView;
    }
}
