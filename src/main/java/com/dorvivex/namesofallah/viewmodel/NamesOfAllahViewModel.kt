/*
 * Reads a JSON file from the app's assets, parses it with Gson into a NamesOfAllahResponse and
 * publishes it through a LiveData that observers watch; if the file can't be read, the LiveData
 * keeps its old value.
 */
package com.dorvivex.namesofallah.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorvivex.namesofallah.model.NamesOfAllahResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException

class NamesOfAllahViewModel : ViewModel() {

    var namesOfAllahResponse = MutableLiveData<NamesOfAllahResponse>()

    companion object {
        val TAG = "NamesOfAllahViewModel"
    }


    fun getJsonDataFromAsset(context: Context, fileName: String) {

        var jsonString: String?


        try {
            // use closes the reader even when readText throws.
            jsonString = context.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (ioException: IOException) {
            ioException.printStackTrace()
            // Returning here keeps parsing from running when no text was read.
            return
        }

        try {
            val gson = Gson()
            val responseType = object : TypeToken<NamesOfAllahResponse>() {}.type
            val namesOfAllah: NamesOfAllahResponse = gson.fromJson(jsonString, responseType)
            // Setting value must happen on the main thread, so callers must invoke this method
            // there.
            namesOfAllahResponse.value = namesOfAllah
            Log.d(TAG, namesOfAllah.toString())
        } catch (inputStreamException: java.io.IOException) {
            inputStreamException.printStackTrace()
        }

    }
}
