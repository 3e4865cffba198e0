package com.example.mitetia

import androidx.compose.ui.test.junit4.createComposeRule
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import scrapserver.ScrapServer

/** A test class's server replacement, and the app driven through the compose test rule. */
abstract class AppTest {
    @get:Rule
    val compose = createComposeRule()
    /**
     * JUnit makes a new instance per test, so each test gets its own driver.
     */
    protected val app = AppDriver(compose)

    @After
    fun stopApp() = app.stop()

    companion object {
        // One server per test class, shared by all its tests, so their data accumulates.
        lateinit var server: ScrapServer

        /** A subclass with other server settings declares its own startServer, which shadows this one. */
        @BeforeClass @JvmStatic
        fun startServer() { server = TestHost.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
