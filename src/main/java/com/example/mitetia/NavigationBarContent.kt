/*
 * Builds the bottom navigation bar items. A fixed list of five tabs becomes NavigationBarItems,
 * and the item whose route equals currentRoute is marked selected. Clicking an item hands the
 * NavHostController and that item's route to NavigateToRoute. Selection follows only the route
 * string the caller passes in.
 */
package com.example.mitetia

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material.icons.filled.ListAlt
import androidx.compose.material.icons.filled.Wallet
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

/** Содержимое нижней навигационной панели App. */
internal class NavigationBarContent(
    private val currentRoute: String,
    private val nav: NavHostController,
) {
    /**
     * Declared as a RowScope extension operator, so it can only be invoked inside a row-scoped bar
     * content lambda, which is where NavigationBarItem is allowed.
     */
    @Composable
    operator fun RowScope.invoke() {
        // Each triple is route, label and icon, and each route must match a destination registered
        // in MainNavGraph.
        val tabs = listOf(
            Triple("feed", "Лента", Icons.Filled.ListAlt),
            Triple("cash", "Касса", Icons.Filled.Wallet),
            Triple("purchase", "Приемка", Icons.Filled.AddCircle),
            Triple("stock", "Склад", Icons.Filled.Inventory2),
            Triple("staff", "Люди", Icons.Filled.Group),
        )
        tabs.forEach { (route, label, icon) ->
            val selected = currentRoute == route
            // The label is always shown on a single 10 sp line. A selected item gets a white icon
            // on the blue indicator with blue text, and unselected items are gray.
            NavigationBarItem(
                selected = selected,
                onClick = NavigateToRoute(nav, route),
                icon = { Icon(icon, contentDescription = null) },
                label = {
                    Text(
                        label,
                        fontSize = 10.sp,
                        fontFamily = appFont,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                    )
                },
                alwaysShowLabel = true,
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = textWhite,
                    selectedTextColor = telegramBlue,
                    indicatorColor = telegramBlue,
                    unselectedIconColor = textGray,
                    unselectedTextColor = textGray,
                ),
            )
        }
    }
}
