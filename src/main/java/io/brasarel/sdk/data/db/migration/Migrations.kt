package io.brasarel.sdk.data.db.migration

import androidx.room.migration.Migration

/** The schema steps AppDatabase can take on upgrade. */
fun dbMigrations(): Array<Migration> = arrayOf(Migration34to35())
