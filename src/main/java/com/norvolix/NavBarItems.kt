/*
 * Builds five bottom navigation entries from a fixed list of labels and icons. Each entry's
 * position in the list is the tab index stored in selectedTab. A click writes that index, and each
 * item compares against it to decide whether it is selected. Icon and label slots reuse
 * NavItemIcon and NavItemLabel.
 */
package com.norvolix

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.TrendingDown
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

import com.norvolix.ui.theme.DarkCard
import com.norvolix.ui.theme.NestEmeraldLight

/**
 * The list is rebuilt each time the lambda runs. Reordering it changes which index each tab maps
 * to; for example, Home is 0 and Settings is 4.
 */
private fun NavBarItems(selectedTab: MutableIntState): @Composable RowScope.() -> Unit = {
    val items = listOf(
        Pair("Home", Icons.Default.Home),
        Pair("Analytics", Icons.Default.BarChart),
        Pair("Expenses", Icons.AutoMirrored.Filled.TrendingDown),
        Pair("Badges", Icons.Default.EmojiEvents),
        Pair("Settings", Icons.Default.Settings)
    )
    items.forEachIndexed { idx, (label, icon) ->
        NavigationBarItem(
            selected = selectedTab.intValue == idx,
            onClick = { selectedTab.intValue = idx },
            icon = { NavItemIcon(icon, label)() },
            label = { NavItemLabel(label)() },
            colors = NavigationBarItemDefaults.colors(
                selectedIconColor = NestEmeraldLight,
                selectedTextColor = NestEmeraldLight,
                indicatorColor = DarkCard
            )
        )
    }
}
