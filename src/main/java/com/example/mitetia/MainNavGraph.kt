/*
 * Callable applied to a NavGraphBuilder that registers five tab destinations, giving each screen
 * the same view model instance.
 */
package com.example.mitetia

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

internal class MainNavGraph(
    private val viewModel: MainViewModel,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        with(builder) {
            // These route strings match the tab routes in NavigationBarContent, so every bar tab
            // lands on one of these screens.
            composable("feed") { FeedTab(viewModel) }
            composable("cash") { CashTab(viewModel) }
            composable("purchase") { PurchaseTab(viewModel) }
            composable("stock") { StockTab(viewModel) }
            composable("staff") { StaffTab(viewModel) }
        }
    }
}
