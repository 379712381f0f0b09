/*
 * Builds spoken accessibility descriptions for views and detects whether a spoken-feedback
 * accessibility service is active. Every entry point sits on the companion, which Java callers
 * reach as VoiceOverHelper.utils. announceChecked and describe build the view's contentDescription
 * by joining caller text with localized strings. announceChecked also makes the view's selected
 * state match the new value, and may show a toast, which needs a call to isVoiceOverEnabled first.
 * Nothing is kept between calls.
 */
package app.accessibility

import android.accessibilityservice.AccessibilityService
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import com.ralretor.gz.stylea.R
import app.util.Logger

class VoiceOverHelper {
    companion object Utils {
        /** The name its callers reach the companion by. */
        @JvmField val utils: Utils = this

        /**
         * True when accessibility is on and a spoken-feedback service is enabled in the
         * settings (API 26+) or currently running (older versions).
         */
        fun isVoiceOverEnabled(context: Context): Boolean {
            val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            val isEnabled = am.isEnabled

            // Lists installed services that declare the spoken-feedback category; if none are
            // found, isListening stays false and the method returns false whatever isEnabled says.
            val intent = Intent(AccessibilityService.SERVICE_INTERFACE)
            intent.addCategory("android.accessibilityservice.category.FEEDBACK_SPOKEN")
            val pm = context.packageManager
            val infoList = pm.queryIntentServices(intent, 0)

            var isListening = false
            if (infoList.isNotEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    for (info in infoList) {
                        // Built as package/class to match entries of the colon-separated
                        // ENABLED_ACCESSIBILITY_SERVICES setting, compared ignoring case; for
                        // example, a setting of "a/b:c/d" matches a service whose id is "C/D".
                        val idStr = info.serviceInfo.packageName + "/" + info.serviceInfo.name
                        var accessibilityEnabled = 0
                        try {
                            val stringColonSplitter = TextUtils.SimpleStringSplitter(':')
                        stringColonSplitter.setString(
                            Settings.Secure.getString(
                                context.applicationContext.contentResolver,
                                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
                            )
                        )
                        while (stringColonSplitter.hasNext()) {
                            val settingsValue = stringColonSplitter.next()
                            if (settingsValue != null && settingsValue.equals(idStr, true)) {
                                accessibilityEnabled = 1
                                break
                            }
                        }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Logger.log("isAccessibilitySettingsOn" + e.message)
                        }
                        // ORing keeps the result true once any single service has matched.
                        isListening = isListening or (accessibilityEnabled == 1)
                    }
                } else {
                    // Below API 26 the test is by package only: any running service whose package
                    // matches a spoken-feedback service's package counts.
                    val runningServices = ArrayList<String>()
                    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    for (service in activityManager.getRunningServices(Integer.MAX_VALUE)) {
                        runningServices.add(service.service.packageName)
                    }
                    for (info in infoList) {
                        if (runningServices.contains(info.serviceInfo.packageName)) {
                            isListening = isListening or true
                        }
                    }
                }
            }

            return isEnabled && isListening
        }

        /**
         * Writes a checked or unchecked announcement into contentDescription and then makes
         * isSelected equal value. A non-empty checkedStrFormatD replaces the default checked
         * prefix, and in the unchecked case it is put before content as it is. A toast is shown
         * only on a real state change, judged by isSelected before it is updated, and only when a
         * spoken-feedback service is on.
         */
        fun announceChecked(
            view: View,
            content: String,
            value: Boolean,
            showToast: Boolean = false,
            checkedStrFormatD: String? = null
        ) {
            val resIdChecked = R.string.voiceover_checked_true
            if (value) {
                view.contentDescription = (checkedStrFormatD.takeIf { !it.isNullOrEmpty() } ?: view.context.getString(resIdChecked)) + content
                if (!view.isSelected && showToast && isVoiceOverEnabled(view.context)) {
                    Toast.makeText(view.context, "", Toast.LENGTH_SHORT)?.apply {
                        setText(view.contentDescription)
                        show()
                    }
                }
            } else {
                // For example, with value false, content "Sound" and no prefix, the text is
                // "Sound" followed by the unchecked suffix string.
                view.contentDescription = (checkedStrFormatD.takeIf { !it.isNullOrEmpty() } ?: "") + content +
                        view.context.getString(R.string.voiceover_checked_false_desc)

                // The unchecked toast also needs a non-empty prefix, unlike the checked one.
                if (view.isSelected && showToast && isVoiceOverEnabled(view.context) &&
                    !TextUtils.isEmpty(checkedStrFormatD)
                ) {
                    Toast.makeText(view.context, "", Toast.LENGTH_SHORT)?.apply {
                        setText(view.contentDescription)
                        show()
                    }
                }
            }
            // This runs last so that the isSelected checks above still see the state from before
            // this call.
            if (view.isSelected != value) {
                view.isSelected = value
            }
        }

        /**
         * The three text types use the TextView's own text and ignore content, while the button
         * types build on content.
         */
        fun describe(view: View, type: DescriptionType, content: String) {
            view.apply {
                contentDescription = when (type) {
                    DescriptionType.TEXT_TITLE -> {
                        // A view that is not a TextView gets the invalid-view string instead.
                        if (this is TextView) {
                            text.toString() + context.getString(R.string.voiceover_view_title)
                        } else {
                            context.getString(R.string.voiceover_view_invalid)
                        }
                    }
                    DescriptionType.TEXT_NO_TITLE -> {
                        if (this is TextView) {
                            text.toString() + context.getString(R.string.voiceover_view_notitle)
                        } else {
                            context.getString(R.string.voiceover_view_invalid)
                        }
                    }
                    DescriptionType.TEXT_LINK -> {
                        if (this is TextView) {
                            text.toString() + context.getString(R.string.voiceover_view_link)
                        } else {
                            context.getString(R.string.voiceover_view_invalid)
                        }
                    }
                    DescriptionType.BTN_NORMAL -> {
                        // A real Button or ImageButton gets content alone, with no button suffix;
                        // any other view gets the suffix added after content, or only the suffix
                        // when content is empty.
                        if (this is Button || this is ImageButton) {
                            content.takeIf { it.isNotEmpty() } ?: ""
                        } else {
                            if (TextUtils.isEmpty(content)) {
                                context.getString(R.string.voiceover_btn)
                            } else {
                                content + context.getString(R.string.voiceover_btn)
                            }
                        }
                    }
                    // Adds the back suffix for any kind of view, with no type check.
                    DescriptionType.BTN_BACK -> {
                        if (TextUtils.isEmpty(content)) {
                            context.getString(R.string.voiceover_btn_back)
                        } else {
                            content + context.getString(R.string.voiceover_btn_back)
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses which rule and suffix string describe applies to a view.
     */
    enum class DescriptionType {
        TEXT_TITLE,
        TEXT_NO_TITLE,
        TEXT_LINK,
        BTN_BACK,
        BTN_NORMAL
    }
}
