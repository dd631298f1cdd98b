/*
 * Starts the real MainActivity, checks that the top bar, the quick actions and all five tabs show,
 * then draws the window into a PNG file.
 */
package com.norvolix

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-night-xhdpi")
class MainActivityTest {
    /** Also the README's start command: it saves the first screen as target/norvolix-start.png. */
    @Test
    fun startShowsHomeWithTopBarAndTabs() {
        val activity = AppScreen.start().get()
        repeat(20) { AppScreen.idle() } // time for the update check's answer to show
        val texts = AppScreen.texts()
        assertTrue(texts.containsAll(listOf("Financial Goal Navigator", "Track RD", "Add SalaryDay", "RD", "SD",
            "Lock Vault", "Home", "Analytics", "Expenses", "Milestones", "Settings")))

        val view = activity.window.decorView
        // The qualifiers fix a 400 by 800 dp night-mode screen at xhdpi, two pixels per dp, and
        // the decor view's size sets the bitmap's size.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The target directory must already exist, because the file output stream does not create
        // it.
        File("target/norvolix-start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
