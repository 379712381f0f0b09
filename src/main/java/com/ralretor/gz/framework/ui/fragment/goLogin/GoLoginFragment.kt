/*
 * Runs a first-launch entry screen where the user picks an accessibility or normal theme and must
 * tick an agreement checkbox before continuing. The checkbox listener shows or hides a reminder
 * and enables one continue button. Each theme row announces its checked state through
 * VoiceOverHelper and applies its theme through BusConfigManager. The two text links open a web
 * page through a navigation action. Continuing replaces the navigation graph with one rooted at
 * stationFragmentMain, clears FIRST_TIME_OPEN, resets config and logs the chosen theme.
 */
package com.ralretor.gz.framework.ui.fragment.goLogin

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.resource.IdRes
import app.resource.LayoutIds
import app.resource.NavGraphRes
import app.resource.StringResourceIds
import app.accessibility.EventTracker
import app.accessibility.VoiceOverHelper
import settings.AppConstants
import settings.BusConfigManager
import settings.PageType
import app.bus.ui.base.BaseFragment
import app.nav.login.ActionGoLoginFragmentToWebFragment
import app.nav.login.LoginViewModel
import com.ralretor.gz.framework.config.ThemeEnum

class GoLoginFragment : BaseFragment() {

    /**
     * The back callback is tied to this fragment's lifecycle, so it only acts while the fragment
     * is active. It pops up to and including stationFragmentMain. Its enabled flag is set from
     * popBackStack's result, so if that destination is not on the back stack the callback turns
     * itself off and later presses get default handling.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 获取 Activity 级别的返回键调度器
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            // 当此 Fragment 激活并且按下返回键时，执行此回调
            // 将此次事件消耗，不执行默认的 onBackPressed
            isEnabled = findNavController().popBackStack(IdRes.stationFragmentMain, true)

        }.isEnabled = true // 确保回调是启用的
    }

    /**
     * Every listener below looks views up with requireView, so this wiring relies on the view
     * already having been created when this callback runs.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // 初始化 ViewModel
        val viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)


        // 设置 Checkbox 监听器
        requireView().findViewById<CheckBox>(IdRes.go_login_cb).setOnCheckedChangeListener { _, isChecked ->

            if (isChecked) {

                // INVISIBLE rather than GONE keeps the reminder's space, so ticking the box does
                // not shift the layout.
                requireView().findViewById<TextView>(IdRes.go_login_tv_remind).visibility= View.INVISIBLE
                requireView().findViewById<Button>(IdRes.go_login_btn_1).isEnabled=true

            }else{
                // Only btn_1 is disabled here; btn_no_login stays clickable and checks the box
                // itself when tapped.
                requireView().findViewById<TextView>(IdRes.go_login_tv_remind).visibility= View.VISIBLE
                requireView().findViewById<Button>(IdRes.go_login_btn_1).isEnabled=false

            }
        }

        //无障碍文字
        if (AppConstants.globalData.CUR_THEME == ThemeEnum.DISABLED) {
            // 视障模式：视障版选中，普通版未选中
            VoiceOverHelper.utils.announceChecked(requireView().findViewById(IdRes.go_login_visuallyImpaired), requireContext().getString(StringResourceIds.version_visuallyImpaired)+requireContext().getString(StringResourceIds.version_visuallyImpaired_describe), true)
            // The initial checked state comes from CUR_THEME, so the rows match the theme already
            // in effect. Each row's spoken text is its version name joined with its description
            // string.
            VoiceOverHelper.utils.announceChecked(requireView().findViewById(IdRes.go_login_other), requireContext().getString(StringResourceIds.version_other)+requireContext().getString(StringResourceIds.version_other_describe), false)
        } else {
            // 普通模式：视障版未选中，普通版选中
            VoiceOverHelper.utils.announceChecked(requireView().findViewById(IdRes.go_login_visuallyImpaired), requireContext().getString(StringResourceIds.version_visuallyImpaired)+requireContext().getString(StringResourceIds.version_visuallyImpaired_describe), false)
            VoiceOverHelper.utils.announceChecked(requireView().findViewById(IdRes.go_login_other), requireContext().getString(StringResourceIds.version_other)+requireContext().getString(StringResourceIds.version_other_describe), true)
        }

        // Selecting this row marks it checked, passing an extra true that only the selected row
        // gets. It unmarks the other row and then applies the DISABLED theme to the base activity.
        requireView().findViewById<LinearLayout>(IdRes.go_login_visuallyImpaired).setOnClickListener {
            VoiceOverHelper.utils.announceChecked(requireView().findViewById(IdRes.go_login_visuallyImpaired), requireContext().getString(StringResourceIds.version_visuallyImpaired)+requireContext().getString(StringResourceIds.version_visuallyImpaired_describe), true,true)
            VoiceOverHelper.utils.announceChecked(requireView().findViewById(IdRes.go_login_other), requireContext().getString(StringResourceIds.version_other)+requireContext().getString(StringResourceIds.version_other_describe), false)
            BusConfigManager.getInstance().applyTheme(ThemeEnum.DISABLED,getBaseActivity())
        }

        // Mirror of the row above: it marks the normal row checked and applies ThemeEnum.NORMAL.
        requireView().findViewById<LinearLayout>(IdRes.go_login_other).setOnClickListener {
            VoiceOverHelper.utils.announceChecked(requireView().findViewById(IdRes.go_login_visuallyImpaired), requireContext().getString(StringResourceIds.version_visuallyImpaired)+requireContext().getString(StringResourceIds.version_visuallyImpaired_describe), false)
            VoiceOverHelper.utils.announceChecked(requireView().findViewById(IdRes.go_login_other), requireContext().getString(StringResourceIds.version_other)+requireContext().getString(StringResourceIds.version_other_describe), true,true)
            BusConfigManager.getInstance().applyTheme(ThemeEnum.NORMAL,getBaseActivity())
        }

        // Both agreement links are described as text links with an empty extra string.
        VoiceOverHelper.utils.describe(requireView().findViewById<TextView>(IdRes.go_login_tv_service), VoiceOverHelper.DescriptionType.TEXT_LINK, "")
        VoiceOverHelper.utils.describe(requireView().findViewById<TextView>(IdRes.go_login_tv_declaration), VoiceOverHelper.DescriptionType.TEXT_LINK, "")


        //用户协议
        requireView().findViewById<TextView>(IdRes.go_login_tv_service).setOnClickListener {
            // When isFastClick reports a quick repeat tap, nothing happens, so the web page is not
            // pushed twice.
            if (!isFastClick()) {
                // Opens the web fragment with the localized licence title and the key
                // "user_permit"; the third argument is null.
                findNavController().navigate(
                    ActionGoLoginFragmentToWebFragment(
                        getString(
                            StringResourceIds.msg_user_license
                        ), "user_permit", null
                    )
                )
            }
        }

        //隐私声明
        requireView().findViewById<TextView>(IdRes.go_login_tv_declaration).setOnClickListener {
            // Same flow as the service link, but with the privacy title and the key
            // "home_privacy".
            if (!isFastClick()) {
                findNavController().navigate(
                    ActionGoLoginFragmentToWebFragment(
                        getString(
                            StringResourceIds.msg_privacy_statement
                        ), "home_privacy", null
                    )
                )
            }
        }


        //进入路线搜索
        requireView().findViewById<Button>(IdRes.go_login_btn_no_login).setOnClickListener {
            // This button is never disabled by the checkbox listener, so the agreement is checked
            // again here.
            if (!isFastClick()) {
                if (requireView().findViewById<CheckBox>(IdRes.go_login_cb).isChecked) {
                    val nav = findNavController()
                    // A freshly inflated graph whose start is stationFragmentMain is assigned to
                    // the controller, which makes that page the new root. Back from there does not
                    // return to this screen.
                    val graph = nav.navInflater.inflate(NavGraphRes.nav_graph)
                    //进入路线搜索页面
                    graph.setStartDestination(IdRes.stationFragmentMain)
                    nav.graph = graph
                    // Clearing this flag lets later code tell that the first-launch choice has
                    // been made.
                    AppConstants.globalData.FIRST_TIME_OPEN = false

                    BusConfigManager.getInstance().resetConfig()
                    // The event records the theme value as read after resetConfig has run.
                    EventTracker.trackEvent(hashMapOf("RoleVersion" to AppConstants.globalData.CUR_THEME.getValue()),"Launch_Edition",getBaseActivity())

                } else {
                    // The reminder label's own text is reused as the message shown to the user.
                    showMessageIfActive(requireView().findViewById<TextView>(IdRes.go_login_tv_remind).text.toString())
                }
            }
        }


        //进入路线搜索
        requireView().findViewById<Button>(IdRes.go_login_btn_1).setOnClickListener {
            // Same flow as btn_no_login. This button is only enabled while the box is ticked, but
            // it still re-checks the box.
            if (!isFastClick()) {
                if (requireView().findViewById<CheckBox>(IdRes.go_login_cb).isChecked) {
                    val nav = findNavController()
                    val graph = nav.navInflater.inflate(NavGraphRes.nav_graph)
                    //进入路线搜索页面
                    graph.setStartDestination(IdRes.stationFragmentMain)
                    nav.graph = graph
                    AppConstants.globalData.FIRST_TIME_OPEN = false

                    BusConfigManager.getInstance().resetConfig()
                    EventTracker.trackEvent(hashMapOf("RoleVersion" to AppConstants.globalData.CUR_THEME.getValue()),"Launch_Edition",getBaseActivity())

                } else {
                    showMessageIfActive(requireView().findViewById<TextView>(IdRes.go_login_tv_remind).text.toString())
                }
            }
        }


    }

    /**
     * Returning null means this page has no top bar.
     */
    override fun getTopBarView(): Int? = null

    override fun getContentView(): Int = LayoutIds.go_login_fragment

    /**
     * Identifies this page as GO_LOGIN to BaseFragment.
     */
    override fun getCurPage(): PageType = PageType.GO_LOGIN





    /**
     * Only the base cleanup runs; this fragment releases nothing of its own.
     */
    override fun onDestroyView() {
        super.onDestroyView()

    }
}
