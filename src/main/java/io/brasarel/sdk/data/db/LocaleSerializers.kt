/*
 * Jackson serializer and deserializer that store a Locale as a string.
 */
package io.brasarel.sdk.data.db

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider
import java.util.Locale

/** Writes a Locale as its language tag, "de-AT". */
class LocaleSerializer : JsonSerializer<Locale>() {
    /**
     * For example, Locale("de", "AT") is written as "de-AT".
     */
    override fun serialize(value: Locale, gen: JsonGenerator, serializers: SerializerProvider) {
        gen.writeString(value.toLanguageTag())
    }
}

/** Reads a language tag, or the older "de_AT" form, back into a Locale. */
class LocaleDeserializer : JsonDeserializer<Locale>() {
    /**
     * Changes '_' to '-' first, so "de_AT" parses the same as "de-AT".
     */
    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): Locale =
        Locale.forLanguageTag(p.valueAsString.replace('_', '-'))
}
