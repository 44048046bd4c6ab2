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
 * tap <id name | visible text>, type <id name> <text>, back, go <destination id name | nav://link>,
 * open <link> (as another app hands it over), wait <id name | visible text> (until it shows), tree,
 * shot <file.png>, quit.
 * Named so that surefire does not take it for a test.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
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
        val screen = Screen().launch()
        println("App started. Commands: tap <name|text>, type <name> <text>, back, go <destination|nav://link>, open <link>, wait <name|text>, tree, shot <file.png>, quit")
        var handedOut = 0
        for (line in generateSequence { readlnOrNull() }) {
            val (command, rest) = line.trim().split(' ', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            try {
                when (command) {
                    "" -> continue
                    "tap" -> screen.tap(rest)
                    "type" -> rest.split(' ', limit = 2).let { screen.type(it[0], it.getOrElse(1) { "" }) }
                    "back" -> screen.back()
                    "go" -> screen.go(rest)
                    "wait" -> screen.waitFor(rest)
                    "open" -> screen.open(rest)
                    "tree" -> print(screen.tree())
                    "shot" -> File(rest.ifEmpty { "shot.png" }).also { screen.shot(it); println("wrote $it") }
                    "quit" -> break
                    else -> println("unknown command: $command")
                }
                screen.idle()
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
}
