/*
 * A Material text field layout that keeps its own error flag and restyles its background and hint
 * color to match it. setError drives setErrorEnabled, which stores the flag that isErrorEnabled
 * and the hint color logic read back. Each layout pass whose bounds changed installs a focus
 * listener on the inner EditText. That listener trims non-password text on focus loss, recolors
 * the hint and forwards focus to onFocusChanged. The same pass also adds a text watcher that
 * forwards each change to onTextChangedListener, so neither callback fires before the first such
 * layout.
 */
package kaz.bpmandroid.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import kaz.bpmandroid.R

open class CustomTextInputLayout : TextInputLayout {
    /**
     * Backs isErrorEnabled; the overridden setErrorEnabled writes only this field and does not
     * call the superclass.
     */
    private var errorEnabled = false

    /**
     * Holds the EditText that already has the text watcher, so later layout passes do not add a
     * second watcher to the same field.
     */
    private var watchedEditText: EditText? = null

    /**
     * Both callbacks default to no-ops and are reached only through the listeners installed in
     * onLayout.
     */
    var onTextChangedListener: (String) -> Unit = { }
    var onFocusChanged: (Boolean) -> Unit = { }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun setError(errorText: CharSequence?) {
        super.setError(errorText)
        // A null message clears the error state, and any non-null message, even an empty one, sets
        // it.
        isErrorEnabled = errorText != null
    }

    override fun setErrorEnabled(enabled: Boolean) {
        errorEnabled = enabled
        setBackgroundResource(if (enabled) R.drawable.form_field_error_background else R.drawable.form_field_background_selector)
        defaultHintTextColor =
            if (enabled) ColorStateList.valueOf(context.getColor(R.color.error)) else ColorStateList.valueOf(
                context.getColor(R.color.appAccent)
            )
    }

    override fun isErrorEnabled(): Boolean {
        return errorEnabled
    }

    /**
     * When not writable, the inner field takes no focus and acts as a clickable control. When it
     * is also given no listener, the whole layout is disabled and restyled with the disabled
     * background, a transparent inner background and black text.
     */
    fun setWritable(writable: Boolean, onClickListener: View.OnClickListener? = null) {
        editText?.isClickable = !writable
        editText?.isFocusable = writable
        editText?.isFocusableInTouchMode = writable
        // The wrapper is installed even when onClickListener is null, in which case clicks do
        // nothing.
        editText?.setOnClickListener { onClickListener?.onClick(it) }

        if (!writable && onClickListener == null) {
            isEnabled = false
            background = ContextCompat.getDrawable(context, R.drawable.form_field_background_disabled)
            editText?.background = ColorDrawable(ContextCompat.getColor(context, R.color.transparent))
            editText?.setTextColor(ContextCompat.getColor(context, R.color.appBlack))
        }
    }

    /**
     * Uses a grey hint while the field is empty and the accent color otherwise.
     */
    fun adjustHintColor() {
        defaultHintTextColor =
            if (editText?.text.isNullOrEmpty()) ColorStateList.valueOf(context.getColor(R.color.appGray)) else ColorStateList.valueOf(
                context.getColor(R.color.appAccent)
            )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            // The error color is used only while the field has focus or holds text and the error
            // flag is set; every other case gets the accent color.
            defaultHintTextColor = if (hasFocus() || editText?.text?.isNotEmpty() == true) {
                if (isErrorEnabled) ColorStateList.valueOf(context.getColor(R.color.error)) else ColorStateList.valueOf(
                    context.getColor(R.color.appAccent)
                )
            } else {
                ColorStateList.valueOf(context.getColor(R.color.appAccent))
            }

            // setOnFocusChangeListener replaces any earlier listener, so repeated layout passes do
            // not stack focus handlers.
            editText?.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus && !isPassword(editText?.inputType ?: 0)) {
                    editText?.setText(editText?.text.toString().trim())
                }

                defaultHintTextColor = if (!hasFocus) {
                    if (editText?.text.isNullOrEmpty()) {
                        ColorStateList.valueOf(editText?.context!!.getColor(R.color.appAccent))
                    } else {
                        if (isErrorEnabled) ColorStateList.valueOf(editText?.context!!.getColor(R.color.error)) else ColorStateList.valueOf(
                            editText?.context!!.getColor(R.color.appAccent)
                        )
                    }
                } else {
                    if (isErrorEnabled) ColorStateList.valueOf(editText?.context!!.getColor(R.color.error)) else ColorStateList.valueOf(
                        editText?.context!!.getColor(R.color.appAccent)
                    )
                }

                onFocusChanged(hasFocus)
            }

            // This is a reference comparison, so a watcher is added once per distinct EditText
            // instance.
            if (watchedEditText !== editText) {
                watchedEditText = editText
                editText?.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {}
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        onTextChangedListener(s?.toString() ?: "")
                    }
                })
            }
        }
    }

    /**
     * The input type must match one entry exactly. TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_PASSWORD
     * matches, but the same value with any extra flag OR-ed in does not, and such text is trimmed.
     */
    private fun isPassword(inputType: Int): Boolean {
        return listOf(
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD,
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
        ).contains(inputType)
    }

    fun getText(): String {
        // Returns an empty string when no EditText is attached.
        return editText?.text?.toString() ?: ""
    }

    fun setText(value: String) {
        defaultHintTextColor =
            if (value.isNotEmpty()) ColorStateList.valueOf(context.getColor(R.color.appAccent)) else ColorStateList.valueOf(
                context.getColor(
                    R.color.appAccent
                )
            )
        // If the watcher is installed, this also calls onTextChangedListener with the new value.
        editText?.setText(value)
    }
}
