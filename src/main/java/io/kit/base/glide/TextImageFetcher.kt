package io.kit.base.glide

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream

class TextImageFetcher(
    private val url: String,
    private val width: Int,
    private val height: Int
) : DataFetcher<InputStream> {


    // Same grey background for every text
    private fun getColor(key: String): Int {
        return Color.parseColor("#AAAAAA")
    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        val text = url.replace("data://text/v2/", "").trim()
        // RGB_565 has no alpha channel, so the image is fully opaque.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.textSize = height / 2f
        paint.textAlign = Paint.Align.CENTER
        paint.color = Color.WHITE
        val xPos = canvas.width / 2
        // Centres the text vertically: ascent is negative, so subtracting half of descent plus
        // ascent moves the baseline down; with ascent -46 and descent 12 in a 100 px bitmap, the
        // baseline is 50 + 17 = 67.
        val yPos =
            (canvas.height / 2 - (paint.descent() + paint.ascent()) / 2)
        canvas.drawColor(getColor(text))
        canvas.drawText(text, xPos.toFloat(), yPos.toFloat(), paint)
        val stream = ByteArrayOutputStream()
        // PNG ignores the quality value, and the whole image is buffered in memory before it is
        // delivered.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        callback.onDataReady(ByteArrayInputStream(stream.toByteArray()))
    }

    /**
     * Nothing to release or cancel, because the data is produced in full before loadData returns.
     */
    override fun cleanup() {}
    override fun cancel() {}
    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun getDataSource(): DataSource {
        // LOCAL because the image is generated on the device rather than downloaded.
        return DataSource.LOCAL
    }
}
