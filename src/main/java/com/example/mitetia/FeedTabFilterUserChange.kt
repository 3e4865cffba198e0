/*
 * Selection callback that writes the chosen user filter straight into the view model.
 */
package com.example.mitetia

internal class FeedTabFilterUserChange(
    private val vm: MainViewModel,
) : (String) -> Unit {
    override fun invoke(it: String) {
                        vm.filterUser = it
    }
}
