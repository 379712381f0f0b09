/*
 * Switches a fragment between its content container and a shared exception panel according to how
 * a response ends. The callback observer sends non-null success data to showContent and
 * loadSuccess. Null data and each failure outcome go to showEmptyData, showNetworkError or
 * showServiceError. Each error view reuses one panel, toggling its image, two messages and two
 * buttons, and hides the loading dialog. Every lookup uses requireView, so these methods must run
 * only while the fragment's view exists.
 */
package app.bus.ui.base

import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import app.net.http.ApiResponseObserver
import app.resource.IdRes
import app.resource.ImageRes
import app.resource.StringResourceIds

/**
 * T is the payload type given to callback; the Any bound keeps loadSuccess's parameter non-null.
 */
abstract class LoadFragment<T : Any> : BaseFragment() {

    /**
     * Exposed as a plain field for Java callers. It calls this instance's view methods, so an
     * outcome delivered after the view is destroyed makes requireView throw.
     */
    @JvmField val callback = object : ApiResponseObserver<T>() {
        override fun onSuccess(data: T?) {
            showContent()
            // showContent has already run, so for null data showEmptyData hides the content root
            // again and the empty-data panel is what remains.
            if (data != null){
                loadSuccess(data)
            }else{
                showEmptyData()
            }

        }

        override fun onNoData() {
            showEmptyData()
        }

        override fun onNetworkError() {
            // A transport failure carries no message of its own, so this fixed code is shown in
            // red after the network error text.
            showNetworkError("(0x0001)")
        }

        override fun onServerError(msg: String) {
            showServiceError(msg)
        }

        override fun onClientError(msg: String) {
            showNetworkError(msg)
        }
    }

    open fun loadSuccess(data: T) {
    }

    override fun showMessage(msg: String) {
        loadingDialog.hideLoading()
        // Only msg1 and the image stay visible, and both buttons are hidden, so this state offers
        // no retry.
        requireView().findViewById<FrameLayout>(IdRes.exception_fragment_root).visibility = View.GONE
        requireView().findViewById<ScrollView>(IdRes.fragment_exception).visibility = View.VISIBLE
        requireView().findViewById<TextView>(IdRes.fragment_exception_tv_msg1).text = msg
        requireView().findViewById<Button>(IdRes.fragment_exception_btn_first).visibility = View.GONE
        requireView().findViewById<Button>(IdRes.fragment_exception_btn_second).visibility = View.GONE
        requireView().findViewById<TextView>(IdRes.fragment_exception_tv_msg2).visibility = View.GONE

        requireView().findViewById<ImageView>(IdRes.fragment_exception_iv).setImageResource(ImageRes.pic_no2)
    }

   /**
    * Both buttons are shown. ButtonClickListener kind 0 opens Wi-Fi settings and kind 1 reloads.
    */
   open fun showNetworkError(msg: String) {
        loadingDialog.hideLoading()
        requireView().findViewById<FrameLayout>(IdRes.exception_fragment_root).visibility = View.GONE
        requireView().findViewById<ScrollView>(IdRes.fragment_exception).visibility = View.VISIBLE
        requireView().findViewById<Button>(IdRes.fragment_exception_btn_first).visibility = View.VISIBLE
        requireView().findViewById<Button>(IdRes.fragment_exception_btn_second).visibility = View.VISIBLE
        requireView().findViewById<TextView>(IdRes.fragment_exception_tv_msg2).visibility = View.VISIBLE

        requireView().findViewById<ImageView>(IdRes.fragment_exception_iv).setImageResource(ImageRes.pic_network)
        // msg is spliced into HTML. For "(0x0001)" the line ends with "((0x0001))", with the inner
        // text in red.
        val errorHtml = getString(StringResourceIds.msg_net_error_please_check) + "(<font color='#ff0000'>" + msg + "</font>)"
        // The fromHtml overload with a mode flag exists only from API 24 (N); older versions use
        // the one-argument form.
        requireView().findViewById<TextView>(IdRes.fragment_exception_tv_msg1).text =  if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            Html.fromHtml(errorHtml, Html.FROM_HTML_MODE_LEGACY);
        } else {
            Html.fromHtml(errorHtml);
        }
        requireView().findViewById<TextView>(IdRes.fragment_exception_tv_msg2).text =  if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            Html.fromHtml(resources.getString(StringResourceIds.msg_net_check_advice), Html.FROM_HTML_MODE_LEGACY);
        } else {
            Html.fromHtml(resources.getString(StringResourceIds.msg_net_check_advice));
        }
        requireView().findViewById<Button>(IdRes.fragment_exception_btn_first).text = getString(StringResourceIds.msg_open_setting)
        requireView().findViewById<Button>(IdRes.fragment_exception_btn_first).setOnClickListener(ButtonClickListener(0,this))
        requireView().findViewById<Button>(IdRes.fragment_exception_btn_second).visibility = View.VISIBLE
        requireView().findViewById<Button>(IdRes.fragment_exception_btn_second).setOnClickListener(ButtonClickListener(1,this))
    }

    /**
     * Only the first button is shown, and it retries through an inline listener rather than
     * ButtonClickListener.
     */
    open fun showServiceError(msg: String) {
        loadingDialog.hideLoading()
        requireView().findViewById<FrameLayout>(IdRes.exception_fragment_root).visibility = View.GONE
        requireView().findViewById<ScrollView>(IdRes.fragment_exception).visibility = View.VISIBLE
        requireView().findViewById<Button>(IdRes.fragment_exception_btn_first).visibility = View.VISIBLE
        requireView().findViewById<Button>(IdRes.fragment_exception_btn_second).visibility = View.GONE
        requireView().findViewById<TextView>(IdRes.fragment_exception_tv_msg2).visibility = View.VISIBLE

        requireView().findViewById<ImageView>(IdRes.fragment_exception_iv).setImageResource(ImageRes.pic_network)

        // msg_service_error is used as a format string with msg as its single argument.
        requireView().findViewById<TextView>(IdRes.fragment_exception_tv_msg1).text =  String.format(getString(StringResourceIds.msg_service_error),msg)
        requireView().findViewById<TextView>(IdRes.fragment_exception_tv_msg2).text =  if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            Html.fromHtml(resources.getString(StringResourceIds.msg_contact_us), Html.FROM_HTML_MODE_LEGACY);
        } else {
            Html.fromHtml(resources.getString(StringResourceIds.msg_contact_us));
        }
        requireView().findViewById<Button>(IdRes.fragment_exception_btn_first).text = getString(StringResourceIds.msg_refresh_net)
        requireView().findViewById<Button>(IdRes.fragment_exception_btn_first).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                loadingDialog.showLoading()
                refreshNetData()
            }
        })
    }

    /**
     * The default is evaluated on each call, so the localized text is read only when no msg is
     * passed.
     */
    fun showEmptyData(msg: String = getString(StringResourceIds.msg_empty_data)){
        showMessage(msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    open fun refreshNetData() {

    }

    /**
     * Undoes any error state; the checks skip assigning a visibility that is already in place.
     */
    fun showContent(){
        if(requireView().findViewById<FrameLayout>(IdRes.exception_fragment_root).visibility != View.VISIBLE){
            requireView().findViewById<FrameLayout>(IdRes.exception_fragment_root).visibility = View.VISIBLE
        }
        if (requireView().findViewById<ScrollView>(IdRes.fragment_exception).visibility != View.GONE) {
            requireView().findViewById<ScrollView>(IdRes.fragment_exception).visibility = View.GONE
        }
        loadingDialog.hideLoading()
    }

    fun openNetSetting() {
        val wifiSettings = Intent(Settings.ACTION_WIFI_SETTINGS)
        // The activity is launched through the host activity with request code 0, so any result is
        // delivered there rather than to this fragment.
        getBaseActivity().startActivityForResult(wifiSettings, 0)
    }

    /**
     * 内部类单击事件监听器
     */
    private class ButtonClickListener(private val kind: Int,private  val owner: LoadFragment<*>) : View.OnClickListener {
        override fun onClick(v: View?) {

            // kind 0 comes from the network error's first button and 1 from its second.
            when (kind) {
                0 -> owner.openNetSetting()
                1 -> {
                    // Every outcome path in callback hides the dialog, so it stays up until
                    // refreshNetData's response arrives.
                    owner.loadingDialog.showLoading()
                    owner.refreshNetData()
                }
                else -> throw  NullPointerException()
            }

        }
    }
}
