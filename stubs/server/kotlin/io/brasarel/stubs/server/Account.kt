// Stand-in for the platform API, for tests and the start command; not the real service.
// The account layer: sign-in and sign-up in every way the app offers, the user's profile, channels and media uploads.
package io.brasarel.stubs.server

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.net.URLEncoder
import java.time.Instant

private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
private val PHONE = Regex("^\\+?[0-9][0-9 -]*$")
private val LINKS = listOf("facebook", "instagram", "youtube", "tiktok", "twitter", "snapchat", "linkedin")
private const val ISSUER_NAME = "StubPlatform"

private fun credentialsUnknown() = ApiError(401, "credentials_unknown", "Unknown e-mail or wrong password")
private fun appLockCheck(u: JsonNode) {
    if (u.text("signIn") == "app-lock") throw ApiError(403, "app_lock_required", "This account needs the app lock")
}

/** Signs in the person an identity provider vouches for, creating the account on first use. */
private fun Store.signInPerson(email: String): ObjectNode {
    val u = userByEmail(email) ?: people.first { it.text("email").equals(email, true) }
        .let { createUser(it.text("name")!!, email, it.text("avatar")) }
    appLockCheck(u)
    return signIn(u)
}

internal fun accountRoutes() = listOf(
    Route("POST", "/api/v3/auth/sign-in", open = true) { c ->
        val body = c.json()
        val email = body.text("email")?.trim().orEmpty()
        val password = body.text("password").orEmpty()
        val otp = body.text("otp")?.trim()?.takeIf { it.isNotEmpty() }
        val missing = listOf("email" to email, "password" to password).filter { it.second.isEmpty() }
        if (missing.isNotEmpty()) throw validation(*missing.map { fieldError("required", it.first, "${it.first} is empty") }.toTypedArray())
        val u = c.store.userByEmail(email) ?: throw credentialsUnknown()
        if (u.text("password") != password) throw credentialsUnknown()
        appLockCheck(u)
        val mode = u.text("signIn")
        if (mode == "passcode" || mode == "2fa-setup") {
            if (otp == null) throw if (mode == "passcode") ApiError(403, "passcode_required", "Enter the one-time code")
                else ApiError(403, "2fa_setup_required", "Set up the second factor first")
            if (!Totp.valid(u.text("totpSecret")!!, otp)) throw ApiError(401, "passcode_invalid", "Wrong one-time code")
            u.put("signIn", "passcode") // a set-up second factor is asked for from now on
        }
        ok(c.store.signIn(u))
    },
    Route("POST", "/api/v3/auth/sign-up", open = true) { c ->
        val body = c.json()
        val name = body.text("name")?.trim().orEmpty()
        val email = body.text("email")?.trim().orEmpty()
        val errors = listOfNotNull(
            fieldError("invalid", "name", "Enter a name of 1 to 50 characters").takeIf { name.isEmpty() || name.length > 50 },
            fieldError("invalid", "email", "Enter a valid e-mail address").takeIf { !EMAIL.matches(email) })
        if (errors.isNotEmpty()) throw validation(*errors.toTypedArray())
        if (c.store.userByEmail(email) != null) throw validation(fieldError("already_exist", "email", "This e-mail already has an account"))
        val u = c.store.createUser(name, email)
        StubServer.sendMail(email, "Your password",
            "Hello $name,\nyour account is ready. Your password is: ${u.text("password")}\nSign in with $email and this password.")
        created(emptyMap<String, Any>())
    },
    Route("POST", "/api/v3/auth/(google|facebook|oidc)", open = true) { c ->
        val provider = c.params[0]
        val body = c.json()
        if (provider == "oidc" && body.text("issuer") != "${c.store.base}/idp/oidc") throw credentialsUnknown()
        val email = IdTokens.verify(body.text("accessToken"), provider) ?: throw credentialsUnknown()
        ok(c.store.signInPerson(email))
    },
    // Asks for a sign-in link by mail; the mail carries the token for POST /api/v3/auth/magic-link.
    Route("POST", "/api/v3/auth/magic-link/request", open = true) { c ->
        val email = c.json().text("email")?.trim().orEmpty()
        if (!EMAIL.matches(email)) throw validation(fieldError("invalid", "email", "Enter a valid e-mail address"))
        c.store.userByEmail(email)?.let { u ->
            val token = randomToken()
            c.store.magicLinks[token] = u.long("id") to Instant.now().plusSeconds(15 * 60)
            StubServer.sendMail(email, "Sign in link",
                "Open ${c.store.base}/auth/magic-link?token=$token to sign in (valid 15 minutes). Token: $token")
        } ?: System.err.println("[stub-server] no sign-in link for unknown e-mail $email")
        noContent
    },
    Route("POST", "/api/v3/auth/magic-link", open = true) { c ->
        val (userId, expiry) = c.store.magicLinks.remove(c.json().text("token")) ?: throw credentialsUnknown()
        if (expiry.isBefore(Instant.now())) throw credentialsUnknown()
        val u = c.store.user(userId)
        appLockCheck(u)
        ok(c.store.signIn(u))
    },
    Route("GET", "/api/v3/auth/2fa/setup", open = true) { c ->
        val email = c.q("email")?.trim() ?: throw validation(fieldError("required", "email", "email is missing"))
        val u = c.store.userByEmail(email)?.takeIf { it.text("signIn") == "2fa-setup" }
            ?: throw notFound("Second-factor setup for $email")
        val secret = u.text("totpSecret")!!
        val link = "otpauth://totp/$ISSUER_NAME:${URLEncoder.encode(u.text("email"), "UTF-8")}?secret=$secret&issuer=$ISSUER_NAME"
        ok(obj("email" to u["email"], "secret" to secret, "barcode" to Qr.pngBase64(link), "optLink" to link))
    },

    Route("GET", "/api/v3/users/me") { c -> ok(c.store.userJson(c.me)) },
    Route("PUT", "/api/v3/users/me") { c -> ok(c.store.userJson(c.store.updateProfile(c.me, c.json()))) },
    Route("PUT", "/api/v3/users/me/fcm-token") { c ->
        val body = c.json()
        if (body.text("fcmToken").isNullOrBlank()) throw validation(fieldError("required", "fcmToken", "fcmToken is empty"))
        c.me.put("fcmToken", body.text("fcmToken")).put("deviceToken", body.text("deviceToken"))
        noContent
    },
    Route("GET", "/api/v3/users/me/channels") { c ->
        ok(c.store.channels.values.filter { c.store.role(c.meId, it.long("id")) != null }.map { c.store.channelJson(it, c.meId) })
    },
    Route("GET", "/api/v3/users/{id}") { c -> ok(c.store.userJson(c.store.user(c.id(0)))) },

    Route("POST", "/api/v3/media/images") { c -> created(c.store.upload(c, "image")) },
    Route("GET", "/media/{name}", open = true) { c ->
        val name = c.params[0]
        val (type, bytes) = c.store.uploads[name] ?: StubServer.javaClass.classLoader
            .getResource("stub-server/media/$name")?.takeIf { ".." !in name }?.readBytes()
            ?.let { mediaType(name) to it } ?: throw notFound("Media $name")
        Reply(200, bytes = bytes, type = type, headers = mapOf("Cache-Control" to "max-age=3600"))
    },
)

private fun mediaType(name: String) = mapOf("png" to "image/png", "jpg" to "image/jpeg", "mp4" to "video/mp4",
    "m4a" to "audio/mp4", "pdf" to "application/pdf", "txt" to "text/plain; charset=utf-8")[name.substringAfterLast('.')]
    ?: "application/octet-stream"

private fun Store.upload(c: Call, kind: String): ObjectNode {
    val part = c.multipart().firstOrNull { it.name == "file" } ?: throw validation(fieldError("required", "file", "No file part"))
    return mediaJson(addUpload(part, kind).long("id"))!!.let { obj("id" to it["id"], "url" to it["url"]) }
}

/** PUT /api/v3/users/me: each key present is set, null clears it; keys left out stay as they are. */
private fun Store.updateProfile(me: ObjectNode, body: ObjectNode): ObjectNode {
    val errors = mutableListOf<ApiError.FieldError>()
    fun str(key: String) = body[key]?.takeIf { !it.isNull }?.asText()?.trim()?.ifEmpty { null }
    if (body.has("screenName")) str("screenName").let {
        if (it == null || it.length > 50) errors += fieldError("invalid", "screenName", "Enter a name of 1 to 50 characters")
    }
    if (str("phone")?.let { !PHONE.matches(it) } == true) errors += fieldError("invalid", "phone", "Use digits, spaces, dashes and a leading +")
    if (str("gender")?.let { it !in setOf("MALE", "FEMALE", "DIVERSE") } == true) errors += fieldError("invalid", "gender", "MALE, FEMALE or DIVERSE")
    val tagIds = body["organisationTagsId"]?.takeIf { !it.isNull }?.map { it.asLong() }
    if (tagIds?.any { tags[it]?.text("type") != "USER" } == true) errors += fieldError("invalid", "organisationTagsId", "Unknown user tag")
    val image = body["imageId"]?.takeIf { !it.isNull }?.asLong()
    if (image != null && media[image]?.text("kind") != "image") errors += fieldError("invalid", "imageId", "Unknown image")
    for (key in listOf("location", "links")) if (body[key]?.let { !it.isNull && !it.isObject } == true) errors += fieldError("invalid", key, "$key must be an object")
    if (errors.isNotEmpty()) throw validation(*errors.toTypedArray())

    if (body.has("screenName")) me.put("username", str("screenName"))
    for (key in listOf("bio", "phone", "department", "position", "subscription", "gender", "url")) if (body.has(key)) me.put(key, str(key))
    if (body.has("organisationTagsId")) me.set<JsonNode>("tags", mapper.valueToTree(tagIds.orEmpty()))
    if (body.has("imageId")) me.put("avatar", image?.let { mediaJson(it)!!.text("url") })
    if (body.has("location")) me.set<JsonNode>("location", body["location"].takeIf { it.isObject }?.let { l ->
        obj(*listOf("text", "country", "state", "city").map { it to l.text(it) }.toTypedArray())
    })
    if (body.has("links")) me.set<JsonNode>("links", body["links"].takeIf { it.isObject }?.let { l ->
        obj(*LINKS.map { it to l.text(it) }.toTypedArray())
    })
    return me
}
