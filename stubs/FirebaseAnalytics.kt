// Stand-in for Firebase Analytics (com.google.firebase.analytics), which no registry here serves: each
// event is written to the log with its parameters instead of being sent.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics {
    fun logEvent(name: String, params: Bundle?) {
        Log.i("FirebaseAnalytics", "$name $params")
    }

    companion object {
        private val instances = HashMap<Context, FirebaseAnalytics>()

        // One instance per application, as the library keeps it.
        fun getInstance(context: Context) = instances.getOrPut(context.applicationContext) { FirebaseAnalytics() }
    }
}
