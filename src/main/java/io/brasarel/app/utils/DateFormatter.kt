package io.brasarel.app.utils

import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates as the cards show them. */
object DateFormatter {
    /** The date in the device's medium format, e.g. "Jun 2, 2025". */
    fun formatCardDate(context: Context, date: Date): String = DateFormat.getMediumDateFormat(context).format(date)

    /** The date in a SimpleDateFormat pattern of the device's language. */
    fun format(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)
}
