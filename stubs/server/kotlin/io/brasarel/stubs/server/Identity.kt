// Stand-in for the platform API, for tests and the start command; not the real service.
// Stand-ins for the identity providers (Google, Facebook, an OIDC provider), signed tokens, one-time codes
// (RFC 6238) and the QR code of the second-factor setup.
package io.brasarel.stubs.server

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO
import kotlin.math.abs

private val b64url = Base64.getUrlEncoder().withoutPadding()
private fun epoch() = Instant.now().epochSecond

/** Tokens the stand-in providers issue and the auth endpoints check, signed with a key of this run. */
internal object IdTokens {
    private val key = ByteArray(32).also { SecureRandom().nextBytes(it) }
    private fun sign(data: String) = b64url.encodeToString(
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }.doFinal(data.toByteArray()))

    /** An access token naming [email] at [provider], valid one hour: base64url("provider|email|expiry").signature */
    fun issue(provider: String, email: String): String =
        b64url.encodeToString("$provider|$email|${epoch() + 3600}".toByteArray()).let { "$it.${sign(it)}" }

    /** The e-mail a valid, unexpired token of [provider] names, or null. */
    fun verify(token: String?, provider: String): String? {
        val parts = token?.split('.')?.takeIf { it.size == 2 } ?: return null
        if (!MessageDigest.isEqual(sign(parts[0]).toByteArray(), parts[1].toByteArray())) return null
        val fields = String(Base64.getUrlDecoder().decode(parts[0])).split('|').takeIf { it.size == 3 } ?: return null
        return fields[1].takeIf { fields[0] == provider && fields[2].toLong() > epoch() }
    }

    /** A JWT signed with HS256 (the id_token of the OIDC stand-in). */
    fun jwt(claims: Map<String, Any?>): String {
        // The id_token is signed with this run's random key. OpenID Connect Core has HS256
        // id_tokens signed with the client's secret, so a relying party cannot check this
        // signature with a secret of its own.
        val body = listOf(mapOf("alg" to "HS256", "typ" to "JWT"), claims)
            .joinToString(".") { b64url.encodeToString(mapper.writeValueAsBytes(it)) }
        return "$body.${sign(body)}"
    }
}

private fun Store.knows(email: String?) = email != null &&
    (userByEmail(email) != null || people.any { it.text("email").equals(email, true) })

internal fun identityRoutes() = listOf(
    // Google / Facebook stand-in: the token of a person of the data file.
    Route("POST", "/idp/(google|facebook)/token", open = true) { c ->
        val email = c.json().text("email")?.trim()
        // Anyone can get a token for any known e-mail just by posting it, with no password,
        // sign-in or consent, unlike Google or Facebook, which issue access tokens only after the
        // person signs in with them. The token is in this run's own format, so only verify here
        // accepts it.
        if (!c.store.knows(email)) throw ApiError(404, "unknown_account", "${c.params[0]} knows no account $email")
        ok(obj("accessToken" to IdTokens.issue(c.params[0], email!!)))
    },
    Route("GET", "/idp/oidc/.well-known/openid-configuration", open = true) { c ->
        val issuer = "${c.store.base}/idp/oidc"
        ok(obj("issuer" to issuer, "authorization_endpoint" to "$issuer/authorize", "token_endpoint" to "$issuer/token",
            "jwks_uri" to "$issuer/jwks", "response_types_supported" to listOf("code"),
            "subject_types_supported" to listOf("public"), "id_token_signing_alg_values_supported" to listOf("HS256"),
            "scopes_supported" to listOf("openid", "email", "profile"), "grant_types_supported" to listOf("authorization_code"),
            "code_challenge_methods_supported" to listOf("S256"), "token_endpoint_auth_methods_supported" to listOf("none")))
    },
    // Signs in the person login_hint names at once (there is no login page) and sends the browser back with a code.
    Route("GET", "/idp/oidc/authorize", open = true) { c ->
        val clientId = c.q("client_id")
        // Any client_id and redirect_uri are accepted, and the scope parameter is never read. A
        // real OpenID Connect provider checks both values against the registered client and
        // rejects requests without the openid scope.
        val redirect = c.q("redirect_uri")
        if (clientId.isNullOrEmpty() || redirect.isNullOrEmpty())
            throw ApiError(400, "invalid_request", "client_id and redirect_uri are required")
        fun back(vararg params: Pair<String, String?>) = Reply(302, headers = mapOf("Location" to redirect +
            (if ('?' in redirect) "&" else "?") + (params.toList() + ("state" to c.q("state"))).filter { it.second != null }
            .joinToString("&") { "${it.first}=${URLEncoder.encode(it.second, "UTF-8")}" }))
        val challenge = c.q("code_challenge")
        when {
            c.q("response_type") != "code" -> back("error" to "unsupported_response_type")
            challenge == null || c.q("code_challenge_method") != "S256" ->
                back("error" to "invalid_request", "error_description" to "PKCE with S256 is required")
            !c.store.knows(c.q("login_hint")) -> back("error" to "login_required", "error_description" to "login_hint names no account")
            else -> randomToken().let { code ->
                c.store.oidcCodes[code] = obj("clientId" to clientId, "redirect" to redirect, "challenge" to challenge,
                    "email" to c.q("login_hint"), "nonce" to c.q("nonce"), "expires" to epoch() + 300)
                back("code" to code)
            }
        }
    },
    Route("POST", "/idp/oidc/token", open = true) { c ->
        val f = c.form().mapValues { it.value.first() }
        fun fail(error: String, why: String) = Reply(400, obj("error" to error, "error_description" to why))
        val req = c.store.oidcCodes.remove(f["code"].orEmpty())
        // The verifier's length is not checked, while RFC 7636 requires 43 to 128 characters. Any
        // string whose SHA-256 matches the stored challenge passes, even an empty one.
        val verifier = f["code_verifier"].orEmpty()
        val s256 = b64url.encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
        when {
            f["grant_type"] != "authorization_code" -> fail("unsupported_grant_type", "Only authorization_code")
            req == null || req.long("expires") < epoch() -> fail("invalid_grant", "Unknown, used or expired code")
            req.text("redirect") != f["redirect_uri"] || req.text("clientId") != f["client_id"] ->
                fail("invalid_grant", "redirect_uri or client_id differ from the authorization request")
            s256 != req.text("challenge") -> fail("invalid_grant", "code_verifier does not match code_challenge")
            else -> {
                val email = req.text("email")!!
                val name = (c.store.userByEmail(email)?.text("username")
                    ?: c.store.people.firstOrNull { it.text("email").equals(email, true) }?.text("name"))
                val now = epoch()
                ok(obj("access_token" to IdTokens.issue("oidc", email), "token_type" to "Bearer", "expires_in" to 3600,
                    "scope" to "openid email profile", "id_token" to IdTokens.jwt(mapOf("iss" to "${c.store.base}/idp/oidc",
                        "sub" to email, "aud" to req.text("clientId"), "iat" to now, "exp" to now + 3600, "auth_time" to now,
                        "nonce" to req.text("nonce"), "email" to email, "name" to name))))
            }
        }
    },
)

/** RFC 6238 one-time codes: HMAC-SHA1 over the base32 secret, 30-second steps, 6 digits. */
internal object Totp {
    fun code(secret: String, step: Long = epoch() / 30): String {
        val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(base32(secret), "HmacSHA1")) }
        val h = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array())
        val n = ByteBuffer.wrap(h, h[19].toInt() and 15, 4).int and 0x7FFFFFFF
        return "%06d".format(n % 1_000_000)
    }

    /** Accepts the code of this step and of one step either side, for clock drift. */
    fun valid(secret: String, code: String) = (-1..1).any { code(secret, epoch() / 30 + it) == code }

    private fun base32(s: String): ByteArray {
        val out = ByteArrayOutputStream()
        var buffer = 0
        var bits = 0
        for (ch in s.uppercase().filter { it.isLetterOrDigit() }) {
            buffer = (buffer shl 5 or "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".indexOf(ch)) and 0xFFFF
            bits += 5
            if (bits >= 8) { bits -= 8; out.write(buffer shr bits and 0xFF) }
        }
        return out.toByteArray()
    }
}

/** A small QR code encoder: byte mode, error correction level L, versions 1 to 6 (up to 134 bytes). */
internal object Qr {
    private val DATA = intArrayOf(19, 34, 55, 80, 108, 136) // data codewords per version
    private val EC = intArrayOf(7, 10, 15, 20, 26, 18)      // error correction codewords per block
    private val BLOCKS = intArrayOf(1, 1, 1, 1, 1, 2)
    private val EXP = IntArray(512)
    private val LOG = IntArray(256)

    init {
        var x = 1
        for (i in 0 until 255) { EXP[i] = x; LOG[x] = i; x = x shl 1; if (x >= 256) x = x xor 0x11D }
        for (i in 255 until 512) EXP[i] = EXP[i - 255]
    }

    private fun mul(a: Int, b: Int) = if (a == 0 || b == 0) 0 else EXP[LOG[a] + LOG[b]]

    /** Reed-Solomon remainder of [data] for [n] error-correction codewords. */
    private fun ecc(data: IntArray, n: Int): IntArray {
        var gen = intArrayOf(1)
        for (i in 0 until n) gen = IntArray(gen.size + 1) { k ->
            (if (k < gen.size) gen[k] else 0) xor (if (k > 0) mul(gen[k - 1], EXP[i]) else 0)
        }
        val rem = IntArray(n)
        for (d in data) {
            val f = d xor rem[0]
            for (i in 0 until n - 1) rem[i] = rem[i + 1] xor mul(gen[i + 1], f)
            rem[n - 1] = mul(gen[n], f)
        }
        return rem
    }

    /** The modules of the QR code of [text], [y][x], true = dark. */
    fun encode(text: String): Array<BooleanArray> {
        val bytes = text.toByteArray(Charsets.UTF_8)
        val v = (1..6).firstOrNull { bytes.size <= DATA[it - 1] - 2 } ?: error("too long for a version-6 QR code")
        val cap = DATA[v - 1]
        val bits = ArrayList<Boolean>()
        fun put(value: Int, len: Int) = (len - 1 downTo 0).forEach { bits += (value shr it) and 1 == 1 }
        put(4, 4); put(bytes.size, 8); bytes.forEach { put(it.toInt() and 0xFF, 8) }
        put(0, minOf(4, cap * 8 - bits.size))
        while (bits.size % 8 != 0) bits += false
        val used = bits.size / 8
        val data = IntArray(cap) { i ->
            if (i < used) (0 until 8).fold(0) { a, j -> a shl 1 or (if (bits[i * 8 + j]) 1 else 0) }
            else if ((i - used) % 2 == 0) 0xEC else 0x11
        }
        val len = cap / BLOCKS[v - 1]
        val blocks = (0 until BLOCKS[v - 1]).map { data.copyOfRange(it * len, (it + 1) * len) }
        val ecs = blocks.map { ecc(it, EC[v - 1]) }
        val codewords = (0 until len).flatMap { i -> blocks.map { it[i] } } + (0 until EC[v - 1]).flatMap { i -> ecs.map { it[i] } }

        val size = 17 + 4 * v
        val dark = Array(size) { BooleanArray(size) }
        val fixed = Array(size) { BooleanArray(size) }
        fun set(x: Int, y: Int, d: Boolean) { dark[y][x] = d; fixed[y][x] = true }
        for (i in 0 until size) { set(6, i, i % 2 == 0); set(i, 6, i % 2 == 0) }
        for ((cx, cy) in listOf(3 to 3, size - 4 to 3, 3 to size - 4)) for (dy in -4..4) for (dx in -4..4) {
            if (cx + dx in 0 until size && cy + dy in 0 until size) set(cx + dx, cy + dy, maxOf(abs(dx), abs(dy)) !in setOf(2, 4))
        }
        if (v > 1) for (dy in -2..2) for (dx in -2..2) set(size - 7 + dx, size - 7 + dy, maxOf(abs(dx), abs(dy)) != 1)
        format(0, size, ::set)

        val stream = codewords.flatMap { cw -> (7 downTo 0).map { (cw shr it) and 1 == 1 } }
        var i = 0
        var right = size - 1
        while (right >= 1) {
            if (right == 6) right = 5
            for (vert in 0 until size) for (j in 0..1) {
                val x = right - j
                val y = if ((right + 1) and 2 == 0) size - 1 - vert else vert
                if (!fixed[y][x] && i < stream.size) dark[y][x] = stream[i++]
            }
            right -= 2
        }
        fun masked(m: Int) = Array(size) { y -> BooleanArray(size) { x -> dark[y][x] xor (!fixed[y][x] && maskBit(m, x, y)) } }
            .also { g -> format(m, size) { x, y, d -> g[y][x] = d } }
        return masked((0 until 8).minBy { penalty(masked(it)) })
    }

    private fun maskBit(m: Int, x: Int, y: Int) = when (m) {
        0 -> (x + y) % 2 == 0
        1 -> y % 2 == 0
        2 -> x % 3 == 0
        3 -> (x + y) % 3 == 0
        4 -> (x / 3 + y / 2) % 2 == 0
        5 -> x * y % 2 + x * y % 3 == 0
        6 -> (x * y % 2 + x * y % 3) % 2 == 0
        else -> ((x + y) % 2 + x * y % 3) % 2 == 0
    }

    /** The 15 format bits (level L, [mask]) in both copies, and the dark module. */
    private fun format(mask: Int, size: Int, set: (Int, Int, Boolean) -> Unit) {
        val data = 1 shl 3 or mask
        var rem = data
        repeat(10) { rem = (rem shl 1) xor ((rem ushr 9) * 0x537) }
        val bits = (data shl 10 or rem) xor 0x5412
        fun b(i: Int) = (bits shr i) and 1 == 1
        for (i in 0..5) set(8, i, b(i))
        set(8, 7, b(6)); set(8, 8, b(7)); set(7, 8, b(8))
        for (i in 9..14) set(14 - i, 8, b(i))
        for (i in 0..7) set(size - 1 - i, 8, b(i))
        for (i in 8..14) set(8, size - 15 + i, b(i))
        set(8, size - 8, true)
    }

    /** The standard's penalty rules 1 (runs), 2 (2x2 blocks) and 4 (balance); rule 3 is left out. */
    private fun penalty(g: Array<BooleanArray>): Int {
        val n = g.size
        var p = 0
        for (line in (0 until n).map { y -> List(n) { g[y][it] } } + (0 until n).map { x -> List(n) { g[it][x] } }) {
            var run = 1
            for (k in 1..n) if (k < n && line[k] == line[k - 1]) run++ else { if (run >= 5) p += run - 2; run = 1 }
        }
        for (y in 0 until n - 1) for (x in 0 until n - 1)
            if (g[y][x] == g[y][x + 1] && g[y][x] == g[y + 1][x] && g[y][x] == g[y + 1][x + 1]) p += 3
        val darkCount = g.sumOf { row -> row.count { it } }
        return p + (abs(darkCount * 20 - n * n * 10) + n * n - 1) / (n * n) * 10 - 10
    }

    /** A PNG of the code, [scale] pixels per module with a 4-module quiet zone, as base64. */
    fun pngBase64(text: String, scale: Int = 8): String {
        val m = encode(text)
        val side = (m.size + 8) * scale
        val image = BufferedImage(side, side, BufferedImage.TYPE_BYTE_BINARY)
        for (y in 0 until side) for (x in 0 until side) {
            val d = m.getOrNull(y / scale - 4)?.getOrNull(x / scale - 4) == true
            image.setRGB(x, y, if (d) 0xFF000000.toInt() else -1)
        }
        return Base64.getEncoder().encodeToString(ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray())
    }
}
