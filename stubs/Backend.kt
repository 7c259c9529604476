// Replacement for the app's backend, which can't be reached from here: a small HTTP server on 127.0.0.1
// (the JDK's com.sun.net.httpserver) with its state in memory. It answers the endpoints that the app's
// request classes name, in the envelope network/Response.kt reads ({code, msg, timestamp, data}; code 0 on
// success), and answers HTTP 401 to a call that needs a login without a token it issued. The tests and the
// README's start command run it; the system property weezing.server points the app at it.
package stubs

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URI
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.UUID

class Backend private constructor(port: Int) {
    /** One announcement the backend had a speaker make. */
    data class Announcement(val devSn: String, val payType: String, val amount: String)

    private class Refused(message: String) : Exception(message)

    private val codes = HashMap<String, String>()   // phone -> the code last sent to it
    private val users = HashMap<String, String>()   // phone -> userId
    private val tokens = HashMap<String, String>()  // token -> userId
    private val owners = LinkedHashMap<String, String>() // devSn -> userId of the user it is bound to
    private val devIds = HashMap<String, String>()  // devSn -> devId
    private val random = SecureRandom()
    private val json = Moshi.Builder().build()
        .adapter<Map<String, Any?>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
    private val address = InetSocketAddress("127.0.0.1", port)
    private var server: HttpServer? = null

    val announcements = mutableListOf<Announcement>()

    /** Starts answering; the state is kept from an earlier start. */
    fun start() {
        server = HttpServer.create(address, 0).apply {
            createContext("/") { exchange -> exchange.use { handle(it) } }
            start()
        }
    }

    /** Stops answering, as a backend that is down. */
    fun stop() = server?.stop(0)

    /** The code last sent to phone, as its owner reads it in the SMS. */
    @Synchronized
    fun lastCode(phone: String): String? = codes[phone]

    private fun handle(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().decodeToString()
        val fields = if (body.isBlank()) emptyMap() else json.fromJson(body) ?: emptyMap()
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val path = exchange.requestURI.path
        var status = 200
        val answer = synchronized(this) {
            val userId = token?.let { tokens[it] }
            if (userId == null && path !in OPEN) {
                status = 401
                return@synchronized envelope(401, "Not logged in", null)
            }
            try {
                val data: Any? = when (path) {
                    "/api/sms/send" -> sendSms(fields)
                    "/api/app/login" -> login(fields)
                    "/api/deviceinfo/list" -> list(userId!!)
                    "/api/deviceinfo/bind" -> bind(userId!!, fields)
                    "/api/deviceinfo/unbind" -> unbind(userId!!, fields)
                    "/api/push/play" -> push(userId!!, token!!, fields)
                    else -> throw Refused("No such endpoint")
                }
                envelope(0, "ok", data.takeUnless { it == Unit })
            } catch (e: Refused) {
                envelope(1, e.message!!, null)
            }
        }
        val bytes = json.toJson(answer).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun envelope(code: Int, msg: String, data: Any?) =
        mapOf("code" to code, "msg" to msg, "timestamp" to System.currentTimeMillis(), "data" to data)

    private fun Map<String, Any?>.text(name: String) = this[name] as? String ?: throw Refused("$name is missing")

    internal fun sendSms(fields: Map<String, Any?>) {
        val phone = fields.text("userPhone")
        val code = "%04d".format(random.nextInt(10000))
        codes[phone] = code
        println("SMS to $phone: your Weezing code is $code")
    }

    internal fun login(fields: Map<String, Any?>): Map<String, Any?> {
        val phone = fields.text("userPhone")
        if (codes[phone] == null || codes[phone] != fields.text("smsCode")) throw Refused("Wrong verification code")
        codes.remove(phone)
        val userId = users.getOrPut(phone) { "user${users.size + 1}" }
        val token = UUID.randomUUID().toString()
        tokens[token] = userId
        return mapOf("accessToken" to token, "userinfo" to mapOf("userId" to userId))
    }

    private fun list(userId: String) = owners.filterValues { it == userId }.keys.map {
        mapOf("devId" to devIds[it], "devSn" to it)
    }

    internal fun bind(userId: String, fields: Map<String, Any?>) {
        val sn = fields.text("devSn")
        if (owners[sn] != null && owners[sn] != userId) throw Refused("This speaker is bound to another user")
        owners[sn] = userId
        devIds.getOrPut(sn) { "${devIds.size + 1}" }
    }

    internal fun unbind(userId: String, fields: Map<String, Any?>) {
        val sn = fields.text("devSn")
        if (owners[sn] != userId) throw Refused("This speaker is not bound to you")
        owners.remove(sn)
    }

    private fun push(userId: String, token: String, fields: Map<String, Any?>) {
        val payType = fields.text("payType")
        val amount = fields.text("amount")
        val timestamp = (fields["timestamp"] as? Number)?.toLong() ?: throw Refused("timestamp is missing")
        val signed = "amount=$amount&payType=$payType&timestamp=$timestamp&token=$token"
        val expected = MessageDigest.getInstance("SHA-256").digest(signed.toByteArray())
            .joinToString("") { "%02x".format(it) }
        if (fields["token"] != token || fields["sign"] != expected) throw Refused("Bad signature")
        val speakers = owners.filterValues { it == userId }.keys
        if (speakers.isEmpty()) throw Refused("No speaker is bound")
        speakers.forEach {
            announcements += Announcement(it, payType, amount)
            println("Speaker $it announces: pay type $payType, $amount yuan")
        }
    }

    companion object {
        private val OPEN = setOf("/api/sms/send", "/api/app/login")

        /** Starts a backend on the port of the address that weezing.server names. */
        fun start(): Backend = Backend(URI(System.getProperty("weezing.server")).port).apply { start() }
    }
}
