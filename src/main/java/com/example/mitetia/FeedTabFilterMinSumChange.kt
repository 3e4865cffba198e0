/*
 * Text-change callback that writes the entered minimum-sum filter straight into the view model.
 */
package com.example.mitetia

internal class FeedTabFilterMinSumChange(
    private val vm: MainViewModel,
) : (String) -> Unit {
    override fun invoke(it: String) {
                        vm.filterMinSum = it
    }
}
