/*
 * Holds the fixed ARGB colour constants that Theme.kt maps into its Material 3 dark and light
 * schemes; nothing here picks a colour at runtime.
 */
package com.norvolix.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * NorvoLix Color System
 * Focus: Financial Ambition, Stability, and OLED Efficiency.
 */

// Primary Brand Colors
val NestEmerald = Color(0xFF0D684C)         // The core "Emerald Growth" color
/**
 * Primary in the dark scheme but primaryContainer in the light one, so the two schemes swap it
 * with NestEmerald.
 */
val NestEmeraldLight = Color(0xFF10B981)    // Lighter variation for highlights/accents
val NestEmeraldDark = Color(0xFF0A563E)     // Deep variation for active states

// Dark Mode Foundations (OLED Optimized)
val PureBlack = Color(0xFF000000)           // Core background for Dark Mode
/**
 * In the dark scheme this is surface and DarkCard is surfaceVariant, giving cards and secondary
 * elements separate tones over PureBlack.
 */
val DarkSurface = Color(0xFF121212)         // Primary card/surface background
val DarkCard = Color(0xFF18181B)            // Secondary surface (for layering)

// Light Mode Foundations (Easy-on-the-Eye)
val LightBackground = Color(0xFFFAFAFA)     // Main background for Light Mode (Sleek Off-White)
/**
 * The light scheme uses this for both surface and surfaceVariant, so light mode has no separate
 * layering tone.
 */
val LightSurface = Color(0xFFFFFFFF)        // Primary card/surface background

// Text Colors
val TextDarkPrimary = Color(0xFFFFFFFF)     // High-contrast text for dark backgrounds
val TextDarkSecondary = Color(0xFFA1A1AA)   // Muted text for dark backgrounds
/**
 * Serves as both onBackground and onSurface in the light scheme.
 */
val TextLightPrimary = Color(0xFF18181B)    // High-contrast text for light backgrounds
val TextLightSecondary = Color(0xFF71717A)  // Muted text for light backgrounds

// Status & Alerts
val AlertRose = Color(0xFFE11D48)           // Error color
val AlertAmber = Color(0xFFF59E0B)          // Warning accent
