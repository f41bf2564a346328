/*
 * Pairs a name's number with an Int audio value; both fields are mutable.
 */
package com.dorvivex.namesofallah.model

data class Audio(
    var number: Int,
    var audio: Int
)
