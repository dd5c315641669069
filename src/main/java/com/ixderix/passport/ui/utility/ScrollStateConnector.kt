/*
 * Tracks a vertical offset kept between zero and maxOffset in pixels, and exposes it in dp. The
 * offset lives in Compose float state, so anything reading offsetDp recomposes when it changes.
 * The nested-scroll connection sends the y delta of each pre-scroll and post-scroll into the same
 * clamp. It reports back only the part the offset actually absorbed. Fling callbacks defer to the
 * interface defaults.
 */
package com.ixderix.passport.ui.utility

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Velocity

// 要素が残った状態でスクロールを止められる

@Stable
class ScrollStateConnector(
    maxOffset: Dp,
    initialOffset: Dp,
    private val density: Density
) {
    private val maxOffsetPx: Float = density.run { maxOffset.toPx() }
    private val initialOffsetPx: Float = density.run { initialOffset.toPx() }
    private val offsetState: MutableFloatState = mutableFloatStateOf(initialOffsetPx)

    private val nestedScrollConnection = object : NestedScrollConnection {
        override suspend fun onPreFling(available: Velocity): Velocity {
            return super.onPreFling(available)
        }

        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            // Runs before the child scrolls, so the offset moves first and the child only receives
            // what the clamp left over.
            val scrolled = scrollBy(available.y)
            return Offset(0f, scrolled)
        }

        override fun onPostScroll(
            consumed: Offset,
            available: Offset,
            source: NestedScrollSource
        ): Offset {
            // Receives only what the child did not consume, so the offset can pick up any
            // remaining scroll.
            val scrolled = scrollBy(available.y)
            return Offset(0f, scrolled)
        }

        override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
            return super.onPostFling(consumed, available)
        }
    }

    /**
     * Returns the change actually applied rather than the requested delta. For example, with the
     * offset at 100, a maximum of 200 and a delta of -150, the offset becomes 0 and -100 is
     * returned as consumed.
     */
    private fun scrollBy(delta: Float): Float {
        val oldOffset = offset
        offset = (offset + delta).coerceIn(0f, maxOffsetPx)
        return offset - oldOffset
    }

    private var offset: Float
        get() = offsetState.floatValue
        private set(value) {
            offsetState.floatValue = value
        }

    val nestedScrollConnector: NestedScrollConnection get() = nestedScrollConnection

    val offsetDp get() = density.run { offset.toDp() }
}
