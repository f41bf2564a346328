package com.dorvivex.namesofallah.utils

import android.content.Context

/**
 * Keeps the chosen text size and the zikir count in the app's SharedPreferences, all as strings.
 */
object PreferenceManager {
    const val TEXT_SIZE = "TEXT_SIZE"
    /**
     * Used as its own key through toString(), so an unsaved count reads back as "0".
     */
    const val ZIKIR_COUNT = 0

    /**
     * The saved value, or the key itself when nothing is saved under it.
     */
    fun retrivePreferenceManager(key: String, context: Context): String =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).getString(key, key)!!

    fun savePreferenceManager(key: String, value: Any, context: Context) {
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
            .putString(key, value.toString()).apply()
    }
}
