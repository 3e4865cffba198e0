/*
 * Marks this history item for deletion by writing its id into the confirm-delete state.
 */
package com.example.mitetia

import androidx.compose.runtime.MutableState
import com.example.mitetia.data.HistoryItem

internal class FeedTabSelectForDelete(
    private val item: HistoryItem,
    private val confirmDeleteIdState: MutableState<Int?>,
) : () -> Unit {
    override fun invoke() { confirmDeleteIdState.value = item.id }
}
