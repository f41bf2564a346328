/*
 * English text for one name: meaning, description and benefits, each nullable.
 */
package com.dorvivex.namesofallah.model

data class En(
    val meaning: String?,
    val desc: String?,
    val benefits: String?
)
