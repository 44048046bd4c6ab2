/*
 * Gathers the database's migration steps into one array, in order, passing the Android context
 * only to Migrations_4_5.
 */
package io.brasarel.sdk.v2.data.db

import android.content.Context
import androidx.room.migration.Migration

internal fun migrations(context: Context): Array<Migration> {
    return arrayOf(
        Migration_1_2(),
        Migrations_2_3(),
        Migrations_3_4(),
        Migrations_4_5(context),
        Migrations_5_6(),
        Migrations_6_7(),
        Migrations_7_8(),
        Migrations_8_9()
    )
}
