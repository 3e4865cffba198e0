/*
 * Text-change callback that writes the entered metal filter straight into the view model.
 */
package com.example.mitetia

internal class FeedTabFilterMetalChange(
    private val vm: MainViewModel,
) : (String) -> Unit {
    override fun invoke(it: String) {
                        vm.filterMetal = it
    }
}
