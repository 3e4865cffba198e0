/*
 * Lays out the receiver's screen: a top bar with today's date and a logout button, a bottom bar
 * over a nested NavHost that starts on the purchase tab, and the shared logout confirmation
 * dialog. The inner controller's route selects the bottom bar item and triggers the reload.
 */
package com.example.mitetia

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// --- ЭКРАН ПРИЕМЩИКА ---
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PurchaseScreenWithLogout(vm: MainViewModel, nav: NavHostController) {
    val showLogoutConfirm = remember { mutableStateOf(false) }
    // Tab navigation uses its own controller; the outer nav reaches only LogoutAndGoToAuth.
    val innerNav = rememberNavController()
    val entry by innerNav.currentBackStackEntryAsState()
    // Each tab opens with fresh data, as on the admin's screen.
    LaunchedEffect(entry?.destination?.route) { vm.loadAdminData() }
    // Formatted once when the screen enters composition and kept across recompositions, as
    // day.month.year with Locale.US.
    val today = remember { SimpleDateFormat("dd.MM.yyyy", Locale.US).format(Date()) }
    Scaffold(
        containerColor = backgroundDark,
        topBar = {
            TopAppBar(
                title = { PurchaseTodayTitle(today) },
                actions = { LogoutIconButton(showLogoutConfirm) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = backgroundDark),
            )
        },
        bottomBar = { NavigationBar(containerColor = cardSurface) { BottomNavBar(entry?.destination?.route ?: "purchase", innerNav) } },
    ) { padding ->
        NavHost(
            innerNav, startDestination = "purchase", modifier = Modifier.padding(padding),
            enterTransition = { purchaseEnterTransition() }, exitTransition = { purchaseExitTransition() },
        ) { purchaseNavGraph(vm) }
    }
    // Both handlers get the dialog flag, and that flag alone keeps the dialog up.
    if (showLogoutConfirm.value) LogoutConfirmDialog(LogoutAndGoToAuth(vm, nav, showLogoutConfirm), DismissLogoutConfirm(showLogoutConfirm))
}

/**
 * A plain confirm dialog. Confirming and dismissing run only what the caller passes, and an
 * outside tap counts as dismiss.
 */
@Composable
internal fun LogoutConfirmDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = cardSurface,
        title = { Text("Выйти из аккаунта?", color = textWhite) },
        confirmButton = { TextButton(onConfirm) { Text("Выйти", color = telegramRed) } },
        dismissButton = { TextButton(onDismiss) { Text("Отмена", color = textGray) } },
    )
}
