/*
 * Draws a drop-down arrow icon in textGray; its null content description gives it no accessibility
 * label.
 */
package com.example.mitetia

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun DropDownArrowIcon() {
    Icon(Icons.Default.ArrowDropDown, null, tint = textGray)
}
