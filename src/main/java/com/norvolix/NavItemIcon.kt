/*
 * Wraps an icon in a composable slot, using the label as its content description.
 */
package com.norvolix

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

internal fun NavItemIcon(icon: ImageVector, label: String): @Composable () -> Unit = { Icon(icon, label) }
