/*
 * Shows the Arabic text of one name passed in the intent, plus a counter button whose value is
 * read from preferences and saved back on every tap.
 */
package com.dorvivex.namesofallah.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dorvivex.namesofallah.R
import com.dorvivex.namesofallah.utils.PreferenceManager
import com.dorvivex.namesofallah.utils.Utils
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

class ZikirActivity : AppCompatActivity() {

    var response_name = ""
    var response_transliteration = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zikir)
        getNamesData()
        initZikirButton()
    }

    private fun getNamesData() {
        // toString() turns a missing extra into the text "null" instead of failing.
        response_name = intent.getStringExtra("response_name").toString()
        response_transliteration = intent.getStringExtra("response_transliteration").toString()
        findViewById<MaterialTextView>(R.id.tvNameDetailArabic).text = response_name
    }

    fun initZikirButton() {
        // The key does not depend on the name shown, so every name shares one running count.
        val savedCount =
            PreferenceManager.retrivePreferenceManager(PreferenceManager.ZIKIR_COUNT.toString(), this)
                .toString()
        findViewById<MaterialButton>(R.id.btnZikrCount).text = savedCount
        // The count lives in this closure: each tap increments it, shows it and saves it, so
        // reopening the screen continues from the saved value, for example 41 becomes 42 on the
        // next tap.
        var count: Int = savedCount.toInt()
        findViewById<MaterialButton>(R.id.btnZikrCount).setOnClickListener {
            count++
            findViewById<MaterialButton>(R.id.btnZikrCount).text = count.toString()
            PreferenceManager.savePreferenceManager(PreferenceManager.ZIKIR_COUNT.toString(), count, this)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        Utils.moveActivityBackAnim(this)
    }
}
