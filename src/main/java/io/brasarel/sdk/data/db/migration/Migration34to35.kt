/*
 * Creates the users table when a Room database moves from schema version 34 to 35. Its columns
 * match the UsersTable entity, including the embedded links and location fields, which are
 * flattened into prefixed columns.
 */
package io.brasarel.sdk.data.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration34to35 : Migration(34, 35)
{
    override fun migrate(database: SupportSQLiteDatabase)
    {
        // IF NOT EXISTS leaves any existing users table as it is, so its columns are neither
        // checked nor changed here.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `email` TEXT NOT NULL, `avatar` TEXT, `bio` TEXT, `phone` TEXT, `department` TEXT, `position` TEXT, `userRole` TEXT, `personality` TEXT, `url` TEXT, `subscription` TEXT, `tags` TEXT, `gender` TEXT, `links_facebook` TEXT, `links_instagram` TEXT, `links_youtube` TEXT, `links_tiktok` TEXT, `links_twitter` TEXT, `links_snapchat` TEXT, `links_linkedin` TEXT, `location_text` TEXT, `location_country` TEXT, `location_state` TEXT, `location_city` TEXT)"
        )
    }
}
