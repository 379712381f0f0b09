/*
 * Binds one UiLine to a row with four bus status slots. Each bind first resets all four slots to
 * the same inactive state, so a recycled row keeps nothing from its last item. It then fills one
 * slot for each of the line's first four buses and ignores any further bus. The margin and the
 * status flags of each filled slot depend on that bus's adType and facility.
 */
package app.ui.adapter

import android.widget.LinearLayout
import app.resource.IdRes
import app.resource.LayoutIds
import com.ralretor.gz.framework.ui.models.UiLine
import com.ralretor.gz.framework.ui.weight.LineBusStatusView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class LineIconAdapter : BaseQuickAdapter<UiLine, BaseViewHolder>(LayoutIds.line_icon_item) {

	override fun convert(baseViewHolder: BaseViewHolder, item: UiLine) {
		LineBusStatusView.setStatusVisibility(baseViewHolder.getView(IdRes.line_item_bus1), false, true, false, false, 0)
		LineBusStatusView.setStatusVisibility(baseViewHolder.getView(IdRes.line_item_bus2), false, true, false, false, 0)
		LineBusStatusView.setStatusVisibility(baseViewHolder.getView(IdRes.line_item_bus3), false, true, false, false, 0)
		LineBusStatusView.setStatusVisibility(baseViewHolder.getView(IdRes.line_item_bus4), false, true, false, false, 0)
		item.buses?.forEachIndexed { index, bus ->
			val busView: LineBusStatusView? = when(index) {
				0 -> baseViewHolder.getView(IdRes.line_item_bus1)
				1 -> baseViewHolder.getView(IdRes.line_item_bus2)
				2 -> baseViewHolder.getView(IdRes.line_item_bus3)
				3 -> baseViewHolder.getView(IdRes.line_item_bus4)
				else -> null
			}
			busView?.run {
				layoutParams = (layoutParams as (LinearLayout.LayoutParams)).apply {
					// 25dp overlap when adType is 1
					rightMargin = if (bus.adType == 1) -(this@LineIconAdapter.context.resources.displayMetrics.density * 25.0f + 0.5f).toInt() else 0
				}
				// Facility 9 sets both the third and fourth flags, 2 sets only the third, 0 sets
				// only the fourth, and any other value sets neither.
				val small = (bus.facility == 2) or (bus.facility == 9)
				val lowFloor = (bus.facility == 0)
				val accessibilityVehicle = (bus.facility == 9)
				LineBusStatusView.setStatusVisibility(this, true, true, small, lowFloor or accessibilityVehicle, 0)
			}
		}
	}

}
