/*
 * Lays out two equal-width buttons side by side inside a lazy list item. Each click is passed
 * straight to the caller's callback, so the composable keeps no state of its own.
 */
package com.norvolix

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.norvolix.ui.theme.DarkCard
import com.norvolix.ui.theme.NestEmerald

/**
 * The LazyItemScope receiver means this can only be called from inside a lazy list item's content.
 */
@Composable
internal fun LazyItemScope.HomeScreenOpenButtons(
    onOpenRD: () -> Unit,
    onOpenSalaryDay: () -> Unit
) {
    // An 8 dp gap separates the buttons. Top alignment keeps them level at the top if one label
    // wraps onto more lines.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        Button(
            onClick = onOpenRD,
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = NestEmerald)
        ) {
            Text("Track RD")
        }
        // This button uses DarkCard instead of NestEmerald, so the two actions look different.
        Button(
            onClick = onOpenSalaryDay,
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = DarkCard)
        ) {
            Text("Add SalaryDay")
        }
    }
}
