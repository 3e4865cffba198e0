/*
 * Creates a sale_<millis>.jpg file in the external cache, wraps it in a FileProvider content URI,
 * stores that in tempUri and launches expenseCam with it.
 */
package com.example.mitetia

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import java.io.File

internal class SaleCameraLaunch(
    private val ctx: Context,
    private val expenseCam: ManagedActivityResultLauncher<Uri, Boolean>,
    private val tempUri: MutableState<Uri?>,
) : () -> Unit {
    override fun invoke() {
        val f = File(
            ctx.externalCacheDir,
            "sale_${System.currentTimeMillis()}.jpg",
        )
        // getUriForFile throws unless a provider with this package-name-plus-.provider authority
        // covers the file's location.
        val u =
            FileProvider.getUriForFile(
                ctx,
                "${ctx.packageName}.provider",
                f,
            )
        tempUri.value = u
        expenseCam.launch(tempUri.value!!)
    }
}
