// Stand-in for BouncyRecyclerView (com.factor.bouncy), which no registry here serves: a plain
// RecyclerView that layouts can hold, without the overscroll bounce.
package com.factor.bouncy

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class BouncyRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs)
