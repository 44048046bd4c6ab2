/*
 * Provides the shared Jackson mapper used to store values as JSON text in database columns. It has
 * Kotlin support and custom Locale serialisers, and ignores unknown properties. Helper extensions
 * read maps and lists through it.
 */
package io.brasarel.sdk.data.db

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.fasterxml.jackson.databind.module.SimpleModule
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import java.util.Locale

private val module = SimpleModule()
    .addSerializer(Locale::class.java, LocaleSerializer())
    .addDeserializer(Locale::class.java, LocaleDeserializer())

/**
 * Enums are written by name(), not toString(), so renaming an enum constant makes previously
 * stored rows unreadable.
 */
val DbJsonMapper: ObjectMapper = ObjectMapper()
    .registerKotlinModule()
    .registerModule(module)
    .configure(SerializationFeature.WRITE_ENUMS_USING_TO_STRING, false)
    .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)


/**
 * The anonymous TypeReference keeps K and V at runtime, which is why both must be reified.
 */
inline fun <reified K, reified V> ObjectMapper.readMap(json: String): Map<K, V> {
    return readValue(json, object : TypeReference<HashMap<K, V>>() {})
}

inline fun <reified T> ObjectMapper.deserialiseList(json: String): List<T> {
    return readValue(
        json,
        typeFactory.constructCollectionType(List::class.java, T::class.java)
    )
}

fun ObjectMapper.serialiseList(data: List<Any?>): String {
    return writeValueAsString(data)
}
