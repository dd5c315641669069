/*
 * Nine constants with no fields or methods, so each carries only its name and ordinal.
 */
package com.ixderix.passport.views.recycler

enum class ItemStyle {
    ITEM_STYLE_DEFAULT ,
    ITEM_STYLE_VALUE ,
    ITEM_STYLE_VALUE_ARROW ,
    ITEM_STYLE_DEFAULT_CHECK ,
    ITEM_STYLE_DEFAULT_SWITCH ,
    ITEM_STYLE_SECTION ,
    ITEM_STYLE_UNABLE ,
    ITEM_STYLE_END ,
    ITEM_STYLE_WEB
}
