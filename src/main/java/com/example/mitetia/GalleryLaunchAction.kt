/*
 * Opens the system picker for any number of images.
 */
package com.example.mitetia

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

class GalleryLaunchAction(private val launcher: ManagedActivityResultLauncher<String, List<Uri>>) : () -> Unit {

    override fun invoke() {
        launcher.launch("image/*")
    }
}
