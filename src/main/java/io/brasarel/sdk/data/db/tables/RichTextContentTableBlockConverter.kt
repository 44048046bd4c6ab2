/*
 * Turns lists of RichTextContentTable.Block into JSON text and back, so Room can store a list in
 * one column using the shared DbJsonMapper.
 */
package io.brasarel.sdk.data.db.tables

import android.util.Log
import androidx.room.TypeConverter
import com.fasterxml.jackson.core.type.TypeReference
import io.brasarel.sdk.data.db.DbJsonMapper

class RichTextContentTableBlockConverter {

   @TypeConverter
   fun fromDB(value: String) : List<RichTextContentTable.Block>
   {
      // The element type is built at runtime because generics are erased, so Jackson makes Block
      // objects, not maps.
      return DbJsonMapper.readValue(
         value,
         DbJsonMapper.typeFactory.constructCollectionType(
            List::class.java,
            RichTextContentTable.Block::class.java
         )
      )
   }

   @TypeConverter
   fun toDB(value: List<RichTextContentTable.Block>) : String
   {
      return DbJsonMapper.writerFor(object : TypeReference<List<RichTextContentTable.Block>>(){}).writeValueAsString(value)
         .also {
            // Every serialized list is logged at debug level.
            Log.d("JSON_SERIALISATION", it)
         }
   }
}
