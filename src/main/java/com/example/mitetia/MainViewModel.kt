/*
 * Records metal purchases, expenses and cash operations, keeps the screen state that Compose
 * observes, and sends user actions to the ScrapApi server, or to the offline queue while isOnline
 * is false. Action methods read the mutableStateOf fields, call the server inside viewModelScope,
 * and for admins reload adminData afterwards so the screens redraw. Most server calls go through
 * launchWithSync, which toggles isLoading and turns failures into a SyncStatus.Error carrying the
 * server's detail text. Purchases are collected as MetalItem entries in items, with photos
 * alongside, and uploadOrder sends one request per item.
 */
package com.example.mitetia

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.mitetia.data.AdminDataResponse
import com.example.mitetia.data.CashOperation
import com.example.mitetia.data.MetalItem
import com.example.mitetia.data.NotificationItem
import com.example.mitetia.data.ScrapApi
import com.example.mitetia.data.StockAdjustRequest
import com.example.mitetia.data.UserAuth
import com.example.mitetia.data.UserItem
import com.google.gson.Gson
import com.mitetia.BuildConfig
import java.io.File
import java.io.FileOutputStream
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The context is the application-side handle used to get the connectivity service in
 * monitorNetwork.
 */
class MainViewModel(
    internal val api: ScrapApi, internal val session: SessionManager, internal val offlineManager: OfflineManager, private val context: Context
) : ViewModel() {

    /**
     * userId stays null until a login or a stored session supplies an id other than -1;
     * loadAdminData returns early while it is null, and the upload methods send -1 in its place.
     */
    var userId by mutableStateOf<Int?>(null); var userName by mutableStateOf(""); var userRole by mutableStateOf("")
    var isLoading by mutableStateOf(false); var syncState by mutableStateOf<SyncStatus>(SyncStatus.Idle)
    var adminData by mutableStateOf<AdminDataResponse?>(null); var employees by mutableStateOf<List<UserItem>>(emptyList()); var notifications by mutableStateOf<List<NotificationItem>>(emptyList())
    var isOnline by mutableStateOf(true); var updateAvailableUrl by mutableStateOf<String?>(null)

    /**
     * filterPeriod is passed to getAdminData together with the selected date, and setPeriod
     * reloads the data after changing it.
     */
    var filterType by mutableStateOf("all"); var filterPeriod by mutableStateOf("day"); var filterUser by mutableStateOf("all"); var filterMetal by mutableStateOf("all"); var filterMinSum by mutableStateOf("")
    var bannerMessage by mutableStateOf<String?>(null); var bannerIsError by mutableStateOf(false); private var bannerJob: Job? = null
    /**
     * selectedMetal starts as the first entry of metalsList. weightInput and totalSumInput hold
     * raw text that addItem parses.
     */
    var selectedDate by mutableStateOf(Calendar.getInstance()); var selectedMetal by mutableStateOf("Чермет"); var weightInput by mutableStateOf(""); var totalSumInput by mutableStateOf("")
    var items = mutableStateListOf<MetalItem>(); var photos = mutableStateListOf<Uri>(); var expensePhoto by mutableStateOf<Uri?>(null)
    val metalsList = listOf("Чермет", "Медь", "Латунь", "Латунь стружка", "Алюминий", "Ал. стружка", "Баночка", "АКБ", "Нержавейка", "Свинец", "Радиатор", "Медь газ. колонка", "Цинк 3 сорт", "Чермет стружка", "Скрап")
    /**
     * Locale.US keeps the digits ASCII whatever the device language is, so the server always gets
     * dates like 2024-03-07.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /**
     * checkAutoLogin runs before monitorNetwork, so at that moment isOnline still has its initial
     * value of true.
     */
    init { checkAutoLogin(); monitorNetwork(); checkUpdate() }

    internal fun checkUpdate() {
        if (!isOnline) return
        viewModelScope.launch {
            // An update is offered only when the server's version_code is strictly greater than
            // the built one. Any network or parse failure is ignored and leaves updateAvailableUrl
            // null.
            try { val info = api.checkVersion(); if (info.version_code > BuildConfig.VERSION_CODE) updateAvailableUrl = info.url } catch (e: Exception) { }
        }
    }

    private fun monitorNetwork() {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        monitorNetwork(cm)
    }

    /**
     * Does nothing while no user is logged in, because the queue run needs a user id.
     */
    internal fun processOfflineQueue() { userId?.let { uid -> viewModelScope.launch { runOfflineQueue(this@MainViewModel, uid) } } }

    /**
     * A stored id of -1 is treated as "no id", so userName and userRole are restored but userId
     * stays null, and loadAdminData then returns without loading.
     */
    private fun checkAutoLogin() { val (l, r, id) = session.getAuth(); if (l != null && r != null) { userName = l; userRole = r; if (id != -1) userId = id; if (isOnline) { loadAdminData() } } }

    /**
     * Returns the "detail" field of a JSON error body from an HTTP error. It returns an empty
     * string for any other exception, an empty body or a body that isn't JSON.
     */
    internal fun parseErrorDetail(e: Exception): String {
        if (e is retrofit2.HttpException) {
            try {
                val errorJson = e.response()?.errorBody()?.string() ?: ""
                return org.json.JSONObject(errorJson).optString("detail", "")
            } catch (parseError: Exception) { return "" }
        }
        return ""
    }

    fun showBanner(text: String, isError: Boolean = false) {
        // Cancelling the previous timer keeps an older banner's 4-second countdown from hiding
        // this new message early.
        bannerJob?.cancel(); bannerMessage = text; bannerIsError = isError
        bannerJob = viewModelScope.launch { delay(4000); bannerMessage = null }
    }
    fun dismissBanner() { bannerJob?.cancel(); bannerMessage = null }

    fun login(l: String, p: String, isAuto: Boolean = false, rememberMe: Boolean, onSuccess: (String) -> Unit, onError: (String) -> Unit) {
        // Offline login succeeds only when the typed login equals the stored one, a real id (not
        // -1) was saved, and the session confirms the password. Otherwise it shows an error banner
        // and calls onError with "Fail".
        if (!isOnline) { val (savedL, savedR, savedId) = session.getAuth(); if (l == savedL && savedId != -1 && session.passwordMatches(l, p)) { userName = savedL!!; userRole = savedR!!; userId = savedId; onSuccess(savedR); } else { showBanner("Оффлайн: данные не найдены", true); onError("Fail") }; return }
        login(isAuto, l, p, rememberMe, onSuccess, onError)
    }

    fun register(l: String, p: String, onSuccess: (String) -> Unit, onError: (String) -> Unit) {
        // Offline registration shows a banner but calls neither callback.
        if (!isOnline) { showBanner("Нет сети для регистрации", true); return }
        viewModelScope.launch {
            isLoading = true
            try { api.register(UserAuth(l, p)); showBanner("Успешно! Ожидайте подтверждения", false); onSuccess("OK") }
            catch (e: Exception) { showBanner("Ошибка регистрации", true); onError(e.message ?: "") }
            finally { isLoading = false }
        }
    }

    fun logout() { session.clear(); userId = null; userName = ""; userRole = "" }

    fun loadAdminData() {
        if (!isOnline || userId == null) return
        launchWithSync { 
            val dateStr = dateFormat.format(selectedDate.time)
            adminData = api.getAdminData(dateStr, filterPeriod)
            // Non-admins get only adminData; the user list and notifications are fetched for
            // admins alone. A notification failure is swallowed so it cannot discard the data
            // already loaded.
            if (userRole != "admin") return@launchWithSync
            employees = api.getUsers()
            try { notifications = api.getNotifications() } catch(e:Exception){} 
        }
    }

    fun loadNotifications() { if(!isOnline || userId == null) return; launchWithSync { notifications = api.getNotifications() } }
    /**
     * Reloads the list after deleting. The reload is skipped if the network has dropped or the
     * user has logged out in the meantime.
     */
    fun deleteNotification(id: Int) { launchWithSync { api.deleteNotification(id); loadNotifications() } }
    /**
     * The local list is emptied only after the server call succeeds, so on failure the old
     * notifications stay on screen.
     */
    fun clearAllNotifications() { viewModelScope.launch { try { api.clearAllNotifications(); notifications = emptyList() } catch(e:Exception){} } }
    /**
     * Works on a clone because reassigning the same mutated Calendar would not be seen as a state
     * change. For example, moving from March 1 with days = -1 gives Feb 28 or 29 because
     * DAY_OF_YEAR rolls the month.
     */
    fun changeDate(days: Int) { val c = selectedDate.clone() as Calendar; c.add(Calendar.DAY_OF_YEAR, days); selectedDate = c; loadAdminData() }
    fun resetDate() { selectedDate = Calendar.getInstance(); loadAdminData() }
    fun setPeriod(p: String) { filterPeriod = p; loadAdminData() }

    fun cashOp(amount: Double, type: String, comment: String, onSuccess: () -> Unit) {
        // A missing user id blocks only the online path. Offline, the queued record falls back to
        // the id stored in the session.
        val dateStr = dateFormat.format(selectedDate.time); val uid = userId; if (uid == null && isOnline) { showBanner("Ошибка авторизации", true); return }
        if (isOnline) { launchWithSync { api.cashOperation(CashOperation(uid ?: -1, amount, type, comment, dateStr)); if(userRole=="admin") loadAdminData(); showBanner("Успешно записано", false); onSuccess() } }
        else { val localId = session.getAuth().third; offlineManager.addToQueue(OfflineTransaction(type, amount, comment, null, 0.0, dateStr, uid ?: localId)); showBanner("Сохранено локально (Нет сети)", false); onSuccess() }
    }

    fun adjustStock(metal: String, weight: Double, money: Double, comment: String, onSuccess: () -> Unit) {
        if (isOnline) { launchWithSync { api.adjustStock(StockAdjustRequest(userId ?: -1, metal, weight, money, comment, dateFormat.format(selectedDate.time))); if(userRole=="admin") loadAdminData(); showBanner("Успешно", false); onSuccess() } }
        else { showBanner("Склад недоступен оффлайн", true) }
    }

    fun deleteTransaction(id: Int, onSuccess: () -> Unit) { if (isOnline) launchWithSync { api.deleteTransaction(id); if(userRole=="admin") loadAdminData(); onSuccess() } }
    fun deleteUser(id: Int) { if (isOnline) launchWithSync { api.deleteUser(id); loadAdminData() } }
    fun approveUser(id: Int) { if (isOnline) launchWithSync { api.approveUser(id); loadAdminData() } }

    fun uploadExpense(ctx: Context, amount: Double, comment: String, onSuccess: () -> Unit) {
        // Admins can file the record under the date they are viewing; every other role always uses
        // today's date.
        val dateToSend = dateFormat.format(if (userRole == "admin") selectedDate.time else Calendar.getInstance().time); val uid = userId ?: -1
        if (isOnline) {
            launchWithSync {
                // A photo that fails to decode gives a null file and is left out without any
                // error, so the expense is still sent.
                val parts = ArrayList<MultipartBody.Part>(); expensePhoto?.let { getFile(ctx, it)?.let { f -> parts.add(MultipartBody.Part.createFormData("files", f.name, f.asRequestBody("image/*".toMediaTypeOrNull()))) } }
                api.uploadTransaction(uid.toString().toRequestBody("text/plain".toMediaTypeOrNull()), "expense".toRequestBody("text/plain".toMediaTypeOrNull()), amount.toString().toRequestBody("text/plain".toMediaTypeOrNull()), comment.toRequestBody("text/plain".toMediaTypeOrNull()), dateToSend.toRequestBody("text/plain".toMediaTypeOrNull()), null, parts)
                expensePhoto = null; if (userRole == "admin") loadAdminData(); showBanner("Успешно записано", false); onSuccess()
            }
        } else { offlineManager.addToQueue(OfflineTransaction("expense", amount, comment, null, 0.0, dateToSend, if(uid!=-1) uid else session.getAuth().third)); showBanner("Сохранено локально", false); onSuccess() }
    }

    /**
     * Stores the unit price as sum divided by weight, for example 150 kg for 3000 gives 20. The w
     * > 0 check prevents a division by zero, and unparsable text adds nothing and keeps the
     * inputs.
     */
    fun addItem() { val w = weightInput.toDoubleOrNull(); val s = totalSumInput.toDoubleOrNull(); if (w != null && s != null && w > 0) { items.add(MetalItem(selectedMetal, w, s / w, s)); weightInput = ""; totalSumInput = "" } }
    fun removeItem(item: MetalItem) { items.remove(item) }

    fun uploadOrder(ctx: Context, onSuccess: () -> Unit) {
        // The date follows the same admin rule as uploadExpense.
        val dateToSend = dateFormat.format(if(userRole=="admin") selectedDate.time else Calendar.getInstance().time); val uid = userId ?: -1
        viewModelScope.launch {
            isLoading = true
            try {
                if(isOnline) {
                    val parts = ArrayList<MultipartBody.Part>(); photos.forEach { getFile(ctx, it)?.let { f -> parts.add(MultipartBody.Part.createFormData("files", f.name, f.asRequestBody("image/*".toMediaTypeOrNull()))) } }
                    // Each sent item leaves the list, and the photos go with the first one, so a retry after a failure sends only the rest.
                    items.toList().forEachIndexed { index, item ->
                        val json = Gson().toJson(listOf(item)); val photosToSend = if (index == 0) parts else emptyList()
                        // The comment reads as the metal name plus the weight with a comma decimal
                        // and two places, for example "Медь 12,50 кг".
                        val formattedWeight = formatWeight(item.weight); val finalComment = "${item.metal_type} $formattedWeight кг"
                        api.uploadTransaction(uid.toString().toRequestBody("text/plain".toMediaTypeOrNull()), "purchase".toRequestBody("text/plain".toMediaTypeOrNull()), item.sum.toString().toRequestBody("text/plain".toMediaTypeOrNull()), finalComment.toRequestBody("text/plain".toMediaTypeOrNull()), dateToSend.toRequestBody("text/plain".toMediaTypeOrNull()), json.toRequestBody("text/plain".toMediaTypeOrNull()), photosToSend)
                        items.remove(item); photos.clear()
                    }
                    // A failure anywhere in the loop skips this line and the success banner and
                    // goes to the error banner instead, leaving the unsent items in place.
                    items.clear(); photos.clear(); showBanner("Успешно записано", false); onSuccess()
                } else {
                    val idToSave = (if(uid!=-1) uid else session.getAuth().third)
                    // Each item is queued as its own "purchase_item" record with its weight and
                    // sum; the photos are not queued and are cleared.
                    items.forEach { offlineManager.addToQueue(OfflineTransaction("purchase_item", it.sum, null, it.metal_type, it.weight, dateToSend, idToSave)) }
                    items.clear(); photos.clear(); showBanner("Сохранено локально", false); onSuccess()
                }
            } catch(e: Exception) { showBanner("Ошибка: ${e.message}", true) }
            finally { isLoading = false }
        }
    }

    private fun launchWithSync(block: suspend () -> Unit) {
        // The 2-second delay keeps isLoading true a little longer after an error, while syncState
        // shows the error detail.
        viewModelScope.launch { isLoading = true; try { block() } catch (e: Exception) { syncState = SyncStatus.Error(parseErrorDetail(e)); delay(2000) } finally { isLoading = false } }
    }

    /**
     * Re-encodes any image the resolver can decode as an 80-quality JPEG in a temp file in the
     * cache directory. It returns null when the stream can't be opened or decoded or the write
     * fails.
     */
    private fun getFile(c: Context, u: Uri): File? { try { val b = c.contentResolver.openInputStream(u)?.use { BitmapFactory.decodeStream(it) }; if(b==null) return null; val f=File.createTempFile("upl",".jpg",c.cacheDir); FileOutputStream(f).use { b.compress(Bitmap.CompressFormat.JPEG,80,it) }; return f } catch(e:Exception){return null} }
    /**
     * Groups thousands with a space and uses a comma decimal with exactly two places, so 1234.5
     * becomes "1 234,50" and 0.0 becomes "0,00".
     */
    internal fun formatWeight(weight: Double): String { val symbols = DecimalFormatSymbols(Locale("ru")); symbols.groupingSeparator = ' '; symbols.decimalSeparator = ','; val decimalFormat = DecimalFormat("#,##0.00", symbols); return decimalFormat.format(weight) }
}
