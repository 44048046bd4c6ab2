// Stand-in for the platform API, for tests and the start command; not the real service.
// The HTTP plumbing: start/reset, routing, request parsing, JSON and error answers, static media.
package io.brasarel.stubs.server

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

internal val mapper: ObjectMapper = jacksonObjectMapper()

/** An error answer: {"code", "message", "errors": [{"code", "field", "message"}]} with [status]. */
class ApiError(val status: Int, val code: String, message: String, val errors: List<FieldError> = emptyList()) :
    Exception(message) {
    data class FieldError(val code: String, val field: String, val message: String)
}

internal fun validation(vararg errors: ApiError.FieldError) =
    ApiError(400, "validation", "The request has invalid fields", errors.toList())
internal fun fieldError(code: String, field: String, message: String) = ApiError.FieldError(code, field, message)
internal fun notFound(what: String) = ApiError(404, "not_found", "$what not found")
internal fun forbidden(message: String) = ApiError(403, "forbidden", message)

/** An answer: a JSON body (any Jackson-writable value), raw bytes, or nothing (204). */
class Reply(val status: Int, val body: Any? = null, val bytes: ByteArray? = null, val type: String = "application/json",
            val headers: Map<String, String> = emptyMap())

internal fun ok(body: Any?) = Reply(200, body)
internal fun created(body: Any?) = Reply(201, body)
internal val noContent = Reply(204)

/** One request, as the route handlers see it. */
class Call(val ex: HttpExchange, val params: List<String>, val store: Store) {
    val query: Map<String, List<String>> by lazy { parseForm(ex.requestURI.rawQuery) }
    val bytes: ByteArray by lazy { ex.requestBody.readBytes() }
    private val contentType get() = ex.requestHeaders.getFirst("Content-Type").orEmpty()

    /** The signed-in user (Authorization: Bearer <token>), or 401 unauthorized. */
    val token: String? get() = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
    val me: ObjectNode by lazy {
        store.sessions[token]?.let { store.users[it] } ?: throw ApiError(401, "unauthorized", "Sign in first")
    }
    val meId get() = me.long("id")

    fun q(name: String): String? = query[name]?.firstOrNull()
    fun qInt(name: String, default: Int): Int = q(name)?.let {
        it.toIntOrNull() ?: throw validation(fieldError("invalid", name, "$name must be a number"))
    } ?: default
    fun qBool(name: String): Boolean? = q(name)?.toBooleanStrictOrNull()
    fun id(i: Int): Long = params[i].toLongOrNull() ?: throw notFound("Item")

    fun json(): ObjectNode = if (bytes.isEmpty()) mapper.createObjectNode() else
        runCatching { mapper.readTree(bytes) as ObjectNode }.getOrElse { throw ApiError(400, "bad_request", "Body is not a JSON object") }
    fun form(): Map<String, List<String>> = parseForm(String(bytes, Charsets.UTF_8))

    class Part(val name: String, val filename: String?, val type: String?, val bytes: ByteArray)

    /** The parts of a multipart/form-data body. */
    fun multipart(): List<Part> {
        val boundary = Regex("boundary=\"?([^\";]+)").find(contentType)?.groupValues?.get(1)
            ?: throw ApiError(400, "bad_request", "Expected a multipart/form-data body")
        val text = String(bytes, Charsets.ISO_8859_1) // one char per byte, so parts keep their bytes
        return text.split("--$boundary").drop(1).filter { !it.startsWith("--") }.map { raw ->
            val head = raw.substringBefore("\r\n\r\n")
            val body = raw.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            fun header(name: String) = head.lines().firstOrNull { it.startsWith(name, true) }?.substringAfter(":")?.trim()
            val disposition = header("Content-Disposition").orEmpty()
            Part(Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1).orEmpty(),
                Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1),
                header("Content-Type"), body.toByteArray(Charsets.ISO_8859_1))
        }
    }
}

internal fun parseForm(raw: String?): Map<String, List<String>> =
    raw.orEmpty().split('&').filter { it.isNotEmpty() }.map {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }.groupBy({ it.first }, { it.second })

/** A route: method and path patterns (regular expressions; {name} stands for one path segment), whether it needs no token, and its handler. */
class Route(method: String, pattern: String, val open: Boolean = false, val handler: (Call) -> Reply) {
    val methods = Regex(method)
    val regex = Regex("^" + pattern.replace(Regex("\\{[^}]+}"), "([^/]+)") + "$")
}

/** A mail the server "sent": it goes to stderr and to [StubServer.mailbox]. */
data class Mail(val to: String, val subject: String, val body: String)

object StubServer {
    private var server: HttpServer? = null
    @Volatile private var base: String? = null
    @Volatile internal var store: Store? = null
    @Volatile private var verbose = false
    private val mails = CopyOnWriteArrayList<Mail>()
    private val routes: List<Route> by lazy { accountRoutes() + identityRoutes() + contentRoutes() }

    /** The base URL, like http://127.0.0.1:43567 (no trailing slash); start() first. */
    val baseUrl: String get() = base ?: error("StubServer is not started")

    /** The mails the server has sent since the last reset, oldest first. */
    val mailbox: List<Mail> get() = mails.toList()

    /** Starts the server on a free port of 127.0.0.1 (once; later calls answer the same URL). */
    fun start(): String = start(0)

    @Synchronized
    fun start(port: Int): String {
        base?.let { return it }
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.executor = Executors.newFixedThreadPool(8) { Thread(it, "stub-server").apply { isDaemon = true } }
        http.createContext("/") { handle(it) }
        base = "http://127.0.0.1:${http.address.port}"
        reset()
        http.start()
        server = http
        return base!!
    }

    /** Throws away all state (accounts, sessions, posts, uploads, mails) and reloads the seed. */
    @Synchronized
    fun reset() {
        val text = javaClass.classLoader.getResource("stub-server/data.json")?.readText()
            ?: error("stub-server/data.json is not on the class path")
        mails.clear()
        store = Store(text, baseUrl)
    }

    /** The current one-time code of the account with [email] (for tests of passcode and 2FA sign-in). */
    fun currentOtp(email: String): String {
        val user = store!!.userByEmail(email) ?: error("no account $email")
        return Totp.code(user.text("totpSecret") ?: error("$email has no second factor"))
    }

    internal fun sendMail(to: String, subject: String, body: String) {
        mails += Mail(to, subject, body)
        System.err.println("[stub-server] MAIL to <$to>, subject \"$subject\": ${body.replace("\n", " | ")}")
    }

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val path = ex.requestURI.path
            val matching = routes.mapNotNull { r -> r.regex.find(path)?.let { r to it.groupValues.drop(1) } }
            val (route, params) = matching.firstOrNull { it.first.methods.matches(ex.requestMethod) }
                ?: throw if (matching.isEmpty()) notFound("Path $path") else ApiError(405, "method_not_allowed", "Method not allowed")
            val store = store!!
            synchronized(store) {
                val call = Call(ex, params, store)
                if (!route.open) call.me
                route.handler(call)
            }
        } catch (e: ApiError) {
            Reply(e.status, mapOf("code" to e.code, "message" to e.message, "errors" to e.errors))
        } catch (e: Exception) {
            e.printStackTrace()
            Reply(500, mapOf("code" to "internal", "message" to e.toString(), "errors" to emptyList<Any>()))
        }
        try {
            if (verbose) System.err.println("[stub-server] ${ex.requestMethod} ${ex.requestURI} -> ${reply.status}")
            reply.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
            val bytes = reply.bytes ?: reply.body?.let { mapper.writeValueAsBytes(it) }
            if (bytes == null) ex.sendResponseHeaders(reply.status, -1) else {
                ex.responseHeaders.add("Content-Type", if (reply.bytes == null) "application/json; charset=utf-8" else reply.type)
                ex.sendResponseHeaders(reply.status, bytes.size.toLong())
                ex.responseBody.use { it.write(bytes) }
            }
        } finally {
            ex.close()
        }
    }

    /** Runs the server on its own (optional argument: the port) and prints its URL. */
    @JvmStatic
    fun main(args: Array<String>) {
        verbose = true
        println(start(args.firstOrNull()?.toInt() ?: 0))
        Thread.currentThread().join()
    }
}

internal fun JsonNode.text(name: String): String? = get(name)?.takeIf { !it.isNull }?.asText()
internal fun JsonNode.long(name: String): Long = get(name)?.asLong() ?: 0
internal fun JsonNode.bool(name: String): Boolean = get(name)?.asBoolean() ?: false
internal fun obj(vararg pairs: Pair<String, Any?>): ObjectNode = mapper.valueToTree(linkedMapOf(*pairs))
