/*
 * Shows the fixed confirmation question "Удалить?" (delete?) in textWhite.
 */
package com.example.mitetia

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun DeleteTitle() {
    Text("Удалить?", color = textWhite)
}
