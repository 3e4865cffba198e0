package androidx.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Stand-in for androidx.activity.ComponentActivity (the real one is an Android-only AAR that no
 * reachable registry serves). A plain android.app.Activity that also owns a Lifecycle and a
 * ViewModelStore, keeps the content handed to setContent { } for a desktop Compose host (test
 * rule, window) to render, and routes activity and permission results to the launchers of
 * rememberLauncherForActivityResult.
 */
open class ComponentActivity : Activity(), LifecycleOwner, ViewModelStoreOwner {

    private val lifecycleRegistry = LifecycleRegistry.createUnsafe(this)
    override val lifecycle: Lifecycle get() = lifecycleRegistry

    override val viewModelStore: ViewModelStore = ViewModelStore()

    /** The composable handed to setContent, wrapped with this activity's owners. */
    var composeContent: (@Composable () -> Unit)? = null
        internal set

    private var nextRequestCode = 1
    private val resultCallbacks = HashMap<Int, (Int, Intent?) -> Unit>()
    private val permissionCallbacks = HashMap<Int, (Array<String>, IntArray) -> Unit>()

    internal fun newRequestCode(): Int = nextRequestCode++

    internal fun startForResult(requestCode: Int, intent: Intent, callback: (Int, Intent?) -> Unit) {
        resultCallbacks[requestCode] = callback
        startActivityForResult(intent, requestCode)
    }

    internal fun askPermissions(requestCode: Int, permissions: Array<String>, callback: (Array<String>, IntArray) -> Unit) {
        permissionCallbacks[requestCode] = callback
        requestPermissions(permissions, requestCode)
    }

    @Deprecated("Deprecated in Android")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Callbacks live only in this instance's map, so a result that arrives after the activity
        // is recreated goes to Activity.onActivityResult. The real ActivityResultRegistry keeps
        // pending launchers across recreation.
        resultCallbacks.remove(requestCode)?.invoke(resultCode, data) ?: super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        permissionCallbacks.remove(requestCode)?.invoke(permissions, grantResults)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        if (!isChangingConfigurations) viewModelStore.clear()
        super.onDestroy()
    }
}
