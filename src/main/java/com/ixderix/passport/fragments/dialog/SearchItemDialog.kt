/*
 * Shows a search-item dialog whose texts and highlight flag are pushed through a generated data
 * binding. Setters only store values in fields. createContentView inflates the binding and copies
 * those fields into it once, so values set after the view exists never reach the screen. The
 * binding also receives a click handler that closes the dialog.
 */
package com.ixderix.passport.fragments.dialog

import android.view.LayoutInflater
import android.view.View

import com.ixderix.passport.databinding.DialogSearchItemBinding

class SearchItemDialog : BaseDialogFragment() {
    /**
     * Assigned only in createContentView. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataBinding: DialogSearchItemBinding
    private var title: String? = null
    private var subtitle: String? = null
    private var highlighted: Boolean = false
    private var description: String? = null
    private var hint: String? = null

    /**
     * The mapping is not one-to-one by name: title feeds the binding's value, hint its title,
     * description its footer and highlighted its visible flag.
     */
    private fun bindData() {
        dataBinding.setValue(this.title)
        dataBinding.subtitle = this.subtitle
        dataBinding.visible = this.highlighted
        dataBinding.footer = this.description
        dataBinding.title = this.hint
        // dismissListener is initialised when the object is constructed, so it is already non-null
        // here even though it is declared further down.
        dataBinding.clickHandler = this.dismissListener
    }

    public override fun createContentView(): View {
        dataBinding = DialogSearchItemBinding.inflate(LayoutInflater.from(context))
        bindData()
        return dataBinding.root
    }

    fun setTitle(title: String?): SearchItemDialog {
        this.title = title
        return this
    }

    fun setHighlighted(highlighted: Boolean): SearchItemDialog {
        this.highlighted = highlighted
        return this
    }

    fun setSubtitle(subtitle: String?): SearchItemDialog {
        this.subtitle = subtitle
        return this
    }

    fun setDescription(description: String?): SearchItemDialog {
        this.description = description
        return this
    }

    fun setHint(hint: String?): SearchItemDialog {
        this.hint = hint
        return this
    }

    /**
     * Passed to the binding as clickHandler, so any bound view that uses it closes the dialog.
     */
    private val dismissListener = View.OnClickListener {
        this.dismiss()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
