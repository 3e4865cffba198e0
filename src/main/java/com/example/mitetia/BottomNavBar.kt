/*
 * Renders two navigation bar items in the caller's row, one each for the routes "purchase" and
 * "cash", and highlights whichever item's route exactly equals currentRoute. Clicking an item
 * navigates through the shared controller with identical options: it pops back to the graph's
 * start destination, saves state, and restores the tab's earlier state instead of stacking new
 * screens. Both items use the same colours and 26 dp icon size.
 */
package com.example.mitetia

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Payments
import androidx.compose.material.icons.rounded.Scale
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

@Composable
/**
 * Пункты нижней навигации: приемка и касса.
 * @param currentRoute Текущий маршрут.
 * @param nav Контроллер навигации.
 */
fun RowScope.BottomNavBar(currentRoute: String, nav: NavHostController) {

    // Exact string match, so any other route, such as "cash", leaves this item unselected.
    val isPurchase = currentRoute == "purchase"

    NavigationBarItem(
        selected = isPurchase,
        onClick = {
            nav.navigate("purchase") {
                // Pops everything above the start destination and saves its state, so switching
                // tabs back and forth does not grow the back stack.
                popUpTo(nav.graph.startDestinationId) { saveState = true }
                // Prevents a second copy of the destination when it is already on top, for example
                // when the selected tab is tapped again.
                launchSingleTop = true
                // Brings back state that an earlier popUpTo with saveState stored for this route.
                restoreState = true
            }
        },
        icon = {
            Icon(
                Icons.Rounded.Scale,
                null,
                modifier = Modifier.size(26.dp)
            )
        },
        label = { Text("Приемка", fontFamily = appFont, fontSize = 11.sp) },
        colors = NavigationBarItemDefaults.colors(
            selectedIconColor = textWhite,
            selectedTextColor = telegramBlue,
            indicatorColor = telegramBlue,
            unselectedIconColor = textGray,
            unselectedTextColor = textGray
        )
    )

    // The two flags cannot both be true, and both are false on routes other than these two.
    val isCash = currentRoute == "cash"

    NavigationBarItem(
        selected = isCash,
        onClick = {
            nav.navigate("cash") {
                // Same options as the purchase item. Keep the two blocks in step so switching
                // behaves the same in both directions.
                popUpTo(nav.graph.startDestinationId) { saveState = true }
                launchSingleTop = true
                restoreState = true
            }
        },
        icon = {
            Icon(
                imageVector = Icons.Rounded.Payments,
                contentDescription = "Касса",
                modifier = Modifier.size(26.dp)
            )
        },
        label = { Text("Касса", fontFamily = appFont, fontSize = 11.sp) },
        colors = NavigationBarItemDefaults.colors(
            selectedIconColor = textWhite,
            selectedTextColor = telegramBlue,
            indicatorColor = telegramBlue,
            unselectedIconColor = textGray,
            unselectedTextColor = textGray
        )
    )
}
