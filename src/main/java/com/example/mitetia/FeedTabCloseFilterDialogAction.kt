package com.example.mitetia

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

/**
 * Dismiss handler that only hides the filter dialog and keeps chosen filters.
 */
internal class FeedTabCloseFilterDialogAction(
    private val showFilterDialogDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
                        var showFilterDialog by showFilterDialogDelegate
                        showFilterDialog = false
    }
}
