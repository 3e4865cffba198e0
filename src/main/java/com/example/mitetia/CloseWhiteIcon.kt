/*
 * Draws a filled close icon in plain white rather than a theme color; its null content description
 * gives it no accessibility label.
 */
package com.example.mitetia

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun CloseWhiteIcon() {
    Icon(Icons.Default.Close, null, tint = Color.White)
}
