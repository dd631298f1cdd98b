/*
 * Carries a pace result: a status text, a variance amount and a display label.
 */
package com.norvolix.domain.calculations

data class PaceStatus(val status: String, val varianceAmount: Double, val label: String)
