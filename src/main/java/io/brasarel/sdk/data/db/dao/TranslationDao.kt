package io.brasarel.sdk.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.brasarel.sdk.data.db.tables.translations.TranslationEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class TranslationDao {
    /**
     * Deleting by id first removes every row with this id, whatever its version or language. After
     * saving, the new row is the only one left for that id. Both run in one transaction.
     */
    @Transaction
    open fun save(translation: TranslationEntity) {
        _delete(
            id = translation.id,
        )
        _save(translation)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun _save(translation: TranslationEntity)

    @Query("""DELETE FROM TranslationEntity WHERE id = :id""")
    abstract fun _delete(id: Long)

    /**
     * Emits null until a row matches all three of id, version and language.
     */
    @Query("""SELECT * FROM TranslationEntity WHERE id = :id AND version = :version AND language = :language""")
    abstract fun observe(id: Long, version: String, language: String): Flow<TranslationEntity?>

    @Query("""SELECT * FROM TranslationEntity""")
    abstract fun observe(): Flow<List<TranslationEntity>>

    @Query("""SELECT * FROM TranslationEntity WHERE id IN (:ids)""")
    abstract fun observeByIds(ids: List<Long>): Flow<List<TranslationEntity>>

    @Query("""SELECT * FROM TranslationEntity WHERE id=:id AND version=:version AND language=:language""")
    abstract suspend fun find(
        id: Long,
        version: String,
        language: String,
    ): TranslationEntity?

}
