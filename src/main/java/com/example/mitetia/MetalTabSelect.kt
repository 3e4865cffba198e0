/*
 * Click handler that makes metal m the view model's selectedMetal.
 */
package com.example.mitetia

internal class MetalTabSelect(
    private val vm: MainViewModel,
    private val m: String,
) : () -> Unit {
    override fun invoke() {
        vm.selectedMetal = m
    }
}
