/*
 * Drives a receiver's daily jobs through the app's screens and checks what the server recorded: a
 * metal purchase with photos, an order cut off part way through its upload, an expense, a sale and
 * a cash-desk withdrawal. Each test registers, approves and logs in its own user, then reads the
 * day's history filtered by that author. This keeps the tests apart even though they share the
 * same day's records.
 */
package com.example.mitetia

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import com.example.mitetia.data.CashOperation
import com.example.mitetia.data.MetalItem
import com.example.mitetia.data.ScrapApi
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ReceiverJobsTest : AppTest() {

    /**
     * Waits for part of the intake heading, so later steps start only once login has reached the
     * receiver's main screen.
     */
    private fun receiver(name: String) {
        app.start()
        app.approvedReceiver(name)
        app.login(name, "pw")
        app.waitText("Приемка (", substring = true)
    }

    /**
     * No metal is chosen here, so an item takes the metal last clicked. Before any click it is
     * recorded as Чермет, as the history check shows.
     */
    private fun addItem(weight: String, sum: String) {
        app.type("Вес (кг)", weight)
        app.type("Сумма (₽)", sum)
        app.click("ДОБАВИТЬ МЕТАЛЛ")
    }

    @Test
    fun purchaseWithPhotosIsRecordedOnePerItem() {
        receiver("kolya")
        addItem("12.5", "250")
        app.waitText("Итого: 250,00 ₽")
        // The unit price is derived: 250 ₽ / 12.5 kg = 20 ₽ per kg.
        assertTrue(app.shows("12,50 кг × 20,00 ₽"))
        // An empty weight and a non-numeric weight are both refused, so the total stays at 250.
        addItem("", "100")
        addItem("abc", "100")
        assertTrue(app.shows("Итого: 250,00 ₽"))
        app.click("Медь")
        addItem("3", "1500")
        app.click("Латунь")
        addItem("1", "10")
        // 250 + 1500 + 10 = 1 760.
        app.waitText("Итого: 1 760,00 ₽")
        // Clicks the control next to the brass line, which removes it: the total falls by its 10
        // ₽.
        compose.onNode(hasClickAction() and hasAnySibling(hasText("1,00 кг × 10,00 ₽"))).performClick()
        app.waitText("Итого: 1 750,00 ₽")

        app.click("ГАЛЕРЕЯ")
        // TestHost.answer gives the gallery two pictures and the camera one more, hence the counts
        // 2 and then 3.
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, TestHost.answer(app.activity))
        app.waitText("КАМЕРА (2)")
        app.click("КАМЕРА (2)")
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, TestHost.answer(app.activity))
        app.waitText("КАМЕРА (3)")
        app.click("ОТПРАВИТЬ (3 фото)")
        app.waitText("Успешно записано")
        // A successful send clears the order, so no total is left on screen.
        assertFalse(app.shows("Итого", substring = true))

        val records = app.history("kolya").sortedBy { it.id }
        assertEquals(listOf("Чермет 12,50 кг", "Медь 3,00 кг"), records.map { it.desc })
        assertEquals(listOf(250.0, 1500.0), records.map { it.amount })
        // All three photos go with the first recorded item and none with the second.
        assertEquals(listOf(3, 0), records.map { it.photos.size })
    }

    @Test
    fun anOrderCutOffPartWayKeepsOnlyTheUnsentItemsForTheRetry() {
        receiver("sasha")
        var uploads = 0
        // Only the second uploadTransaction call throws, so copper is sent and the later items
        // fail.
        val api = Proxy.newProxyInstance(ScrapApi::class.java.classLoader, arrayOf(ScrapApi::class.java)) { _, m, args ->
            if (m.name == "uploadTransaction" && ++uploads == 2) throw IllegalStateException("connection lost")
            m.invoke(app.api, *args)
        } as ScrapApi
        // Built by hand on the proxy, so only this view model meets the cut-off.
        val vm = MainViewModel(api, SessionManager(app.activity), OfflineManager(app.activity), app.activity)
        vm.items.addAll(listOf(MetalItem("Медь", 1.0, 500.0, 500.0), MetalItem("Латунь", 2.0, 150.0, 300.0), MetalItem("Свинец", 4.0, 25.0, 100.0)))
        vm.uploadOrder(app.activity) {}
        compose.waitUntil(15_000) { vm.bannerMessage == "Ошибка: connection lost" }
        // Only the sent copper item leaves the list; brass and lead stay for the retry.
        assertEquals(listOf("Латунь", "Свинец"), vm.items.map { it.metal_type })
        vm.uploadOrder(app.activity) {}
        compose.waitUntil(15_000) { vm.bannerMessage == "Успешно записано" }
        // The retry sends just 300 and 100, so the server holds each item once.
        assertEquals(listOf(500.0, 300.0, 100.0), app.history("sasha").sortedBy { it.id }.map { it.amount })
    }

    @Test
    fun expenseNeedsAReasonAndIsRecordedWithItsPhoto() {
        receiver("misha")
        app.click("РАСХОД")
        app.type("Сумма", "300")
        app.click("ЗАПИСАТЬ")
        // Without a reason the expense dialog stays open and a toast explains why.
        assertEquals("Укажите причину", ShadowToast.getTextOfLatestToast())
        assertTrue(app.shows("Расход"))
        app.type("Причина", "бензин")
        app.click("ФОТО")
        TestHost.answer(app.activity)
        app.waitText("ФОТО ✓")
        app.click("ЗАПИСАТЬ")
        app.waitText("Успешно записано")
        assertFalse(app.shows("Причина"))
        val expense = app.history("misha").single()
        // The reason becomes the description of a record of type expense.
        assertEquals(listOf("expense", "бензин", "1"), listOf(expense.type, expense.desc, expense.photos.size.toString()))
        assertEquals(300.0, expense.amount, 0.0)

        app.click("РАСХОД")
        // Reopening the dialog shows empty fields; the earlier sum, reason and photo mark are not
        // kept.
        assertFalse(app.shows("бензин") || app.shows("300") || app.shows("ФОТО ✓"))
    }

    @Test
    fun saleIsRecordedAsADepositOnlyWithANumber() {
        receiver("grisha")
        app.click("ПРОДАЖА")
        app.type("Сумма", "тысяча")
        // A non-numeric sum leaves the sale dialog open.
        app.click("ЗАПИСАТЬ")
        assertTrue(app.shows("Продажа товара"))
        app.type("Сумма", "1000")
        app.type("Комментарий", "лом")
        app.click("ЗАПИСАТЬ")
        app.waitGone("Продажа товара")
        val sale = app.history("grisha").single()
        assertEquals(listOf("deposit", "Продажа: лом"), listOf(sale.type, sale.desc))
        assertEquals(1000.0, sale.amount, 0.0)
    }

    @Test
    fun cashTabShowsTheDaysBalancesAndRecordsAWithdrawal() {
        receiver("dima")
        val id = runBlocking { app.api.getUsers().first { it.username == "dima" }.id }
        // The balance is read before the deposit, so the tab should show before + 5000 in the
        // app's money format.
        val before = runBlocking { app.api.getAdminData(app.today(), "day").current_balance }
        runBlocking { app.api.cashOperation(CashOperation(id, 5000.0, "deposit", "размен", app.today())) }
        app.click("Касса")
        app.waitText(app.money(before + 5000))
        app.click("ОПЕРАЦИЯ С КАССОЙ")
        app.click("Выдача")
        app.type("Сумма", "200")
        app.type("Комментарий", "аванс")
        app.click("ЗАПИСАТЬ")
        app.waitText("Успешно записано")
        val op = app.history("dima").first { it.type == "withdrawal" }
        // The amount is a Double, so toString gives 200.0.
        assertEquals(listOf("аванс", "200.0"), listOf(op.desc, op.amount.toString()))
    }
}
