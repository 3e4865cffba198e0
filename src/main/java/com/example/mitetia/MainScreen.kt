/*
 * Lays out the admin screen: a top bar with the period filter, notification menu and logout, a
 * bottom bar over a nested NavHost of tabs, and a logout confirmation. The inner controller's
 * current route drives both the bottom bar's selection and the data reload. Two remembered flags
 * control the notification menu and the dialog.
 */
package com.example.mitetia

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

// --- ЭКРАН АДМИНИСТРАТОРА ---
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreen(vm: MainViewModel, nav: NavHostController) {
    val showNotifDropdown = remember { mutableStateOf(false) }
    val showLogoutConfirm = remember { mutableStateOf(false) }
    // A separate controller handles the tabs, so tab changes stay inside this screen; in this file
    // the outer nav reaches only the logout action.
    val innerNav = rememberNavController()
    val entry by innerNav.currentBackStackEntryAsState()
    // Each tab opens with fresh data for the chosen date and period.
    LaunchedEffect(entry?.destination?.route) { vm.loadAdminData() }
    // While no back-stack entry exists yet, the bottom bar falls back to feed, which matches the
    // NavHost's start destination, so the first tab shows as selected.
    Scaffold(
        containerColor = backgroundDark,
        topBar = {
            TopAppBar(
                title = { PeriodFilterContent(vm) },
                actions = {
                    TopBarActions(vm, showNotifDropdown, showLogoutConfirm)
                    DropdownMenu(showNotifDropdown.value, { showNotifDropdown.value = false }) {
                        // With no notifications, a single placeholder item is shown. The Очистить
                        // все item is added only when the list isn't empty.
                        if (vm.notifications.isEmpty()) DropdownMenuItem({ Text("Уведомлений нет", color = textGray) }, FeedTabNoOpAction)
                        // Each notification shows its title, body and time, with a cross that
                        // passes that entry to NotificationDeleteAction.
                        vm.notifications.forEach { n ->
                            DropdownMenuItem(
                                text = {
                                    Column {
                                        Text(n.title, color = textWhite, fontWeight = FontWeight.Bold)
                                        Text(n.body, color = textWhite)
                                        Text(n.time, color = textGray, fontSize = 11.sp)
                                    }
                                },
                                onClick = FeedTabNoOpAction,
                                trailingIcon = { IconButton(NotificationDeleteAction(vm, n)) { CloseRedIcon() } },
                            )
                        }
                        if (vm.notifications.isNotEmpty()) DropdownMenuItem({ Text("Очистить все", color = telegramRed) }, MainScreenClearNotificationsAction(vm))
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = backgroundDark),
            )
        },
        bottomBar = {
            NavigationBar(containerColor = cardSurface) { with(NavigationBarContent(entry?.destination?.route ?: "feed", innerNav)) { invoke() } }
        },
    ) { padding ->
        NavHost(innerNav, startDestination = "feed", modifier = Modifier.padding(padding), builder = MainNavGraph(vm))
    }
    // The dialog is the LogoutConfirmDialog shared with the receiver screen. Both the confirm and
    // dismiss handlers receive showLogoutConfirm.
    if (showLogoutConfirm.value) LogoutConfirmDialog(MainScreenLogoutAction(vm, nav, showLogoutConfirm), MainScreenHideLogoutConfirm(showLogoutConfirm))
}
