/*
 * Full-width button that opens the view model's update URL with an ACTION_VIEW intent started from
 * the given activity.
 */
package com.example.mitetia

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun UpdateButton(vm: MainViewModel, activity: MainActivity) {
    TGButton(
        {
            // Открываем ссылку в браузере
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(vm.updateAvailableUrl))
            // Android resolves the intent to whichever installed app handles that URI.
            activity.startActivity(intent)
        },
        "СКАЧАТЬ",
        Modifier.fillMaxWidth()
    )
}
