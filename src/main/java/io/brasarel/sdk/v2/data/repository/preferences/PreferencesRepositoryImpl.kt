/*
 * Loads settings entries from a JSON array stored as a raw Android resource, turning each element
 * into a link or email preference chosen by its type field.
 */
package io.brasarel.sdk.v2.data.repository.preferences

import android.content.Context
import androidx.annotation.RawRes
import com.google.gson.JsonArray
import io.brasarel.sdk.GSON
import io.brasarel.sdk.v2.domain.entities.PreferenceEntity
import io.brasarel.sdk.v2.domain.repos.PreferencesRepository

class PreferencesRepositoryImpl(
    private val context: Context
) : PreferencesRepository {
    override fun loadPreferences(@RawRes prefsResId: Int): List<PreferenceEntity> {
        // The use block closes the reader even when reading fails, and the whole file is read into
        // memory before parsing.
        val fileContent = context.resources
            .openRawResource(prefsResId)
            .bufferedReader()
            .use { it.readText() }

        val json = GSON.instance().fromJson(fileContent, JsonArray::class.java)
        val list = mutableListOf<PreferenceEntity>()
        for (element in json) {
            val prefObj = element.asJsonObject
            // Each element needs type and title; a missing key makes asString fail and aborts the
            // whole load.
            val type = prefObj["type"].asString
            val title = prefObj["title"].asString
            val pref = when (type) {
                "link" -> {
                    PreferenceEntity.LinkPreference(
                        title = title,
                        link = prefObj["link"].asString
                    )
                }
                "email" -> {
                    PreferenceEntity.EmailPreference(
                        title = title,
                        email = prefObj["email"].asString,
                        subject = prefObj["subject"].asString,
                        firstLine = prefObj["first_line"].asString
                    )
                }
                else -> null
            }
            pref?.let { list.add(pref) }
        }
        return list
    }
}
