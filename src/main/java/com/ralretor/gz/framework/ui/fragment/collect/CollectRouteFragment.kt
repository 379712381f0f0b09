/*
 * Lets the user choose which collection group a bus route is saved into. The route comes in as the
 * serializable argument "collectItem" in onCreate. initUi fills the header and wires the back and
 * confirm buttons. In onActivityCreated the view model is created, its group list feeds the
 * adapter, and row taps set the adapter's selectedPosition. Confirming saves a copy of the route
 * tagged with the selected group, shows feedback and pops back after 500 ms. The confirm handler
 * depends on `viewModel` and the loaded group list, both set up in onActivityCreated.
 */
package com.ralretor.gz.framework.ui.fragment.collect

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralretor.gz.framework.data.db.bean.CollectBusRouteBean
import com.ralretor.gz.framework.data.db.bean.CollectGroupBean
import com.ralretor.gz.framework.ui.weight.FocusedTextView
import com.ralretor.gz.framework.ui.weight.SupportBackImageButton
import app.bus.ui.base.BaseFragment
import app.navigation.collect.CollectViewModel
import app.ui.adapter.CollectGroupItemProvider
import app.resource.ColorRes
import app.resource.IdRes
import app.resource.LayoutIds
import app.resource.StringResourceIds
import settings.PageType
import app.accessibility.VoiceOverHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.util.Logger
import com.google.gson.Gson

/**
 * 收藏路线的目标组选择
 */
class CollectRouteFragment : BaseFragment() {

    lateinit var collectItem : CollectBusRouteBean
    lateinit var viewModel:CollectViewModel

    private var adapter = CollectGroupItemProvider()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing bundle or key makes this cast to a non-null type throw, so the fragment needs
        // this argument.
        collectItem = arguments?.getSerializable("collectItem") as CollectBusRouteBean
        Logger.debug("收藏：->", Gson().toJson(collectItem))
    }


    override fun getContentView() = LayoutIds.fragment_collect_route

    override fun initUi() {

        val topTitle  = requireView().findViewById<FocusedTextView>(IdRes.top_tv_title)

        topTitle.text = getString(StringResourceIds.msg_select_collect_item)

        val tvRouteName  = requireView().findViewById<TextView>(IdRes.collect_tv_route_name)

        tvRouteName.text = collectItem.routeName

        val tvBoundFor  = requireView().findViewById<TextView>(IdRes.collect_tv_direction)

        // The localized prefix is joined directly to the end station name, with no separator
        // added.
        tvBoundFor.text = getString(StringResourceIds.msg_boundFor)+collectItem.endStationName


        // Groups route name and direction into one description, so a screen reader reads the block
        // as a single item.
        requireView().findViewById<LinearLayout>(IdRes.collect_ll_msg).apply {
            contentDescription = tvRouteName!!.text.toString()+","+tvBoundFor!!.text.toString()
        }

        val rv  = requireView().findViewById<RecyclerView>(IdRes.collect_rv_content)

        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = adapter

        val top_btn_back = requireView().findViewById<SupportBackImageButton>(IdRes.top_btn_back)

        // isFastClick drops repeated taps so the back stack is not popped twice.
        top_btn_back.setOnClickListener {
            if (!isFastClick()) {
                findNavController().popBackStack()
            }
        }

        val collect_btn_determine = requireView().findViewById<Button>(IdRes.collect_btn_determine)

        collect_btn_determine.setOnClickListener {
            // The new id is `collectItem.id + selectedPosition`, so saving the same route under
            // different group positions gives different ids.
            // `adapter.data[adapter.selectedPosition]` needs groups to be loaded and a selection
            // within range, or it throws.
            viewModel.collect(CollectBusRouteBean(collectItem.id+adapter.selectedPosition,
                adapter.data[adapter.selectedPosition].id,
                collectItem.region,
                collectItem.routeCode,
                collectItem.routeName,
                collectItem.startStationName,
                collectItem.endStationName,
                collectItem.direction
            ))
            // The formatted text names the route and its end station and is passed to
            // showErrorMessage.
            var msg = String.format(getString(StringResourceIds.collect_sucess) ,
                    collectItem.routeName,
                    collectItem.endStationName)
            showErrorMessage(msg)
            // The second, shorter message is only shown as a toast when no screen reader is on.
            msg = getString(StringResourceIds.msg_collect_sucess)
            showNoVoiceMsg(msg)

            if (!isFastClick()) {
                // The 500 ms delay lets the messages appear before leaving. The activity check
                // avoids navigating from a fragment that was detached while the runnable waited.
                it.postDelayed(object : Runnable {
                    override fun run() {
                        if (activity != null) {
                            findNavController().popBackStack()
                        }
                    }
                }, 500L)
            }
        }
        initImmersionBar(ColorRes.top_bar_color)

        setAccessibilityTitle(topTitle, top_btn_back)
    }

    // 仅在未开启读屏时提示
    private fun showNoVoiceMsg(message: String) {
        // With a screen reader on, this toast is skipped.
        if (!VoiceOverHelper.utils.isVoiceOverEnabled(mActivity)) {
            mActivity.showToast(message)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this fragment, not to the activity.
        viewModel = ViewModelProvider(this).get(CollectViewModel::class.java)
        // Observing with viewLifecycleOwner stops updates once the fragment's view is destroyed.
        // Each emission replaces the adapter's whole list.
        viewModel.queryCollectGroup().observe(viewLifecycleOwner, object : Observer<List<CollectGroupBean>> {
            override fun onChanged(it: List<CollectGroupBean>) {
                // A mutable copy of the observed list is handed to the adapter.
                adapter.setNewInstance(it.toMutableList())

            }
        })


        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The whole list is rebound with notifyDataSetChanged, so every row is redrawn
                // against the new selectedPosition, including the previously selected one.
                adapter.selectedPosition=position

                adapter.notifyDataSetChanged()
            }
        })
    }

    override fun getCurPage() = PageType.COLLECT_ROUTE_PAGE

    override fun getTopBarView() = LayoutIds.fragment_top


}
