/*
 * Summary cards and rows of the Home, Expenses, Milestones and Settings screens. Each shows only
 * what its caller passes in and keeps no state of its own.
 */
package com.norvolix

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norvolix.domain.calculations.FinancialCalculations
import com.norvolix.domain.models.Goal
import com.norvolix.ui.theme.NestEmerald
import com.norvolix.ui.theme.TextDarkSecondary

/**
 * Saved against target across all goals, and how many goals there are.
 */
@Composable
fun GoalSummary(total: Double, saved: Double, goals: List<Goal>) {
    // Both cards take weight(1f), so they split the row's width equally after the 10 dp gap
    // between them.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // GoalSummary only formats what it is given. For example, saved 235000 and total 490000
        // show "₹2,35,000" over "of ₹4,90,000 target", the values the Home test expects for the
        // seed goals.
        MetricCard(
            title = "Total Saved",
            value = FinancialCalculations.formatINR(saved),
            subtitle = "of ${FinancialCalculations.formatINR(total)} target",
            modifier = Modifier.weight(1f)
        )
        // The number is the size of whatever list the caller passes; the "active in the vault"
        // subtitle is fixed text.
        MetricCard(
            title = "Goals",
            value = "${goals.size}",
            subtitle = "active in the vault",
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * Needs and wants cards side by side above a full-width revenue share card. The percentage is
 * shown exactly as passed, with a % appended; it is not worked out from the two totals here.
 */
@Composable
fun ExpenseSummary(revenueSharePercentage: Int, wantsTotal: Double, needsTotal: Double) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            MetricCard("Needs", FinancialCalculations.formatINR(needsTotal), "essentials", Modifier.weight(1f))
            MetricCard("Wants", FinancialCalculations.formatINR(wantsTotal), "lifestyle", Modifier.weight(1f))
        }
        // This card sits in the Column, where RowScope.weight is not available, so it takes
        // fillMaxWidth instead.
        MetricCard("Revenue Share", "$revenueSharePercentage%", "needs and wants split", Modifier.fillMaxWidth())
    }
}

/**
 * One badge row from a Triple of (emoji, title, description).
 */
@Composable
fun BadgeItem(badge: Triple<String, String, String>) {
    // RowCard supplies the card, the padding and the 12 dp spacing, so the emoji and the text
    // column only give content.
    RowCard {
        Text(badge.first, fontSize = 24.sp)
        Column {
            Text(badge.second, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Text(badge.third, fontSize = 11.sp, color = TextDarkSecondary)
        }
    }
}

/**
 * The Switch only mirrors isLockEnabled. A tap calls onToggleLock with the new value, and the
 * switch moves only after the caller stores that value and recomposes with it.
 */
@Composable
fun SettingsLockRow(isLockEnabled: Boolean, onToggleLock: (Boolean) -> Unit) {
    RowCard {
        // weight(1f) gives the text column all the leftover width, which keeps the Switch at the
        // row's end however long the text is.
        Column(modifier = Modifier.weight(1f)) {
            Text("Biometric App Lock", fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Text("Ask for biometrics whenever the vault opens", fontSize = 11.sp, color = TextDarkSecondary)
        }
        Switch(
            checked = isLockEnabled,
            onCheckedChange = onToggleLock,
            colors = SwitchDefaults.colors(checkedTrackColor = NestEmerald)
        )
    }
}

/**
 * The app's name and installed version, read from the package, so they match the manifest.
 */
@Composable
fun SettingsContextRow(context: Context) {
    // loadLabel resolves the manifest's application label, whether it is a literal or a string
    // resource.
    val appName = context.applicationInfo.loadLabel(context.packageManager).toString()
    RowCard {
        Column {
            Text(appName, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            // Under the Settings test this reads "Version 1.0.0 • offline vault".
            Text("Version ${installedVersionName(context)} • offline vault", fontSize = 11.sp, color = TextDarkSecondary)
        }
    }
}

/**
 * Flag 0 asks the package manager for no extra data. orEmpty keeps a missing versionName from
 * printing as "null".
 */
internal fun installedVersionName(context: Context): String =
    context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()

/**
 * Card with one padded row, shared by the badge and settings rows.
 */
@Composable
internal fun RowCard(content: @Composable RowScope.() -> Unit) {
    // surfaceVariant comes from the current MaterialTheme, so the card follows the light or dark
    // scheme in use.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
    ) {
        // The caller's lambda becomes the Row's content, so callers run in RowScope and can use
        // weight, as SettingsLockRow does.
        Row(
            modifier = Modifier.padding(14.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            content = content
        )
    }
}
