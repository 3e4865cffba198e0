/*
 * Checks sign-in end to end: the first start with the seeded admin, a remembered session reopening
 * the role screen, logout confirmation, refused logins and registrations, and offline login
 * against the saved session. Tests drive the UI through app and confirm what it shows with server
 * state from app.api and stored state from SessionManager.
 */
package com.example.mitetia

import com.example.mitetia.data.CashOperation
import java.util.concurrent.CopyOnWriteArrayList
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthJobsTest : AppTest() {

    @Test
    fun freshStartShowsLoginAndFirstAdminGetsIn() {
        // Collects every message logged through the root java.util.logging logger during start and
        // login.
        val logged = CopyOnWriteArrayList<String>()
        val handler = object : Handler() {
            override fun publish(r: LogRecord) { logged += r.message }
            override fun flush() {}
            override fun close() {}
        }
        Logger.getLogger("").addHandler(handler)
        app.start()
        app.waitText("ВОЙТИ")
        assertTrue(app.shows("РЕГИСТРАЦИЯ"))
        app.login("admin", "admin")
        app.waitText("Люди")
        assertTrue(app.shows("Лента") && app.shows("Склад"))
        // The server offers the app's own version, so no update is offered.
        assertFalse(app.shows("СКАЧАТЬ"))
        // This build is not debuggable, so the login's body, with its password, is not logged.
        Logger.getLogger("").removeHandler(handler)
        // After the handler is removed, no collected message may contain the word password.
        assertTrue(logged.none { "password" in it })
    }

    @Test
    fun rememberedLoginStartsInRoleScreenWithDataAndLogoutClearsIt() {
        app.start()
        app.approvedReceiver("petr")
        // A 700 deposit is made for petr through the API before he logs in, so his cash tab must
        // show it.
        val id = runBlocking { app.api.getUsers().first { it.username == "petr" }.id }
        runBlocking { app.api.cashOperation(CashOperation(id, 700.0, "deposit", "размен", app.today())) }
        app.login("petr", "pw")
        app.waitText("Приемка (", substring = true)

        // Starting again without a login lands in the receiver screen, which shows the session was
        // remembered.
        app.start()
        app.waitText("Приемка (", substring = true)
        app.click("Касса")
        app.waitText("700,00 ₽")

        app.clickIcon("Выйти")
        app.click("Отмена")
        assertTrue(app.shows("Приемка (", substring = true))
        app.clickIcon("Выйти")
        app.click("Выйти")
        app.waitText("ВОЙТИ")
        // Logout clears the stored login, so the next start shows the login form.
        assertEquals(null, SessionManager(app.activity).getAuth().first)
        app.start()
        app.waitText("ВОЙТИ")
        assertFalse(app.shows("Приемка (", substring = true))
    }

    @Test
    fun wrongPasswordPendingAccountAndTakenNameAreRefused() {
        app.start()
        app.login("admin", "wrong")
        app.waitText("Неверный логин или пароль")
        assertTrue(app.shows("ВОЙТИ"))

        // Registration succeeds but leaves the account pending, so its login is refused with a
        // request to contact the admin, and registering the same name again fails.
        app.type("Логин", "olga"); app.type("Пароль", "pw"); app.click("РЕГИСТРАЦИЯ")
        app.waitText("Успешно! Ожидайте подтверждения")
        app.click("ВОЙТИ")
        app.waitText("Обратитесь к Админу за подтверждением")
        assertTrue(app.shows("ВОЙТИ"))
        app.click("РЕГИСТРАЦИЯ")
        app.waitText("Ошибка регистрации")
    }

    @Test
    fun adminLogoutAsksFirst() {
        app.start()
        app.login("admin", "admin")
        app.waitText("Люди")
        app.clickIcon("Выйти")
        app.waitText("Выйти из аккаунта?")
        app.click("Отмена")
        assertTrue(app.shows("Люди") && !app.shows("Выйти из аккаунта?"))
        app.clickIcon("Выйти")
        app.click("Выйти")
        app.waitText("ВОЙТИ")
        assertEquals(null, SessionManager(app.activity).getAuth().first)
    }

    @Test
    fun offlineLoginUsesTheSavedSessionOnly() {
        app.start()
        app.approvedReceiver("sveta")
        app.goOffline()
        // ivan has no saved session on this device, so the offline login finds nothing.
        app.login("ivan", "pw")
        app.waitText("Оффлайн: данные не найдены")
        TestHost.setOnline(true)
        app.waitGone("Нет сети", substring = true)
        app.login("sveta", "pw")
        app.waitText("Приемка (", substring = true)

        // Started offline, the saved session opens the role screen without the server.
        app.start(online = false)
        app.waitText("Приемка (", substring = true)
        // The login form offline, as after going back from the role screen: the saved user needs their password.
        val vm = MainViewModel(app.api, SessionManager(app.activity), OfflineManager(app.activity), app.activity)
        // Waits until the new view model reports offline, so login takes the offline path.
        compose.waitUntil(5_000) { !vm.isOnline }
        val results = mutableListOf<String>()
        for (password in listOf("any", "pw")) vm.login("sveta", password, rememberMe = true, onSuccess = { results += it }, onError = { results += it })
        assertEquals(listOf("Fail", "receiver"), results)
    }
}
