/*
 * Builds the top bar's actions: two text buttons that raise the RD and SalaryDay modal flags, and
 * a lock button that passes clicks to onLockVault.
 */
package com.norvolix

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight

/**
 * Clicks here only ever set the modal flags to true; nothing in this lambda resets them. The lock
 * icon reflects isLockEnabled as passed in.
 */
private fun TopAppBarActions(
    onLockVault: () -> Unit,
    showRDModal: MutableState<Boolean>,
    showSalaryDayModal: MutableState<Boolean>,
    isLockEnabled: Boolean
): @Composable RowScope.() -> Unit = {
    IconButton(onClick = { showRDModal.value = true }) { Text("RD", fontWeight = FontWeight.Bold) }
    IconButton(onClick = { showSalaryDayModal.value = true }) { Text("SD", fontWeight = FontWeight.Bold) }
    IconButton(onClick = onLockVault) { LockIconContent(isLockEnabled)() }
}
