/*
 * Runs the update check against a real local HTTP server whose reply body and status each test can
 * swap mid-test. Each test instance gets its own server on a free port. The @Before hook points
 * the norvolix.update.url property at that server, and the @After hook stops it and restores the
 * build's unreachable URL. Checks go through UpdateManager directly and through the app's banner,
 * dialog and Settings screens.
 */
package com.norvolix

import android.content.Intent
import com.norvolix.domain.updater.UpdateCheckResult
import com.norvolix.domain.updater.UpdateManager
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    /**
     * Must come back unchanged both as the parsed apkUrl and as the data of each opened download
     * intent.
     */
    private val apk = "https://app.example/downloads/NorvoLix-1.1.0.apk"
    private val newer = """{"versionCode": 2, "versionName": "1.1.0", "title": "Pacing refresh",
        "changelog": ["Faster batch"], "apkUrl": "$apk", "mirror": "unknown keys are ignored"}"""
    private val same = """{"versionCode": 1, "versionName": "1.0.0"}"""
    private var body = newer
    private var status = 200
    /**
     * Port 0 lets the OS pick a free port, read back later through server.address.port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // The context "/" matches every path, so /latest.json gets this reply. body and status are
        // read when each request arrives, so reassigning them changes only the next check.
        createContext("/") { exchange ->
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    // The build's setting: a port on this machine where nothing listens.
    private val closedPortUrl = System.getProperty("norvolix.update.url")

    @Before
    fun pointAtServer() {
        System.setProperty("norvolix.update.url", "http://127.0.0.1:${server.address.port}/latest.json")
    }

    @After
    fun stopServer() {
        server.stop(0)
        System.setProperty("norvolix.update.url", closedPortUrl)
    }

    private fun check() = runBlocking { UpdateManager.checkForUpdates() }

    @Test
    fun checkAnswersAnUpdateOnlyForANewerRelease() {
        val update = check()
        assertTrue(update.isUpdateAvailable)
        assertEquals("1.1.0", update.latestVersion?.versionName)
        assertEquals(apk, update.latestVersion?.apkUrl)

        // versionCode 1 is not newer, so no update is offered even though the reply parses.
        body = same
        assertFalse(check().isUpdateAvailable)
        body = "<html>maintenance</html>"
        // Each failure from here on must collapse to the default result instead of throwing: a
        // non-JSON body, then a 503 carrying a valid body, then a refused connection.
        assertEquals(UpdateCheckResult(), check())
        body = newer
        status = 503
        assertEquals(UpdateCheckResult(), check())
        System.setProperty("norvolix.update.url", closedPortUrl)
        assertEquals(UpdateCheckResult(), check())
    }

    private fun assertOpened(activity: MainActivity, url: String) {
        // nextStartedActivity pops the oldest recorded intent, so each call checks exactly one
        // launch.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(url, intent.dataString)
    }

    @Test
    fun newerReleaseShowsBannerDialogAndDownloads() {
        val activity = AppScreen.start().get()
        assertTrue(AppScreen.waitFor("v1.1.0 is ready"))
        AppScreen.click("View")
        assertTrue(AppScreen.texts().containsAll(listOf("v1.0.0 → v1.1.0", "Pacing refresh", "Faster batch")))
        AppScreen.click("Later")
        assertFalse("New Update Available!" in AppScreen.texts())

        AppScreen.click("View")
        AppScreen.click("Update Now")
        assertOpened(activity, apk)
        // Starting the download also closes the dialog.
        assertFalse("New Update Available!" in AppScreen.texts())
        AppScreen.click("Dismiss")
        assertFalse("v1.1.0 is ready" in AppScreen.texts())

        AppScreen.click("Settings")
        AppScreen.click("Download v1.1.0")
        assertOpened(activity, apk)
        body = same
        AppScreen.click("Check Now")
        // Check Now makes a fresh request, now answered with the same-version reply; the result
        // shows up only after the click, hence waitFor.
        assertTrue(AppScreen.waitFor("You're up to date"))
    }
}
