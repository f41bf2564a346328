/*
 * Response wrapper holding a code, a status text and the nullable list of names.
 */
package com.dorvivex.namesofallah.model

data class NamesOfAllahResponse(
    val code: Int?,
    val data: List<NameOfAllah>?,
    val status: String?
)
