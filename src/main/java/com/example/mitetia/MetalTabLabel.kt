/*
 * Renders one metal tab's title, bold in telegramBlue when it is the selected metal and normal
 * weight in textGray otherwise.
 */
package com.example.mitetia

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun MetalTabLabel(
    vm: MainViewModel,
    m: String,
) {
    Text(
        text = m,
        color = if (vm.selectedMetal == m) telegramBlue else textGray,
        fontWeight = if (vm.selectedMetal == m) FontWeight.Bold else FontWeight.Normal,
        fontFamily = appFont,
    )
}
