/*
 * Shows the fixed notice "Доступ будет закрыт." (access will be closed) in textGray.
 */
package com.example.mitetia

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun AccessClosedText() {
    Text("Доступ будет закрыт.", color = textGray)
}
