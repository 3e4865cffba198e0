/*
 * Checks behaviour without a network and with pushes: offline operations are queued and sent in
 * order once online, stock correction and registration are refused offline, entries the server
 * rejects stay queued, login sends the device token, and the messaging service turns notification
 * pushes into shown notifications. State is read from OfflineManager's queue, the server's history
 * and Robolectric's notification manager shadow.
 */
package com.example.mitetia

import android.app.Notification
import android.app.NotificationManager
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OfflineAndPushTest : AppTest() {

    @Test
    fun offlineOperationsAreKeptAndSentWhenTheNetworkReturns() {
        app.start()
        app.approvedReceiver("lena")
        app.login("lena", "pw")
        app.waitText("Приемка (", substring = true)
        app.goOffline()

        // 12.5 kg for 250 ₽ with the default metal makes one purchase, sent with no photos and
        // saved locally.
        app.type("Вес (кг)", "12.5"); app.type("Сумма (₽)", "250"); app.click("ДОБАВИТЬ МЕТАЛЛ")
        app.click("ОТПРАВИТЬ (0 фото)")
        app.waitText("Сохранено локально")
        app.click("РАСХОД"); app.type("Сумма", "80"); app.type("Причина", "вода"); app.click("ЗАПИСАТЬ")
        app.waitGone("Причина")
        app.click("Касса")
        app.click("ОПЕРАЦИЯ С КАССОЙ"); app.type("Сумма", "400"); app.type("Комментарий", "размен"); app.click("ЗАПИСАТЬ")
        app.waitText("Сохранено локально (Нет сети)")
        // A purchase, an expense and a cash deposit are queued, and none has reached the server
        // yet.
        assertEquals(3, OfflineManager(app.activity).getQueue().size)
        assertTrue(app.history("lena").isEmpty())

        TestHost.setOnline(true)
        // Back online, all three are synced; sorted by id they arrive in the order they were made,
        // each dated today.
        app.waitText("Синхронизировано: 3")
        val sent = app.history("lena").sortedBy { it.id }
        assertEquals(listOf("purchase", "expense", "deposit"), sent.map { it.type })
        assertEquals(listOf("Чермет 12,50 кг", "вода", "размен"), sent.map { it.desc })
        assertTrue(sent.all { it.time.startsWith(app.today()) })
        assertTrue(OfflineManager(app.activity).getQueue().isEmpty())
    }

    @Test
    fun offlineStockCorrectionAndRegistrationAreRefused() {
        app.start()
        app.login("admin", "admin")
        app.waitText("Люди")
        app.goOffline()
        app.click("Склад")
        app.click("КОРРЕКЦИЯ")
        // Correction needs the server, so offline it is refused with a message.
        app.type("Вес (кг), минус — списание", "5")
        app.click("ЗАПИСАТЬ")
        app.waitText("Склад недоступен оффлайн")
        app.click("Отмена")
        app.clickIcon("Выйти")
        app.click("Выйти")
        app.type("Логин", "nina"); app.type("Пароль", "pw"); app.click("РЕГИСТРАЦИЯ")
        app.waitText("Нет сети для регистрации")
        // Registration offline is refused and the server has no such user.
        assertTrue(runBlocking { app.api.getUsers() }.none { it.username == "nina" })
    }

    @Test
    fun aQueueTheServerRefusesIsKeptAndLoginSendsTheDeviceToken() {
        app.start()
        // The entry with user id -1 ends up in the admin's history after login, while the one for
        // 9999 is rejected, stays queued and makes the sync report an error.
        OfflineManager(app.activity).addToQueue(OfflineTransaction("deposit", 20.0, "свой", null, 0.0, app.today(), -1))
        OfflineManager(app.activity).addToQueue(OfflineTransaction("deposit", 10.0, "чужой", null, 0.0, app.today(), 9999))
        app.login("admin", "admin")
        app.waitText("Ошибка синхронизации", substring = true)
        assertEquals(listOf("чужой"), OfflineManager(app.activity).getQueue().map { it.comment })
        assertEquals(listOf("свой"), app.history("admin").map { it.desc })
        // Login sends the device's messaging token, which the server stores under user id 1.
        assertEquals(FirebaseMessaging.getInstance().token.result, server.tokenOf(1))
    }

    @Test
    fun aPushWithANotificationShowsOneThatOpensTheApp() {
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        val manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        // A data-only message shows no notification.
        service.onMessageReceived(RemoteMessage(null, mapOf("kind" to "data")))
        assertEquals(0, manager.size())
        service.onMessageReceived(RemoteMessage(RemoteMessage.Notification("Новая операция", "lena: purchase 250")))
        // Without a title, the notification is shown with MiteTia as its title.
        service.onMessageReceived(RemoteMessage(RemoteMessage.Notification(null, "без заголовка")))
        val shown = manager.allNotifications.associateBy { it.extras.getString(Notification.EXTRA_TITLE) }
        assertEquals(setOf("Новая операция", "MiteTia"), shown.keys)
        assertEquals("lena: purchase 250", shown["Новая операция"]!!.extras.getString(Notification.EXTRA_TEXT))
        // Both notifications use the same channel, and the titled one opens MainActivity when
        // tapped.
        assertTrue(shown.values.all { it.channelId == "scrap_admin_channel" })
        assertEquals(MainActivity::class.java.name, shadowOf(shown["Новая операция"]!!.contentIntent).savedIntent.component?.className)
    }
}
