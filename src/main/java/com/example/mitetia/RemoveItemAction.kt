/*
 * Wraps vm.removeItem(item) as a () -> Unit callback bound to one item.
 */
package com.example.mitetia

import com.example.mitetia.data.MetalItem

internal class RemoveItemAction(
    private val vm: MainViewModel,
    private val item: MetalItem
) : () -> Unit {
    override fun invoke() {
        vm.removeItem(item)
    }
}
