/*
 * Selection callback that writes the chosen type filter straight into the view model.
 */
package com.example.mitetia

internal class FeedTabFilterTypeChange(
    private val vm: MainViewModel,
) : (String) -> Unit {
    override fun invoke(it: String) {
                        vm.filterType = it
    }
}
