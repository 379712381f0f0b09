/*
 * Reacts to a tap on one of three reminder rows of the reminder settings screen. It flips that
 * row's checkbox, copies the new checked state into AppConstants.globalData and announces the new
 * state for accessibility through VoiceOverHelper.utils. SettingFragmentSoftRemind sets its
 * initial checkboxes from the same globalData getters, so the flag stored here is what the screen
 * shows the next time it is built. The order within each case matters: the stored flag is read
 * from the checkbox after it is flipped, and the announcement reads the flag after it is stored.
 */
package com.ralretor.gz.framework.ui.fragment.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.resource.IdRes;
import app.resource.StringResourceIds;
import app.accessibility.VoiceOverHelper;
import settings.AppConstants;
import app.bus.ui.base.BaseFragment;

/**
 * Each instance toggles one reminder flag: index 0 is OPEN_SHAKING_SOUND, 1 is OPEN_SHAKING_VIBRATE
 * and 2 is OPEN_REMIND_SOUND. The target must be a SettingFragmentSoftRemind because every branch
 * casts to it.
 */
public final class RemindClickListener implements android.view.View.OnClickListener {
    /**
     * Chooses the branch; the fragment wires the sound row with 0, the vibration row with 1 and
     * the second sound row with 2.
     */
    public final int index;
    public final Object target;

    public RemindClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        // All three cases follow the same toggle, store and announce sequence, then return; only
        // the view ids, the flag and the label string differ.
        switch (index){

            case 0:

                // Both lookups here resolve to the same cached CheckBox, so the next line simply
                // inverts its checked state.
                CheckBox remind_sound_cb = (CheckBox)((SettingFragmentSoftRemind)target)._$_findCachedViewById(IdRes
                        .setting_soft_remind_sound_cb);
                CheckBox setting_soft_remind_sound_cb = (CheckBox)((SettingFragmentSoftRemind)target)._$_findCachedViewById(IdRes
                        .setting_soft_remind_sound_cb);
                remind_sound_cb.setChecked(!setting_soft_remind_sound_cb.isChecked());

                // Reads the checkbox after the flip: if it was checked, setChecked(false) runs
                // first and false is stored.
                AppConstants.globalData.setOPEN_SHAKING_SOUND(
                        ((CheckBox)((SettingFragmentSoftRemind)target)._$_findCachedViewById(IdRes.setting_soft_remind_sound_cb)).isChecked());//手动点击改变的

                VoiceOverHelper.Utils utils = VoiceOverHelper.utils;
                LinearLayout setting_soft_remind_sound = (LinearLayout)((SettingFragmentSoftRemind)target)._$_findCachedViewById(IdRes
                        .setting_soft_remind_sound);
                String string = ((BaseFragment)((SettingFragmentSoftRemind)target)).getString(StringResourceIds.msg_remind_sound);
                // The fourth argument is true here, while the fragment's initUi passes false for
                // the same rows. The last argument is the open or closed message chosen from the
                // flag just stored, so a flag that is now false announces voiceover_already_close.
                utils.announceChecked(setting_soft_remind_sound, string,
                        AppConstants.globalData.getOPEN_SHAKING_SOUND(), true,
                        AppConstants.globalData.getOPEN_SHAKING_SOUND() ? ((BaseFragment)((SettingFragmentSoftRemind)target)).getString(StringResourceIds
                                .voiceover_already_open) : ((BaseFragment)((SettingFragmentSoftRemind)target)).getString(StringResourceIds
                                .voiceover_already_close)
                );
                return;


            case 1:

                // Vibration row: the same steps as case 0, applied to
                // setting_soft_remind_vibration_cb and OPEN_SHAKING_VIBRATE.
                CheckBox remind_vibration_cb = (CheckBox)((SettingFragmentSoftRemind)target)._$_findCachedViewById(IdRes
                        .setting_soft_remind_vibration_cb);
                CheckBox setting_soft_remind_vibration_cb = (CheckBox)((SettingFragmentSoftRemind)target)._$_findCachedViewById(IdRes
                        .setting_soft_remind_vibration_cb);
                remind_vibration_cb.setChecked(!setting_soft_remind_vibration_cb.isChecked());


                AppConstants.globalData.setOPEN_SHAKING_VIBRATE(
                        ((CheckBox)((SettingFragmentSoftRemind)target)._$_findCachedViewById(IdRes.setting_soft_remind_vibration_cb)).isChecked());//手动点击改变的

                VoiceOverHelper.Utils utils2 = VoiceOverHelper.utils;
                LinearLayout setting_soft_remind_vibration = (LinearLayout)((SettingFragmentSoftRemind)target)._$_findCachedViewById(IdRes
                        .setting_soft_remind_vibration);
                String string2 = ((BaseFragment)((SettingFragmentSoftRemind)target)).getString(StringResourceIds.msg_vibration);
                utils2.announceChecked(setting_soft_remind_vibration, string2,
                        AppConstants.globalData.getOPEN_SHAKING_VIBRATE(), true,
                        AppConstants.globalData.getOPEN_SHAKING_VIBRATE() ? ((BaseFragment)((SettingFragmentSoftRemind)target)).getString(StringResourceIds
                                .voiceover_already_open) : ((BaseFragment)((SettingFragmentSoftRemind)target)).getString(StringResourceIds
                                .voiceover_already_close)
                );
                return;
            case 2:
                // Second sound row: uses the cb2 views and stores OPEN_REMIND_SOUND, with
                // msg_sound as the spoken label.
                CheckBox remind_sound_cb2 = (CheckBox)((SettingFragmentSoftRemind)target)._$_findCachedViewById(IdRes
                        .setting_soft_remind_sound_cb2);
                CheckBox setting_soft_remind_sound_cb2 = (CheckBox)((SettingFragmentSoftRemind)target)._$_findCachedViewById(IdRes
                        .setting_soft_remind_sound_cb2);
                remind_sound_cb2.setChecked(!setting_soft_remind_sound_cb2.isChecked());

                AppConstants.globalData.setOPEN_REMIND_SOUND(
                        ((CheckBox)((SettingFragmentSoftRemind)target)._$_findCachedViewById(IdRes.setting_soft_remind_sound_cb2)).isChecked());//手动点击改变的

                VoiceOverHelper.Utils utils3 = VoiceOverHelper.utils;
                LinearLayout setting_soft_remind_sound2 = (LinearLayout)((SettingFragmentSoftRemind)target)._$_findCachedViewById(IdRes
                        .setting_soft_remind_sound2);
                String string3 = ((BaseFragment)((SettingFragmentSoftRemind)target)).getString(StringResourceIds.msg_sound);
                utils3.announceChecked(setting_soft_remind_sound2, string3,
                        AppConstants.globalData.getOPEN_REMIND_SOUND(), true,
                        AppConstants.globalData.getOPEN_REMIND_SOUND() ? ((BaseFragment)((SettingFragmentSoftRemind)target)).getString(StringResourceIds
                                .voiceover_already_open) : ((BaseFragment)((SettingFragmentSoftRemind)target)).getString(StringResourceIds
                                .voiceover_already_close)
                );
                return;
            // Any index other than 0, 1 or 2 throws a NullPointerException through throw null.
            default:
                throw null;
        }
    }
}
