// Stand-in for the MiteTia scrap server: a small working replacement that serves every ScrapApi
// call over HTTP on this machine (loopback), keeping state in memory while it runs.
package scrapserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.math.BigDecimal
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.charset.StandardCharsets.UTF_8
import java.nio.file.Files
import java.nio.file.Path
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import okhttp3.MultipartReader
import okio.Buffer

class ScrapServer(
    adminLogin: String = System.getProperty("scrapserver.admin_login") ?: "admin",
    adminPassword: String = System.getProperty("scrapserver.admin_password") ?: "admin",
    private val versionCode: Int = (System.getProperty("scrapserver.version_code") ?: "27").toInt(),
    private val versionName: String = System.getProperty("scrapserver.version_name") ?: "2.2",
    private val versionUrl: String = System.getProperty("scrapserver.version_url") ?: "",
    private val port: Int = (System.getProperty("scrapserver.port") ?: "0").toInt(),
) {
    private class User(val id: Int, val username: String, val password: String, val role: String, var active: Boolean) {
        var token: String? = null
    }
    private class Rec(
        val id: Int, val userId: Int, val type: String, val amount: Double, val comment: String, val date: LocalDate,
        val clock: String, val metals: List<Pair<String, Double>>, val photos: List<String>,
    )
    private class Req(val path: String, val query: Map<String, String>, val contentType: String?, val body: ByteArray)
    private class Reply(val code: Int, val contentType: String, val bytes: ByteArray)
    private class Route(val method: String, path: String, val handle: (Req, List<String>) -> Any) {
        val pattern = Regex(path)
    }
    private class ApiError(val code: Int, val detail: String) : Exception(detail)

    private val gson = GsonBuilder().serializeNulls().create()
    private val lock = Any()
    private val users = sortedMapOf<Int, User>()
    private val records = sortedMapOf<Int, Rec>()
    private val notes = sortedMapOf<Int, Map<String, Any>>()
    private var nextUser = 1
    private var nextRec = 1
    private var nextNote = 1
    private val uploadDir: Path = Files.createTempDirectory("scrapserver-uploads")
    private var server: HttpServer? = null

    init {
        users[nextUser] = User(nextUser++, adminLogin, adminPassword, "admin", true)
    }

    /** Binds 127.0.0.1 only and returns the base url, e.g. "http://127.0.0.1:8080/". */
    @Synchronized
    fun start(): String {
        val srv = server ?: HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0).also { srv ->
            srv.executor = Executors.newCachedThreadPool()
            srv.createContext("/", ::exchange)
            srv.start()
            server = srv
        }
        return "http://127.0.0.1:${srv.address.port}/"
    }

    @Synchronized
    fun stop() {
        server?.let { it.stop(0); (it.executor as ExecutorService).shutdownNow() }
        server = null
        Files.list(uploadDir).use { files -> files.forEach(Files::deleteIfExists) }
    }

    fun tokenOf(userId: Int): String? = synchronized(lock) { users[userId]?.token }

    private val routes = listOf(
        Route("POST", "/api/register") { r, _ -> register(r.json()) },
        Route("POST", "/api/login") { r, _ -> login(r.json()) },
        Route("GET", "/api/users") { _, _ ->
            users.values.map { mapOf("id" to it.id, "username" to it.username, "role" to it.role, "is_active" to it.active) }
        },
        Route("POST", "/api/user/approve/(\\d{1,9})") { _, p -> user(p[0].toInt()).active = true; ok() },
        Route("DELETE", "/api/user/delete/(\\d{1,9})") { _, p -> users.remove(user(p[0].toInt()).id); ok() },
        Route("POST", "/api/upload_transaction") { r, _ -> upload(r) },
        Route("GET", "/uploads/([A-Za-z0-9_-][A-Za-z0-9._-]*)") { _, p -> photo(p[0]) },
        Route("POST", "/api/cash_operation") { r, _ ->
            r.json().let { record(it, it.text("category"), it.double("amount")) }
        },
        Route("POST", "/api/stock_adjust") { r, _ ->
            r.json().let { record(it, "stock_adjust", it.double("money"), listOf(it.text("metal") to it.double("weight"))) }
        },
        Route("DELETE", "/api/transaction/(\\d{1,9})") { _, p -> records.remove(p[0].toInt()) ?: notFound(); ok() },
        Route("GET", "/api/admin/dashboard") { r, _ -> dashboard(r.query) },
        Route("GET", "/api/notifications") { _, _ -> notes.values.reversed() },
        Route("DELETE", "/api/notifications/clear/all") { _, _ -> notes.clear(); ok() },
        Route("DELETE", "/api/notifications/(\\d{1,9})") { _, p -> notes.remove(p[0].toInt()) ?: notFound(); ok() },
        Route("POST", "/api/update_token") { r, _ -> updateToken(r.json()) },
        Route("GET", "/api/version") { _, _ ->
            mapOf("version_code" to versionCode, "version_name" to versionName, "url" to versionUrl)
        },
    )

    private fun exchange(ex: HttpExchange) {
        try {
            val reply = try {
                val uri = ex.requestURI
                val type = ex.requestHeaders.getFirst("Content-Type")
                val req = Req(uri.rawPath, parseQuery(uri.rawQuery), type, ex.requestBody.readBytes())
                val (route, match) = routes.filter { it.method == ex.requestMethod.uppercase() }
                    .firstNotNullOfOrNull { rt -> rt.pattern.matchEntire(req.path)?.let { rt to it } } ?: notFound()
                when (val result = synchronized(lock) { route.handle(req, match.groupValues.drop(1)) }) {
                    is Reply -> result
                    else -> json(200, result)
                }
            } catch (e: ApiError) {
                json(e.code, mapOf("detail" to e.detail))
            } catch (e: Exception) {
                json(500, mapOf("detail" to "Internal error: ${e.message ?: e.javaClass.simpleName}"))
            }
            ex.responseHeaders.set("Content-Type", reply.contentType)
            ex.sendResponseHeaders(reply.code, if (reply.bytes.isEmpty()) -1 else reply.bytes.size.toLong())
            if (reply.bytes.isNotEmpty()) ex.responseBody.use { it.write(reply.bytes) }
        } catch (_: IOException) {
            // Client went away; nothing left to answer.
        } finally {
            ex.close()
        }
    }

    private fun json(code: Int, body: Any) =
        Reply(code, "application/json; charset=utf-8", gson.toJson(body).toByteArray())
    private fun ok() = mapOf("status" to "ok")
    private fun fail(code: Int, detail: String): Nothing = throw ApiError(code, detail)
    private fun notFound(): Nothing = fail(404, "Not found")
    private fun user(id: Int) = users[id] ?: notFound()

    private fun parseQuery(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { decode(it.substringBefore('=')) to decode(it.substringAfter('=', "")) }
    private fun decode(s: String) = URLDecoder.decode(s, UTF_8)

    private fun Req.json(): JsonObject = try {
        JsonParser.parseString(body.toString(UTF_8)) as? JsonObject ?: fail(400, "Malformed JSON: expected an object")
    } catch (e: JsonParseException) {
        fail(400, "Malformed JSON: ${e.message}")
    }

    private fun JsonObject.str(key: String): String? = (get(key) as? JsonPrimitive)?.takeIf { it.isString }?.asString
    private fun JsonObject.num(key: String): Double? =
        (get(key) as? JsonPrimitive)?.let { runCatching { it.asDouble }.getOrNull() }?.takeIf { it.isFinite() }
    private fun JsonObject.text(key: String): String = str(key)?.takeIf { it.isNotBlank() } ?: invalid(key)
    private fun JsonObject.double(key: String): Double = num(key) ?: invalid(key)
    private fun JsonObject.int(key: String): Int? = num(key)?.takeIf { it % 1.0 == 0.0 && it in 1.0..2e9 }?.toInt()
    private fun invalid(key: String): Nothing = fail(400, "Missing or invalid $key")

    private fun register(body: JsonObject): Any {
        val name = body.text("username")
        val password = body.str("password") ?: invalid("password")
        if (users.values.any { it.username == name }) fail(400, "User exists")
        users[nextUser] = User(nextUser++, name, password, "receiver", false)
        notify("Новая регистрация", name)
        return ok()
    }

    private fun login(body: JsonObject): Any {
        val name = body.str("username")
        val u = users.values.firstOrNull { it.username == name && it.password == body.str("password") }
            ?: fail(401, "Invalid credentials")
        if (!u.active) fail(403, "Pending")
        return mapOf("user_id" to u.id, "role" to u.role, "name" to u.username)
    }

    private fun updateToken(body: JsonObject): Any {
        val u = user(body.int("user_id") ?: invalid("user_id"))
        u.token = body.str("token") ?: invalid("token")
        return ok()
    }

    private fun author(id: Int?): User = id?.let { users[it] } ?: invalid("user_id")

    private fun date(s: String?): LocalDate = if (s.isNullOrBlank()) LocalDate.now()
        else runCatching { LocalDate.parse(s.trim()) }.getOrNull() ?: invalid("date_str")

    private fun addRecord(u: User, type: String, amount: Double, comment: String, date: LocalDate,
                          metals: List<Pair<String, Double>> = emptyList(), photos: List<String> = emptyList()) {
        val id = nextRec++
        records[id] = Rec(id, u.id, type, amount, comment, date, LocalDateTime.now().format(CLOCK), metals, photos)
        if (u.role != "admin") notify("Новая операция", "${u.username}: $type ${plain(amount)}")
    }

    private fun upload(req: Req): Any {
        val boundary = req.contentType?.takeIf { it.startsWith("multipart/", ignoreCase = true) }
            ?.split(';')?.map { it.trim() }?.firstOrNull { it.startsWith("boundary=", ignoreCase = true) }
            ?.substringAfter('=')?.removeSurrounding("\"") ?: fail(400, "Expected multipart/form-data")
        val fields = mutableMapOf<String, String>()
        val files = mutableListOf<Pair<String?, ByteArray>>()
        try {
            MultipartReader(Buffer().write(req.body), boundary).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val disposition = part.headers["Content-Disposition"].orEmpty()
                    val name = dispositionParam(disposition, "name") ?: continue
                    if (name == "files") files += dispositionParam(disposition, "filename") to part.body.readByteArray()
                    else fields[name] = part.body.readUtf8()
                }
            }
        } catch (e: IOException) {
            fail(400, "Malformed multipart body: ${e.message}")
        }
        val u = author(fields["user_id"]?.trim()?.toIntOrNull())
        val type = fields["type"]?.trim()?.takeIf { it == "purchase" || it == "expense" } ?: invalid("type")
        val amount = fields["amount"]?.trim()?.toDoubleOrNull()?.takeIf { it.isFinite() } ?: invalid("amount")
        val metals = parseMetals(fields["metals_json"])
        val day = date(fields["date_str"])
        val photos = files.map { (fileName, bytes) ->
            val ext = fileName?.substringAfterLast('.', "")?.takeIf { it.matches(Regex("[A-Za-z0-9]{1,8}")) } ?: "jpg"
            val stored = "${UUID.randomUUID()}.$ext"
            Files.write(uploadDir.resolve(stored), bytes)
            "/uploads/$stored"
        }
        addRecord(u, type, amount, fields["comment"].orEmpty(), day, metals, photos)
        return ok()
    }

    private fun dispositionParam(header: String, key: String): String? = header.split(';').map { it.trim() }
        .firstOrNull { it.substringBefore('=').trim().equals(key, ignoreCase = true) }
        ?.substringAfter('=')?.trim()?.removeSurrounding("\"")

    private fun parseMetals(raw: String?): List<Pair<String, Double>> {
        if (raw.isNullOrBlank()) return emptyList()
        val array = runCatching { JsonParser.parseString(raw) }.getOrNull() as? JsonArray ?: fail(400, "Invalid metals_json")
        return array.map { item ->
            val obj = item as? JsonObject ?: fail(400, "Invalid metals_json")
            (obj.str("metal_type") ?: fail(400, "Invalid metals_json: metal_type")) to (obj.num("weight") ?: 0.0)
        }
    }

    /** Records a JSON-bodied operation (cash_operation, stock_adjust). */
    private fun record(body: JsonObject, type: String, amount: Double, metals: List<Pair<String, Double>> = listOf()): Any {
        val comment = body.str("comment").orEmpty()
        addRecord(author(body.int("user_id")), type, amount, comment, date(body.str("date_str")), metals)
        return ok()
    }

    private fun photo(name: String): Reply {
        val file = uploadDir.resolve(name)
        if (!Files.isRegularFile(file)) notFound()
        return Reply(200, "image/jpeg", Files.readAllBytes(file))
    }

    private fun effect(r: Rec) = if (r.type == "deposit" || r.type == "stock_adjust") r.amount else -r.amount

    private fun dashboard(query: Map<String, String>): Any {
        val day = query["date_str"]?.let { runCatching { LocalDate.parse(it) }.getOrNull() } ?: invalid("date_str")
        val back = when (query["period"] ?: "day") {
            "day" -> 0L
            "week" -> 6L
            "month" -> 29L
            "all" -> null
            else -> fail(400, "Invalid period")
        }
        // "all" spans every record; other periods end at date_str inclusive.
        val start = back?.let { day.minusDays(it) }
        val end = if (back == null) LocalDate.MAX else day
        val all = records.values
        val upToEnd = all.filter { it.date <= end }
        val stock = sortedMapOf<String, Double>()
        upToEnd.filter { it.type in STOCK_TYPES }
            .forEach { r -> r.metals.forEach { (m, w) -> stock[m] = (stock[m] ?: 0.0) + w } }
        val history = upToEnd.filter { start == null || it.date >= start }
            .sortedWith(compareByDescending<Rec> { it.date }.thenByDescending { it.id })
            .map { r ->
                mapOf(
                    "id" to r.id, "time" to "${r.date} ${r.clock}", "type" to r.type, "amount" to r.amount,
                    "desc" to r.comment, "metal" to r.metals.firstOrNull()?.first?.takeIf { r.type in STOCK_TYPES },
                    "author" to (users[r.userId]?.username ?: "?"), "photos" to r.photos,
                )
            }
        return mapOf(
            "current_balance" to round(all.sumOf(::effect)),
            "opening_balance" to round(if (start == null) 0.0 else all.filter { it.date < start }.sumOf(::effect)),
            "closing_balance" to round(upToEnd.sumOf(::effect)),
            "stock" to stock.map { (m, w) -> mapOf("metal" to m, "weight" to round(w)) },
            "history" to history,
        )
    }

    private fun notify(title: String, body: String) {
        val id = nextNote++
        notes[id] = mapOf("id" to id, "title" to title, "body" to body, "time" to LocalDateTime.now().format(STAMP))
    }

    private companion object {
        val STOCK_TYPES = setOf("purchase", "stock_adjust")
        val CLOCK: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
        val STAMP: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
        fun round(d: Double) = Math.round(d * 1000) / 1000.0
        fun plain(d: Double): String = BigDecimal.valueOf(d).stripTrailingZeros().toPlainString()
    }
}
