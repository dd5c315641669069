/*
 * Receives item moves and swipes, by adapter position, from ItemTouchCallback.
 */
package com.ixderix.passport.views.drag

interface ItemTouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int)
    fun onItemSwiped(position: Int)
}
