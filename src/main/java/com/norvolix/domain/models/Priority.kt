/*
 * Four serializable levels declared from CRITICAL to LOW, so sorting by ordinal puts CRITICAL
 * first.
 */
package com.norvolix.domain.models

import kotlinx.serialization.Serializable

@Serializable
enum class Priority {
    CRITICAL, HIGH, MEDIUM, LOW
}
