/*
 * Entry activity that darkens the status and navigation bars, creates the offline and session
 * managers, and passes them with itself to the themed Compose root.
 */
package com.example.mitetia

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = android.graphics.Color.parseColor("#0E1621")
        window.navigationBarColor = android.graphics.Color.parseColor("#000000")

        // Both managers are built anew on each onCreate, so also after a configuration change.
        val offlineManager = OfflineManager(this)
        val sessionManager = SessionManager(this)

        setContent {
            MiteTiaTheme {
                MainContent(this, sessionManager, offlineManager)
            }
        }
    }
}
