/*
 * Describes one app release as kotlinx-serializable data, with a default for every field,
 * including the version number, notes and download locations.
 */
package com.norvolix.domain.updater

import kotlinx.serialization.Serializable

/**
 * Because every property has a default, a missing key in decoded input takes the value shown
 * rather than failing.
 */
@Serializable
data class VersionInfo(
    val versionCode: Int = 1,
    val versionName: String = "1.0.0",
    val releaseDate: String = "",
    val title: String = "",
    val changelog: List<String> = emptyList(),
    val apkUrl: String = "https://app.example/downloads/NorvoLix.apk",
    val githubReleaseUrl: String = "https://releases.example/latest",
    val downloadPageUrl: String = "https://app.example/download",
)
