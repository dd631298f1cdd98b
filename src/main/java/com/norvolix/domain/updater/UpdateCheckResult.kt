/*
 * The answer of one update check: whether a newer release is served, and that release, if any.
 */
package com.norvolix.domain.updater

data class UpdateCheckResult(
    val isUpdateAvailable: Boolean = false,
    val latestVersion: VersionInfo? = null
)
