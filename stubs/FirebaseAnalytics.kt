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
        // The context is not used: NamesDetailsActivity asks before it has one.
        fun getInstance(context: Context) = FirebaseAnalytics()
    }
}
