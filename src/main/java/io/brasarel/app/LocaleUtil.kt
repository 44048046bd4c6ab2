/*
 * Reads the default locale's language code, such as en, on every call.
 */
package io.brasarel.app

import java.util.Locale

/** The device's language, as the app asks the platform for translations in it. */
object LocaleUtil {
    fun getLanguage(): String = Locale.getDefault().language
}
