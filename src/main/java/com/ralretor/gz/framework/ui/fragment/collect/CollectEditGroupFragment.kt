/*
 * Lists the collect groups and edits them through CollectViewModel. initUi wires the top bar, the
 * name field and the list; onActivityCreated gets the view model, feeds the group query into the
 * adapter and sets the click handlers. Adding and renaming both read the one name field and clear
 * it after use. The list is never edited by hand and only follows what the query emits.
 */
package com.ralretor.gz.framework.ui.fragment.collect

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralretor.gz.framework.data.db.bean.CollectGroupBean
import com.ralretor.gz.framework.ui.weight.FocusedTextView
import com.ralretor.gz.framework.ui.weight.SupportBackImageButton
import com.ralretor.gz.stylea.R
import app.bus.ui.base.BaseFragment
import app.navigation.collect.CollectViewModel
import app.ui.adapter.CollectGroupProvider
import app.resource.ColorRes
import app.resource.IdRes
import app.resource.LayoutIds
import settings.PageType

/**
 * 收藏分组编辑：输入名称后“添加”新建分组，点分组改成输入的名称，“删除”删去分组（连同其收藏线路）
 */
class CollectEditGroupFragment : BaseFragment() {

    /**
     * Assigned in onActivityCreated; any click handled before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: CollectViewModel

    private val adapter = CollectGroupProvider(1)

    override fun getContentView() = R.layout.collect_edit_group_fragment

    override fun getTopBarView() = LayoutIds.fragment_top

    override fun getCurPage() = PageType.COLLETC_EDIT_PAGE

    override fun initUi() {
        val topTitle = requireView().findViewById<FocusedTextView>(IdRes.top_tv_title)
        topTitle.text = getString(R.string.msg_collect_edit_group)
        val topBtnBack = requireView().findViewById<SupportBackImageButton>(IdRes.top_btn_back)
        topBtnBack.setOnClickListener {
            if (!isFastClick()) {
                findNavController().popBackStack()
            }
        }
        val etName = requireView().findViewById<EditText>(R.id.collect_edit_et_name)
        requireView().findViewById<Button>(IdRes.top_btn_right).apply {
            text = getString(R.string.msg_collect_add_group)
            visibility = View.VISIBLE
            setOnClickListener {
                // Trimmed, so a blank or whitespace-only name adds nothing.
                val name = etName.text.toString().trim()
                if (name.isNotEmpty()) {
                    val time = System.currentTimeMillis()
                    // Insert passes the current millis in both of the first two places, where
                    // update puts the group's id first, so a new group takes its creation time
                    // there; type is 0 for new groups.
                    viewModel.insertCollectGroup(CollectGroupBean(time, time, 0, name))
                    // Cleared so the same text cannot then rename whichever group is tapped next.
                    etName.setText("")
                }
            }
        }
        val rv = requireView().findViewById<RecyclerView>(R.id.collect_edit_rv)
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = adapter
        initImmersionBar(ColorRes.top_bar_color)
        setAccessibilityTitle(topTitle, topBtnBack)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(CollectViewModel::class.java)
        // Bound to the view's lifecycle: each emission replaces the whole list, and updates stop
        // when the view is destroyed.
        viewModel.queryCollectGroup().observe(viewLifecycleOwner) {
            adapter.setList(it)
        }
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Only the child with this id deletes; clicks on the row's other child views are
                // ignored.
                if (view.id == IdRes.bus_collect_wait_all) {
                    viewModel.deleteCollectGroup(adapter.data[position])
                }
            }
        })
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Looked up again because the field found in initUi is local to it; with an empty
                // field a tap does nothing.
                val etName = requireView().findViewById<EditText>(R.id.collect_edit_et_name)
                val name = etName.text.toString().trim()
                if (name.isNotEmpty()) {
                    val group = adapter.data[position]
                    // Keeps the group's id and type so the same group is renamed, and stamps a new
                    // time.
                    viewModel.updateCollectGroup(CollectGroupBean(group.id, System.currentTimeMillis(), group.type, name))
                    etName.setText("")
                }
            }
        })
    }
}
