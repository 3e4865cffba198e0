/*
 * Creates a new jpg file in the external cache, turns it into a content URI through FileProvider,
 * records that URI in tempUri and hands it to the camera launcher.
 */
package com.example.mitetia

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import java.io.File

internal class ExpenseCameraLaunch(
    private val ctx: Context,
    private val expenseCam: ManagedActivityResultLauncher<Uri, Boolean>,
    private val tempUri: MutableState<Uri?>,
) : () -> Unit {
    override fun invoke() {
        // The millisecond timestamp in the name, as in exp_<millis>.jpg, gives each launch made in
        // a different millisecond its own file.
        val f = File(
            ctx.externalCacheDir,
            "exp_${System.currentTimeMillis()}.jpg",
        )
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
