/*
 * Maps a text size to its analytics event name: 16, 18 and 20 give small, medium and large, and
 * any other value, such as 14, falls back to the small event.
 */
package com.dorvivex.namesofallah.utils

fun Int.toFirebaseEventTextSize(): String {

    return when (this) {
        16 -> FirebaseEventsName.ACTION_TEXT_SIZE_CHANGED_TO_SAMLL
        18 -> FirebaseEventsName.ACTION_TEXT_SIZE_CHANGED_TO_MEDIUM
        20 -> FirebaseEventsName.ACTION_TEXT_SIZE_CHANGED_TO_LARGE
        else -> FirebaseEventsName.ACTION_TEXT_SIZE_CHANGED_TO_SAMLL
    }
}
