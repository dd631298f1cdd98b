/*
 * Builds an index-based item body that draws the goal at that position with GoalCardItem.
 */
package com.norvolix

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.norvolix.domain.models.Goal

private fun GoalItemContent(items: List<Goal>): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val goal = items[index]
    GoalCardItem(goal)
}
