/*
 * Zero-argument callback that hides the filter dialog by clearing its shared visibility state.
 */
package com.example.mitetia

import androidx.compose.runtime.MutableState

internal class FeedTabCloseFilterDialogAction(
    private val showFilterDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
                        showFilterDialog.value = false
    }
}
