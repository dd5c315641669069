/*
 * Builds a Material text field whose inner layout is chosen by the type attribute, then forwards
 * its properties to the inflated TextInputLayout and TextInputEditText. The init block reads type
 * first, inflates the matching layout, and only then applies the other styled attributes through
 * the property setters, since each setter writes into the inflated children and several branch on
 * type. Showing or clearing an error switches the text colour between the colour captured at
 * inflation and the error colour. For every type except the filled one, it also moves Material's
 * error and helper text views down with a common top margin. The typed text survives state saving
 * through a Bundle built in onSaveInstanceState.
 */
package com.ixderix.passport.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.ixderix.passport.R
import com.ixderix.passport.extensions.dpToPx
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * テキスト入力欄の共通カスタムView
 */
class CommonTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(
    context,
    attrs,
    defStyleAttr,
) {

    /**
     * Used to hide the error view right after inflation.
     */
    companion object {
        const val VISIBILITY_GONE = View.GONE
    }

    /**
     * Found by tag in inflateLayout; these stay null when type matches no layout, in which case
     * every forwarding setter does nothing.
     */
    var inputLayout: TextInputLayout? = null
    var inputEditText: TextInputEditText? = null
    var errorView: View? = null

    /**
     * Colours captured from the freshly inflated edit text, restored when the error is cleared.
     */
    private var textColors: ColorStateList? = null
    private var errorTextColor: ColorStateList? = null
    /**
     * Layout selector read from the type attribute: 0 filled, 1 dropdown, 2 password, 3 multiline,
     * 4 static. It must be set before inflateLayout runs.
     */
    var type: Int = 0

    var hint: String? = null
        set(value) {
            field = value
            // For type 0 the hint goes to the TextInputLayout so it shows as the layout's label;
            // every other type puts it inside the edit text itself.
            if (type == 0) { // TextInput
                inputLayout?.hint = value
            } else {
                inputEditText?.hint = value
            }
        }

    var inputType: Int
        get() = inputEditText?.inputType ?: InputType.TYPE_NULL
        set(value) {
            inputEditText?.apply {
                inputType = value
            }
        }

    /**
     * The getter reads the layout's current error rather than the backing field, so a value set
     * while inputLayout is null reads back as null.
     */
    var error: CharSequence? = null
        get() = inputLayout?.error
        set(value) {
            field = value
            // Blank strings count as clearing, so setting " " takes the else branch.
            if (!value.isNullOrBlank()) {
                // エラー表示を一度無効にしてから有効にし、エラーをセットする
                inputLayout?.isErrorEnabled = false
                inputLayout?.isErrorEnabled = true
                inputLayout?.error = value
                // Re-applies the top margin to the error view now that it is shown.
                adjustErrorView()
                inputEditText?.setTextColor(errorTextColor)
            } else {
                // The error is only cleared and its view detached when one is actually shown;
                // otherwise only the normal text colour is restored.
                if (inputLayout?.error != null) {
                    inputLayout?.error = null
                    removeErrorView()
                }
                inputEditText?.setTextColor(textColors)
            }
        }

    var helperText: CharSequence?
        get() {
            return inputLayout?.helperText
        }
        set(value) {
            inputLayout?.apply {
                // A null value is stored as an empty string.
                this.helperText = value ?: ""
            }
        }

    var helperTextEnabled: Boolean
        get() {
            return inputLayout?.isHelperTextEnabled ?: false
        }
        set(value) {
            inputLayout?.isHelperTextEnabled = value
        }

    var drawableStart: Drawable? = null
        set(value) {
            field = value
            value?.let {
                // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
                // minimum size first; a null value leaves the current drawable in place.
                it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                inputEditText?.setCompoundDrawables(it, null, null, null)
            }
        }

    var passwordToggleDrawable: Drawable? = null
        set(value) {
            field = value
            // Only the password layout (type 2) receives the end icon; other types just store the
            // drawable.
            if (type == 2) {
                inputLayout?.apply {
                    endIconDrawable = value
                }
            }
        }

    var text: Editable? = null
        get() {
            // Returns the live Editable of the edit text; the backing field written by the setter
            // is never read.
            return inputEditText?.text
        }
        set(value) {
            field = value
            inputEditText?.setText(value)
        }

    var maxLength: Int = -1
        set(value) {
            field = value
            // Negative values, including the -1 default, leave the existing filters; any other
            // value replaces all filters with a single LengthFilter, so 0 accepts no input.
            if (value >= 0) {
                inputEditText?.apply {
                    this.filters = arrayOf(InputFilter.LengthFilter(value))
                }
            }
        }

    var imeOptions: Int
        get() = inputEditText?.imeOptions ?: 0
        set(value) {
            inputEditText?.imeOptions = value
        }

    var drawablePadding = 0
        set(value) {
            field = value
            inputEditText?.compoundDrawablePadding = value
        }

    var textSize: Float = 12f
        set(value) {
            field = value
            // The value is in pixels; the attribute is read with getDimension, which already
            // returns pixels.
            inputEditText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    init {
        // Attributes are applied in order: type, then inflation, then the setters that need the
        // inflated views; recycle releases the TypedArray afterwards.
        context.obtainStyledAttributes(attrs, R.styleable.CommonTextField, defStyleAttr, 0)
            .apply {
                type = getInt(R.styleable.CommonTextField_type, 0)
                inflateLayout(context)
                hint = getString(R.styleable.CommonTextField_hint)
                // Password and multiline layouts keep the inputType from their own XML as the
                // default; other types default to auto-complete text, as do types 2 and 3 if no
                // edit text was found.
                inputType =
                    getInt(R.styleable.CommonTextField_inputType, (if (type == 2 || type == 3) inputEditText?.inputType else null) ?: (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE))
                maxLength = getInt(R.styleable.CommonTextField_maxLength, -1)
                // Without the attribute, the inflated edit text's own size is re-applied in
                // pixels.
                textSize = getDimension(R.styleable.CommonTextField_textSize, inputEditText?.textSize ?: 12f)
                drawableStart = getDrawable(R.styleable.CommonTextField_drawableStart)
                drawablePadding = getDimensionPixelSize(R.styleable.CommonTextField_drawablePadding, 0)
                helperTextEnabled = getBoolean(R.styleable.CommonTextField_helperTextEnabled, false)
                helperText = getText(R.styleable.CommonTextField_helperText)
                imeOptions = getInt(R.styleable.CommonTextField_imeOptions, inputEditText?.imeOptions ?: 0)
            }.recycle()

        // Adjusts the helper text view's margin and colour once all helper attributes have been
        // applied.
        adjustHelperText()
    }

    private fun inflateLayout(context: Context) {
        // Any other type inflates nothing, leaving both view references null.
        when (type) {
            0 -> inflate(context, R.layout.text_field_common_filled, this)
            1 -> inflate(context, R.layout.text_field_common_dropdown, this)
            2 -> inflate(context, R.layout.text_field_common_password, this)
            3 -> inflate(context, R.layout.text_field_common_multiline, this)
            4 -> inflate(context, R.layout.text_field_common_static, this)
        }

        // Looked up by tag, so each layout XML has to tag its views with these exact strings.
        inputLayout = findViewWithTag("text_input_layout")
        inputEditText = findViewWithTag("text_input_edit_text")

        // idが未設定の場合はNO_IDを設定し直す
        inputLayout?.let {
            if (it.id == NO_ID) it.id = NO_ID
        }
        inputEditText?.let {
            if (it.id == NO_ID) it.id = NO_ID
        }

        // Captured before any error colour is applied, because the error setter switches between
        // these two colour lists.
        textColors = inputEditText?.textColors
        errorTextColor = ContextCompat.getColorStateList(context, R.color.error)

        // The error view is fetched and given its margin now, then hidden until an error is set.
        adjustErrorView()
        errorView?.visibility = VISIBILITY_GONE

        val errorColor = AppCompatResources.getColorStateList(context, R.color.error)

        inputLayout?.apply {
            // TextInputLayoutのストロークの色をエラー色にする場合は、setBoxStrokeErrorColor
            boxStrokeErrorColor = errorColor
            // Removes Material's error icon.
            errorIconDrawable = null
            setErrorTextColor(AppCompatResources.getColorStateList(this.context, R.color.errorTextColor))
        }


    }

    /**
     * Saves the parent state under "super" and the current text under "inputText", with missing
     * text stored as an empty string.
     */
    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        bundle.apply {
            putParcelable("super", super.onSaveInstanceState())
            putString("inputText", text?.toString() ?: "")
        }
        return bundle
    }

    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        var state: Parcelable? = null
        // A state that is not a Bundle yields a null parent state and an empty text.
        val bundle = (parcelable as? Bundle)?.apply {
            state = getParcelable("super")
        }

        inputEditText?.apply {
            val inputText = bundle?.getString("inputText") ?: ""
            setText(inputText)
        }
        super.onRestoreInstanceState(state)
    }

    override fun getBaseline(): Int {
        return inputEditText!!.baseline
    }

    /**
     * Plain-string counterpart of the text property; returns an empty string when there is no edit
     * text or no text.
     */
    fun getText(): String {
        return inputEditText?.text?.toString() ?: ""
    }

    private fun adjustErrorView() {
        // Type 0 keeps Material's default error placement; for other types, Material's
        // textinput_error view is remembered in errorView and given the common top margin.
        if (type != 0) {
            inputLayout?.findViewById<View>(com.google.android.material.R.id.textinput_error)
                .also { view ->
                    errorView = view
                    val params = errorView?.layoutParams as? MarginLayoutParams
                    params?.topMargin = getCommonMarginTop()
                    errorView?.layoutParams = params
                }
        }
    }

    private fun adjustHelperText() {
        // Same margin handling as the error view, applied to Material's helper text view, plus a
        // dark gray helper colour.
        if (type != 0) {
            val view = inputLayout?.findViewById<View>(com.google.android.material.R.id.textinput_helper_text)
            (view?.layoutParams as? MarginLayoutParams).also { params ->
                params?.topMargin = getCommonMarginTop()
                view?.layoutParams = params
            }
            inputLayout?.setHelperTextColor(
                ContextCompat.getColorStateList(
                    context,
                    R.color.darkGray
                )
            )
        }
    }

    /**
     * Detaches Material's error text view from its parent instead of only hiding it.
     */
    private fun removeErrorView() {
        inputLayout?.findViewById<View>(com.google.android.material.R.id.textinput_error)
            .also { view ->
                (view?.parent as? ViewGroup)?.also { parent ->
                    view?.also { child ->
                        parent.removeView(child)
                    }
                }
            }
    }

    /**
     * 11 dp converted to pixels for the current display density.
     */
    private fun getCommonMarginTop(): Int {
        return context.dpToPx(11f)
    }

}

/**
 * Recolours the text and box stroke directly, independent of the error property. When isError is
 * true it uses the error colour; otherwise it uses the description colour with a blackAlpha50
 * stroke.
 */
fun CommonTextField.applyFieldColors(isError: Boolean) {
    if (isError) {
        inputEditText?.setTextColor(ContextCompat.getColor(context, R.color.error))
        inputLayout?.setBoxStrokeColorStateList(
            AppCompatResources.getColorStateList(
                context, R.color.error
            )
        )
    } else {
        inputEditText?.setTextColor(ContextCompat.getColor(context, R.color.description))
        inputLayout?.setBoxStrokeColorStateList(
            AppCompatResources.getColorStateList(
                context, R.color.blackAlpha50
            )
        )
    }
}
