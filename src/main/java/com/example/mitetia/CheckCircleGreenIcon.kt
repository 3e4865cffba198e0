/*
 * Draws a filled check-circle icon tinted telegramGreen; the null content description leaves it
 * without an accessibility label.
 */
package com.example.mitetia

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun CheckCircleGreenIcon() {
    Icon(Icons.Default.CheckCircle, null, tint = telegramGreen)
}
