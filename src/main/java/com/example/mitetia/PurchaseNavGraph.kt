package com.example.mitetia

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * Маршруты экрана приемщика: приемка и касса.
 */
fun NavGraphBuilder.purchaseNavGraph(vm: MainViewModel) {

    // These route strings are the ones the bottom bar navigates to and compares against.
    composable("purchase") { PurchaseTab(vm) }
    composable("cash") { ReceiverCashTab(vm) }
}
