/*
 * Resets all four feed filters to their defaults and closes the filter dialog.
 */
package com.example.mitetia

import androidx.compose.runtime.MutableState

internal class FeedTabResetFiltersAction(
    private val vm: MainViewModel,
    private val showFilterDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
                                // The choice filters reset to "all", while the minimum sum resets
                                // to an empty string.
                                vm.filterType = "all"
                                vm.filterUser = "all"
                                vm.filterMetal = "all"
                                vm.filterMinSum = ""
                                showFilterDialog.value = false
    }
}
