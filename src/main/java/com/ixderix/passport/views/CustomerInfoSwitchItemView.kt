/*
 * Settings row that inflates customer_info_switch_item_view and pairs a title with a SwitchCompat.
 * Attributes are read in init, then the inner change listener is attached before the initial state
 * is applied. A listener registered later through setOnSwitchChangedListener receives each checked
 * change, whether made by the user or by setChecked.
 */
package com.ixderix.passport.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.ixderix.passport.R

class CustomerInfoSwitchItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    lateinit var titleTextView: TextView
    lateinit var switchView: SwitchCompat
    var titleText: String? = ""
        set(value) {
            field = value
            titleTextView.text = value
        }
    /**
     * Holds the value last passed to setChecked; toggles made by the user on switchView are not
     * written back here.
     */
    private var checked: Boolean = false
    private var switchChangedListener: OnSwitchChangedListener? = null

    init {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.CustomerInfoSwitchItemView)
        val titleText = typeArray.getString(R.styleable.CustomerInfoSwitchItemView_customer_info_switch_item_title)
        val checked = typeArray.getBoolean(R.styleable.CustomerInfoSwitchItemView_customer_info_switch_item_checked,false)

        initView(titleText, checked)
        typeArray.recycle()
    }

    private fun initView(titleText: String?, checked: Boolean) {
        val view = View.inflate(context, R.layout.customer_info_switch_item_view, this)
        titleTextView = view.findViewById(R.id.titleTextView)
        switchView = view.findViewById(R.id.switchView)

        // Attached before setChecked in initView; switchChangedListener is still null then, so the
        // initial state is not reported.
        switchView.setOnCheckedChangeListener { _, isChecked ->
            switchChangedListener?.onSwitchChanged(isChecked)
        }
        this.titleText = titleText
        setChecked(checked)
    }

    /**
     * CompoundButton fires its listener only when the state actually changes, so setChecked(true)
     * on a switch that is already on produces no callback.
     */
    fun setChecked(checked: Boolean) {
        this.checked = checked
        switchView.isChecked = this.checked
    }

    fun interface OnSwitchChangedListener {
        fun onSwitchChanged(checked: Boolean)
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    fun setOnSwitchChangedListener(onSwitchChangedListener: OnSwitchChangedListener) {
        switchChangedListener = onSwitchChangedListener
    }

}
