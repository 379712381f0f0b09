/*
 * Builds a non-cancelable dialog with a content text and two buttons. Each button calls its
 * listener method and then dismisses the dialog. Callers set contentText and call dialog.show()
 * themselves.
 */
package app.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.bus.listener.BusComingListener
import app.resource.IdRes
import app.resource.LayoutIds
import app.resource.StyleRes

class BusComingDialog(
	private val context: Context,
	private val listener: BusComingListener
) {

	val dialog: AlertDialog
	@JvmField val contentText: TextView

	val isShowing get() = dialog.isShowing

	init {
		val contentView = View.inflate(context, LayoutIds.dialog_bus_comming, null).apply {
			contentText = findViewById<TextView>(IdRes.dialog_bus_comming_tv_content)!!
			findViewById<Button>(IdRes.dialog_bus_comming_btn_board)!!.setOnClickListener {
				listener.onBoard()
				// The click lambda reads dialog only when clicked, which is after init has
				// assigned it.
				dialog.dismiss()
			}
			findViewById<Button>(IdRes.dialog_bus_comming_btn_wait)!!.setOnClickListener {
				listener.onWait()
				dialog.dismiss()
			}
		}
		dialog = AlertDialog.Builder(context, StyleRes.TransparentDialog)
			.setView(contentView)
			.setCancelable(false)
			.create()
	}

}
