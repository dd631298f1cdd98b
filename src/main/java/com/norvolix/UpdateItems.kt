/*
 * Update pieces of the Home and Settings screens: the banner for a newer release, the Settings row
 * that checks for one and downloads it, and the manual download links. They keep no state; the
 * check's result and its callbacks come from NorvoLixMainScreen.
 */
package com.norvolix

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norvolix.domain.updater.UpdateCheckResult
import com.norvolix.domain.updater.UpdateManager
import com.norvolix.domain.updater.VersionInfo
import com.norvolix.ui.theme.DarkCard
import com.norvolix.ui.theme.NestEmerald
import com.norvolix.ui.theme.NestEmeraldLight
import com.norvolix.ui.theme.TextDarkSecondary

/**
 * A dark card with View and Dismiss that announces a newer release. It does not decide whether the
 * release is newer; the caller chooses when to show it.
 */
@Composable
fun UpdateBanner(
    updateResult: UpdateCheckResult,
    onViewUpdate: () -> Unit,
    onDismiss: () -> Unit
) {
    // The early return ends the composable, so a result without a latestVersion draws nothing,
    // even when isUpdateAvailable is true.
    val versionName = updateResult.latestVersion?.versionName ?: return
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = DarkCard)
    ) {
        // The weighted column at its centre pushes both buttons to the row's end.
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("🚀", fontSize = 20.sp)
            Column(modifier = Modifier.weight(1f)) {
                Text("Update available", color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                // A versionName of "2.0.0" reads "v2.0.0 is ready", which the content test looks
                // for.
                Text("v$versionName is ready", color = NestEmeraldLight, fontSize = 11.sp)
            }
            // Both buttons only call back. Remembering that the banner was dismissed is the
            // caller's job.
            TextButton(onClick = onViewUpdate) { Text("View", color = NestEmeraldLight) }
            TextButton(onClick = onDismiss) { Text("Dismiss", color = TextDarkSecondary) }
        }
    }
}

/**
 * Installed version, a check button and the last check's answer; a newer release gets a download
 * button.
 */
@Composable
fun SettingsUpdateRow(
    updateResult: UpdateCheckResult?,
    isCheckingUpdate: Boolean,
    onCheckForUpdates: () -> Unit,
    context: Context
) {
    // latestVersion is copied to a local so that the null check in the when smart-casts it,
    // including inside the button's lambda.
    val latest = updateResult?.latestVersion
    RowCard {
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text("App Updates", fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Text("Installed v${installedVersionName(context)}", fontSize = 11.sp, color = TextDarkSecondary)
            // Order matters here. A running check hides any earlier answer. A null result means no
            // check has run yet and shows nothing. Only an available update that has a release
            // gets the download button. Anything else reads "up to date", including a failed
            // check, because UpdateManager reports a failure as a result with no update.
            when {
                isCheckingUpdate -> Text("Checking for updates…", fontSize = 12.sp)
                updateResult == null -> {}
                updateResult.isUpdateAvailable && latest != null -> {
                    Text("v${latest.versionName} is available", fontSize = 12.sp, color = NestEmeraldLight)
                    // The tap hands apkUrl to UpdateManager.openUpdateDownload, which starts an
                    // ACTION_VIEW intent from this context.
                    Button(
                        onClick = { UpdateManager.openUpdateDownload(context, latest.apkUrl) },
                        colors = ButtonDefaults.buttonColors(containerColor = NestEmerald)
                    ) {
                        Text("Download v${latest.versionName}")
                    }
                }
                else -> Text("You're up to date", fontSize = 12.sp)
            }
        }
        // This button sits outside the weighted column, so it keeps the row's right edge. It only
        // calls back; the check itself runs in the caller.
        TextButton(onClick = onCheckForUpdates) { Text("Check Now") }
    }
}

/**
 * Manual download addresses for when the in-app update can't run; a tap hands the address on.
 */
@Composable
fun CoreRescuePack(onOpenLink: (String) -> Unit) {
    // A VersionInfo built with its default values supplies both addresses, so the links never
    // depend on an update check having run.
    val release = VersionInfo()
    RowCard {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text("Core Rescue Pack", fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Text("Manual downloads if an in-app update fails", fontSize = 11.sp, color = TextDarkSecondary)
            // Each pair is a label and an address. The label starts the shown text, which is how
            // the Settings test finds "Download page", while a tap passes on only the address.
            listOf("Download page" to release.downloadPageUrl, "Release page" to release.githubReleaseUrl)
                .forEach { (label, url) ->
                    Text(
                        "$label: $url",
                        fontSize = 12.sp,
                        color = NestEmeraldLight,
                        modifier = Modifier.clickable { onOpenLink(url) }
                    )
                }
        }
    }
}
