/*
 * Names a callback type that takes a NameOfAllah and an Int position.
 */
package com.dorvivex.namesofallah.utils

import com.dorvivex.namesofallah.model.NameOfAllah

typealias DataBackInterface = (nameOfAllah: NameOfAllah, position: Int) -> Unit
