/*
 * Emits no UI at all, so calling it adds nothing to the composition.
 */
package com.example.mitetia

import androidx.compose.runtime.Composable

@Composable
internal fun EmptyContent() {
}
