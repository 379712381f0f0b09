/*
 * Lets the user tick reasons from a fixed list and send them as feedback about one route. The
 * reasons come from a string array resource, and selection lives in the adapter's
 * selectedPositions, toggled on each tap. The submit button collects the ticked items in list
 * order and sends them with the route through SuggestFeedbackViewModel. The submitting flag blocks
 * a second send while one is pending. On success the screen closes itself shortly after showing a
 * message.
 */
package com.ralretor.gz.framework.ui.fragment.suggested

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.bus.ui.base.BaseFragment
import app.net.http.ApiResponseObserver
import app.resource.ColorRes
import app.resource.LayoutIds
import app.resource.StringResourceIds
import app.resource.SuggestLineRes
import settings.PageType
import app.ui.adapter.SuggestAdapter
import app.ui.suggest.viewmodel.SuggestFeedbackViewModel
import com.ralretor.gz.framework.ui.models.UiRoute
import com.ralretor.gz.framework.ui.models.UiSuggestItem
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resource.IdRes
import com.ralretor.gz.stylea.R

class LineFeedbackFragment:BaseFragment() {

    private lateinit var uiRoute: UiRoute
    private lateinit var viewModel: SuggestFeedbackViewModel
    private val suggestAdapter = SuggestAdapter()
    /**
     * True from the moment a request is sent until its success or error callback runs.
     */
    private var submitting = false
    private val top_tv_title get() = requireView().findViewById<TextView>(IdRes.top_tv_title)
    private val top_btn_back get() = requireView().findViewById<ImageButton>(IdRes.top_btn_back)
    private val suggested_line_feedback_rv get() = requireView().findViewById<RecyclerView>(R.id.suggested_line_feedback_rv)
    private val suggested_line_feedback_btn_comit get() = requireView().findViewById<Button>(R.id.suggested_line_feedback_btn_comit)
    private val suggested_line_feedback_tv get() = requireView().findViewById<TextView>(R.id.suggested_line_feedback_tv)

    override fun getContentView(): Int {
        return LayoutIds.suggested_line_feedback_fragment
    }

    override fun getCurPage(): PageType {
        return PageType.SUGGESTED_LINE_FEEDBACK
    }

    override fun getTopBarView(): Int? {
        return LayoutIds.fragment_top
    }

    override fun initUi() {
        initImmersionBar(ColorRes.top_bar_color)
        top_tv_title.text = getText(StringResourceIds.msg_line_suggest_feedback)
        setAccessibilityTitle(top_tv_title, top_btn_back)

        suggested_line_feedback_rv.layoutManager = LinearLayoutManager(context)
        suggested_line_feedback_rv.adapter =suggestAdapter

        suggested_line_feedback_btn_comit.setOnClickListener {
            // Items are taken in adapter order, not in the order they were ticked.
            val chosenItems = suggestAdapter.data.filterIndexed { index, suggestItem -> suggestAdapter.selectedPositions.contains(index) }
            // A second press during a pending request only repeats the in-progress message and
            // sends nothing.
            if (submitting) {
                showMessageById(StringResourceIds.msg_isLineSuggested)
                return@setOnClickListener
            }
            if( chosenItems.isNullOrEmpty()){
                showMessageIfActive(getString(StringResourceIds.msg_not_select_suggest_item))
            }else{
                submitting = true
                showMessageById(StringResourceIds.msg_isLineSuggested)
                // Each accepted press subscribes a new observer to the LiveData returned by the
                // view model.
                viewModel.lineSuggestedFeedback(chosenItems, uiRoute.route).observe(viewLifecycleOwner, object: ApiResponseObserver<Any>(){
                    override fun onSuccess(data: Any?) {
                        showMessageIfActive("${getText(StringResourceIds.msg_line_suggest_feedback)},${getString(StringResourceIds.msg_sucess)}")
                        // The 300 ms delay leaves the success message on screen briefly before the
                        // back button's click handler runs.
                        suggested_line_feedback_rv.postDelayed({
                            top_btn_back.callOnClick()
                        }, 300)
                        submitting = false
                    }

                    // Failures reset the flag too, so the user can press submit again.
                    override fun logRequestError(e: Exception) {
                        showMessageIfActive("${getString(StringResourceIds.msg_fail)}:${e.message}")
                        submitting = false
                    }
                })
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(SuggestFeedbackViewModel::class.java)
        uiRoute = arguments?.getSerializable("uiRoute") as UiRoute
        // Each string in the resource array becomes one row, and no row starts out selected.
        suggestAdapter.setNewInstance(resources.getStringArray(SuggestLineRes.suggest_line).map { UiSuggestItem(it) }.toMutableList())
        suggestAdapter.setOnItemClickListener { adapter, view, position ->
            if(!suggestAdapter.selectedPositions.contains(position)) {
                suggestAdapter.selectedPositions.add(position)
            }else {
                suggestAdapter.selectedPositions.remove(position)
            }
            // Only the tapped row is redrawn to show its new checked state.
            suggestAdapter.notifyItemChanged(position)
            val chosenItems = suggestAdapter.data.filterIndexed { index, _ -> suggestAdapter.selectedPositions.contains(index) }
            // For accessibility, the description is the label text, then the checked phrase, then
            // the names as a Kotlin list. With "A" and "C" ticked it reads label + checked phrase
            // + "[A, C]", and with nothing ticked it is just the label.
            suggested_line_feedback_tv.contentDescription = if(chosenItems.isNullOrEmpty())suggested_line_feedback_tv.text.toString() else suggested_line_feedback_tv.text.toString() + getString(StringResourceIds.voiceover_checked_true)+chosenItems.map { it.name }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
