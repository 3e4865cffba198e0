/*
 * Builds the app root. It gets the shared MainViewModel through a factory, then requests
 * permissions and routes a saved session once on launch. Status strips and an update card sit
 * above the top-level NavHost. A banner from the view model is drawn over everything and dismissed
 * by a tap.
 */
package com.example.mitetia

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

// --- КОРЕНЬ ПРИЛОЖЕНИЯ ---
@Composable
fun MainContent(activity: MainActivity, sessionManager: SessionManager, offlineManager: OfflineManager) {
    // viewModel() returns the instance already held for this owner. The factory, with the api
    // container, session, offline manager and app context, is used only the first time.
    val vm: MainViewModel = viewModel(factory = ViewModelFactory((activity.application as ScrapApp).container.api, sessionManager, offlineManager, activity.applicationContext))
    val nav = rememberNavController()
    // The result callback is empty, so granted or denied permissions change nothing here.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {}
    // Keyed on Unit, this runs once when MainContent enters composition. The permission request is
    // started before the session check navigates.
    LaunchedEffect(Unit) {
        PermissionRequest(permissionLauncher).requestPermissions()
        // A saved session opens its role's screen without the login form.
        AuthNavigation(sessionManager, nav).navigateByAuth()
    }
    Box(Modifier.fillMaxSize().statusBarsPadding()) {
        Column(Modifier.fillMaxSize()) {
            if (!vm.isOnline) StatusStrip("Нет сети: операции сохраняются локально")
            // A tap hides the server's error.
            (vm.syncState as? SyncStatus.Error)?.let { StatusStrip("Ошибка сервера: ${it.msg}") { vm.syncState = SyncStatus.Idle } }
            // The update card appears only while an update URL is set. UpdateButton gets the
            // activity along with the view model.
            if (vm.updateAvailableUrl != null) {
                TGCard(Modifier.padding(12.dp)) {
                    Text("Доступна новая версия", color = textWhite, fontWeight = FontWeight.Bold, fontFamily = appFont, modifier = Modifier.padding(bottom = 8.dp))
                    UpdateButton(vm, activity)
                }
            }
            // Every launch starts at auth, and registerScreens adds the other screens to this
            // graph.
            NavHost(nav, startDestination = "auth", enterTransition = NavEnterTransition, exitTransition = NavExitTransition) {
                registerScreens(vm, nav)
            }
        }
        // As the Box's last child, the banner draws above the strips and screens. Its colour
        // follows bannerIsError, and a tap calls vm.dismissBanner.
        vm.bannerMessage?.let {
            Text(
                it, color = textWhite, fontWeight = FontWeight.Bold, fontFamily = appFont,
                modifier = Modifier.align(Alignment.TopCenter).padding(12.dp).fillMaxWidth().clip(RoundedCornerShape(12.dp))
                    .background(if (vm.bannerIsError) telegramRed else telegramGreen).clickable { vm.dismissBanner() }.padding(14.dp),
            )
        }
    }
}

@Composable
private fun StatusStrip(text: String, onClick: (() -> Unit)? = null) {
    // Only strips given an onClick are clickable; the offline strip has none.
    val tap = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier
    Text(text, color = textWhite, fontFamily = appFont, modifier = Modifier.fillMaxWidth().background(telegramRed).then(tap).padding(8.dp))
}
