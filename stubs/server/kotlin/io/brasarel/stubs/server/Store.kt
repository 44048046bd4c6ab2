// Stand-in for the platform API, for tests and the start command; not the real service.
// The in-memory state, loaded from the seed (stub-server/data.json), and how it is shown as JSON.
package io.brasarel.stubs.server

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.NullNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.ByteArrayInputStream
import java.security.SecureRandom
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import javax.imageio.ImageIO

internal val REACTIONS = listOf("like", "love", "haha", "wow", "sad", "angry")
private val EDITORS = setOf("ADMIN", "EDITOR")
private val DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)
internal fun now(): String = DATE.format(Instant.now())
internal fun instant(text: String?): Instant = text?.let { Instant.parse(it) } ?: Instant.EPOCH
private val random = SecureRandom()
internal fun randomToken(length: Int = 32): String {
    val chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789"
    return String(CharArray(length) { chars[random.nextInt(chars.length)] })
}

class Store(seedText: String, val base: String) {
    private val seed = mapper.readTree(seedText.replace("{{base}}", base)) as ObjectNode
    val users = byId("users")
    val tags = byId("tags")
    val channels = byId("channels")
    val stories = byId("stories")
    val chats = byId("chats")
    val media = byId("media")
    val posts = byId("posts")
    val people: List<JsonNode> = seed["people"].toList()
    val oembed: List<JsonNode> = seed["oembed"].toList()
    val sessions = HashMap<String?, Long>()                 // token -> user id
    val uploads = HashMap<String, Pair<String, ByteArray>>() // media file name -> (mime type, bytes)
    val magicLinks = HashMap<String, Pair<Long, Instant>>()  // token -> (user id, expiry)
    val oidcCodes = HashMap<String, ObjectNode>()            // authorization code -> its request
    private var lastId = 100_000L

    fun nextId() = ++lastId
    private fun byId(key: String) = LinkedHashMap<Long, ObjectNode>().apply {
        seed[key].forEach { put(it.long("id"), it as ObjectNode) }
    }

    init {
        posts.values.forEach(::withDefaults)
        posts.values.groupBy { it.long("storyId") }.keys.forEach(::renumber)
    }

    /** Fills in the keys a seed post may leave out. */
    fun withDefaults(p: ObjectNode): ObjectNode = p.apply {
        fun default(key: String, value: Any) { if (!has(key)) set<JsonNode>(key, mapper.valueToTree(value)) }
        default("published", true); default("pinned", false); default("locale", "en"); default("tags", emptyList<Long>())
        default("reactions", emptyMap<String, Long>()); default("reactedBy", emptyMap<String, String>())
        default("comments", emptyList<Any>()); default("styles", mapOf("cardStyle" to "default")); default("version", 1)
        default("options", mapOf("showAuthor" to true, "showComments" to true, "showReactions" to true, "allowSharing" to true))
    }

    // ------------------------------------------------------------------ look-ups and rules

    fun userByEmail(email: String) = users.values.firstOrNull { it.text("email").equals(email.trim(), true) }
    fun user(id: Long) = users[id] ?: throw notFound("User")
    fun story(id: Long) = stories[id] ?: throw notFound("Story")
    fun storyOf(p: JsonNode) = stories.getValue(p.long("storyId"))
    fun role(userId: Long, channelId: Long): String? = channels[channelId]?.get("members")?.text("$userId")
    fun isProfileStory(s: JsonNode) = s.hasNonNull("profileOf")

    /** Positions of a story's posts become 0..n-1 in their current order. */
    fun renumber(storyId: Long) = posts.values.filter { it.long("storyId") == storyId }
        .sortedBy { it.long("position") }.forEachIndexed { i, p -> p.put("position", i) }

    fun isLive(p: JsonNode) = p.bool("published") && !instant(p.text("postedTime")).isAfter(Instant.now())

    fun canEdit(p: JsonNode, viewer: Long): Boolean {
        val s = storyOf(p)
        if (isProfileStory(s)) return s.long("profileOf") == viewer
        val role = role(viewer, s.long("channelId")) ?: return false
        return role in EDITORS || (p.long("authorId") == viewer && role != "READER")
    }

    fun canSee(p: JsonNode, viewer: Long): Boolean {
        val s = storyOf(p)
        if (isProfileStory(s)) return p.bool("published") || s.long("profileOf") == viewer
        if (role(viewer, s.long("channelId")) == null) return false
        return (isLive(p) && s.text("status") == "published") || canEdit(p, viewer)
    }

    /** The post with [id] in story [storyId] that [viewer] may see, or 404. */
    fun post(storyId: Long, id: Long, viewer: Long): ObjectNode =
        posts[id]?.takeIf { it.long("storyId") == storyId && canSee(it, viewer) } ?: throw notFound("Post")

    fun touch(p: ObjectNode) { p.put("updated", now()); p.put("version", p.long("version") + 1) }

    fun profileStory(userId: Long): ObjectNode = stories.values.firstOrNull { it.hasNonNull("profileOf") && it.long("profileOf") == userId }
        ?: obj("id" to nextId(), "channelId" to null, "title" to "Profile feed", "status" to "published", "authorId" to userId,
            "created" to now(), "updated" to now(), "position" to 0, "readOnly" to false, "allowAccessToEditorLimited" to false,
            "allowAccessToReader" to false, "allowComment" to true, "includeInNewsFeed" to false, "profileOf" to userId)
            .also { stories[it.long("id")] = it }

    /** A new account with a generated password; it joins the seed's newAccountChannels as READER. */
    fun createUser(name: String, email: String, avatar: String? = null): ObjectNode {
        val u = obj("id" to nextId(), "email" to email, "password" to randomToken(10), "signIn" to "password",
            "username" to name, "avatar" to avatar, "majorUserRole" to "READER", "personality" to "",
            "subscription" to "free", "settings" to mapOf("isAppLocked" to false), "tags" to emptyList<Long>())
        users[u.long("id")] = u
        seed["newAccountChannels"].forEach { (channels[it.asLong()]?.get("members") as ObjectNode?)?.put(u.text("id"), "READER") }
        return u
    }

    fun signIn(u: JsonNode): ObjectNode = randomToken().let { token ->
        sessions[token] = u.long("id")
        authJson(u, token)
    }

    /** Keeps uploaded bytes as a media item, served at /media/<file>. */
    fun addUpload(part: Call.Part, kind: String): ObjectNode {
        if (part.bytes.isEmpty()) throw validation(fieldError("required", "file", "The file is empty"))
        val b = part.bytes
        val ext = when {
            b.size > 3 && b[0] == 0x89.toByte() && b[1] == 'P'.code.toByte() -> "png"
            b.size > 2 && b[0] == 0xFF.toByte() && b[1] == 0xD8.toByte() -> "jpg"
            b.size > 3 && String(b, 0, 3, Charsets.ISO_8859_1) == "GIF" -> "gif"
            b.size > 11 && String(b, 8, 4, Charsets.ISO_8859_1) == "WEBP" -> "webp"
            b.size > 8 && String(b, 4, 4, Charsets.ISO_8859_1) == "ftyp" -> "mp4"
            else -> part.filename?.substringAfterLast('.', "")?.takeIf { it.length in 1..5 } ?: "bin"
        }
        val mime = mapOf("png" to "image/png", "jpg" to "image/jpeg", "gif" to "image/gif", "webp" to "image/webp",
            "mp4" to "video/mp4")[ext] ?: part.type?.takeIf { '*' !in it } ?: "application/octet-stream"
        val id = nextId()
        val file = "upload-$id.$ext"
        uploads[file] = mime to b
        val image = if (kind == "image") runCatching { ImageIO.read(ByteArrayInputStream(b)) }.getOrNull() else null
        return obj("id" to id, "kind" to kind, "file" to file, "mime" to mime, "width" to image?.width,
            "height" to image?.height, "originalFilename" to part.filename).also { media[id] = it }
    }

    // ------------------------------------------------------------------ JSON shapes

    fun mediaJson(id: Long): ObjectNode? = media[id]?.let { m ->
        val url = "$base/media/${m.text("file")}"
        val thumb = m.text("thumb")?.let { "$base/media/$it" } ?: url.takeIf { m.text("kind") == "image" }
        compact("id" to id, "url" to url, "thumb" to thumb, "width" to m["width"], "height" to m["height"],
            "duration" to m["duration"], "mime" to m["mime"], "originalFilename" to m["originalFilename"],
            "rightholder" to m["rightholder"], "status" to "READY", "statusCopyright" to "CLEARED")
    }

    private fun compact(vararg pairs: Pair<String, Any?>) =
        obj(*pairs.filter { it.second != null && it.second !is NullNode }.toTypedArray())

    fun tagsJson(ids: JsonNode?): List<JsonNode> = ids?.mapNotNull { tags[it.asLong()] }.orEmpty()

    private fun profile(u: JsonNode) = listOf("id", "username", "email", "avatar", "bio", "phone", "department",
        "position", "links", "location", "majorUserRole", "url", "subscription", "gender").map { it to u[it] } +
        ("personality" to (u.text("personality") ?: ""))

    /** The user (UserBeanImpl's keys). */
    fun userJson(u: JsonNode): ObjectNode = obj(*profile(u).toTypedArray(), "userOrganisationTags" to tagsJson(u["tags"]))

    /** The signed-in user with the session token (AuthResponseImpl's keys). */
    fun authJson(u: JsonNode, token: String): ObjectNode = obj(*profile(u).toTypedArray(), "token" to token,
        "settings" to (u["settings"] ?: mapOf("isAppLocked" to false)), "tags" to tagsJson(u["tags"]))

    fun authorJson(id: Long): ObjectNode = users[id]?.let {
        obj("id" to id, "name" to it["username"], "avatar" to it["avatar"], "position" to it["position"])
    } ?: obj("id" to id, "name" to "Former member", "avatar" to null, "position" to null)

    fun channelJson(c: JsonNode, userId: Long): ObjectNode {
        val owner = users[c.long("ownerId")]
        return obj("id" to c["id"], "name" to c["name"], "organisationId" to c["organisationId"],
            "organisationName" to c["organisationName"], "ownerId" to c["ownerId"], "ownerName" to owner?.get("username"),
            "ownerEmail" to owner?.get("email"), "created" to c["created"], "subdomain" to c["subdomain"], "url" to c["url"],
            "pinnedStory" to c["pinnedStory"], "role" to role(userId, c.long("id")),
            "stories" to stories.values.filter { it.long("channelId") == c.long("id") }.sortedBy { it.long("position") }.map {
                obj("id" to it["id"], "title" to it["title"], "published" to (it.text("status") == "published"),
                    "readOnly" to it["readOnly"], "allowAccessToEditorLimited" to it["allowAccessToEditorLimited"],
                    "allowAccessToReader" to it["allowAccessToReader"], "includeInNewsFeed" to it["includeInNewsFeed"])
            })
    }

    /** A story (StoryBean's keys); itemsCount counts the posts [viewer] can see. */
    fun storyJson(s: JsonNode, viewer: Long): ObjectNode = obj("id" to s["id"], "channelId" to s["channelId"],
        "title" to s["title"], "subtitle" to s["subtitle"], "image" to expand(s["image"]?.deepCopy() ?: NullNode.instance, viewer),
        "status" to s["status"], "author" to users[s.long("authorId")]?.let {
            obj("id" to it["id"], "name" to it["username"], "image" to it.text("avatar")?.let { a -> mapOf("url" to a) })
        }, "created" to s["created"], "updated" to s["updated"], "position" to s["position"],
        "itemsCount" to posts.values.count { it.long("storyId") == s.long("id") && canSee(it, viewer) },
        "readOnly" to s["readOnly"], "allowAccessToEditorLimited" to s["allowAccessToEditorLimited"],
        "allowAccessToReader" to s["allowAccessToReader"], "allowComment" to s["allowComment"],
        "includeInNewsFeed" to s["includeInNewsFeed"])

    fun reactionsJson(p: JsonNode, viewer: Long): ObjectNode {
        val counts = REACTIONS.associateWith { p["reactions"].long(it) }.toMutableMap()
        p["reactedBy"].properties().forEach { (_, kind) -> counts.merge(kind.asText(), 1, Long::plus) }
        return obj("own" to p["reactedBy"]["$viewer"], "counts" to counts, "total" to counts.values.sum())
    }

    fun commentJson(p: JsonNode, c: JsonNode, viewer: Long): ObjectNode = obj("id" to c["id"],
        "storyId" to p["storyId"], "postId" to p["id"], "author" to authorJson(c.long("authorId")), "text" to c["text"],
        "created" to c["created"], "likes" to c.long("likes") + c["likedBy"].size(),
        "liked" to c["likedBy"].any { it.asLong() == viewer },
        "permissions" to mapOf("allowToDelete" to (c.long("authorId") == viewer || canModerate(p, viewer))))

    fun canModerate(p: JsonNode, viewer: Long) = storyOf(p).let {
        if (isProfileStory(it)) it.long("profileOf") == viewer else role(viewer, it.long("channelId")) in EDITORS
    }

    /** A post (PostBean's keys plus the keys of its type); the comments only if [withComments]. */
    fun postJson(p: JsonNode, viewer: Long, withComments: Boolean = true): ObjectNode {
        val s = storyOf(p)
        val out = p.deepCopy<JsonNode>() as ObjectNode
        out.remove(listOf("authorId", "reactedBy", "tags", "pinned", "blocks", "comments", "version", "reactions"))
        expand(out, viewer)
        out.put("mixSourceName", s.text("title"))
        out.set<JsonNode>("story", obj("id" to s["id"], "title" to s["title"], "channelId" to s["channelId"]))
        out.set<JsonNode>("author", authorJson(p.long("authorId")))
        out.put("contentVersion", p.text("version"))
        out.put("isPinnedToTopOfNewsFeed", p.bool("pinned"))
        out.set<JsonNode>("organisationTags", mapper.valueToTree(tagsJson(p["tags"])))
        val edit = canEdit(p, viewer)
        out.set<JsonNode>("permissions", obj("allowToEdit" to edit, "allowToDelete" to edit,
            "allowToComment" to (s.bool("allowComment") && p["options"].bool("showComments")),
            "allowToReact" to p["options"].bool("showReactions")))
        out.set<JsonNode>("reactions", reactionsJson(p, viewer))
        out.put("commentsCount", p["comments"].size())
        if (withComments) out.set<JsonNode>("comments", mapper.valueToTree(p["comments"].map { commentJson(p, it, viewer) }))
        return out
    }

    /** Replaces the seed's references {"media": id}, {"userRef": id}, {"storyRef": id}, {"postRef": id}. */
    fun expand(node: JsonNode, viewer: Long): JsonNode {
        val ref = if (node is ObjectNode && node.size() == 1) node.properties().first() else null
        return when {
            ref?.key == "media" -> mediaJson(ref.value.asLong()) ?: NullNode.instance
            ref?.key == "userRef" -> users[ref.value.asLong()]?.let(::userJson) ?: NullNode.instance
            ref?.key == "postRef" -> posts[ref.value.asLong()]?.takeIf { canSee(it, viewer) }?.let { postJson(it, viewer, false) } ?: NullNode.instance
            ref?.key == "storyRef" -> stories[ref.value.asLong()]?.let {
                obj("id" to it["id"], "title" to it["title"], "subtitle" to it["subtitle"], "channelId" to it["channelId"],
                    "image" to expand(it["image"]?.deepCopy() ?: NullNode.instance, viewer))
            } ?: NullNode.instance
            node is ObjectNode -> node.apply { properties().forEach { it.setValue(expand(it.value, viewer)) } }
            node is ArrayNode -> node.apply { for (i in 0 until size()) set(i, expand(get(i), viewer)) }
            else -> node
        }
    }
}
