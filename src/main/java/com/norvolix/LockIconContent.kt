/*
 * Returns a composable icon that shows a closed or an open lock.
 */
package com.norvolix

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

import com.norvolix.ui.theme.NestEmeraldLight

/**
 * Both the icon and its tint follow isLockEnabled: locked uses NestEmeraldLight, and unlocked uses
 * the theme's onSurfaceVariant. The description stays "Lock Vault" either way.
 */
internal fun LockIconContent(isLockEnabled: Boolean): @Composable () -> Unit = {
    Icon(
        if (isLockEnabled) Icons.Default.Lock else Icons.Default.LockOpen,
        "Lock Vault",
        tint = if (isLockEnabled) NestEmeraldLight else MaterialTheme.colorScheme.onSurfaceVariant
    )
}
