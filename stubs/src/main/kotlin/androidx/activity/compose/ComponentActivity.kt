package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

/**
 * Stand-in for androidx.activity.compose (Android-only AAR, not served here). setContent stores
 * the content on the activity instead of attaching a ComposeView; like the real one, the activity
 * is provided as the composition's lifecycle and ViewModelStore owner, and as its Context.
 */
@Suppress("UNUSED_PARAMETER")
fun ComponentActivity.setContent(
    parent: CompositionContext? = null,
    content: @Composable () -> Unit,
) {
    // parent is ignored here, while the real setContent composes under it. The content is only
    // stored until a host renders composeContent.
    val activity = this
    composeContent = {
        CompositionLocalProvider(
            LocalLifecycleOwner provides activity,
            LocalViewModelStoreOwner provides activity,
            LocalContext provides activity,
        ) {
            content()
        }
    }
}

/** Starts the contract's request through the activity; the result goes to the latest callback. */
class ManagedActivityResultLauncher<I, O> internal constructor(
    private val activity: ComponentActivity,
    private val requestCode: Int,
    private val contract: ActivityResultContract<I, O>,
    private val callback: State<(O) -> Unit>,
) {
    fun launch(input: I) {
        if (contract is ActivityResultContracts.RequestMultiplePermissions) {
            @Suppress("UNCHECKED_CAST")
            activity.askPermissions(requestCode, input as Array<String>) { perms, grants ->
                callback.value(contract.parseResult(perms, grants) as O)
            }
        } else {
            activity.startForResult(requestCode, contract.createIntent(activity, input)) { code, data ->
                callback.value(contract.parseResult(code, data))
            }
        }
    }
}

@Composable
fun <I, O> rememberLauncherForActivityResult(
    contract: ActivityResultContract<I, O>,
    onResult: (O) -> Unit,
): ManagedActivityResultLauncher<I, O> {
    val activity = LocalContext.current as ComponentActivity
    val callback = rememberUpdatedState(onResult)
    return remember(contract::class) { ManagedActivityResultLauncher(activity, activity.newRequestCode(), contract, callback) }
}
