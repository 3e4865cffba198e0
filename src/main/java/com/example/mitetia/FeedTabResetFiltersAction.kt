package com.example.mitetia

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

/**
 * Restores every feed filter to its default, then closes the dialog.
 */
internal class FeedTabResetFiltersAction(
    private val vm: MainViewModel,
    private val showFilterDialogDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
                                // "all" means no restriction on type, user or metal.
                                vm.filterType = "all"
                                vm.filterUser = "all"
                                vm.filterMetal = "all"
                                // Empty text means no minimum sum is applied.
                                vm.filterMinSum = ""
                                var showFilterDialog by showFilterDialogDelegate
                                showFilterDialog = false
    }
}
