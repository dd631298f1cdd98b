/*
 * Renders one item of an analytics lazy list as a dark card that reports how much of the overall
 * saving target has been reached. The caller passes in a ready-made whole-number percentage along
 * with the two totals. The percentage drives both the large headline figure and the progress bar,
 * while the totals are only formatted as INR text. The completion figure is never computed from
 * the totals here, so the two are not checked against each other.
 */
package com.norvolix

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvolix.domain.calculations.FinancialCalculations
import com.norvolix.ui.theme.DarkCard
import com.norvolix.ui.theme.NestEmeraldLight
import com.norvolix.ui.theme.TextDarkSecondary

/**
 * Analytics list item showing the overall portfolio completion percentage,
 * the saved and target totals and a progress bar.
 */
@Composable
internal fun LazyItemScope.AnalyticsCompletionItem(
    completionPct: Int,
    totalSaved: Double,
    totalTarget: Double
) {
    Card(
        Modifier.fillMaxWidth(), RoundedCornerShape(18.dp),
        CardDefaults.cardColors(containerColor = DarkCard)
    ) {
        Column(Modifier.padding(16.dp)) {
            Text("PORTFOLIO COMPLETION", fontSize = 11.sp,
                fontWeight = FontWeight.Bold, color = TextDarkSecondary)
            Spacer(Modifier.height(6.dp))
            // SpaceBetween pushes the percentage to the left edge and the totals to the right.
            // Bottom alignment keeps the smaller totals text level with the foot of the larger
            // percentage.
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom
            ) {
                Text("$completionPct%", fontSize = 32.sp,
                    fontWeight = FontWeight.Black, color = NestEmeraldLight)
                // The amounts read as saved over target, for example the formatted 45000 followed
                // by a slash and the formatted 100000.
                Text("${FinancialCalculations.formatINR(totalSaved)} / ${FinancialCalculations.formatINR(totalTarget)}",
                    fontSize = 13.sp, color = Color.White)
            }
            Spacer(Modifier.height(10.dp))
            // The integer percentage is divided by 100f to give a fraction, so 45 becomes 0.45 of
            // the bar's width.
            LinearProgressIndicator(
                progress = { completionPct / 100f },
                modifier = Modifier.fillMaxWidth().height(8.dp).clip(RoundedCornerShape(4.dp)),
                color = NestEmeraldLight,
                trackColor = Color(0xFF27272A)
            )
        }
    }
}
