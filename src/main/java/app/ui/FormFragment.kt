/*
 * Base for form screens that wires row-level tap handlers onto edit fields, text fields and
 * switches, and reads an edit id and extras from the fragment arguments. Tapping a row focuses its
 * edit field and shows the keyboard, clicks its text field and hides the keyboard, or flips its
 * switch. Subclasses supply binding, validation, option handling and initialization, but the base
 * itself calls only bindViews, right after the view exists.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment

abstract class FormFragment : Fragment() {

    private fun focusEditAndShowKeyboard(editText: EditText, formFragment: FormFragment, view: View) {
        // Focus is requested first so showSoftInput has a focused editor to show the keyboard for.
        editText.requestFocus()
        val inputMethodManager = formFragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun toggleSwitch(switch: SwitchCompat, view: View) {
        // Setting isChecked notifies any checked-change listener on the switch, as a direct tap
        // would.
        switch.isChecked = !switch.isChecked
    }

    private fun hideKeyboardOnClick(textView: TextView, inputManager: InputMethodManager, view: View) {
        // The row click is forwarded to the text view's own click listener before the keyboard is
        // dismissed.
        textView.callOnClick()
        inputManager.hideSoftInputFromWindow(textView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    private fun hideKeyboardOnTouch(textView: TextView, inputManager: InputMethodManager, view: View, event: MotionEvent): Boolean {
        // perform click action only if !textView.hasFocus()
        if(MotionEvent.ACTION_UP == event.action && !textView.hasFocus())
            textView.performClick()

        inputManager.hideSoftInputFromWindow(textView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

        // Returning false leaves the touch unconsumed, so the text view still runs its normal
        // touch handling.
        return false
    }

    abstract fun bindViews()
    abstract fun isValid(): Boolean
    abstract fun onOptionSelected(option: Int)

    abstract fun initialize()

    fun getEditId(): Int {
        // A missing arguments bundle or a missing editId key both give -1, which hasEditId reads
        // as no edit id.
        return if(arguments == null) -1
        else arguments!!.getInt("editId", -1)
    }

    override fun onViewCreated (view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the view hierarchy exists, so subclasses can look up their views here.
        bindViews()
    }

    fun getExtraInt(key: String): Int {
        arguments?.let {
            val extra = it.getBundle("extra")
            // A missing extra bundle or a missing key inside it yields -1.
            return extra?.getInt(key, -1) ?: -1
        }

        return -1
    }

    fun getExtraString(key: String): String? {
        arguments?.let {
            val extra = it.getBundle("extra")
            // Null when the arguments, the extra bundle or the key is missing.
            return extra?.getString(key)
        }

        return null
    }

    fun hasEditId() = getEditId() != -1

    /**
     * The edit text's parent must be a LinearLayout or the cast throws; the whole row becomes the
     * tap target.
     */
    fun EditText.attachEditClick() {
        val editText = this
        (editText.parent as LinearLayout)
            .setOnClickListener {
                focusEditAndShowKeyboard(editText, this@FormFragment, it)
            }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun TextView.attachTextViewListeners() {
        val textView = this
        val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        (textView.parent as LinearLayout)
            .setOnClickListener {
                hideKeyboardOnClick(textView, inputMethodManager, it)
            }

        // Touching the text view itself also hides the keyboard, separately from taps on the
        // surrounding row.
        textView.setOnTouchListener { view, motionEvent ->
            hideKeyboardOnTouch(textView, inputMethodManager, view, motionEvent)
        }
    }

    fun SwitchCompat.attachSwitchClick() {
        // The parent must be a LinearLayout; tapping anywhere on that row flips the switch.
        val switch = this
        (switch.parent as LinearLayout)
            .setOnClickListener {
                toggleSwitch(switch, it)
            }
    }

    /**
     * Besides setting the text, resets the color to black and clears any error marker on the view.
     */
    fun TextView.setTextAndClearError(text: String) {
        this.text = text
        setTextColor(Color.BLACK)
        error = null
    }

    fun setFieldText(textView: TextView, text: String) = textView.setTextAndClearError(text)

}
