/*
 * Drives the admin screens end to end against the server replacement, checking the feed, filters,
 * photo viewer, cash, stock, staff, notifications and the update offer. Each test first creates
 * data through app.api, then calls admin() and waits for text, since the UI loads asynchronously.
 * Nodes without text are found through their clickable siblings or parents and clicked with
 * clickNode, which waits for idle before the next step.
 */
package com.example.mitetia

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.example.mitetia.data.MetalItem
import com.example.mitetia.data.UserAuth
import com.google.gson.Gson
import java.awt.Color
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import scrapserver.ScrapServer

@RunWith(RobolectricTestRunner::class)
class AdminJobsTest : AppTest() {
    companion object {
        /**
         * The download test expects the started intent to carry exactly this address.
         */
        private const val UPDATE_URL = "https://scrap-service.example/mitetia-28.apk"

        @BeforeClass @JvmStatic
        fun startServer() { server = TestHost.startServer(ScrapServer(versionCode = 28, versionUrl = UPDATE_URL)) }
    }

    /**
     * Waits for the Люди tab, which only the admin screen shows, so callers act on a loaded
     * screen.
     */
    private fun admin() {
        app.start()
        app.login("admin", "admin")
        app.waitText("Люди")
    }

    /**
     * Registers a receiver through the API, finds the new account's id by name and approves it,
     * returning that id so records can be sent for it.
     */
    private fun receiver(name: String): Int = runBlocking {
        app.api.register(UserAuth(name, "pw"))
        app.api.getUsers().first { it.username == name }.id.also { app.api.approveUser(it) }
    }

    /** A receiver's record, sent as the app sends it. */
    private fun record(uid: Int, type: String, amount: Double, comment: String, metal: String? = null, date: String = app.today(), photo: Boolean = false) = runBlocking {
        val t = "text/plain".toMediaType()
        // With a metal, one MetalItem is sent with 2.0 and the amount split: 300.0 gives
        // MetalItem("Медь", 2.0, 150.0, 300.0); without a metal the metals part is null.
        val metals = metal?.let { Gson().toJson(listOf(MetalItem(it, 2.0, amount / 2, amount))).toRequestBody(t) }
        // A photo is sent as one red JPEG under the part name files.
        val files = if (photo) listOf(MultipartBody.Part.createFormData("files", "p.jpg", TestHost.jpeg(Color.RED).toRequestBody("image/jpeg".toMediaType()))) else emptyList()
        app.api.uploadTransaction(uid.toString().toRequestBody(t), type.toRequestBody(t), amount.toString().toRequestBody(t), comment.toRequestBody(t), date.toRequestBody(t), metals, files)
    }

    /**
     * Only the first match is clicked, so matchers that fit several nodes act on the earliest one
     * in the tree.
     */
    private fun clickNode(matcher: SemanticsMatcher) = compose.onAllNodes(matcher).onFirst().performClick().also { compose.waitForIdle() }

    @Test
    fun feedFollowsPeriodAndDate() {
        // The purchase is dated today and the expense yesterday, so the day view shows only one of
        // them at a time.
        val uid = receiver("anna")
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
        record(uid, "purchase", 300.0, "Медь 2,00 кг", "Медь")
        record(uid, "expense", 50.0, "вчерашний расход", date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(yesterday.time))
        admin()
        app.waitText("Медь 2,00 кг")
        assertFalse(app.shows("вчерашний расход"))
        // The day arrows are the clickable siblings of the Сегодня label; the first one steps back
        // a day, as the following wait for yesterday's date shows.
        val dayArrows = hasClickAction() and hasAnySibling(hasText("Сегодня"))
        clickNode(dayArrows)
        app.waitText(SimpleDateFormat("dd MMM", Locale("ru")).format(yesterday.time))
        app.waitText("вчерашний расход")
        assertFalse(app.shows("Медь 2,00 кг"))
        // Clicking the date label returns to today, which the label then shows as Сегодня.
        app.click(SimpleDateFormat("dd MMM", Locale("ru")).format(yesterday.time))
        app.waitText("Медь 2,00 кг")
        assertTrue(app.shows("Сегодня"))
        // The week period includes yesterday, and Всё shows both records together with the
        // overview.
        app.click("Неделя")
        app.waitText("вчерашний расход")
        app.click("Всё")
        app.waitText("Обзор")
        app.waitText("Медь 2,00 кг")
        app.waitText("вчерашний расход")
    }

    @Test
    fun feedFiltersNarrowDeleteAsksAndPhotosOpenFullScreen() {
        // Boris has the only record over 1000 ₽ and the only photo; vera has one purchase and one
        // expense, so each filter hides a known record.
        val boris = receiver("boris")
        val vera = receiver("vera")
        record(boris, "purchase", 2000.0, "Медь борис", "Медь", photo = true)
        record(vera, "purchase", 100.0, "Чермет вера", "Чермет")
        record(vera, "expense", 70.0, "обед вера")
        admin()
        app.waitText("обед вера")

        // Opens the filter sheet, clicks each label in order, a dropdown label then its option,
        // and closes with Готово or resets with Сбросить.
        fun filter(choose: List<String>, close: String = "Готово") {
            clickNode(hasContentDescription("Фильтр"))
            choose.forEach { app.click(it) }
            app.click(close)
        }
        filter(listOf("Тип: Все", "Закупка"))
        app.waitGone("обед вера")
        assertTrue(app.shows("Медь борис") && app.shows("Чермет вера"))
        filter(listOf("Металл: Все", "Медь"))
        app.waitGone("Чермет вера")
        filter(emptyList(), "Сбросить")
        app.waitText("обед вера")
        filter(listOf("Сотрудник: Все", "vera"))
        app.waitGone("Медь борис")
        filter(emptyList(), "Сбросить")
        clickNode(hasContentDescription("Фильтр"))
        // An amount from 1000 keeps only the 2000 ₽ purchase.
        app.type("Сумма от (₽)", "1000")
        app.click("Готово")
        app.waitGone("обед вера")
        assertTrue(app.shows("Медь борис") && !app.shows("Чермет вера"))
        filter(emptyList(), "Сбросить")

        // The photo thumbnail is the clickable child of a horizontally scrollable row; the viewer
        // counts as open while a Повернуть control exists.
        clickNode(hasClickAction() and hasParent(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange)))
        compose.waitUntil("viewer opens") { compose.onAllNodes(hasContentDescription("Повернуть")).fetchSemanticsNodes().isNotEmpty() }
        clickNode(hasContentDescription("Повернуть"))
        // The viewer's close control is the clickable sibling of Повернуть.
        clickNode(hasClickAction() and hasAnySibling(hasContentDescription("Повернуть")))
        compose.waitUntil("viewer closes") { compose.onAllNodes(hasContentDescription("Повернуть")).fetchSemanticsNodes().isEmpty() }

        // The clickable sibling of a record's text is its delete control; cancelling keeps the
        // record, and confirming removes it from the feed and from the server's history.
        clickNode(hasClickAction() and hasAnySibling(hasText("обед вера")))
        app.waitText("Удалить?")
        app.click("Отмена")
        assertTrue(app.shows("обед вера"))
        clickNode(hasClickAction() and hasAnySibling(hasText("обед вера")))
        app.click("Удалить")
        app.waitGone("обед вера")
        assertTrue(app.history("vera").none { it.desc == "обед вера" })
    }

    @Test
    fun cashOperationsChangeTheBalancesAsTheServerComputes() {
        admin()
        app.click("Касса")
        app.waitText("Текущий остаток")
        // The starting balance comes from the server, so the expected amounts hold whatever other
        // operations already happened today.
        val before = runBlocking { app.api.getAdminData(app.today(), "day").current_balance }
        app.waitText(app.money(before))
        app.click("ОПЕРАЦИЯ С КАССОЙ")
        // The default operation adds to the balance and Выдача subtracts, so 1000 in and 300 out
        // leaves the start plus 700.
        app.type("Сумма", "1000")
        app.click("ЗАПИСАТЬ")
        app.waitText(app.money(before + 1000))
        app.click("ОПЕРАЦИЯ С КАССОЙ")
        app.click("Выдача")
        app.type("Сумма", "300")
        app.click("ЗАПИСАТЬ")
        app.waitText(app.money(before + 700))
    }

    @Test
    fun stockShowsPurchasesAndACorrectionChangesStockAndBalance() {
        // The record carries 2.0 kg of Латунь, so the stock card should read 2,00 кг.
        record(receiver("gleb"), "purchase", 400.0, "Латунь 2,00 кг", "Латунь")
        admin()
        app.click("Склад")
        // Matches the non-clickable weight text beside the Латунь label, which keeps other metals'
        // rows out.
        val latun = hasClickAction().not() and hasAnySibling(hasText("Латунь"))
        app.waitText("Латунь")
        assertTrue(compose.onAllNodes(latun and hasText("2,00 кг")).fetchSemanticsNodes().isNotEmpty())
        val balance = runBlocking { app.api.getAdminData(app.today(), "day").current_balance }
        app.click("КОРРЕКЦИЯ")
        // The dropdown starts on Чермет and is switched to Латунь.
        app.click("Металл: Чермет")
        app.click("Латунь")
        // Minus 0.5 kg with 150 ₽ should take the row from 2,00 to 1,50 кг and raise the day's
        // balance by 150.
        app.type("Вес (кг), минус — списание", "-0.5")
        app.type("Деньги (₽)", "150")
        app.type("Комментарий", "продажа на завод")
        app.click("ЗАПИСАТЬ")
        compose.waitUntil("stock corrected", 15_000) { compose.onAllNodes(latun and hasText("1,50 кг")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(balance + 150, runBlocking { app.api.getAdminData(app.today(), "day").current_balance }, 0.001)
    }

    @Test
    fun staffApproveLetsInAndDeleteAsksThenLocksOut() {
        // Registered but not approved, so the row shows the pending status with both approve and
        // delete buttons.
        runBlocking { app.api.register(UserAuth("zoya", "pw")) }
        admin()
        app.click("Люди")
        app.waitText("Приемщик · ожидает подтверждения")
        val zoyaButtons = hasClickAction() and hasAnySibling(hasText("zoya"))
        clickNode(zoyaButtons)
        // After approval one clickable node, the delete button, remains, and the account can log
        // in.
        compose.waitUntil("zoya approved", 15_000) { compose.onAllNodes(zoyaButtons).fetchSemanticsNodes().size == 1 }
        assertEquals("zoya", runBlocking { app.api.login(UserAuth("zoya", "pw")).name })
        clickNode(zoyaButtons)
        app.waitText("Доступ будет закрыт.")
        app.click("Удалить")
        app.waitGone("zoya")
        // After deletion the login call throws, which runCatching turns into a failure.
        assertTrue(runCatching { runBlocking { app.api.login(UserAuth("zoya", "pw")) } }.isFailure)
    }

    @Test
    fun notificationsShowDeleteAndClear() {
        // Clearing first leaves only the two registration notifications.
        runBlocking { app.api.clearAllNotifications(); app.api.register(UserAuth("zina", "pw")); app.api.register(UserAuth("zhenya", "pw")) }
        admin()
        // The bell is the clickable sibling of the logout icon.
        val bell = hasClickAction() and hasAnySibling(hasContentDescription("Выйти"))
        clickNode(bell)
        app.waitText("zina")
        assertTrue(app.shows("zhenya") && app.shows("Новая регистрация"))
        // Clicks the clickable child of the zina entry, its delete control, which removes only
        // that entry.
        clickNode(hasClickAction() and hasParent(hasText("zina", substring = true)))
        app.waitGone("zina")
        assertTrue(app.shows("zhenya"))
        app.click("Очистить все")
        app.waitGone("zhenya")
        assertTrue(runBlocking { app.api.getNotifications() }.isEmpty())
    }

    @Test
    fun aNewerVersionIsOfferedAndDownloadOpensItsAddress() {
        admin()
        app.waitText("Доступна новая версия")
        app.click("СКАЧАТЬ")
        // Robolectric records the started activity instead of launching it, so its action and
        // address can be checked.
        val intent = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(UPDATE_URL, intent.dataString)
    }
}
