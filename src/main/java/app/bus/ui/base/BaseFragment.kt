/*
 * Wraps each screen's layout in a shared frame with an optional top bar, and ties the fragment to
 * its host activity and an activity-scoped shared view model. onAttach stores the host, onCreate
 * builds the shared model and the loading dialog, and onActivityCreated records this screen as the
 * current page before initUi runs. That current-page value decides whether toasts and shake
 * feedback fire, so only the page recorded last reacts. Helpers cover tap debouncing, the soft
 * keyboard, bar colors, location permission and screen-reader focus.
 */
package app.bus.ui.base

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ralretor.gz.stylea.R
import app.accessibility.VoiceOverHelper
import settings.AppConstants
import settings.PageType
import app.ui.dialog.LoadingDialog
import app.util.Logger
import com.ralretor.gz.architecture.data.manager.NetworkStateManager
import com.gyf.immersionbar.ImmersionBar
import java.util.ArrayList

abstract class BaseFragment : Fragment() {

    /**
     * Used as the log tag for network-change messages; subclasses may reassign it.
     */
    var TAG = "BaseFragment"

    /**
     * Time of the previous isFastClick call; it starts at 0, so the first tap is never treated as
     * fast.
     */
    private var lastClickTime = 0L

    @LayoutRes
    abstract fun getContentView(): Int

    @LayoutRes
    abstract fun getTopBarView(): Int?

    open fun isReadyBack() = true

    open fun isShakeEnabled() = false

    /**
     * 是否要接受摇一摇
     */
    open fun isUnPeekObserved() = false

    /**
     * Final, so every subclass gets the same frame. The content layout is attached under
     * exception_fragment_root, and rootView!! throws if the frame does not inflate.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View? = inflater.inflate(R.layout.exception_fragment, container, false)

        inflater.inflate(
            getContentView(),
            rootView!!.findViewById<ViewGroup>(R.id.exception_fragment_root)
        )

        // inflate with a parent returns that parent, so run makes the exception_fragment_top
        // container visible, but only when a top bar layout is given.
        getTopBarView()?.let {
            inflater.inflate(
                it,
                rootView.findViewById<ViewGroup>(R.id.exception_fragment_top)
            ).run {
                visibility = View.VISIBLE
            }
        }

        return rootView
    }

    fun shouldIgnoreClick() = isFastClick()

    /**
     * Returns true when less than shakeInterval ms passed since the previous call. lastClickTime
     * is updated even for ignored taps, so with taps at 5000, 5600 and 6400 ms the last two are
     * ignored, since each gap is under 1000.
     */
    fun isFastClick(): Boolean {
        var flag = true
        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - lastClickTime < shakeInterval) {
            flag = false
        }
        lastClickTime = currentClickTime
        return !flag
    }

    open fun initUi() {}

    lateinit var mActivity: BusBaseActivity
    lateinit var sharedViewModel: SharedViewModel
    lateinit var loadingDialog: LoadingDialog

    fun getBaseActivity() = mActivity

    open fun `_$_findCachedViewById`(id: Int): View? = view?.findViewById(id)

    open fun `_$_clearFindViewByIdCache`() {}

    /**
     * The host must be a BusBaseActivity, or the cast fails. Later lifecycle steps rely on
     * mActivity being set here.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as BusBaseActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so every fragment of the same host shares one instance and its
        // curPage; init() runs again for each fragment created.
        sharedViewModel =
            ViewModelProvider(mActivity).get(SharedViewModel::class.java).apply { init() }
        NetworkStateManager.instance.networkState.observe(this, Observer { netState ->
            Logger.printLog(Log.INFO, Logger.Format.TAGGED, TAG, "netChange:${netState!!}")
        })
        loadingDialog = LoadingDialog(mActivity)
        Logger.i(getCurPage().label, "onCreate----->")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        hideSoftInput()
        // When a different page was current, its end is logged before this page takes over as
        // current.
        sharedViewModel.curPage.value?.let {
            if (it != getCurPage()) {
                Logger.i(it.label, "---onPageEnd---")
            }
        }
        sharedViewModel.setCurPage(getCurPage())
        initUi()
        // Observed with the view lifecycle, so the observer is dropped when the view is destroyed.
        if (isUnPeekObserved())
            mActivity.eventLiveData.observe(viewLifecycleOwner, shakingObserver)

    }

    /**
     * Acts only while this fragment is the current page and has opted in; the two global flags
     * choose sound, vibration, both or neither.
     */
    private val shakingObserver: Observer<Long> = Observer {
        if (isCurrentPage() && isShakeEnabled()) {
            // 摇一摇功能开关
            if (AppConstants.globalData.OPEN_SHAKING_SOUND) {
                mActivity.playAlertSound()
            }

            if (AppConstants.globalData.OPEN_SHAKING_VIBRATE)
                mActivity.vibrate()

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the dialog so it does not stay on screen after the fragment's view is gone.
        loadingDialog.hide()
    }

    override fun onResume() {
        super.onResume()
    }

    open fun showInput(et: EditText) {
        et.requestFocus()
        (mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as
                InputMethodManager).showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Uses the decor view's window token, so the keyboard closes whichever view holds focus.
     */
    open fun hideSoftInput() {
        val imm = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            mActivity.window.peekDecorView().windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    /**
     * When a back button is given, it is described with the title text and gets the screen-reader
     * focus; otherwise the title does.
     */
    fun setAccessibilityTitle(title: TextView, backButton: View?) {
        VoiceOverHelper.utils
            .describe(title, VoiceOverHelper.DescriptionType.TEXT_TITLE,
                title.text.toString())
        if (backButton == null) {
            focusForAccessibility(title)
        } else {
            VoiceOverHelper.utils.describe(backButton, VoiceOverHelper.DescriptionType.BTN_BACK,
                title.text.toString())
            focusForAccessibility(backButton)
        }
    }

    /**
     * 当前页面可见时显示一个提示信息
     */
    fun showMessageIfActive(message: String) {
        if (isCurrentPage()) {
            mActivity.showToast(message)
        }
    }

    open fun showMessage(message: String) = showMessageIfActive(message)

    fun setStatusBarColor(@ColorRes colorId: Int) = initImmersionBar(colorId)

    /**
     * 通过ID显示一个提示信息
     */
    fun showMessageById(@StringRes messageId: Int) {
        // Unlike showMessageIfActive, shows the toast whether or not this page is current.
        val message = mActivity.getString(messageId)
        mActivity.showToast(message)
    }

    /**
     * 显示一个错误信息
     */
    fun showErrorMessage(message: String) {
        mActivity.notifyUser(message)
    }

    abstract fun getCurPage(): PageType

    fun isCurrentPage() =
        sharedViewModel.curPage.value == getCurPage()

    /**
     * 按指定颜色资源配置并初始化
     */
    fun initImmersionBar(@ColorRes colorId: Int) {
        // Applies the same color to the status and navigation bars, with light text and icons.
        val barSettings = ImmersionBar.with(this)
        barSettings.statusBarDarkFont(false, 1.0f)
        barSettings.navigationBarDarkIcon(false, 0.2f)
        barSettings.statusBarColorInt(ContextCompat.getColor(mActivity, colorId))
        barSettings.navigationBarColorInt(ContextCompat.getColor(mActivity, colorId))
        barSettings.init()
    }

    /**
     * The list checked by gpsPermissionIsAllow; subclasses can replace it.
     */
    var gpsPermissions =
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * gps权限是否允许
     */
    fun gpsPermissionIsAllow(): Boolean {
        // Result is true only when each permission in gpsPermissions is granted; an empty array
        // yields true.
        val deniedList = ArrayList<String>()
        for (per in gpsPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, per) != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(per)
            }
        }
        return deniedList.isEmpty()
    }

    /**
     * 读来TalkBack焦点
     */
    fun focusForAccessibility(view: View) {
        // Does nothing while the screen reader is off; otherwise sends focus events, requests
        // accessibility focus and leaves the view focusable.
        if (VoiceOverHelper.utils.isVoiceOverEnabled(view.context)) {
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
            val event = AccessibilityEvent.obtain()
            event.eventType = AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
            view.onInitializeAccessibilityEvent(event)
            view.isFocusable = true
            view.isFocusableInTouchMode = true
        }
    }

    /**
     * Minimum gap in milliseconds between taps, used by isFastClick.
     */
    private val shakeInterval = 1000

}
