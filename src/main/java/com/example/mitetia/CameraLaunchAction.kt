/*
 * Opens the camera to take a photo into a new cache file, and keeps that file's content URI in
 * shared state.
 */
package com.example.mitetia

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import java.io.File

class CameraLaunchAction(private val context: Context, private val cam: ManagedActivityResultLauncher<Uri, Boolean>, private val tempUriState: MutableState<Uri?>) : () -> Unit {

    override fun invoke() {
        val file = File(context.externalCacheDir, "cam_${System.currentTimeMillis()}.jpg")
        // The URI is stored before launching so the result callback can read where the photo went;
        // the authority must match a declared FileProvider.
        tempUriState.value = FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
        cam.launch(tempUriState.value!!)
    }
}
