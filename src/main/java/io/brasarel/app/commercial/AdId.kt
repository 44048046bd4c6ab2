/*
 * Reads a size pair as width first and height second.
 */
package io.brasarel.app.commercial

val Pair<Int, Int>.width: Int
    get() = first
val Pair<Int, Int>.height: Int
    get() = second
