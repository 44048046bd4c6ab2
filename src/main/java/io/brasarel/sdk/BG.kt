package io.brasarel.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The SDK's background scope for work that outlives a screen; one failure does not cancel the rest.
 */
val BG = CoroutineScope(SupervisorJob() + Dispatchers.IO)
