/*
 * Wraps the app's private "prefs" SharedPreferences file, holding a forced FCM token refresh flag,
 * a launch counter and a counter that answers true once every seven checks. init must run before
 * any other member, because prefs is lateinit and any earlier access throws.
 */
package io.brasarel.app

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import io.brasarel.sdk.prettyJson
import kotlin.random.Random

object SharedHelper {
  private lateinit var prefs: SharedPreferences

  var forceRefreshFcmToken: Boolean
    get() {
      return prefs.getBoolean("force_token_refresh", true)
    }
    set(value) {
      prefs.edit { this.putBoolean("force_token_refresh", value) }
    }

  var launchCounter: Int
    get() {
      return prefs.getInt("launch-counter", -1)
    }
    set(value) {
      prefs.edit { this.putInt("launch-counter", value) }
    }

  fun init(app: Application) {
    prefs = app.getSharedPreferences("prefs", Context.MODE_PRIVATE)
    prefs.registerOnSharedPreferenceChangeListener { prefs, key ->
      Log.d("APP_PREFERENCE", "SharedHelper: changed: $key to ${this.prefs.all[key]}")
    }

    Log.d("APP_PREFERENCE", "SharedHelper: ${prettyJson(prefs.all)}")
  }

  fun isNeedToUpdateFcmToken(): Boolean {
    val key = "fix_isNeedToUpdateFcmToken"
    // The first call seeds the counter with a random value from 0 to 9; seeded at 3, the calls see
    // 3, 4, 5 and 6 (false), then 7 (true).
    val lastVerifiedCount = prefs.getInt(key, Random.nextInt(10))
    prefs.edit { putInt(key, lastVerifiedCount + 1) }

    val cycleCount = 7
    return lastVerifiedCount.rem(cycleCount) == 0
  }
}
