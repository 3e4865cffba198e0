package com.example.mitetia

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import scrapserver.ScrapServer

/** The host's part of the device for tests and the window: server, network, camera and gallery. */
object TestHost {
    /** Starts the server replacement and points the app's address settings at it. */
    fun startServer(server: ScrapServer = ScrapServer()): ScrapServer {
        val url = server.start()
        System.setProperty("mitetia.api_url", url)
        System.setProperty("mitetia.photo_url", url.removeSuffix("/"))
        return server
    }

    fun setOnline(online: Boolean) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        // Capabilities are built fresh on each call, so offline leaves the active network with no
        // INTERNET capability at all.
        val caps = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        else shadowOf(caps).removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * Composes the activity's content once more. On this host the view model's coroutines run on
     * worker threads, not on the UI thread as on Android, so a value they write while the first
     * composition (which creates the view model) is still open is not seen by it.
     */
    fun recomposeOnce(generation: MutableIntState) {
        // This value is part of the key around the content in AppDriver. Changing it drops and
        // recreates the whole subtree, and remembered state inside it starts over.
        generation.intValue++
    }

    fun idleMain() {
        // Runs only on the main thread. When called from any other thread it does nothing.
        if (Looper.myLooper() == Looper.getMainLooper()) shadowOf(Looper.getMainLooper()).idle()
    }

    /** A picture as the camera would take it: a JPEG of one colour. */
    fun jpeg(color: Color): ByteArray {
        val img = BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB)
        img.createGraphics().apply { this.color = color; fillRect(0, 0, 64, 48); dispose() }
        return java.io.ByteArrayOutputStream().also { ImageIO.write(img, "jpg", it) }.toByteArray()
    }

    /** Answers the activity's pending camera or gallery request; returns the request's action. */
    fun answer(activity: Activity, pick: () -> List<File> = { listOf(Color.RED, Color.BLUE).map { imageFile(activity, it) } }): String? {
        // Returns null when no request is waiting. Taking the request removes it from the queue.
        val started = shadowOf(activity).nextStartedActivityForResult ?: return null
        val intent = started.intent
        when (intent.action) {
            MediaStore.ACTION_IMAGE_CAPTURE -> {
                // The picture goes to the Uri from EXTRA_OUTPUT. The result carries no data, since
                // TakePicture reads only the result code.
                val out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
                activity.contentResolver.openOutputStream(out)!!.use { it.write(jpeg(Color.GREEN)) }
                shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null)
            }
            Intent.ACTION_GET_CONTENT -> {
                val files = pick()
                val data = Intent()
                // Files go in clipData: the first starts the clip and the rest are added after it.
                // An empty pick answers RESULT_CANCELED.
                if (files.isNotEmpty()) {
                    data.clipData = android.content.ClipData.newRawUri("", Uri.fromFile(files[0]))
                    files.drop(1).forEach { data.clipData!!.addItem(android.content.ClipData.Item(Uri.fromFile(it))) }
                }
                shadowOf(activity).receiveResult(intent, if (files.isEmpty()) Activity.RESULT_CANCELED else Activity.RESULT_OK, data)
            }
        }
        // Any other action, such as a permission request, is taken off the queue unanswered.
        return intent.action
    }

    private fun imageFile(activity: Activity, color: Color) =
        File.createTempFile("gallery", ".jpg", activity.cacheDir).apply { writeBytes(jpeg(color)) }
}

/** Starts MainActivity as Android would and drives its content through the compose test rule. */
class AppDriver(private val compose: ComposeContentTestRule) {
    private var controller: ActivityController<MainActivity>? = null
    private val content = mutableStateOf<(@Composable () -> Unit)?>(null)
    private val generation = mutableIntStateOf(0)
    val activity: MainActivity get() = controller!!.get()
    val api get() = (RuntimeEnvironment.getApplication() as ScrapApp).container.api

    /** A new start of the activity (the app's data stays, as on a phone). */
    fun start(online: Boolean = true): AppDriver {
        // The earlier activity is stopped and destroyed first. The app's stored data survives the
        // restart.
        stop()
        TestHost.setOnline(online)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The test rule accepts setContent only once. Later starts just swap content.value, and
        // the key makes the new activity's content replace the old one entirely.
        if (content.value == null) compose.setContent { content.value?.let { key(it, generation.intValue) { it() } } }
        content.value = activity.composeContent
        compose.waitForIdle()
        // See recomposeOnce: values written by the view model during the first composition show up
        // only after this.
        TestHost.recomposeOnce(generation)
        compose.waitForIdle()
        Thread.sleep(300) // the view model's first network poll
        return this
    }

    /**
     * Locale.US keeps the digits ASCII, matching the server's dates.
     */
    fun today(): String = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(java.util.Date())

    /** A sum as the app shows it, e.g. "1 000,50 ₽". */
    fun money(v: Double) = "%,.2f ₽".format(java.util.Locale("ru"), v).replace('\u00a0', ' ')

    /** The day's records on the server, as the app's api reads them. */
    fun history(author: String) = runBlocking { api.getAdminData(today(), "day").history.filter { it.author == author } }

    /** The device loses its network; the app notices within one poll. */
    fun goOffline() {
        TestHost.setOnline(false)
        waitText("Нет сети", substring = true)
    }

    fun stop() {
        controller?.pause()?.stop()?.destroy()
        controller = null
    }

    /**
     * Each poll first lets pending work finish, then scrolls lists to look for the text.
     */
    fun waitText(text: String, substring: Boolean = false, timeout: Long = 15_000) = compose.waitUntil("'$text' shows", timeout) {
        settle()
        reveal(text, substring)
    }

    fun waitGone(text: String, substring: Boolean = false) = compose.waitUntil("'$text' is gone", 15_000) {
        settle()
        !shows(text, substring)
    }

    /** Lets posted work, answers from the server and recomposition finish. */
    private fun settle() {
        TestHost.idleMain()
        // Gives worker threads time to write their results.
        Thread.sleep(20)
        // State written off the main thread outside a snapshot apply is seen by Compose only after
        // this call.
        Snapshot.sendApplyNotifications()
        compose.waitForIdle()
    }

    /** Scrolls a lazy list to the text when it is off screen; tells whether it shows. */
    private fun reveal(text: String, substring: Boolean): Boolean {
        val nodes = compose.onAllNodesWithText(text, substring)
        // A node that exists but is off screen does not count as shown until it has been scrolled
        // to.
        if (nodes.fetchSemanticsNodes().isNotEmpty() && nodes.onFirst().isDisplayed()) return true
        val lists = compose.onAllNodes(hasScrollToNodeAction())
        // A list that does not contain the text throws, so each list is tried on its own.
        for (i in lists.fetchSemanticsNodes().indices) runCatching { lists[i].performScrollToNode(hasText(text, substring)) }
        return shows(text, substring)
    }

    fun shows(text: String, substring: Boolean = false) = compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

    fun type(label: String, value: String) = compose.onNodeWithText(label).performTextClearance().also { compose.onNodeWithText(label).performTextInput(value) }

    fun click(text: String, substring: Boolean = false) {
        // The result is ignored. This call only scrolls the target into view before the click.
        reveal(text, substring)
        // A control (a button, a menu item) before a plain text of the same words.
        val clickable = compose.onAllNodes(hasText(text, substring) and hasClickAction())
        (if (clickable.fetchSemanticsNodes().isNotEmpty()) clickable else compose.onAllNodesWithText(text, substring)).onFirst().performClick()
        compose.waitForIdle()
    }

    fun clickIcon(description: String) = compose.onAllNodesWithContentDescription(description).onFirst().performClick()

    fun login(user: String, password: String, remember: Boolean = true) {
        type("Логин", user)
        type("Пароль", password)
        // "Запомнить меня" starts checked, so one click turns it off.
        if (!remember) click("Запомнить меня")
        click("ВОЙТИ")
    }

    /** Registers a user through the login screen and has the first admin approve them over the app's api. */
    fun approvedReceiver(user: String, password: String = "pw") {
        type("Логин", user); type("Пароль", password); click("РЕГИСТРАЦИЯ")
        waitText("Успешно! Ожидайте подтверждения")
        // Approval goes straight over the api, without the admin screens.
        runBlocking { api.approveUser(api.getUsers().first { it.username == user }.id) }
    }
}
