/*
 * Provides the NavController to composables; reading it with no value provided throws
 * NotImplementedError.
 */
package io.brasarel.app.components

import androidx.compose.runtime.compositionLocalOf
import androidx.navigation.NavController

val AppNavigationProvider = compositionLocalOf<NavController> { throw NotImplementedError() }
