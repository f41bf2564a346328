// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves: no ad
// network, just the members that the app calls; a native ad load hands the callback a plain native ad.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

object MobileAds {
    fun initialize(context: Context, listener: () -> Unit) = listener()
}

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

class LoadAdError

open class AdListener {
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
}

class AdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var adListener: AdListener? = null

    fun loadAd(adRequest: AdRequest) {}
}

class NativeAd

class AdLoader(private val onNativeAdLoaded: (NativeAd) -> Unit) {
    fun loadAd(adRequest: AdRequest) = onNativeAdLoaded(NativeAd())

    class Builder(context: Context, adUnitId: String) {
        private var onNativeAdLoaded: (NativeAd) -> Unit = {}

        fun forNativeAd(listener: (NativeAd) -> Unit) = apply { onNativeAdLoaded = listener }

        fun build() = AdLoader(onNativeAdLoaded)
    }
}
