/*
 * Shows one name from the data in Utils.namesOfAllahJson, picked by the integer passed as the
 * "response_no" extra. The user can step through the numbers 0 to 99 with wraparound, play a
 * bundled audio clip for the current number, change the text size and see banner and native ads.
 * onCreate builds the audio table before any click listener can read it, then fills the views once
 * without animation. The next and previous buttons change the shared response_no and refill the
 * same views with a fade-in. detailName holds the transliteration of the name on screen and goes
 * with each analytics event the buttons log.
 */
package com.dorvivex.namesofallah.ui.activity

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.dorvivex.namesofallah.R
import com.dorvivex.namesofallah.model.Audio
import com.dorvivex.namesofallah.ui.fragment.TextSizeFragment
import com.dorvivex.namesofallah.utils.PreferenceManager
import com.dorvivex.namesofallah.utils.Utils
import com.dorvivex.namesofallah.utils.toFirebaseEventTextSize
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.analytics.FirebaseAnalytics

class NamesDetailsActivity : AppCompatActivity() {

    /**
     * Holds the player made by the latest play click; its completion listener releases it, and
     * onDestroy releases whatever is still held here.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Number of the name on screen. It is read from the intent, then kept within 0..99 by next and
     * previous. It is used both to match data entries by their number field and as a direct index
     * into arrayList.
     */
    var response_no = 0
    /**
     * Filled by initAudio with 100 entries whose number equals their list position, which is what
     * lets playAudio index it with response_no.
     */
    var arrayList: ArrayList<Audio> = ArrayList()
    private val firebaseAnalytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(this) }
    /**
     * Transliteration of the matched entry, or empty when that entry has none; stays from the
     * previous name if no entry matches.
     */
    var detailName:String = ""

    /**
     * initAudio must run before playAudio so the table is full when the first click comes, and
     * getNamesData must set response_no before the views are filled. initTextSize runs after the
     * listeners so the stored size overrides the layout's default.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_names_details)
        initAudio()
        getNamesData()
        initBannerAdd()
        initBackButton()
        playAudio()
        initDynamicTextSize()
        initTextSize()
        initZikirButton()
        initNextButton()
        initPreviousButton()
    }

    private fun getNamesData() {
        // A missing extra gives 0, so the screen then shows the entry whose number is 0, if the
        // data holds one.
        response_no = intent.getIntExtra("response_no", 0)
        initUiComponents(false)
    }

    /**
     * Scans the whole data list and fills the views from the entry whose number equals
     * response_no. If data is null or no entry matches, the views keep their previous text.
     * animator is false for the first fill from onCreate and true after next or previous, so only
     * navigation plays the fade-in.
     */
    private fun initUiComponents(animator: Boolean) {
        Utils.namesOfAllahJson.data?.let {
            for (i in it.indices) {
                // A fresh Animation is loaded on each pass, and all views started for the match
                // share the same object, so they fade in together.
                val animation = AnimationUtils.loadAnimation(this@NamesDetailsActivity, R.anim.fade_in)
                if (response_no == it[i].number) {
                    detailName = it[i].transliteration ?: ""
                    findViewById<MaterialTextView>(R.id.tvTitleName).text = it[i].transliteration
                    findViewById<MaterialTextView>(R.id.tvNameMeaning).text = "(${it[i].en?.meaning})"
                    findViewById<MaterialTextView>(R.id.tvNameDetailArabic).text = it[i].name
                    findViewById<MaterialTextView>(R.id.tvNameDetailBenefits).text = it[i].en?.benefits
                    // When desc is null, the description card keeps whatever visibility it had for
                    // the previous name; only a non-null desc chooses between showing and hiding
                    // it.
                    it[i].en?.desc?.let { it1 ->
                        if (it1.isNotEmpty()) {
                            findViewById<MaterialCardView>(R.id.mvcNameMeaning).visibility = View.VISIBLE
                            findViewById<MaterialTextView>(R.id.tvNameDetailDesc).text = it1
                            if (animator) {
                                findViewById<LinearLayoutCompat>(R.id.llNameDetailDesc).startAnimation(
                                    animation
                                )
                            }
                        } else {
                            findViewById<MaterialCardView>(R.id.mvcNameMeaning).visibility = View.GONE
                        }
                    }
                    if (animator) {
                        findViewById<MaterialTextView>(R.id.tvTitleName).startAnimation(animation)
                        findViewById<MaterialTextView>(R.id.tvNameMeaning).startAnimation(animation)
                        findViewById<LinearLayoutCompat>(R.id.llNameDetailArabic).startAnimation(
                            animation
                        )
                        findViewById<LinearLayoutCompat>(R.id.llNameDetailBenefits).startAnimation(
                            animation
                        )
                    }
                }
            }
        }
    }

    /**
     * Errors thrown while setting up either ad are only printed, so a failed ad setup does not
     * stop the screen from opening.
     */
    private fun initBannerAdd() {
        try {
            // The completion callback is empty, so the banner and native requests below are sent
            // without waiting for initialization to finish.
            MobileAds.initialize(this@NamesDetailsActivity) { }
            initNativeAds()
            val adRequest = AdRequest.Builder().build()
            findViewById<AdView>(R.id.adView).loadAd(adRequest)
            // The listener is set after loadAd has been called; all its callbacks are empty, so
            // load results change nothing on screen.
            findViewById<AdView>(R.id.adView).adListener = object : AdListener() {
                override fun onAdLoaded() {}
                override fun onAdFailedToLoad(adError: LoadAdError) {}
                override fun onAdOpened() {}
                override fun onAdClicked() {}
                override fun onAdClosed() {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each native ad that arrives is put into the my_native_ads template with a default style; the
     * loader makes one request per call.
     */
    private fun initNativeAds() {
        val builder = AdLoader.Builder(this@NamesDetailsActivity, "ca-app-pub-0000000000000000/0000000000")
        builder.forNativeAd {
            val styles = NativeTemplateStyle.Builder().build()
            val template: TemplateView = findViewById(R.id.my_native_ads)
            template.setStyles(styles)
            template.setNativeAd(it)
        }
        val adLoader = builder.build()
        adLoader.loadAd(AdRequest.Builder().build())
    }
    /**
     * Maps each number from 0 to 99 to a raw sound resource, in ascending order, so position i
     * holds number i.
     */
    private fun initAudio() {
        try {
            arrayList.add(Audio(0, R.raw.allah))
            arrayList.add(Audio(1, R.raw.rahman))
            arrayList.add(Audio(2, R.raw.rahim))
            arrayList.add(Audio(3, R.raw.malik))
            arrayList.add(Audio(4, R.raw.quddus))
            arrayList.add(Audio(5, R.raw.salam))
            arrayList.add(Audio(6, R.raw.mumin))
            arrayList.add(Audio(7, R.raw.muhaimin))
            arrayList.add(Audio(8, R.raw.aziz))
            arrayList.add(Audio(9, R.raw.jabbar))
            arrayList.add(Audio(10, R.raw.mutakabbir))
            arrayList.add(Audio(11, R.raw.khaliq))
            arrayList.add(Audio(12, R.raw.bari))
            arrayList.add(Audio(13, R.raw.musawwir))
            arrayList.add(Audio(14, R.raw.ghaffar))
            arrayList.add(Audio(15, R.raw.qahhar))
            arrayList.add(Audio(16, R.raw.wahhab))
            arrayList.add(Audio(17, R.raw.razzaq))
            arrayList.add(Audio(18, R.raw.fattah))
            arrayList.add(Audio(19, R.raw.alim))
            arrayList.add(Audio(20, R.raw.qabid))
            arrayList.add(Audio(21, R.raw.basit))
            arrayList.add(Audio(22, R.raw.khafid))
            arrayList.add(Audio(23, R.raw.rafi))
            arrayList.add(Audio(24, R.raw.muqit))
            arrayList.add(Audio(25, R.raw.mudhill))
            arrayList.add(Audio(26, R.raw.sami))
            arrayList.add(Audio(27, R.raw.basir))
            arrayList.add(Audio(28, R.raw.hakam))
            arrayList.add(Audio(29, R.raw.adl))
            arrayList.add(Audio(30, R.raw.latif))
            arrayList.add(Audio(31, R.raw.khabir))
            arrayList.add(Audio(32, R.raw.halim))
            arrayList.add(Audio(33, R.raw.azim))
            arrayList.add(Audio(34, R.raw.ghafur))
            arrayList.add(Audio(35, R.raw.shakur))
            arrayList.add(Audio(36, R.raw.ali))
            arrayList.add(Audio(37, R.raw.kabir))
            arrayList.add(Audio(38, R.raw.hafiz))
            arrayList.add(Audio(39, R.raw.muqit))
            arrayList.add(Audio(40, R.raw.hasib))
            arrayList.add(Audio(41, R.raw.jalil))
            arrayList.add(Audio(42, R.raw.karim))
            arrayList.add(Audio(43, R.raw.raqib))
            arrayList.add(Audio(44, R.raw.mujib))
            arrayList.add(Audio(45, R.raw.wasi))
            arrayList.add(Audio(46, R.raw.hakim))
            arrayList.add(Audio(47, R.raw.wadud))
            arrayList.add(Audio(48, R.raw.majeed))
            arrayList.add(Audio(49, R.raw.baith))
            arrayList.add(Audio(50, R.raw.shahid))
            arrayList.add(Audio(51, R.raw.haqq))
            arrayList.add(Audio(52, R.raw.wakil))
            arrayList.add(Audio(53, R.raw.qawi))
            arrayList.add(Audio(54, R.raw.matin))
            arrayList.add(Audio(55, R.raw.wali))
            arrayList.add(Audio(56, R.raw.hamid))
            arrayList.add(Audio(57, R.raw.muhsi))
            arrayList.add(Audio(58, R.raw.mubdi))
            arrayList.add(Audio(59, R.raw.muid))
            arrayList.add(Audio(60, R.raw.muhyi))
            arrayList.add(Audio(61, R.raw.mumit))
            arrayList.add(Audio(62, R.raw.hayy))
            arrayList.add(Audio(63, R.raw.qayyum))
            arrayList.add(Audio(64, R.raw.wajid))
            arrayList.add(Audio(65, R.raw.majid))
            arrayList.add(Audio(66, R.raw.wahid))
            arrayList.add(Audio(67, R.raw.ahad))
            arrayList.add(Audio(68, R.raw.samad))
            arrayList.add(Audio(69, R.raw.qadir))
            arrayList.add(Audio(70, R.raw.muqtadir))
            arrayList.add(Audio(71, R.raw.muqaddim))
            arrayList.add(Audio(72, R.raw.muakhkhir))
            arrayList.add(Audio(73, R.raw.awwal))
            arrayList.add(Audio(74, R.raw.akhir))
            arrayList.add(Audio(75, R.raw.zahir))
            arrayList.add(Audio(76, R.raw.batin))
            arrayList.add(Audio(77, R.raw.waliy))
            arrayList.add(Audio(78, R.raw.muta_ali))
            arrayList.add(Audio(79, R.raw.barr))
            arrayList.add(Audio(80, R.raw.tawwab))
            arrayList.add(Audio(81, R.raw.muntaqim))
            arrayList.add(Audio(82, R.raw.afuw))
            arrayList.add(Audio(83, R.raw.rauf))
            arrayList.add(Audio(84, R.raw.malik_ul_mulk))
            arrayList.add(Audio(85, R.raw.dhu_l_jalali_wal_ikram))
            arrayList.add(Audio(86, R.raw.muqsit))
            arrayList.add(Audio(87, R.raw.jami))
            arrayList.add(Audio(88, R.raw.ghaniy))
            arrayList.add(Audio(89, R.raw.mughni))
            arrayList.add(Audio(90, R.raw.mani))
            arrayList.add(Audio(91, R.raw.darr))
            arrayList.add(Audio(92, R.raw.nafi))
            arrayList.add(Audio(93, R.raw.nur))
            arrayList.add(Audio(94, R.raw.hadi))
            arrayList.add(Audio(95, R.raw.badi))
            arrayList.add(Audio(96, R.raw.baqi))
            arrayList.add(Audio(97, R.raw.warith))
            arrayList.add(Audio(98, R.raw.rashid))
            arrayList.add(Audio(99, R.raw.sabur))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each click logs an event, then looks for the entry whose number equals response_no and plays
     * arrayList[response_no], which is the same entry because numbers equal positions. For
     * example, response_no 5 matches position 5 and plays its clip. While the clip plays, the play
     * icon is swapped for the pause icon and the card stops taking clicks.
     */
    private fun playAudio() {
        findViewById<MaterialCardView>(R.id.mcvPlay).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("ALLAH_NAME", detailName)
            firebaseAnalytics.logEvent("ACTION_PLAY_AUDIO", bundle)
            try {
                for (i in arrayList.indices) {
                    if (response_no == arrayList.get(i).number) {
                        mediaPlayer = MediaPlayer.create(this, arrayList[response_no].audio)
                        mediaPlayer?.start()
                        findViewById<AppCompatImageView>(R.id.imgPlay).visibility = View.GONE
                        findViewById<AppCompatImageView>(R.id.imgPause).visibility = View.VISIBLE
                        // The card is made unclickable only if start left the player playing;
                        // otherwise further clicks can create another player.
                        if (mediaPlayer!!.isPlaying) {
                            findViewById<MaterialCardView>(R.id.mcvPlay).isClickable = false
                        }
                        // When the clip ends, the player releases itself and the play icon and
                        // clickability come back.
                        mediaPlayer!!.setOnCompletionListener { mp ->
                            mp.release()
                            findViewById<AppCompatImageView>(R.id.imgPause).visibility = View.GONE
                            findViewById<AppCompatImageView>(R.id.imgPlay).visibility = View.VISIBLE
                            findViewById<MaterialCardView>(R.id.mcvPlay).isClickable = true
                        }
                        // Leaves the click handler after the first match, so one click creates at
                        // most one player.
                        return@setOnClickListener
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Opens TextSizeFragment with a callback that receives the chosen size, logs it, and calls
     * initTextSize so the new stored size shows at once without reopening the screen.
     */
    private fun initDynamicTextSize() {
        findViewById<MaterialCardView>(R.id.mvcTextSize)?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("ACTION_TEXT_SIZE_CHANGE", detailName)
            firebaseAnalytics.logEvent("ACTION_PLAY_AUDIO", bundle)
            try {
                val textSizeFragment: TextSizeFragment =
                    TextSizeFragment { size ->
                        val bundleChangeFontSize = Bundle()
                        // The size is turned into an event value by toFirebaseEventTextSize before
                        // logging.
                        bundleChangeFontSize.putString("ACTION_TEXT_SIZE_CHANGE", size.toFirebaseEventTextSize())
                        firebaseAnalytics.logEvent("ACTION_PLAY_AUDIO", bundleChangeFontSize)
                        initTextSize()
                    }
                textSizeFragment.show(supportFragmentManager, textSizeFragment.tag)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Calls the base class back handling directly, then finish and the back transition, the same
     * steps as the onBackPressed override below.
     */
    private fun initBackButton() {
        findViewById<RelativeLayout>(R.id.imgBackButton).setOnClickListener {
            super.onBackPressed()
            finish()
            Utils.moveActivityBackAnim(this@NamesDetailsActivity)
        }
    }

    private fun initNextButton() {
        findViewById<MaterialCardView>(R.id.mvcNext).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("ACTION_GO_NEXT", detailName)
            firebaseAnalytics.logEvent("ACTION_PLAY_AUDIO", bundle)
            // Wraps forward: 99 becomes 0, and any other value goes up by one, e.g. 5 becomes 6.
            response_no = if (response_no == 99) 0 else response_no + 1
            initUiComponents(true)
        }
    }

    private fun initPreviousButton() {
        findViewById<MaterialCardView>(R.id.mvcPrevious).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("ACTION_GO_PREVIOUS", detailName)
            firebaseAnalytics.logEvent("ACTION_PLAY_AUDIO", bundle)
            // Wraps backward: 0 becomes 99, and any other value goes down by one, e.g. 6 becomes
            // 5.
            response_no = if (response_no == 0) 99 else response_no - 1
            initUiComponents(true)
        }
    }

    /**
     * Finishes the activity and plays the back transition from Utils.moveActivityBackAnim, so the
     * system back key and the on-screen back button leave the same way.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        Utils.moveActivityBackAnim(this@NamesDetailsActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A clip still playing stops when the screen goes.
        mediaPlayer?.release()
    }

    /**
     * Reads the stored size as a string and applies it to the description and benefits only when
     * it differs from the TEXT_SIZE constant. The value is parsed with toFloat and set through
     * textSize, which takes sp units, so a stored "18" gives 18sp text. A stored value that is not
     * a number makes toFloat throw here. onCreate and the text size dialog callback both call it.
     */
    fun initTextSize() {
        val textSize: String = PreferenceManager.retrivePreferenceManager(
            PreferenceManager.TEXT_SIZE,
            this
        ).toString()
        if (textSize != PreferenceManager.TEXT_SIZE) {
            findViewById<MaterialTextView>(R.id.tvNameDetailDesc).textSize = textSize.toFloat()
            findViewById<MaterialTextView>(R.id.tvNameDetailBenefits).textSize = textSize.toFloat()
        }
    }

    /**
     * Logs an event and shows the launching-soon message from resources; no counter screen is
     * opened.
     */
    private fun initZikirButton() {
        findViewById<MaterialTextView>(R.id.btnZikir).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("ACTION_START_ZIKIR", detailName)
            firebaseAnalytics.logEvent("ACTION_PLAY_AUDIO", bundle)
            val message = getString(R.string.str_msg_launching_soon)
            Utils.showToast(this@NamesDetailsActivity, message)
        }
    }
}
