/*
 * Shows the splash layout for two seconds, then opens the names list and finishes itself so that
 * Back does not return here.
 */
package com.dorvivex.namesofallah.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.dorvivex.namesofallah.R
import com.dorvivex.namesofallah.utils.Utils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashScreenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        initHomeScreen()

    }

    private fun initHomeScreen() {
        try {
            // This scope is tied to the activity: after 2000 ms it opens the names list, unless
            // the splash was destroyed first.
            lifecycleScope.launch {
                delay(2000L)
                val i = Intent(this@SplashScreenActivity, NamesListActivity::class.java)
                startActivity(i)
                // Finishing right after starting the next activity keeps the splash out of the
                // back stack, and the transition animation is requested only after both calls.
                finish()
                Utils.moveActivityForwardAnim(this@SplashScreenActivity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
