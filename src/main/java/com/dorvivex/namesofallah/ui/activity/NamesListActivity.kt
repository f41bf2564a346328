/*
 * Shows the list of names in a bouncy vertical list, with a banner ad below. On creation it asks
 * for the notification permission on Android 13 and later. It then gets a view model, asks it to
 * load a JSON asset, and observes its response. Each response is stored in Utils.namesOfAllahJson
 * and bound to a new adapter. The banner is loaded in onCreate and loaded again on every resume
 * that follows a pause.
 */
package com.dorvivex.namesofallah.ui.activity

import android.Manifest
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvivex.namesofallah.R
import com.dorvivex.namesofallah.adapter.NamesOfAllahAdapter
import com.dorvivex.namesofallah.model.NamesOfAllahResponse
import com.dorvivex.namesofallah.utils.Utils
import com.dorvivex.namesofallah.viewmodel.NamesOfAllahViewModel
import com.factor.bouncy.BouncyRecyclerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds

class NamesListActivity : AppCompatActivity(), LifecycleObserver {

    /**
     * Set on the first pause and never cleared, so the first onResume after creation skips a
     * second ad load on top of the one onCreate already started.
     */
    private var onPauseCalled = false

    // The permission result is not used.
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_names_list)
        lifecycle.addObserver(this)
        requestForPermission()
        initUiComponent()
        initBannerAdd()
    }

    private fun initUiComponent() {
        // Must be assigned before getNamesResponse runs, because that method reads this lateinit
        // field and reading it earlier throws UninitializedPropertyAccessException.
        namesOfAllahViewModel = ViewModelProvider(this)[NamesOfAllahViewModel::class.java]
        getNamesResponse()
    }

    private fun requestForPermission() {
        // FOR A13+ (Tiramisu)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissionLauncher.launch(
                Manifest.permission.POST_NOTIFICATIONS,
            )
        }
    }


    private lateinit var namesOfAllahViewModel: NamesOfAllahViewModel

    private fun getNamesResponse() {
        namesOfAllahViewModel.getJsonDataFromAsset(this, "namesOfAllah.json")
        namesOfAllahViewModel.namesOfAllahResponse.observe(this) {
            // Every emission replaces the shared copy and builds a fresh adapter, so the list
            // always reflects the latest response.
            Utils.namesOfAllahJson = it
            initAdapter(it)
        }
    }

    private fun initAdapter(namesOfAllahResponse: NamesOfAllahResponse) {
        val namesRV = findViewById<BouncyRecyclerView>(R.id.rvNamesList)
        val layoutManager = LinearLayoutManager(this)
        namesRV.layoutManager = layoutManager
        namesRV.adapter = NamesOfAllahAdapter(this, this, namesOfAllahResponse)
    }

    private fun initBannerAdd() {
        try {
            MobileAds.initialize(this) {}
            val adRequest = AdRequest.Builder().build()
            findViewById<AdView>(R.id.adView).loadAd(adRequest)

            findViewById<AdView>(R.id.adView).adListener = object : AdListener() {
                override fun onAdClicked() {
                }

                override fun onAdClosed() {
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                }

                override fun onAdLoaded() {
                }

                override fun onAdOpened() {
                }
            }
        } catch (e: Exception) {
            // An exception while setting up ads is only printed, so the names list still works
            // without a banner.
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        onPauseCalled = true
    }

    override fun onResume() {
        super.onResume()
        // True after any earlier pause, so coming back from another screen or from the background
        // requests a new banner.
        if (onPauseCalled) {
            initBannerAdd()
        }
    }


}
