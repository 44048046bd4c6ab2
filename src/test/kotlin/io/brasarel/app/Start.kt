/*
 * Runs the app under Robolectric as a long session driven by text commands. main hands this class
 * to JUnit, whose Robolectric runner builds the Android environment and then calls run. run starts
 * StubServer, passes its address to the app as system properties and launches the screen. It then
 * maps each line of standard input to one Screen call. After each command it waits, prints links
 * the app handed to other apps, and stops when the app finishes, on quit, or at end of input.
 */
package io.brasarel.app

import io.brasarel.app.testing.Screen
import io.brasarel.stubs.server.StubServer
import java.io.File
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (tools/start.sh): runs the app under Robolectric, its host here, against the
 * stand-in platform server, and applies commands from standard input to the screen, one a line:
 * tap <id name | visible text | x y>, type <id name> <text>, scroll <id name> <dy>, back,
 * go <destination id name | nav://link>, open <link> (as another app hands it over),
 * pick <file> (as the gallery answers a picker), wait <id name | visible text> (until it shows),
 * tree, shot <file.png>, quit. A key with spaces is given in double quotes.
 * Named so that surefire does not take it for a test.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Going through JUnitCore is what lets the Robolectric runner set up the app before
            // run, the only test here, is called.
            val result = JUnitCore.runClasses(Start::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            // Robolectric leaves threads behind.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }

    @Test
    fun run() {
        val host = StubServer.start()
        System.setProperty("brasarel.api.host", host)
        System.setProperty("brasarel.oembed.url", "$host/oembed")
        println("Platform server (stand-in, stubs/server) at $host")
        // The image cropper asks EGL for the largest texture, and this host has no EGL: it gets the
        // size that the cropper takes where EGL answers nothing.
        Class.forName("com.canhub.cropper.BitmapUtils").getDeclaredField("mMaxTextureSize")
            .apply { isAccessible = true }.setInt(null, 2048)
        val screen = Screen().launch()
        println("App started. Commands: tap <name|text|x y>, type <name> <text>, scroll <name> <dy>, back, go <destination|nav://link>, open <link>, pick <file>, wait <name|text>, tree, shot <file.png>, quit")
        // The index into screen.outside of the first entry not yet printed; the loop below moves
        // it forward, so each handed-out link is reported once, in order.
        var handedOut = 0
        // readlnOrNull gives null at end of input, which ends the sequence and so ends the session
        // the same way quit does.
        for (line in generateSequence { readlnOrNull() }) {
            // Splits at the first space only: "type etEmail a b" gives command type and rest
            // "etEmail a b". A bare command gets an empty rest.
            val (command, rest) = line.trim().split(' ', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            try {
                // tap takes coordinates only when rest is exactly two unsigned integers; otherwise
                // rest, with surrounding quotes removed, is a name or text. type and scroll split
                // rest with key: "\"Search box\" hello world" gives key Search box and text hello
                // world. An unquoted rest splits at its first space, and an unclosed quote leaves
                // the text empty. An empty line skips the pause and the checks after it. A failing
                // command, such as scroll with a non-numeric dy, is caught below, printed, and the
                // loop reads the next line.
                when (command) {
                    "" -> continue
                    "tap" -> Regex("(\\d+) (\\d+)").matchEntire(rest)?.destructured?.let { (x, y) -> screen.touch(x.toInt(), y.toInt()) }
                        ?: screen.tap(rest.removeSurrounding("\""))
                    "type" -> key(rest).let { (key, text) -> screen.type(key, text) }
                    "scroll" -> key(rest).let { (key, dy) -> screen.scroll(key, dy.toInt()) }
                    "back" -> screen.back()
                    "go" -> screen.go(rest)
                    "pick" -> screen.pick(File(rest))
                    "wait" -> screen.waitFor(rest.removeSurrounding("\""))
                    "open" -> screen.open(rest)
                    "tree" -> print(screen.tree())
                    "shot" -> File(rest.ifEmpty { "shot.png" }).also { screen.shot(it); println("wrote $it") }
                    "quit" -> break
                    else -> println("unknown command: $command")
                }
                // Background work is given a moment to land, as it would while a user looks.
                screen.pause(400)
                while (handedOut < screen.outside.size) screen.outside[handedOut++].let { println("opened in another app: ${it.dataString ?: it}") }
                if (screen.finished) {
                    println("App finished")
                    break
                }
            } catch (e: Exception) {
                println("error: ${e.message}")
            }
        }
    }

    /** The key that starts [rest] (in double quotes when it holds spaces), and what follows it. */
    private fun key(rest: String): Pair<String, String> =
        if (rest.startsWith('"')) rest.substring(1).split('"', limit = 2).let { it[0] to it.getOrElse(1) { "" }.trim() }
        else rest.split(' ', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
}
