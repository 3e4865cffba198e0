package com.example.mitetia

import android.content.Intent
import android.os.Looper
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.awt.ComposeWindow
import java.awt.Dimension
import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent
import java.io.File
import java.util.concurrent.CountDownLatch
import javax.swing.JFileChooser
import javax.swing.SwingUtilities
import javax.swing.filechooser.FileNameExtensionFilter
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import scrapserver.ScrapServer

/**
 * The app's start on this machine (README): the server replacement, then Robolectric creates
 * ScrapApp and MainActivity as Android would, online, and a window shows the activity's content
 * until it is closed. The host answers the camera with a picture and the gallery with a file
 * chooser. Run with `xvfb-run -a mvn test -Pwindow` where there is no display.
 */
@RunWith(RobolectricTestRunner::class)
class AppWindow {
    companion object {
        /**
         * A server of its own, started and stopped outside AppTest.
         */
        private lateinit var server: ScrapServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // RobolectricTestRunner sets headless when it loads; AWT reads it at its first use.
            System.setProperty("java.awt.headless", "false")
            server = TestHost.startServer()
        }
    }

    @Test
    fun run() {
        // Login and password come from system properties, with admin / admin as the default.
        println("Server replacement: ${System.getProperty("mitetia.api_url")}  first admin: " +
            "${System.getProperty("scrapserver.admin_login") ?: "admin"} / ${System.getProperty("scrapserver.admin_password") ?: "admin"}")
        TestHost.setOnline(true)
        // setup() takes the activity through create, start and resume, as Android would.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val closed = CountDownLatch(1)
        // Changing generation changes the key, which discards and rebuilds the whole content.
        val generation = mutableIntStateOf(0)
        lateinit var window: ComposeWindow
        SwingUtilities.invokeAndWait {
            // Clicks arrive on the AWT thread, which gets a Looper as Android's UI thread has one.
            if (Looper.myLooper() == null) Looper.prepare()
            window = ComposeWindow()
            window.title = activity.getString(com.mitetia.R.string.app_name)
            // composeContent must have been set by the activity during setup; null throws here.
            window.setContent { key(generation.intValue) { activity.composeContent!!() } }
            window.size = Dimension(420, 860)
            window.addWindowListener(object : WindowAdapter() {
                override fun windowClosed(e: WindowEvent) = closed.countDown()
                // dispose() fires windowClosed, which releases the latch and ends the loop below.
                override fun windowClosing(e: WindowEvent) = window.dispose()
            })
            window.isVisible = true
        }
        Thread.sleep(1000)
        SwingUtilities.invokeLater { TestHost.recomposeOnce(generation) }
        var toast: CharSequence? = null
        // The test thread drives Android. It runs pending main-looper work, answers camera and
        // gallery requests, and polls every 100 ms until the window closes.
        while (closed.count > 0) {
            TestHost.idleMain()
            TestHost.answer(activity, ::chooseImages)
            // A toast, or an address the app opens, shows in the window's title.
            val opened = shadowOf(activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString
            (opened ?: ShadowToast.getTextOfLatestToast()?.takeIf { it != toast }?.also { toast = it })
                ?.let { SwingUtilities.invokeLater { window.title = "MiteTia — $it" } }
            Thread.sleep(100)
        }
        // Stopped only after the window is closed.
        server.stop()
    }

    /**
     * Runs the chooser on the AWT thread and waits. Cancel returns an empty list.
     */
    private fun chooseImages(): List<File> {
        var files = emptyList<File>()
        SwingUtilities.invokeAndWait {
            val chooser = JFileChooser().apply { isMultiSelectionEnabled = true; fileFilter = FileNameExtensionFilter("Images", "jpg", "jpeg", "png") }
            if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) files = chooser.selectedFiles.toList()
        }
        return files
    }
}
