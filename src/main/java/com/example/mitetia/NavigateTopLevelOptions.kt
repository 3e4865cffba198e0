/*
 * Builds navigation options for switching between top-level destinations without stacking
 * duplicate screens on the back stack.
 */
package com.example.mitetia

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

internal class NavigateTopLevelOptions(
    private val nav: NavHostController,
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        // Pops back to the graph's start destination and saves the state of the popped screens, so
        // that restoreState can bring it back later.
        navigate.popUpTo(nav.graph.startDestinationId, PopUpToSaveState)
        navigate.launchSingleTop = true
        navigate.restoreState = true
    }
}
