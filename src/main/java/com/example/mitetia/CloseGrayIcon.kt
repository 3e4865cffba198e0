/*
 * Draws a filled close icon in textGray; its null content description gives it no accessibility
 * label.
 */
package com.example.mitetia

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun CloseGrayIcon() {
    Icon(Icons.Default.Close, null, tint = textGray)
}
