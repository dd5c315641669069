/*
 * Shows a settings list of SettingItemEntity rows, all inflated from one layout whose parts are
 * hidden or shown per row. Binding first resets the recycled holder, then the item's style picks
 * which views appear and what text they carry. Row taps and switch or checkbox taps go to the
 * single listener. That listener receives the entity itself and, for toggles, the state after the
 * tap.
 */
package com.ixderix.passport.views.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixderix.passport.R

class SettingRecyclerAdapter : RecyclerView.Adapter<SettingRecyclerAdapter.ViewHolder>() {

    var listener: OnClickListener? = null

    /**
     * Assigning a new list does not notify the adapter, so the caller has to trigger the refresh.
     */
    var items: List<SettingItemEntity>? = null

    override fun getItemCount(): Int {
        return items?.count() ?: 0
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = items?.getOrNull(position) ?: return
        // Recycled holders keep the views, text, background and click listener from their last
        // row, so everything is returned to defaults before the style is applied.
        viewHolder.reset()

        when (item.itemStyle) {
            ItemStyle.ITEM_STYLE_SECTION -> {
                viewHolder.sectionLayout.visibility = View.VISIBLE
                viewHolder.sectionTitle.text = item.dataKey
                viewHolder.container.visibility = View.GONE
                viewHolder.titleText.text = ""
                // Section rows return early, so they get no divider and no row click listener; the
                // one cleared in reset stays cleared.
                return
            }

            ItemStyle.ITEM_STYLE_VALUE -> {
                viewHolder.valueText.visibility = View.VISIBLE
                viewHolder.valueText.text = item.dataValue
                viewHolder.titleText.text = item.dataKey
            }

            ItemStyle.ITEM_STYLE_WEB -> {
                viewHolder.iconImage.visibility = View.VISIBLE
                viewHolder.titleText.text = item.dataKey
            }

            ItemStyle.ITEM_STYLE_DEFAULT_CHECK -> {
                viewHolder.checkBox.visibility = View.VISIBLE
                viewHolder.titleText.text = item.dataKey
                viewHolder.checkBox.isChecked = item.optionValue
            }

            ItemStyle.ITEM_STYLE_DEFAULT_SWITCH -> {
                viewHolder.switchView.visibility = View.VISIBLE
                viewHolder.titleText.text = item.dataKey
                viewHolder.switchView.isChecked = item.optionValue
            }

            ItemStyle.ITEM_STYLE_UNABLE -> {
                viewHolder.titleText.text = item.dataKey
                viewHolder.valueText.text = item.dataValue
                viewHolder.valueText.visibility = View.VISIBLE
                // This background replaces the container default, which reset puts back when the
                // holder is reused for another style.
                viewHolder.container.background = ResourcesCompat.getDrawable(
                    viewHolder.rootView.resources,
                    R.color.backgroundColor, null
                )
            }

            ItemStyle.ITEM_STYLE_END -> {
                // End rows still fall through to the divider and click wiring below.
                viewHolder.container.visibility = View.GONE
                viewHolder.endLayout.visibility = View.VISIBLE
            }

            else -> viewHolder.titleText.text = item.dataKey
        }

        viewHolder.dividerView.visibility =
            if (item.isShowDivider) View.VISIBLE else View.GONE

        // The lambdas capture the entity, not the position, so a tap reports the item this holder
        // was bound to.
        viewHolder.rootView.setOnClickListener { listener?.onItemClick(item) }
        viewHolder.switchView.setOnClickListener {
            // isChecked is read inside the click handler, after the widget has toggled, so the
            // listener gets the new state.
            listener?.onCheckedChange(
                item,
                viewHolder.switchView.isChecked
            )
        }
        viewHolder.checkBox.setOnClickListener {
            listener?.onCheckedChange(
                item,
                viewHolder.checkBox.isChecked
            )
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(
                    R.layout.layout_setting_item, viewGroup, false
                )
        )
    }

    /**
     * Looks up every part of the shared row layout once, when the holder is created.
     */
    class ViewHolder(val rootView: View) : RecyclerView.ViewHolder(
        rootView
    ) {
        val titleText: TextView
        val valueText: TextView
        val iconImage: ImageView
        val checkBox: CheckBox
        val container: RelativeLayout
        val sectionTitle: TextView
        val switchView: SwitchCompat
        val endLayout: LinearLayout
        val sectionLayout: LinearLayout
        val dividerView: View

        init {
            titleText = rootView.findViewById(R.id.titleText)
            valueText = rootView.findViewById(R.id.dataValueText)
            iconImage = rootView.findViewById(R.id.iconImage)
            checkBox = rootView.findViewById(R.id.checkBox)
            container = rootView.findViewById(R.id.container)
            sectionTitle = rootView.findViewById(R.id.sectionTitle)
            switchView = rootView.findViewById(R.id.switchView)
            endLayout = rootView.findViewById(R.id.endLayout)
            sectionLayout = rootView.findViewById(R.id.sectionLayout)
            dividerView = rootView.findViewById(R.id.dividerView)
        }

        /**
         * Property initializers and init blocks run in declaration order, so container is already
         * set here; this keeps the layout's own background for reset.
         */
        private val defaultContainerBackground = container.background

        // Restores the default state before a recycled view is rebound
        fun reset() {
            titleText.text = ""
            valueText.text = ""
            iconImage.visibility = View.GONE
            checkBox.visibility = View.GONE
            container.visibility = View.VISIBLE
            container.background = defaultContainerBackground
            sectionTitle.text = ""
            switchView.visibility = View.GONE
            endLayout.visibility = View.GONE
            sectionLayout.visibility = View.GONE
            dividerView.visibility = View.GONE
            rootView.setOnClickListener(null)
        }
    }

    interface OnClickListener {
        fun onCheckedChange(item: SettingItemEntity, isChecked: Boolean)
        fun onItemClick(item: SettingItemEntity)
    }
}
