/*
 * Wraps a label in a composable slot drawn as compact 10 sp bold text for navigation bar items.
 */
package com.norvolix

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal fun NavItemLabel(label: String): @Composable () -> Unit = { Text(label, fontSize = 10.sp, fontWeight = FontWeight.Bold) }
