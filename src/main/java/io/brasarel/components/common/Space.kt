/*
 * Provides a scope-dependent Space that inserts a fixed empty gap along the main axis of the
 * enclosing Column (vertical) or Row (horizontal).
 */
package io.brasarel.components.common

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
fun ColumnScope.Space(value: Dp) = Spacer(Modifier.height(value))

@Composable
fun RowScope.Space(value: Dp) = Spacer(Modifier.width(value))
