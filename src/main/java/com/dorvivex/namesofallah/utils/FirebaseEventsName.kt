/*
 * Holds the string names of analytics events for audio playback, zikir start, next and previous
 * navigation, text-size changes and opening a detail, plus ALLAH_NAME. Each constant's value
 * equals its own name except ACTION_NAVIGATE_TO_DETAIL, whose value drops the ACTION_ prefix.
 */
package com.dorvivex.namesofallah.utils

object FirebaseEventsName {
    const val ACTION_PLAY_AUDIO = "ACTION_PLAY_AUDIO"
    const val ACTION_START_ZIKIR = "ACTION_START_ZIKIR"
    const val ACTION_GO_NEXT = "ACTION_GO_NEXT"
    const val ACTION_GO_PREVIOUS = "ACTION_GO_PREVIOUS"
    const val ACTION_TEXT_SIZE_CHANGE = "ACTION_TEXT_SIZE_CHANGE"
    const val ACTION_TEXT_SIZE_CHANGED_TO_SAMLL = "ACTION_TEXT_SIZE_CHANGED_TO_SAMLL"
    const val ACTION_TEXT_SIZE_CHANGED_TO_MEDIUM = "ACTION_TEXT_SIZE_CHANGED_TO_MEDIUM"
    const val ACTION_TEXT_SIZE_CHANGED_TO_LARGE = "ACTION_TEXT_SIZE_CHANGED_TO_LARGE"
    const val ACTION_NAVIGATE_TO_DETAIL = "NAVIGATE_TO_DETAIL"

    const val ALLAH_NAME = "ALLAH_NAME"
}
