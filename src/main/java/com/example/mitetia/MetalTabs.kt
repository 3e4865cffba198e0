/*
 * Emits one Tab per entry of vm.metalsList, wiring MetalTabSelect for clicks and MetalTabLabel for
 * its text.
 */
package com.example.mitetia

import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable

@Composable
internal fun MetalTabs(vm: MainViewModel) {
    for (m in vm.metalsList) {
        Tab(
            selected = vm.selectedMetal == m,
            onClick = MetalTabSelect(vm, m),
            text = { MetalTabLabel(vm, m) },
        )
    }
}
