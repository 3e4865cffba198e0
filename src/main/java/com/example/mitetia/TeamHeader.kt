/*
 * Lazy-list item header that passes the fixed "Команда" (team) title to SectionHeader.
 */
package com.example.mitetia

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.TeamHeader() {
    SectionHeader("Команда")
}
