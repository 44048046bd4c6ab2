/*
 * Upgrades the schema from version 8 to 9 by adding four columns, url, subscription, tags and
 * gender, to both the `user` and `users` tables.
 */
package io.brasarel.sdk.v2.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migrations_8_9: Migration(8, 9) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // No default is given, so existing rows get NULL in each new column, matching the nullable
        // entity fields.
        database.execSQL("ALTER TABLE `user` ADD COLUMN `url` TEXT")
        database.execSQL("ALTER TABLE `user` ADD COLUMN `subscription` TEXT")
        database.execSQL("ALTER TABLE `user` ADD COLUMN `tags` TEXT")
        database.execSQL("ALTER TABLE `user` ADD COLUMN `gender` TEXT")
        // The same four columns go to `users`; an ALTER fails if that column already exists.
        database.execSQL("ALTER TABLE `users` ADD COLUMN `url` TEXT")
        database.execSQL("ALTER TABLE `users` ADD COLUMN `subscription` TEXT")
        database.execSQL("ALTER TABLE `users` ADD COLUMN `tags` TEXT")
        database.execSQL("ALTER TABLE `users` ADD COLUMN `gender` TEXT")
    }
}
