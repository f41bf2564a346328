/*
 * Binds each entry of the response's data list to a card showing its Arabic name, transliteration
 * and English meaning. Tapping a card logs a NAVIGATE_TO_DETAIL analytics event carrying the name,
 * then starts the details activity with the entry's number and runs a forward animation on the
 * held activity. Both data and each entry's en must be non-null, or binding throws.
 */
package com.dorvivex.namesofallah.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorvivex.namesofallah.R
import com.dorvivex.namesofallah.model.NamesOfAllahResponse
import com.dorvivex.namesofallah.ui.activity.NamesDetailsActivity
import com.dorvivex.namesofallah.utils.Utils
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.analytics.FirebaseAnalytics

class NamesOfAllahAdapter(
    private var mContext: Context,
    private var mActivity: Activity, private var namesOfAllahResponse: NamesOfAllahResponse
) :
    RecyclerView.Adapter<NamesOfAllahAdapter.ViewHolder>() {

    /**
     * Obtained once per adapter and shared by every card's click handler.
     */
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(mContext)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_names_of_allah, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvNameArabic.text = namesOfAllahResponse.data!![position].name
        holder.tvNameEnglish.text = namesOfAllahResponse.data!![position].transliteration
        // A null meaning is turned into the text "null" rather than failing; only a null en throws
        // here.
        holder.tvNameMeaning.text = namesOfAllahResponse.data!![position].en!!.meaning.toString()

        // The listener captures the position given at bind time and reads the entry found there
        // when tapped.
        holder.mcvName.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("ALLAH_NAME", namesOfAllahResponse.data!![position].name)
            firebaseAnalytics.logEvent( "NAVIGATE_TO_DETAIL",bundle)
            val intent = Intent(mContext, NamesDetailsActivity::class.java)
            // The details screen gets only the entry's number, not the entry itself.
            intent.putExtra(
            "response_no",
                namesOfAllahResponse.data!![position].number
        )
            mContext.startActivity(intent)
            Utils.moveActivityForwardAnim(mActivity)
        }
    }

    override fun getItemCount(): Int {
        // Throws if data is null; an empty list shows no cards.
        return namesOfAllahResponse.data!!.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mcvName: MaterialCardView = itemView.findViewById(R.id.mcvName)
        val tvNameArabic: MaterialTextView = itemView.findViewById(R.id.tvNameArabic)
        val tvNameEnglish: MaterialTextView = itemView.findViewById(R.id.tvNameEnglish)
        val tvNameMeaning: MaterialTextView = itemView.findViewById(R.id.tvNameMeaning)
    }
}
