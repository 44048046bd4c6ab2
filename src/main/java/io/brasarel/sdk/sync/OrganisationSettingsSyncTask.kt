/*
 * Runs a background job that calls ConfigurationManager.sync() and, only when that succeeds,
 * stores the current time under a key in private SharedPreferences. schedule registers the job as
 * unique periodic work every 12 hours, after a random start delay. doWork syncs first and writes
 * the timestamp second. An exception in either step makes the run return Result.failure().
 */
package io.brasarel.sdk.sync

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import io.kit.base.LOG
import io.brasarel.sdk.ConfigurationManager
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.coroutines.coroutineScope

class OrganisationSettingsSyncTask(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    companion object {
        const val TAG = "app_configuration_sync"

        /**
         * KEEP leaves an already queued job with this TAG as it is, so calling this on every start
         * does not reset its timing; Random.nextLong(300) gives a delay of 0 to 299 seconds.
         */
        fun schedule(app: Application) {
            WorkManager.getInstance(app).enqueueUniquePeriodicWork(
                TAG,
                ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequest.Builder(OrganisationSettingsSyncTask::class.java, 12, TimeUnit.HOURS)
                    .setInitialDelay(Random.nextLong(300), TimeUnit.SECONDS)
                    .build()
            )
        }
    }

    /**
     * The preferences file is named after TAG and is opened on first use.
     */
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(TAG, Context.MODE_PRIVATE)
    }

    private val mConfigManager: ConfigurationManager by lazy {
        ConfigurationManager()
    }

    override suspend fun doWork(): Result = coroutineScope {
        try {
            LOG.d("OrganisationSettings", "doWork")
            mConfigManager.sync()
        } catch (e: Exception) {
            e.printStackTrace()
            // Returning here skips the timestamp write, so the stored time changes only after a
            // successful sync.
            return@coroutineScope Result.failure()
        }
        return@coroutineScope try {
            prefs.edit {
                // The key is "app_configuration_sync:last_exec_time", holding epoch milliseconds.
                putLong("${TAG}:last_exec_time", System.currentTimeMillis())
            }
            Result.success()
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure()
        }
    }
}
