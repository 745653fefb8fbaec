/*
 * Builds a list dialog in steps. addItem appends a padded TextView row with a start icon to a
 * vertical LinearLayout. setHeader and setup store the title and the outside-touch choice. show
 * wraps the rows in a ScrollView and displays the AlertDialog. Each row's click handler reaches
 * the dialog only through the dialog field, which show fills. The Int and lambda overloads of
 * addItem all lead to the String and ActionListener form.
 */
package app.ui

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

/**
 * A dialog listing actions, each an icon and a text. Picking one closes the dialog and runs its
 * listener.
 */
class ActionDialog(private val context: Context, container: ViewGroup?) {
    val dialogBuilder = AlertDialog.Builder(context)
    private val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var dialog: AlertDialog? = null
    private var popup = false

    interface ActionListener {
        fun onAction()
    }

    fun addItem(text: String, icon: Int, listener: ActionListener?) {
        // 16 density-independent pixels converted to pixels: at density 2.0 a row gets 32 px at
        // the sides, 16 px at the top and bottom, and 32 px between icon and text.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val row = TextView(context)
        row.text = text
        row.gravity = Gravity.CENTER_VERTICAL
        row.setPadding(padding, padding / 2, padding, padding / 2)
        row.compoundDrawablePadding = padding
        // The icon is placed as a start drawable, so it moves to the right in right-to-left
        // layouts, and an icon of 0 shows no drawable.
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
        row.setOnClickListener {
            // The dialog is dismissed before the listener runs; with a null listener the row only
            // closes the dialog.
            dialog?.dismiss()
            listener?.onAction()
        }
        list.addView(row)
    }

    fun addItem(text: Int, icon: Int, listener: ActionListener?) = addItem(context.getString(text), icon, listener)
    fun addItem(text: String, icon: Int, action: () -> Unit) = addItem(text, icon, listenerOf(action))
    fun addItem(text: Int, icon: Int, action: () -> Unit) = addItem(text, icon, listenerOf(action))

    private fun listenerOf(action: () -> Unit) = object : ActionListener {
        override fun onAction() = action()
    }

    /** The title, in bold when [bold], with [icon] beside it when one is given. */
    fun setHeader(title: String, bold: Boolean = false, icon: Int = 0) {
        val text = SpannableString(title)
        if (bold) text.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, 0)
        dialogBuilder.setTitle(text)
        // An icon of 0 leaves the builder's icon unset.
        if (icon != 0) dialogBuilder.setIcon(icon)
    }

    /** A popup closes when touched outside; otherwise only an action or back closes it. */
    fun setup(popup: Boolean = false) {
        // setup only stores the value; show applies it, so setup must be called before show to
        // have any effect.
        this.popup = popup
    }

    fun show(cancelable: Boolean = true) {
        // The rows added so far are already children of list when it is wrapped in the ScrollView.
        dialogBuilder.setView(ScrollView(context).apply { addView(list) })
        dialogBuilder.setCancelable(cancelable)
        // With popup true, the platform's setCanceledOnTouchOutside(true) also makes the dialog
        // cancelable again, so back closes it even when show was given cancelable false.
        dialog = dialogBuilder.show().apply { setCanceledOnTouchOutside(popup) }
    }
}
