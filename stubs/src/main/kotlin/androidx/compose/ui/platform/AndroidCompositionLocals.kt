package androidx.compose.ui.platform

import android.content.Context
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Stand-in for Compose's Android-only LocalContext: the desktop Compose build has none, so
 * setContent (stubs) provides the activity here, as Android's ComposeView does.
 */
val LocalContext = staticCompositionLocalOf<Context> { error("CompositionLocal LocalContext not present") }
