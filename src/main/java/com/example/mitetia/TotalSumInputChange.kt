/*
 * Copies each edit of the total-sum field into vm.totalSumInput.
 */
package com.example.mitetia

internal class TotalSumInputChange(
    private val vm: MainViewModel,
) : (String) -> Unit {
    override fun invoke(it: String) {
        vm.totalSumInput = it
    }
}
