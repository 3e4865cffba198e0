/*
 * Requests runtime permissions through a launcher the caller registers; the grants come back in
 * that launcher's callback as a map from permission to granted.
 */
package com.example.mitetia

import android.Manifest
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher

class PermissionRequest(
    private val permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>
) {
    fun requestPermissions() {
        // Notification permission only exists from Android 13, so older versions ask for the
        // camera alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.POST_NOTIFICATIONS,
                    Manifest.permission.CAMERA
                )
            )
        } else {
            permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
        }
    }
}
