// Stand-in for the platform API, for tests and the start command; not the real service.
// Content: feeds, posts and their reactions, comments and translations, tags, stories, chats, the profile feed, oEmbed.
package io.brasarel.stubs.server

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

private val TYPES = setOf("article", "quote", "image", "video", "audio", "editorial", "pdf", "thread", "post")

/** offset/limit paging; [defaultLimit] when the query has no limit, at most 100. */
private fun <T> Call.page(items: List<T>, defaultLimit: Int): List<T> {
    val offset = qInt("offset", 0)
    val limit = qInt("limit", defaultLimit)
    if (offset < 0) throw validation(fieldError("invalid", "offset", "offset must be 0 or more"))
    if (limit !in 1..100) throw validation(fieldError("invalid", "limit", "limit must be 1 to 100"))
    return items.drop(offset).take(limit)
}

private fun Call.composed(sections: List<ObjectNode>, defaultLimit: Int) =
    ok(obj("data" to page(sections, defaultLimit), "count" to sections.size))

private fun Call.postSection(p: JsonNode, comments: Boolean) =
    obj("type" to "post", "id" to "post-${p["id"]}", "data" to obj("item" to store.postJson(p, meId, comments)))

private fun Call.channel(): ObjectNode {
    val c = store.channels[id(0)] ?: throw notFound("Channel")
    if (store.role(meId, id(0)) == null) throw forbidden("You are not a member of this channel")
    return c
}

private val newestFirst = compareByDescending<JsonNode> { it.bool("pinned") }.thenByDescending { instant(it.text("postedTime")) }

/** The live posts of a channel's published stories that [viewer] can see. */
private fun Store.channelPosts(channelId: Long, viewer: Long) = posts.values.filter { p ->
    val s = storyOf(p)
    s.long("channelId") == channelId && !isProfileStory(s) && isLive(p) && s.text("status") == "published" && canSee(p, viewer)
}

/** filterFrom/filterTo: an ISO instant, or a day (yyyy-MM-dd, UTC) that counts from its start or, as [end], up to its end. */
private fun Call.date(name: String, end: Boolean): Instant? = q(name)?.let { text ->
    runCatching { Instant.parse(text) }.getOrNull() ?: runCatching { LocalDate.parse(text) }.getOrNull()
        ?.let { (if (end) it.plusDays(1) else it).atStartOfDay().toInstant(ZoneOffset.UTC) }
        ?: throw validation(fieldError("invalid", name, "Use yyyy-MM-dd or an ISO instant"))
}

/** A post the signed-in user may change (story and item ids from the path), or 403/404. */
private fun Call.editablePost(): ObjectNode = store.post(id(0), id(1), meId).also {
    if (!store.canEdit(it, meId)) throw forbidden("You may not change this post")
}

private fun Call.comment(p: JsonNode): ObjectNode =
    p["comments"].firstOrNull { it.long("id") == id(2) } as ObjectNode? ?: throw notFound("Comment")

/** Stand-in translation: no translator exists here, so each text is only marked with the language, e.g. "[de] ". */
private fun translate(p: JsonNode, lang: String): Map<String, Any?> {
    fun t(s: String?) = s?.let { "[$lang] $it" }
    val quote = p.text("type") == "quote"
    return linkedMapOf("headline" to t(p.text("headline")), "title" to t(p.text("title")), "abstract" to t(p.text("abstract")),
        "text" to t(p.text("text").takeIf { !quote }), "caption" to t(p.text("caption")),
        "quote" to t(p.text("text").takeIf { quote }),
        "captions" to p["gallery"]?.map { t(it.text("description")) }).filterValues { it != null }
}

/** A gallery (kind "image") or video post of the uploaded files, on top of the user's profile feed. */
private fun Store.createProfilePost(c: Call, kind: String): Reply {
    val parts = c.multipart()
    val files = parts.filter { it.name == "file" }
    if (files.isEmpty()) throw validation(fieldError("required", "file", "No file part"))
    if (kind == "video" && files.size > 1) throw validation(fieldError("invalid", "file", "One video per post"))
    val published = parts.firstOrNull { it.name == "published" }?.let { String(it.bytes).trim().toBoolean() } ?: true
    val ids = files.map { addUpload(it, kind).long("id") }
    val story = profileStory(c.meId)
    posts.values.filter { it.long("storyId") == story.long("id") }.forEach { it.put("position", it.long("position") + 1) }
    val t = now()
    val p = obj("id" to nextId(), "type" to kind, "storyId" to story["id"], "authorId" to c.meId, "created" to t,
        "updated" to t, "postedTime" to t, "published" to published, "position" to 0)
    if (kind == "image") p.set<JsonNode>("gallery", mapper.valueToTree(ids.map { mapOf("image" to mapOf("media" to it), "description" to "") }))
    else p.set<JsonNode>("video", obj("media" to ids[0]))
    posts[p.long("id")] = withDefaults(p)
    return created(obj("id" to p["id"]))
}

internal fun contentRoutes() = listOf(
    Route("GET", "/api/v3/channels/{channel}/news-feed/composed") { c ->
        val channel = c.channel()
        val withComments = c.qBool("includeComments") ?: false
        val sections = c.store.channelPosts(channel.long("id"), c.meId).filter { c.store.storyOf(it).bool("includeInNewsFeed") }
            .sortedWith(newestFirst)
            .map { c.postSection(it, withComments) }.toMutableList()
        val chats = c.store.chats.values.filter { it.long("channelId") == channel.long("id") }
        if (chats.isNotEmpty()) sections.add(minOf(3, sections.size), obj("type" to "chats", "id" to "chats-${channel["id"]}", "data" to obj("items" to chats)))
        val strip = c.store.stories.values.filter { it.long("channelId") == channel.long("id") && it.text("status") == "published" && it.bool("includeInNewsFeed") }
        if (strip.size > 1) sections.add(minOf(7, sections.size), obj("type" to "stories", "id" to "stories-${channel["id"]}",
            "data" to obj("items" to strip.sortedBy { it.long("position") }.map { c.store.storyJson(it, c.meId) })))
        c.composed(sections, 10)
    },
    Route("GET", "/api/v3/channels/{channel}/organisation-tags/{tag}/stories-cards-feed") { c ->
        val channel = c.channel()
        val tag = c.id(1).also { c.store.tags[it] ?: throw notFound("Tag") }
        c.composed(c.store.channelPosts(channel.long("id"), c.meId).filter { p -> p["tags"].any { it.asLong() == tag } }
            .sortedWith(newestFirst).map { c.postSection(it, c.qBool("includeComments") ?: false) }, 10)
    },
    Route("GET", "/api/v3/channels/{channel}/users/{user}/stories-cards-feed") { c ->
        val channel = c.channel()
        val author = c.store.user(c.id(1)).long("id")
        val now = Instant.now()
        val types = c.q("filterByCardType")?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }
        types?.firstOrNull { it !in TYPES }?.let { throw validation(fieldError("invalid", "filterByCardType", "Unknown type $it")) }
        val from = c.date("filterFrom", false)
        val to = c.date("filterTo", true)
        val posts = c.store.posts.values.filter { p ->
            val s = c.store.storyOf(p)
            val time = instant(p.text("postedTime"))
            s.long("channelId") == channel.long("id") && p.long("authorId") == author && c.store.canSee(p, c.meId) &&
                (c.qBool("filterOnlyPublished") != true || (p.bool("published") && !time.isAfter(now))) &&
                (c.qBool("filterOnlyUnpublished") != true || !p.bool("published")) &&
                (c.qBool("filterOnlyScheduled") != true || (p.bool("published") && time.isAfter(now))) &&
                (types == null || p.text("type") in types) && (from == null || !time.isBefore(from)) && (to == null || time.isBefore(to))
        }
        c.composed(posts.sortedByDescending { instant(it.text("postedTime")) }.map { c.postSection(it, true) }, 15)
    },
    Route("GET", "/api/v3/users/{user}/items/user-profile-feed/composed") { c ->
        val story = c.store.profileStory(c.store.user(c.id(0)).long("id"))
        c.composed(c.store.posts.values.filter { it.long("storyId") == story.long("id") && c.store.canSee(it, c.meId) }
            .sortedBy { it.long("position") }.map { c.postSection(it, c.qBool("includeComments") ?: false) }, 20)
    },
    Route("POST", "/api/v3/extension/user-profile-feed/image") { c -> c.store.createProfilePost(c, "image") },
    Route("POST", "/api/v3/extension/user-profile-feed/video") { c -> c.store.createProfilePost(c, "video") },

    Route("GET", "/api/v3/organisation-tags/?") { c ->
        val query = c.q("query")?.trim().orEmpty()
        val types = c.q("types")?.split(',')?.map { it.trim().uppercase() }?.filter { it.isNotEmpty() }
        val found = c.store.tags.values.filter { t ->
            t.text("name")!!.contains(query, true) && (types == null || t.text("type") in types)
        }.sortedBy { it.text("name") }
        ok(obj("data" to c.page(found, 25), "count" to found.size))
    },
    Route("GET", "/api/v4/channels/{channel}/chats/promotions") { c ->
        val channel = c.channel()
        ok(obj("data" to c.store.chats.values.filter { it.long("channelId") == channel.long("id") }))
    },

    Route("GET", "/api/v3/stories/{story}/items") { c ->
        val story = c.store.story(c.id(0))
        val items = c.store.posts.values.filter { it.long("storyId") == story.long("id") && c.store.canSee(it, c.meId) }
            .sortedBy { it.long("position") }
        ok(obj("data" to c.page(items, 20).map { c.store.postJson(it, c.meId, false) }, "count" to items.size))
    },
    Route("GET", "/api/v3/stories/{story}/items/{item}") { c -> ok(c.store.postJson(c.store.post(c.id(0), c.id(1), c.meId), c.meId)) },
    Route("GET", "/api/v3/stories/{story}/items/{item}/content") { c ->
        val p = c.store.post(c.id(0), c.id(1), c.meId)
        if (p.text("type") != "post") throw notFound("Rich-text content")
        ok(obj("blocks" to c.store.expand((p["blocks"] ?: mapper.createArrayNode()).deepCopy(), c.meId)))
    },
    Route("GET", "/api/v3/stories/{story}/items/{item}/translations/{lang}") { c ->
        val p = c.store.post(c.id(0), c.id(1), c.meId)
        val lang = c.params[2]
        if (!Regex("^[a-z]{2}(-[A-Z]{2})?$").matches(lang)) throw validation(fieldError("invalid", "language", "Use a code like de or pt-BR"))
        ok(obj("postId" to p["id"], "storyId" to p["storyId"], "language" to lang, "contentVersion" to p.text("version"),
            "fields" to translate(p, lang)))
    },
    Route("POST", "/api/v3/stories/{story}/items/{item}/reactions") { c ->
        val p = c.store.post(c.id(0), c.id(1), c.meId)
        val kind = c.json().text("reaction")
        if (kind !in REACTIONS) throw validation(fieldError("invalid", "reaction", "One of ${REACTIONS.joinToString()}"))
        if (!p["options"].bool("showReactions")) throw forbidden("Reactions are off for this post")
        (p["reactedBy"] as ObjectNode).put("${c.meId}", kind)
        ok(c.store.reactionsJson(p, c.meId))
    },
    Route("DELETE", "/api/v3/stories/{story}/items/{item}/reactions") { c ->
        val p = c.store.post(c.id(0), c.id(1), c.meId)
        (p["reactedBy"] as ObjectNode).remove("${c.meId}")
        ok(c.store.reactionsJson(p, c.meId))
    },
    Route("DELETE", "/api/v3/stories/{story}/items/{item}/comments/{comment}") { c ->
        val p = c.store.post(c.id(0), c.id(1), c.meId)
        val comment = c.comment(p)
        if (comment.long("authorId") != c.meId && !c.store.canModerate(p, c.meId)) throw forbidden("You may not delete this comment")
        (p["comments"] as ArrayNode).removeAll { it.long("id") == comment.long("id") }
        noContent
    },
    Route("(POST|DELETE)", "/api/v3/stories/{story}/items/{item}/comments/{comment}/like") { c ->
        val p = c.store.post(c.id(0), c.id(1), c.meId)
        val comment = c.comment(p)
        val likedBy = comment["likedBy"] as ArrayNode
        likedBy.removeAll { it.asLong() == c.meId }
        if (c.ex.requestMethod == "POST") likedBy.add(c.meId)
        val json = c.store.commentJson(p, comment, c.meId)
        ok(obj("likes" to json["likes"], "liked" to json["liked"]))
    },

    Route("DELETE", "/api/v3/extension/story/{story}/items/{item}") { c ->
        val p = c.editablePost()
        c.store.posts.remove(p.long("id"))
        c.store.renumber(p.long("storyId"))
        noContent
    },
    // Publishes or unpublishes a gallery (type=image, imageIds...) or video (type=video, videoId) post, replacing its media if given.
    Route("PUT", "/api/v3/extension/story/{story}/items/{item}") { c ->
        val p = c.editablePost()
        val f = c.form()
        val type = f["type"]?.firstOrNull()
        if (type != p.text("type") || type !in setOf("image", "video"))
            throw validation(fieldError("invalid", "type", "This post is of type ${p.text("type")}"))
        val published = f["published"]?.firstOrNull()?.toBooleanStrictOrNull()
            ?: throw validation(fieldError("required", "published", "published must be true or false"))
        fun media(key: String, kind: String) = f[key].orEmpty().map { id ->
            id.toLongOrNull()?.takeIf { c.store.media[it]?.text("kind") == kind }
                ?: throw validation(fieldError("invalid", key, "Unknown $kind $id"))
        }
        if (type == "image") media("imageIds", "image").takeIf { it.isNotEmpty() }?.let { ids ->
            p.set<JsonNode>("gallery", mapper.valueToTree(ids.map { mapOf("image" to mapOf("media" to it), "description" to "") }))
        } else media("videoId", "video").firstOrNull()?.let { p.set<JsonNode>("video", obj("media" to it)) }
        p.put("published", published)
        c.store.touch(p)
        noContent
    },
    Route("PUT", "/api/v3/stories/{story}/items/{item}/position") { c ->
        val p = c.editablePost()
        val position = c.form()["position"]?.firstOrNull()?.toIntOrNull()
            ?: throw validation(fieldError("required", "position", "position must be a number"))
        val others = c.store.posts.values.filter { it.long("storyId") == p.long("storyId") && it !== p }.sortedBy { it.long("position") }
        val order = others.toMutableList<JsonNode>().apply { add(position.coerceIn(0, others.size), p) }
        order.forEachIndexed { i, it -> (it as ObjectNode).put("position", i) }
        noContent
    },

    // oEmbed for the seed's YouTube links (the app's oEmbed URL is pointed here); no token needed.
    Route("GET", "/oembed", open = true) { c ->
        if ((c.q("format") ?: "json") != "json") throw ApiError(501, "not_implemented", "Only format=json")
        val url = c.q("url") ?: throw validation(fieldError("required", "url", "url is missing"))
        val video = Regex("(?:v=|youtu\\.be/|/embed/|/shorts/)([A-Za-z0-9_-]+)").find(url)?.groupValues?.get(1)
        val e = c.store.oembed.firstOrNull { it.text("videoId") == video } ?: throw notFound("Video")
        // The embed is always 200x113 whatever maxwidth or maxheight the query asks, and only
        // seeded videos are found, while YouTube's own oEmbed scales the embed to those limits.
        ok(obj("title" to e["title"], "author_name" to e["author_name"], "author_url" to e["author_url"], "type" to "video",
            "height" to 113, "width" to 200, "version" to "1.0", "provider_name" to "YouTube",
            "provider_url" to "https://www.youtube.com/", "thumbnail_height" to e["thumbnail_height"],
            "thumbnail_width" to e["thumbnail_width"], "thumbnail_url" to e["thumbnail_url"],
            "html" to "<iframe width=\"200\" height=\"113\" src=\"https://www.youtube.com/embed/$video?feature=oembed\" " +
                "frameborder=\"0\" allowfullscreen title=\"${e.text("title")}\"></iframe>"))
    },
)
