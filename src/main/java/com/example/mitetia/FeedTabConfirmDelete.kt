/*
 * Passes the held id to deleteTransaction with an empty callback, then clears the id at once
 * rather than waiting for that callback.
 */
package com.example.mitetia

import androidx.compose.runtime.MutableState

internal class FeedTabConfirmDelete(
    private val vm: MainViewModel,
    private val confirmDeleteIdState: MutableState<Int?>,
) : () -> Unit {
    override fun invoke() {
        // The state must hold an id here; if it is null, the !! throws.
        val id = confirmDeleteIdState.value!!
        vm.deleteTransaction(id) {}
        confirmDeleteIdState.value = null
    }
}
