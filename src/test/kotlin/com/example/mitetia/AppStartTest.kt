package com.example.mitetia

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun freshStartShowsLoginScreen() {
        val app = RuntimeEnvironment.getApplication() as ScrapApp
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        assertEquals("MiteTia", activity.getString(com.mitetia.R.string.app_name))
        compose.setContent(checkNotNull(activity.composeContent))
        compose.onNodeWithText("ВОЙТИ").assertExists()
        compose.onNodeWithText("РЕГИСТРАЦИЯ").assertExists()
        assertEquals(null, app.container.let { SessionManager(activity).getAuth().first })
        controller.destroy()
    }
}
