// Stand-in for the Google Mobile Ads native templates (com.google.android.ads.nativetemplates), which no
// registry here serves: a view that layouts can hold and that takes a style and a native ad.
package com.google.android.ads.nativetemplates

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.NativeAd

class NativeTemplateStyle {
    class Builder {
        fun build() = NativeTemplateStyle()
    }
}

class TemplateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun setStyles(styles: NativeTemplateStyle) {}

    fun setNativeAd(nativeAd: NativeAd) {}
}
