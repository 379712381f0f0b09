/*
 * Wraps a loading AlertDialog built from a fixed layout. Calls to show and hide may repeat,
 * because each checks isShowing first. The dialog uses the builder's default cancelability, so the
 * user can dismiss it without hide.
 */
package app.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import app.resource.IdRes
import app.resource.LayoutIds
import app.resource.StyleRes

class LoadingDialog(private val context: Context) {

	private val dialog: AlertDialog

	init {
		val contentView = View.inflate(context, LayoutIds.dialog_loading, null).apply {
			val contentText: TextView = findViewById<TextView>(IdRes.dialog_loading_tv_content)!!
			val bar: ContentLoadingProgressBar = findViewById<ContentLoadingProgressBar>(IdRes.dialog_loading_pb)!!
		}
		dialog = AlertDialog.Builder(context, StyleRes.TransparentDialog)
			.setView(contentView)
			.create()
	}

	/**
	 * Calling it while the dialog is already visible does nothing, so overlapping loads don't
	 * stack dialogs.
	 */
	fun show() {
		if (!dialog.isShowing) {
			dialog.show()
		}
	}

	fun hide() {
		if (dialog.isShowing) dialog.dismiss()
	}

	// The forms its callers use.
	fun showLoading() = show()
	fun hideLoading() = hide()
	fun dismiss() = hide()

}
