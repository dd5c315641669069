/*
 * Holds the state of one settings row, made only through createDefault or createSection with no
 * value and the option off. The with methods change the same object and return it so that calls
 * can be chained. SettingRecyclerAdapter reads the style, key, value, option and divider flag each
 * time the row is bound, so changes show only after the row is rebound.
 */
package com.ixderix.passport.views.recycler

import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable

class SettingItemEntity private constructor(
    itemStyle: ItemStyle,
    val dataKey: String,
    dataValue: String?,
    optionValue: Boolean,
) : Serializable {

    var itemStyle: ItemStyle = itemStyle
        private set

    var dataValue: String? = dataValue
        private set

    var optionValue: Boolean = optionValue
        private set

    var isShowDivider: Boolean = false
        private set

    private var position = RecyclerView.NO_POSITION

    var tag: Any? = null
        private set
    private var result: Any? = null

    private var parameterValue: Any? = null

    /**
     * Each with method mutates this instance rather than copying it, so an entity already in an
     * adapter's list changes too.
     */
    fun withShowDivider(isShowDivider: Boolean): SettingItemEntity {
        this.isShowDivider = isShowDivider
        return this
    }

    fun withOptionValue(optionValue: Boolean): SettingItemEntity {
        this.optionValue = optionValue
        return this
    }

    fun updateOptionValue(optionValue: Boolean) {
        this.optionValue = optionValue
    }

    fun withItemStyle(style: ItemStyle): SettingItemEntity {
        this.itemStyle = style
        return this
    }

    fun withTag(tag: Any?): SettingItemEntity {
        this.tag = tag
        return this
    }

    fun withDataValue(dataValue: String?): SettingItemEntity {
        this.dataValue = dataValue
        return this
    }

    private var onClickMethod: MethodRunnable? = null
    private var onClickMethodParam: MethodParamRunnable? = null

    companion object {
        fun createDefault(key: String): SettingItemEntity {
            return SettingItemEntity(ItemStyle.ITEM_STYLE_DEFAULT, key, null, false)
        }

        fun createSection(key: String): SettingItemEntity {
            return SettingItemEntity(ItemStyle.ITEM_STYLE_SECTION, key, null, false)
        }
    }

    interface MethodParamRunnable
    interface MethodRunnable
}
