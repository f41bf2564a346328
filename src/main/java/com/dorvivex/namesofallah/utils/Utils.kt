/*
 * Groups shared helpers in a companion object: an ad unit id, an app-wide names response, slide
 * transitions for forward and back navigation, and short toasts.
 */
package com.dorvivex.namesofallah.utils

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.dorvivex.namesofallah.R
import com.dorvivex.namesofallah.model.NamesOfAllahResponse

class Utils {
    companion object {
        const val adsUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        /**
         * Starts empty and is a var, so any code can replace it; readers see whatever was assigned
         * last.
         */
        var namesOfAllahJson = NamesOfAllahResponse(0, emptyList(), "")

        /**
         * Must be called right after startActivity or finish. The new screen slides in from the
         * right and the old one out to the left, and moveActivityBackAnim mirrors this.
         */
        fun moveActivityForwardAnim(activity: Activity) {
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }

        fun moveActivityBackAnim(activity: Activity) {
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }

        fun showToast(context: Context, message : String){
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

        }
    }
}
