/*
 * One name: Arabic text, transliteration, number and nullable English details.
 */
package com.dorvivex.namesofallah.model

data class NameOfAllah(
    val en: En?,
    val name: String?,
    val number: Int?,
    val transliteration: String?
)
