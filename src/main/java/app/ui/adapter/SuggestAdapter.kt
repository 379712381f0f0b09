/*
 * Shows each suggestion's name in a row whose root view must be a TextView. It also reports the
 * row as checked to the accessibility helper when selectedPositions holds its layout position.
 */
package app.ui.adapter

import android.widget.TextView
import app.accessibility.VoiceOverHelper
import app.resource.LayoutIds
import com.ralretor.gz.framework.ui.models.UiSuggestItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SuggestAdapter : BaseQuickAdapter<UiSuggestItem, BaseViewHolder>(LayoutIds.bus_suggest_item) {

	/**
	 * Only read here. Callers add and remove layout positions, and must rebind rows for a change
	 * to be announced.
	 */
	val selectedPositions = HashSet<Int>()

	override fun convert(baseViewHolder: BaseViewHolder, item: UiSuggestItem) {
		(baseViewHolder.itemView as TextView).run {
			text = item.name

			VoiceOverHelper.utils.announceChecked(baseViewHolder.itemView, text.toString(), selectedPositions.contains(baseViewHolder.layoutPosition), true)
		}
	}

}
