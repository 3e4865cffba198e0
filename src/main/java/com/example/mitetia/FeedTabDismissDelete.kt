/*
 * Sets the pending delete id back to null without deleting anything.
 */
package com.example.mitetia

import androidx.compose.runtime.MutableState

internal class FeedTabDismissDelete(private val confirmDeleteIdState: MutableState<Int?>) : () -> Unit {
    override fun invoke() { confirmDeleteIdState.value = null }
}
