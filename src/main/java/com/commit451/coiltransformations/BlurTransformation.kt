/*
 * Leaves the input untouched: transform copies the scaled image's pixels into one IntArray, blur
 * rewrites that array in place one row or column at a time, and the array is then written back
 * into the scaled copy. Repeated box averaging in both directions approximates a Gaussian blur.
 */
package com.commit451.coiltransformations

import android.content.Context
import android.graphics.Bitmap
import coil.size.Size
import coil.transform.Transformation
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Blurs an image for Coil: scaled down by [sampling], then a box blur of [radius] pixels run
 * three times across and down. (The coil-transformations library is not served here.)
 */
class BlurTransformation @JvmOverloads constructor(
    private val context: Context,
    private val radius: Float = 10f,
    private val sampling: Float = 1f,
) : Transformation {

    /**
     * Both settings are part of the key, so results made with different settings never share a
     * cache entry.
     */
    override val cacheKey: String = "${javaClass.name}-$radius-$sampling"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        // A 101 px wide input with sampling 4 gives 25 px; max keeps a tiny input from rounding
        // down to zero width.
        val w = max(1, (input.width / sampling).roundToInt())
        val h = max(1, (input.height / sampling).roundToInt())
        // The copy is a mutable ARGB_8888 bitmap, so setPixels works on it and each pixel is one
        // packed ARGB int, as blur reads it.
        val scaled = Bitmap.createScaledBitmap(input, w, h, true).copy(Bitmap.Config.ARGB_8888, true)
        val pixels = IntArray(w * h)
        scaled.getPixels(pixels, 0, w, 0, 0, w, h)
        val r = radius.roundToInt().coerceAtLeast(1)
        repeat(3) {
            blur(pixels, w, h, r, horizontal = true)
            blur(pixels, w, h, r, horizontal = false)
        }
        scaled.setPixels(pixels, 0, w, 0, 0, w, h)
        return scaled
    }

    /**
     * Each pixel becomes the per-channel integer mean of the pixels within r of it on its line,
     * with the window clipped at the edges: with len 5 and r 2, pixel 0 averages 0..2 (n 3) and
     * pixel 2 averages 0..4 (n 5).
     */
    private fun blur(px: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val len = if (horizontal) w else h
        val line = IntArray(len)
        for (l in 0 until lines) {
            fun at(i: Int) = if (horizontal) l * w + i else i * w + l
            // The line is copied first so every average reads unblurred values, not neighbours
            // already rewritten on this pass.
            for (i in 0 until len) line[i] = px[at(i)]
            for (i in 0 until len) {
                var a = 0; var red = 0; var g = 0; var b = 0
                val from = max(0, i - r)
                val to = minOf(len - 1, i + r)
                for (j in from..to) {
                    val c = line[j]
                    // ushr keeps alpha unsigned; shr would carry the sign bit into it.
                    a += c ushr 24; red += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff
                }
                val n = to - from + 1
                px[at(i)] = ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }
}
