/*
 * Checks the update server for the latest release and opens a release's download address. The
 * server answers with one VersionInfo as JSON; a newer versionCode than the installed one is an
 * update. Its address is the system property norvolix.update.url, else the app's own address.
 */
package com.norvolix.domain.updater

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

object UpdateManager {

    const val DEFAULT_UPDATE_URL = "https://app.example/latest.json"

    // The installed release, as the manifest's versionCode gives it.
    private const val INSTALLED_VERSION_CODE = 1

    private val json = Json { ignoreUnknownKeys = true }

    val updateUrl: String
        get() = System.getProperty("norvolix.update.url", DEFAULT_UPDATE_URL)

    /**
     * Reads the latest release off the main thread. An unreachable server or a body that is not a
     * release gives no update and no latestVersion.
     */
    suspend fun checkForUpdates(): UpdateCheckResult = withContext(Dispatchers.IO) {
        try {
            val connection = URL(updateUrl).openConnection()
            connection.connectTimeout = 5_000
            connection.readTimeout = 5_000
            val body = connection.getInputStream().bufferedReader().use { it.readText() }
            val latest = json.decodeFromString<VersionInfo>(body)
            UpdateCheckResult(latest.versionCode > INSTALLED_VERSION_CODE, latest)
        } catch (e: IOException) {
            UpdateCheckResult()
        } catch (e: IllegalArgumentException) {
            // kotlinx.serialization's SerializationException is an IllegalArgumentException.
            UpdateCheckResult()
        }
    }

    fun openUpdateDownload(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
