/*
 * Renders the display name at index i as white text in the app font, so i must be within the
 * bounds of displayNames.
 */
package com.example.mitetia

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun FilterDropdownItemText(displayNames: List<String>, i: Int) {
    Text(text = displayNames[i], color = textWhite, fontFamily = appFont)
}
