/*
 * Builds the top bar's actions: two text buttons that open the RD and SalaryDay dialogs through
 * their callbacks, and a lock button that passes clicks to onLockVault.
 */
package com.norvolix

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * Clicks here only hand on to the callbacks; nothing in this lambda holds dialog state. The lock
 * icon reflects isLockEnabled as passed in.
 */
internal fun TopAppBarActions(
    onLockVault: () -> Unit,
    onOpenRD: () -> Unit,
    onOpenSalaryDay: () -> Unit,
    isLockEnabled: Boolean
): @Composable RowScope.() -> Unit = {
    IconButton(onClick = onOpenRD) { Text("RD", fontWeight = FontWeight.Bold) }
    IconButton(onClick = onOpenSalaryDay) { Text("SD", fontWeight = FontWeight.Bold) }
    IconButton(onClick = onLockVault) { LockIconContent(isLockEnabled)() }
}
