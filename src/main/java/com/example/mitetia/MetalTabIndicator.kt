/*
 * Draws the tab row's underline under whichever metal vm.selectedMetal names, finding its tab
 * position by that metal's index in vm.metalsList.
 */
package com.example.mitetia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Underline under the selected metal tab; nothing is drawn when the selection is not in the list.
@Composable
internal fun MetalTabIndicator(
    vm: MainViewModel,
    tabPositions: List<TabPosition>,
) {
    // indexOf gives -1 for a selection missing from the list, and the guard keeps that from
    // indexing tabPositions; the lookup relies on tabPositions following metalsList order, the
    // order in which MetalTabs emits its tabs.
    val idx = vm.metalsList.indexOf(vm.selectedMetal)
    if (idx >= 0) {
        Box(
            modifier =
                with(TabRowDefaults) {
                    Modifier
                        .wrapContentWidth()
                        .tabIndicatorOffset(tabPositions[idx])
                }
                    .height(3.dp)
                    .background(telegramBlue, RoundedCornerShape(2.dp)),
        )
    }
}
