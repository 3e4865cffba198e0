package com.example.mitetia

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

/**
 * Drag callback that moves the element by the raw drag delta on both axes.
 */
internal class FeedTabDragHandler(
    private val offsetXDelegate: MutableFloatState,
    private val offsetYDelegate: MutableFloatState,
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
                                // Consuming stops parent scrollables from also reacting to this
                                // drag.
                                change.consume()
                                var curX by offsetXDelegate
                                // Offsets accumulate without clamping, so the element can be
                                // dragged off screen.
                                curX += dragAmount.x
                                var curY by offsetYDelegate
                                curY += dragAmount.y
    }
}
