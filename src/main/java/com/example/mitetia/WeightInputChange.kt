/*
 * Copies each edit of the weight field into vm.weightInput.
 */
package com.example.mitetia

internal class WeightInputChange(
    private val vm: MainViewModel,
) : (String) -> Unit {
    override fun invoke(it: String) {
        vm.weightInput = it
    }
}
