/*
 * Builds the app's Material 3 theme by choosing one of two fixed colour schemes from a single
 * flag, matching the status bar to that scheme, and passing the scheme to MaterialTheme for
 * everything in content. Status bar icons are set to the opposite of the theme so they stay
 * readable against the background.
 */
package com.norvolix.ui.theme

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Dark Specification: Optimized for OLED amoled displays.
 */
private val DarkColorScheme = darkColorScheme(
    primary = NestEmeraldLight,      // Lighter green for better visibility on black
    onPrimary = PureBlack,
    primaryContainer = NestEmerald,
    onPrimaryContainer = TextDarkPrimary,

    background = PureBlack,          // Pure black (#000000) saves battery on OLED
    onBackground = TextDarkPrimary,

    surface = DarkSurface,           // Dark grey for cards (#121212)
    onSurface = TextDarkPrimary,

    surfaceVariant = DarkCard,       // Slightly lighter grey for secondary elements
    onSurfaceVariant = TextDarkSecondary,

    error = AlertRose
)

/**
 * Light Specification: Clean and professional.
 */
private val LightColorScheme = lightColorScheme(
    primary = NestEmerald,           // Standard emerald for light mode
    onPrimary = TextDarkPrimary,
    primaryContainer = NestEmeraldLight,
    onPrimaryContainer = PureBlack,

    background = LightBackground,    // Off-white (#FAFAFA)
    onBackground = TextLightPrimary,

    surface = LightSurface,          // Pure white (#FFFFFF) for cards
    onSurface = TextLightPrimary,

    surfaceVariant = LightSurface,
    onSurfaceVariant = TextLightSecondary,

    error = AlertRose
)

@Composable
fun NorvoLixTheme(
    darkTheme: Boolean = isSystemInDarkTheme(), // Automatically follows system settings
    content: @Composable () -> Unit
) {
    // A caller can pass darkTheme to override the system setting, for example false to force the
    // light scheme.
    val colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme

    // Status Bar Management: Matches the background for an "edge-to-edge" look
    val view = LocalView.current
    // Tooling previews run in edit mode, where the view's context need not be an Activity with a
    // window to change.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful composition, so the bar colour follows a theme
        // switch.
        SideEffect {
            val window = (view.context as Activity).window
            window.statusBarColor = colorScheme.background.toArgb()
            // Marking the bar appearance as light makes its icons dark, so this is true only in
            // the light theme, over the off-white background.
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = !darkTheme
        }
    }

    MaterialTheme(
        colorScheme = colorScheme,
        content = content
    )
}
