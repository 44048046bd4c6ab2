/*
 * Drives Robolectric activities and services as the Android system would, keeping its own back
 * stack of activity controllers. Every action (start, tap, type, scroll, back) ends in idle().
 * idle() advances the main looper, turns intents the app started into new activities or into
 * entries of outside, pops finished activities while passing their results down, and runs started
 * services. Lookups search the shown windows, topmost first, matching views by id name, text,
 * content description or hint, and Compose semantics nodes by text, test tag or content
 * description. tree() prints the same hierarchy for failure messages, and shot() renders every
 * window into one PNG.
 */
package io.brasarel.app.testing

import android.app.Activity
import android.app.Service
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import io.brasarel.app.R
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

/**
 * Drives the app under Robolectric as a person would: the screens (every window, Compose content
 * included), taps and typing by id name or visible text, back, and pictures. Used by the start
 * command (Start) and by the tests.
 */
class Screen {
    /**
     * Activity controllers in launch order; the last one is the foreground activity. Activities
     * below it are only paused and stopped, not destroyed, so back() and finishing can restart
     * them.
     */
    private val stack = mutableListOf<ActivityController<out Activity>>()

    /** Intents the app handed to other apps (browser, mail, ...), oldest first. */
    val outside = mutableListOf<Intent>()

    /**
     * Throws NoSuchElementException while the stack is empty, that is before launch or after
     * back() closed the last activity (see finished).
     */
    val activity: Activity get() = stack.last().get()

    /** The app's services that are running, by class: this host runs what the app starts. */
    val services = mutableMapOf<Class<*>, ServiceController<out Service>>()
    /**
     * Grows by one for every startCommand, so deliveries get distinct start ids 1, 2, 3 and so on
     * over the Screen's life; it is not reset when a service is destroyed.
     */
    private var startId = 0

    /** Launches the app as the launcher does. */
    fun launch(): Screen {
        // host() sets the custom-tabs rule and the decoders before the launch intent is resolved
        // and the first activity is built.
        val app = host()
        // The !! fails the test if the package declares no launcher activity.
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        return this
    }

    /** The app on this host, as a device has it before the app's first activity starts. */
    private fun host(): android.app.Application {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // No browser is installed on this host, so a custom-tabs browser cannot be bound.
        shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
        addDecoders()
        return app
    }

    /**
     * Starts an activity of the app as Android would: an intent with FLAG_ACTIVITY_CLEAR_TOP for an
     * activity already running goes to that one (onNewIntent), the ones above it close.
     */
    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent) {
        // Matches by class name only, so if two instances of one activity class are on the stack,
        // the topmost one counts as running.
        val running = stack.indexOfLast { it.get().javaClass.name == intent.component!!.className }
        // Without CLEAR_TOP, or with no such activity on the stack, a new instance is pushed even
        // if one already exists.
        if (running >= 0 && intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
            // Example: with stack [A, B, C] and a CLEAR_TOP intent for A, running is 0, C and then
            // B are destroyed, and A receives onNewIntent.
            while (stack.lastIndex > running) stack.removeAt(stack.lastIndex).pause().stop().destroy()
            stack[running].newIntent(intent)
        } else {
            // The previous top is only paused and stopped; it is restarted and resumed when the
            // new one finishes or is backed out of.
            stack.lastOrNull()?.pause()?.stop()
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            // Robolectric's setup() runs create, start, postCreate, resume and visible, so the
            // activity is on screen when this returns.
            stack += Robolectric.buildActivity(type, intent).setup()
        }
        // This idle() also starts any activity the new one launched from its own lifecycle
        // callbacks.
        idle()
    }

    /**
     * Runs what is due on the main thread, and delayed work and animations up to [ms] ahead; then
     * starts the activities the app started and closes the ones that finished, handing their result
     * to the activity below.
     */
    fun idle(ms: Long = 500) {
        // An open Compose popup (a dropdown menu) asks for frames without end: its tasks are bounded.
        if (roots().any { it.javaClass.name == "androidx.compose.ui.window.PopupLayout" }) settle(ms)
        else shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        // Only one started activity is taken per call, but start() idles again, so a chain of
        // launches is handled recursively.
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Intents for other packages are only recorded in outside; intents for this package are
        // also kept in startedByApp, so a result can be delivered when that activity finishes.
        shadowOf(app).nextStartedActivity?.let { started ->
            if (started.component?.packageName != app.packageName) outside += started
            else start(started.also { startedByApp += it })
        }
        // Pops finished activities from the top but never the last one; a finishing root activity
        // stays until back() removes it.
        while (stack.size > 1 && activity.isFinishing) {
            val done = stack.removeAt(stack.lastIndex)
            // The shadow exposes the result code and data the activity set before finishing; both
            // are read after destroy.
            val result = shadowOf(done.get())
            done.pause().stop().destroy()
            // The revealed activity is restarted and resumed first, and only then does it receive
            // the result.
            stack.last().restart().resume()
            // Only activities the app itself started hand a result down, matched with filterEquals
            // (action, data, type, class and categories, not extras); ones opened by the test
            // through start() or open() do not.
            if (startedByApp.any { it.filterEquals(done.get().intent) }) {
                shadowOf(stack.last().get()).receiveResult(done.get().intent, result.resultCode, result.resultIntent)
            }
            // Idling again runs the work queued by the resumed activity and its result, and lets a
            // chain of finishing activities unwind.
            idle()
        }
        // Services are handled after activities, so a service started during onCreate or a result
        // callback is created within this same idle.
        runServices(app)
    }

    /** Starts (once) and hands each intent to the services the app started; ends those that stopped. */
    @Suppress("UNCHECKED_CAST")
    private fun runServices(app: android.app.Application) {
        // Drains every pending service start; each intent is consumed once from the shadow's
        // queue.
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            val type = Class.forName(intent.component!!.className) as Class<Service>
            // Keeps one controller per service class: a second start of a running service only
            // delivers another startCommand, without a new create.
            val service = services.getOrPut(type) { Robolectric.buildService(type, intent).create() }
            service.withIntent(intent).startCommand(0, ++startId)
        }
        // Services that called stopSelf are destroyed and removed from the map, so a later start
        // creates them afresh.
        services.values.removeIf { service -> shadowOf(service.get()).isStoppedBySelf.also { if (it) service.destroy() } }
    }

    /**
     * Lets [ms] of real time pass, idling the main looper as it goes: work on other threads
     * (network, database, decoding) reaches the main looper in real time.
     */
    fun pause(ms: Long) = repeat((ms / 100).toInt()) { Thread.sleep(100); idle() }

    /** Runs the main thread's tasks that are due within [ms], at most [tasks] of them. */
    private fun settle(ms: Long = 500, tasks: Int = 2000) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = SystemClock.uptimeMillis() + ms
        // The cap of tasks keeps a popup that keeps posting frames from spinning the loop forever.
        repeat(tasks) {
            val next = looper.nextScheduledTaskTime.toMillis()
            // The loop ends on an empty queue (next time 0) or when the next task is due after now
            // + ms.
            if (next == 0L || next > end) return
            looper.runOneTask()
        }
    }

    /** Ends the running services as when the app's task is removed (the process would end). */
    fun close() {
        // Each service gets onTaskRemoved with a null intent and is then destroyed; the map is
        // then emptied, so a later launch starts services afresh.
        services.values.forEach { service -> service.get().onTaskRemoved(null); service.destroy() }
        services.clear()
    }

    /**
     * The decoders this host has, as a device does: AAC, whose frames it takes without sound (so
     * the player's clock runs on the system clock), and H.264, whose frames pass through.
     */
    private fun addDecoders() {
        // Cleared so the media library's codec query sees the codecs registered below rather than
        // a list cached earlier.
        MediaCodecUtil.clearDecoderInfoCache()
        // The sizes 20_000 and 250_000 are used as both the input and the output buffer size of
        // each codec.
        decoder("host.audio.aac", MimeTypes.AUDIO_AAC, 20_000) { input, _ -> input.position(input.limit()) }
        // Only the H.264 codec gets a profile and level: High profile at level 6.2, the top AVC
        // level constant.
        val high = CodecProfileLevel().apply { profile = CodecProfileLevel.AVCProfileHigh; level = CodecProfileLevel.AVCLevel62 }
        decoder("host.video.avc", MimeTypes.VIDEO_H264, 250_000, high) { input, output -> output.put(input) }
    }

    /**
     * Registers a codec in two places under one name: its description in the codec list, which
     * capability queries read, and its behaviour in ShadowMediaCodec, which is used when the codec
     * is created by that name.
     */
    private fun decoder(name: String, mime: String, size: Int, level: CodecProfileLevel? = null, codec: ShadowMediaCodec.CodecConfig.Codec) {
        val capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, mime) })
        // Profile levels and the flexible YUV color format are set only when a level is given,
        // which here is only the video codec.
        if (level != null) capabilities.setProfileLevels(arrayOf(level)).setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible))
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(capabilities.build()).build())
        ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(size, size, codec))
    }

    /**
     * Intents the app started into its own activities; idle() uses them to decide whether a
     * finishing activity returns a result. Never cleared, so the list grows over the Screen's
     * life.
     */
    private val startedByApp = mutableListOf<Intent>()

    /**
     * Lets the main thread run until [condition] holds (work on other threads finishes meanwhile).
     * The first screens of a test JVM instrument their classes as they load: slow on a busy machine.
     */
    fun waitUntil(what: String = "condition", timeoutMs: Long = 60_000, condition: () -> Boolean) {
        // The timeout uses wall-clock time, because idle() advances the looper's clock instead.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Each round advances the looper by 50 ms, so the looper clock runs ahead of real time
            // while waiting.
            idle(50)
            if (condition()) return
            // The failure message carries the whole tree(), so a timeout shows what was on screen.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what\n${tree()}" }
            Thread.sleep(20)
        }
    }

    /** Waits until a view or Compose node with this id name or text shows. */
    fun waitFor(key: String, timeoutMs: Long = 60_000) = waitUntil("\"$key\"", timeoutMs) { has(key) }

    /**
     * Views are searched before Compose nodes; a match in either is enough.
     */
    fun has(key: String): Boolean = findView(key) != null || findNode(key) != null

    /**
     * Every window root the WindowManager knows, dialogs and popups included, with hidden ones
     * left out; the code treats the last one as the topmost (see views() and back()).
     */
    fun roots(): List<View> = WindowManagerGlobal.getInstance().let { g ->
        g.viewRootNames.map { g.getRootView(it) }.filter { it.isShown }
    }

    fun tap(key: String) {
        // A link span whose text equals key wins over views; its onClick is called directly,
        // without a touch.
        findLink(key)?.let { (view, span) -> span.onClick(view); idle(); return }
        // Among the views matching key, one with its own click listener is preferred, such as a
        // button over a plain label with the same text; otherwise the first match is used, and
        // click() passes it up to a parent.
        val view = matches(key).let { all -> all.firstOrNull { it.hasOnClickListeners() } ?: all.firstOrNull() }
        if (view != null) {
            // Fails if neither the view nor any view holding it takes the click.
            check(click(view)) { "$key took no click" }
        } else {
            val node = findNode(key) ?: error("nothing named \"$key\" on screen\n${tree()}")
            // A Compose click often sits on a parent of the text node, so parents are searched up
            // to the root for the nearest OnClick action.
            val click = generateSequence(node) { it.parent }
                .firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick) }
                ?: error("\"$key\" is not clickable")
            // Whether the action reports the click as handled is ignored.
            click.action?.invoke()
        }
        idle()
    }

    /**
     * Clicks the view or, as a touch does, the nearest view holding it that takes the click; a row
     * of a list (a popup menu's included) takes it as the list's item click.
     */
    private fun click(view: View): Boolean {
        // performClick returns false when the view has no click listener, so the click falls
        // through to the parent.
        if (view.performClick()) return true
        val parent = view.parent as? View ?: return false
        // Recurses upward until a view takes the click, the parent is an AdapterView, or the root
        // is reached (its parent is not a View).
        if (parent !is AdapterView<*>) return click(parent)
        // Here view is a direct child of the list, so its position and id are those of its row.
        val position = parent.getPositionForView(view)
        return parent.performItemClick(view, position, parent.getItemIdAtPosition(position))
    }

    /**
     * A touch at ([x], [y]) of the screen, in the pixels of [shot], given to the top window there;
     * its tasks are bounded as a Compose popup that it opens asks for frames without end.
     */
    fun touch(x: Int, y: Int) {
        // Windows are tried topmost first; the first whose on-screen rectangle holds the point
        // gets the touch, in coordinates relative to that window. Example: for a 300x200 popup at
        // (100, 400), a touch at (150, 450) arrives as (50, 50).
        val (root, at) = roots().reversed().map { it to IntArray(2).apply(it::getLocationOnScreen) }
            .firstOrNull { (root, at) -> x - at[0] in 0 until root.width && y - at[1] in 0 until root.height }
            ?: error("no window at $x, $y")
        // Down and up share one timestamp, so the gesture is a tap with no duration.
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, (x - at[0]).toFloat(), (y - at[1]).toFloat(), 0)
            // Marks the event as coming from a touchscreen, as a finger's touch would.
            event.source = InputDevice.SOURCE_TOUCHSCREEN
            root.dispatchTouchEvent(event)
            event.recycle()
        }
        // settle() runs the frames the tap posted with a bounded task count; idle() then handles
        // the activities and services it started.
        settle()
        idle()
    }

    /**
     * Scrolls the view (a list) or Compose node with this id name or text by [dy] pixels, down or
     * up, as a finger drags it: a list inside a collapsing bar scrolls the bar too.
     */
    fun scroll(key: String, dy: Int) {
        // A RecyclerView scrolls with nestedScrollBy, so parents such as a collapsing app bar take
        // their share; other views use plain scrollBy, and Compose nodes use the nearest ScrollBy
        // action.
        when (val view = findView(key)) {
            is RecyclerView -> view.nestedScrollBy(0, dy)
            null -> {
                val node = findNode(key) ?: error("nothing named \"$key\" on screen\n${tree()}")
                val scroll = generateSequence(node) { it.parent }
                    .firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) } ?: error("\"$key\" does not scroll")
                // A positive dy scrolls down and a negative one scrolls up; the horizontal amount
                // is always 0.
                scroll.action?.invoke(0f, dy.toFloat())
            }
            else -> view.scrollBy(0, dy)
        }
        idle()
    }

    /**
     * Answers the picker that the app handed to another app (a gallery, a file chooser) for a
     * result with [file], as the chosen app does.
     */
    fun pick(file: File) {
        check(file.isFile) { "no file $file" }
        // The last intent handed outside is taken as the picker, whatever kind of intent it was.
        val picker = outside.lastOrNull() ?: error("no picker was started")
        // The result goes to the current top activity with RESULT_OK and a file Uri of the
        // absolute path; the picker intent identifies which request it answers.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file.absoluteFile)))
        idle()
    }

    fun type(key: String, text: String) {
        // An EditText view wins; otherwise the Compose node's SetText action is used, and the !!
        // fails if the node has none.
        val view = findView(key)
        if (view is EditText) {
            // The field is focused first, as a person typing would focus it, so focus handling
            // runs before the text changes.
            view.requestFocus()
            // setText replaces the whole text rather than appending to it.
            view.setText(text)
        } else {
            val node = findNode(key) ?: error("no field \"$key\"\n${tree()}")
            node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        }
        idle()
    }

    /**
     * Goes to a destination of the app's navigation graph, by its id name, or to a nav:// link, as
     * the app's own actions do.
     */
    fun go(target: String) {
        // Requires a FragmentActivity holding nav_host_fragment; the cast or the !! fails
        // otherwise.
        val nav = (activity as FragmentActivity).supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment)!!.findNavController()
        // A target containing :// is navigated to as a deep link; any other target is turned into
        // an id by its name, and an unknown name gives 0 from getIdentifier.
        if ("://" in target) nav.navigate(Uri.parse(target))
        else nav.navigate(activity.resources.getIdentifier(target, "id", activity.packageName))
        idle()
    }

    /** Opens [link] in the app as another app (a browser) hands it over: to the activity taking it. */
    fun open(link: String) {
        // CATEGORY_BROWSABLE is added, as a browser adds it, so only activities whose filters
        // accept links from browsers match.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // The app may not be running yet: the link then starts it.
        val app = if (stack.isEmpty()) host() else activity.application
        val target = app.packageManager.resolveActivity(intent, 0)?.activityInfo ?: error("no activity takes $link")
        // setClassName makes the intent explicit, which start() needs to load the class.
        start(intent.setClassName(target.packageName, target.name))
    }

    /**
     * Back, as the system back button: to the top window first (a popup menu or a dialog closes),
     * else to the activity; an activity that finishes leaves the one below.
     */
    fun back() {
        // A popup or dialog of the activity, above it, takes the key first.
        val window = roots().lastOrNull { root ->
            root !== activity.window.decorView &&
                generateSequence(root.context) { (it as? ContextWrapper)?.baseContext }.any { it === activity }
        }
        // A window qualifies only if its context, unwrapped through ContextWrapper base contexts,
        // is the top activity, and if it is not that activity's own decor view.
        if (window != null) {
            val down = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
            // The non-short-circuiting or always dispatches both down and up; the window counts as
            // handling back if either key event was handled.
            val handled = window.dispatchKeyEvent(down) or window.dispatchKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP))
            // A handled key ends back() after idling, without asking the activity.
            if (handled) return idle()
        }
        (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        idle()
        // Unlike idle(), which always keeps the bottom activity, this removes even the last one,
        // after which finished becomes true.
        if (activity.isFinishing) {
            stack.removeAt(stack.lastIndex).pause().stop().destroy()
            // lastOrNull is used because the stack may now be empty.
            stack.lastOrNull()?.restart()?.resume()
            idle()
        }
    }

    /**
     * True once back() has removed the last activity, and also before launch.
     */
    val finished: Boolean get() = stack.isEmpty()

    /** The windows' views and Compose nodes, one a line, with ids and texts. */
    fun tree(): String = buildString {
        // Prints each shown window from depth 0, indenting two spaces per level.
        for (root in roots()) dump(root, 0)
    }

    /** A picture of the screen (needs @GraphicsMode(NATIVE)). */
    fun shot(file: File) {
        // Views that start loading when first drawn (the viewer's tiles) get a moment, as between frames.
        draw()
        // Between the two draws, 500 ms of real time pass with the looper idled every 100 ms, so
        // loads started by the first draw can post their results.
        pause(500)
        // Only this second drawing is saved.
        val bitmap = draw()
        file.absoluteFile.parentFile?.mkdirs()
        // PNG is lossless, so the quality value 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun draw(): Bitmap {
        val rootViews = roots()
        // The bitmap takes the largest width and the largest height among the windows; each window
        // is then drawn at its on-screen location.
        val bitmap = Bitmap.createBitmap(rootViews.maxOf { it.width }, rootViews.maxOf { it.height }, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (root in rootViews) {
            val at = IntArray(2).also { root.getLocationOnScreen(it) }
            // save and restore undo the translation, so each window is placed from the bitmap's
            // origin.
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        return bitmap
    }

    /** The text a view with this id name or text shows. */
    fun text(key: String): String = (findView(key) as? TextView)?.text?.toString()
        ?: findNode(key)?.let(::texts)?.joinToString(" ") ?: error("no \"$key\"\n${tree()}")

    /**
     * The cast is unchecked, so a wrong T only fails where the caller uses the result.
     */
    fun <T : View> view(key: String): T {
        @Suppress("UNCHECKED_CAST")
        return findView(key) as T? ?: error("no view \"$key\"\n${tree()}")
    }

    /**
     * Top window first, each walked depth-first with a parent before its children, so findView
     * returns the match on the topmost window.
     */
    private fun views(): List<View> = roots().reversed().flatMap { all(it) }

    /**
     * A hidden view is skipped together with its whole subtree.
     */
    private fun all(view: View): List<View> =
        if (!view.isShown) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /**
     * A view without an id, or whose id has no resource entry (such as a generated id), gets null;
     * the lookup's exception is swallowed.
     */
    private fun idName(view: View): String? =
        if (view.id == View.NO_ID) null else runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()

    fun findView(key: String): View? = matches(key).firstOrNull()

    /**
     * A view matches if its id name, its text, its content description or, for an EditText, its
     * hint equals key exactly; partial matches do not count.
     */
    private fun matches(key: String): List<View> = views().filter { v ->
        idName(v) == key || (v as? TextView)?.text?.toString() == key || v.contentDescription?.toString() == key ||
            (v as? EditText)?.hint?.toString() == key
    }

    /**
     * Only spans whose covered text equals key exactly count; the first one in top-window order
     * wins.
     */
    private fun findLink(key: String): Pair<TextView, ClickableSpan>? {
        for (view in views().filterIsInstance<TextView>()) {
            // Plain Strings carry no spans and are skipped.
            val text = view.text as? Spanned ?: continue
            for (span in text.getSpans(0, text.length, ClickableSpan::class.java)) {
                if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString() == key) return view to span
            }
        }
        return null
    }

    /** The Compose nodes of the windows, the top window first, in tree order. */
    fun composeNodes(): List<SemanticsNode> =
        views().filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }

    /**
     * A node comes before its children, in the semantics tree's child order.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /**
     * Combines the displayed Text list with an editable field's current text, so a text field also
     * matches by what was typed into it.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)

    /**
     * The content description is a list, and key must equal one of its entries; the first node in
     * composeNodes() order wins.
     */
    fun findNode(key: String): SemanticsNode? = composeNodes().firstOrNull { n ->
        key in texts(n) || n.config.getOrNull(SemanticsProperties.TestTag) == key ||
            key in n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }

    private fun StringBuilder.dump(view: View, depth: Int) {
        // Uses the same visibility rule as all(): a hidden view hides its whole subtree.
        if (!view.isShown) return
        append("  ".repeat(depth)).append(view.javaClass.simpleName)
        idName(view)?.let { append(" #").append(it) }
        (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { append(" \"").append(it).append('"') }
        (view as? EditText)?.hint?.takeIf { (view.text?.length ?: 0) == 0 }?.let { append(" (hint \"").append(it).append("\")") }
        view.contentDescription?.let { append(" [").append(it).append(']') }
        if (view.hasOnClickListeners() && view !is EditText) append(" [clickable]")
        append('\n')
        // A Compose host view lists its semantics nodes one level deeper, before its child views.
        if (view is ViewRootForTest) dumpNode(view.semanticsOwner.rootSemanticsNode, depth + 1)
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1)
    }

    private fun StringBuilder.dumpNode(node: SemanticsNode, depth: Int) {
        val label = texts(node) + listOfNotNull(node.config.getOrNull(SemanticsProperties.TestTag)?.let { "#$it" }) +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().map { "[$it]" }
        // A node with no text, tag, description or click action is not printed, but its children
        // still are, at their own depth.
        if (label.isNotEmpty() || node.config.getOrNull(SemanticsActions.OnClick) != null) {
            append("  ".repeat(depth)).append("(compose)")
            // Tags (#) and descriptions ([ ]) are printed as they are, and texts in quotes.
            label.forEach { append(' ').append(if (it.startsWith("#") || it.startsWith("[")) it else "\"$it\"") }
            if (node.config.getOrNull(SemanticsActions.OnClick) != null) append(" [clickable]")
            append('\n')
        }
        node.children.forEach { dumpNode(it, depth + 1) }
    }
}
