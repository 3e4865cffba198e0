/*
 * Click handler that navigates to a fixed route, using top-level options built from the same
 * controller.
 */
package com.example.mitetia

import androidx.navigation.NavHostController

internal class NavigateToRoute(val nav: NavHostController, val route: String) : () -> Unit {
    override fun invoke() {
        nav.navigate(route, NavigateTopLevelOptions(nav))
    }
}
