/*
 * Robolectric tests drive the app's screens end to end: the splash hand-off, the 100-card names
 * list, the details screen with its stepping, audio and text-size sheet, the zikir counter, and
 * the event log. Most tests reach details the way a user does: start the list, lay it out, click a
 * card, then start the captured intent. The private helpers build on each other in that order.
 * Shared state such as `Utils.namesOfAllahJson` and saved preferences is read across screens, and
 * one test changes the names data in place.
 */
package com.dorvivex.namesofallah

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Looper.getMainLooper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dorvivex.namesofallah.ui.activity.NamesDetailsActivity
import com.dorvivex.namesofallah.ui.activity.NamesListActivity
import com.dorvivex.namesofallah.ui.activity.SplashScreenActivity
import com.dorvivex.namesofallah.ui.activity.ZikirActivity
import com.dorvivex.namesofallah.ui.fragment.TextSizeFragment
import com.dorvivex.namesofallah.utils.FirebaseEventsName
import com.dorvivex.namesofallah.utils.Utils
import com.dorvivex.namesofallah.utils.toFirebaseEventTextSize
import com.dorvivex.namesofallah.viewmodel.NamesOfAllahViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NamesOfAllahTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds the activity class named by the intent's component and runs it through `setup()`. The
     * intent must be explicit, or the `!!` throws.
     */
    private fun <T : Activity> start(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    /**
     * Measures at an exact 480px width and an unspecified height and then lays out at the measured
     * height. With no height limit the RecyclerView binds every item, which is why `childCount`
     * can reach 100. Without `layout` it would have no children.
     */
    private fun openList(): RecyclerView {
        val list = start<NamesListActivity>(Intent(app, NamesListActivity::class.java))
        val cards = list.findViewById<RecyclerView>(R.id.rvNamesList)
        cards.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED)
        cards.layout(0, 0, 480, cards.measuredHeight)
        return cards
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.text(id: Int) = window.decorView.text(id)

    /**
     * Clicks the card at zero-based position `number` and returns the intent that click started;
     * `nextStartedActivity` consumes it. For example, position 3 yields an intent whose
     * `response_no` is 3 and that opens Al-Malik.
     */
    private fun detailsIntent(number: Int): Intent {
        val cards = openList()
        cards.getChildAt(number).performClick()
        return shadowOf(cards.context as Activity).nextStartedActivity
    }

    private fun openDetails(number: Int): NamesDetailsActivity = start(detailsIntent(number))

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    @Test
    fun launcherShowsSplashThenNamesList() {
        val splash = start<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // Together with the next steps, this brackets the splash delay: nothing is started after
        // 1900 ms, and the list is started by 2000 ms. `peekNextStartedActivity` leaves the intent
        // in place for the later check.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertNull(shadowOf(splash).peekNextStartedActivity())
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(NamesListActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        assertEquals(R.anim.slide_in_right, shadowOf(splash).pendingTransitionEnterAnimationResourceId)
        // A splash destroyed before its delay runs out must start nothing once the main looper
        // passes 2000 ms.
        val leftEarly = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().destroy().get()
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertNull(shadowOf(leftEarly).peekNextStartedActivity())
        val cards = openList()
        // Prints each laid-out card's three texts and asserts nothing about them.
        for (i in 0 until cards.childCount) {
            val card = cards.getChildAt(i)
            println("${card.text(R.id.tvNameArabic)}  ${card.text(R.id.tvNameEnglish)}  ${card.text(R.id.tvNameMeaning)}")
        }
    }

    @Test
    fun namesListAsksForNotificationsAndShowsEveryName() {
        val cards = openList()
        // The list screen requests exactly one permission, POST_NOTIFICATIONS.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(cards.context as Activity).lastRequestedPermission.requestedPermissions.toList())
        assertEquals(100, cards.childCount)
        // The card count must match the size of the parsed data: position 1 is Ar-Rahman and the
        // last position, 99, reads "The Patient".
        assertEquals(100, Utils.namesOfAllahJson.data!!.size)
        assertEquals("Ar-Rahman", cards.getChildAt(1).text(R.id.tvNameEnglish))
        assertEquals("The Patient", cards.getChildAt(99).text(R.id.tvNameMeaning))
    }

    @Test
    fun missingAssetLeavesNoNames() {
        val viewModel = NamesOfAllahViewModel()
        // An asset name that does not exist must leave the LiveData unset rather than throw out of
        // the call.
        viewModel.getJsonDataFromAsset(app, "missing.json")
        assertNull(viewModel.namesOfAllahResponse.value)
    }

    @Test
    fun tapOnNameLogsItAndOpensItsDetails() {
        val details = openDetails(3)
        // The shown `FirebaseAnalytics.logEvent` writes "name params" under this tag. The check
        // therefore needs the navigate event name at the start and the `ALLAH_NAME` parameter
        // inside the bundle text.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any {
            it.msg.startsWith(FirebaseEventsName.ACTION_NAVIGATE_TO_DETAIL) && it.msg.contains("ALLAH_NAME=الملك")
        })
        assertEquals(3, details.intent.getIntExtra("response_no", -1))
        assertEquals("Al-Malik", details.text(R.id.tvTitleName))
        assertEquals("(The King)", details.text(R.id.tvNameMeaning))
        assertEquals("الملك", details.text(R.id.tvNameDetailArabic))
        assertEquals("Calling on Him as Al-Malik draws the heart near.", details.text(R.id.tvNameDetailBenefits))
        assertEquals("He is the King.", details.text(R.id.tvNameDetailDesc))
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.mvcNameMeaning).visibility)
    }

    @Test
    fun descriptionCardGoesWhenDescIsEmpty() {
        val details = openDetails(0)
        val names = Utils.namesOfAllahJson.data!!
        // Replaces the shared data after details opened at position 0, giving entry number 1 an
        // empty `desc`. Stepping next then shows that the screen reads `Utils.namesOfAllahJson` on
        // each step, hiding the card for an empty description and showing it again for the
        // following name.
        Utils.namesOfAllahJson = Utils.namesOfAllahJson.copy(
            data = names.map { if (it.number == 1) it.copy(en = it.en!!.copy(desc = "")) else it })
        click(details, R.id.mvcNext)
        assertEquals(View.GONE, details.findViewById<View>(R.id.mvcNameMeaning).visibility)
        click(details, R.id.mvcNext)
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.mvcNameMeaning).visibility)
    }

    @Test
    fun nextAndPreviousStepAndWrap() {
        val details = openDetails(98)
        click(details, R.id.mvcNext)
        assertEquals("As-Sabur", details.text(R.id.tvTitleName))
        click(details, R.id.mvcNext)
        assertEquals("Allah", details.text(R.id.tvTitleName))
        click(details, R.id.mvcPrevious)
        assertEquals("As-Sabur", details.text(R.id.tvTitleName))
        click(details, R.id.mvcPrevious)
        assertEquals("(The Guide to the Right Path)", details.text(R.id.tvNameMeaning))
    }

    /**
     * Registers the raw clip's `android.resource` URI with the media player shadow as 250 ms long
     * with no preparation delay, so playback of that clip can start and complete. It returns the
     * source so tests can compare against it.
     */
    private fun playable(clip: Int) = DataSource.toDataSource("android.resource://${app.packageName}/$clip")
        .also { ShadowMediaPlayer.addMediaInfo(it, ShadowMediaPlayer.MediaInfo(250, 0)) }

    @Test
    fun playShowsPauseUntilTheClipCompletes() {
        playable(R.raw.rahman)
        val details = openDetails(1)
        click(details, R.id.mcvPlay)
        assertEquals(View.GONE, details.findViewById<View>(R.id.imgPlay).visibility)
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.imgPause).visibility)
        // Idling 300 ms runs past the 250 ms clip, so the completion callback restores the play
        // icon.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.imgPlay).visibility)
        assertEquals(View.GONE, details.findViewById<View>(R.id.imgPause).visibility)
        // Each pair ties a name's position to the raw clip it must load, checked through the
        // player's data source.
        for ((number, clip) in listOf(31 to R.raw.khabir, 37 to R.raw.kabir, 39 to R.raw.muqit)) {
            val source = playable(clip)
            val other = openDetails(number)
            click(other, R.id.mcvPlay)
            assertEquals(source, shadowOf(other.mediaPlayer).dataSource)
        }
    }

    /**
     * The idle commits the sheet's fragment transaction. `single()` in `textSizeSheet` then fails
     * unless exactly one fragment is attached.
     */
    private fun openTextSize(details: AppCompatActivity): View {
        click(details, R.id.mvcTextSize)
        shadowOf(getMainLooper()).idle()
        return textSizeSheet(details)
    }

    private fun textSizeSheet(details: AppCompatActivity) =
        (details.supportFragmentManager.fragments.single() as TextSizeFragment).requireView()

    @Test
    fun textSizePickedIsSavedShownAndApplied() {
        val details = openDetails(2)
        val layoutSize = details.findViewById<TextView>(R.id.tvNameDetailDesc).textSize
        openTextSize(details).findViewById<View>(R.id.tvTextLarge).performClick()
        shadowOf(getMainLooper()).idle()
        assertTrue(details.supportFragmentManager.fragments.isEmpty())
        // Guards that the layout default differs from the large size, so the 20f checks below
        // prove the pick was applied.
        assertTrue(layoutSize != 20f)
        assertEquals(20f, details.findViewById<TextView>(R.id.tvNameDetailDesc).textSize)
        assertEquals(20f, details.findViewById<TextView>(R.id.tvNameDetailBenefits).textSize)
        val sheet = openTextSize(details)
        val large = sheet.findViewById<TextView>(R.id.tvTextLarge)
        // On reopening, the sheet marks the saved choice bold in the app text color and leaves the
        // others unbolded.
        assertEquals(Typeface.DEFAULT_BOLD, large.typeface)
        assertEquals(app.getColor(R.color.app_text_color), large.currentTextColor)
        assertTrue(sheet.findViewById<TextView>(R.id.tvTextSmall).typeface != Typeface.DEFAULT_BOLD)
        sheet.findViewById<View>(R.id.tvCloseBottomSheet).performClick()
        shadowOf(getMainLooper()).idle()
        assertTrue(details.supportFragmentManager.fragments.isEmpty())
        // A freshly opened details screen at another position starts with the large size, so the
        // pick outlives the screen where it was made.
        assertEquals(20f, openDetails(5).findViewById<TextView>(R.id.tvNameDetailBenefits).textSize)
    }

    @Test
    fun textSizeSheetWorksAfterRotation() {
        val controller = Robolectric.buildActivity(NamesDetailsActivity::class.java, detailsIntent(2)).setup()
        openTextSize(controller.get())
        // `recreate()` destroys the activity and builds a new one, as on rotation. The restored
        // sheet must still apply a pick (medium, 18f) to the new activity's views.
        val rotated = controller.recreate().get()
        shadowOf(getMainLooper()).idle()
        textSizeSheet(rotated).findViewById<View>(R.id.tvTextMedium).performClick()
        assertEquals(18f, rotated.findViewById<TextView>(R.id.tvNameDetailDesc).textSize)
    }

    @Test
    fun textSizeEventNames() {
        // The size-to-event mapping is 16→small, 18→medium and 20→large, and any other value, such
        // as 22, falls back to the small event name.
        assertEquals(FirebaseEventsName.ACTION_TEXT_SIZE_CHANGED_TO_SAMLL, 16.toFirebaseEventTextSize())
        assertEquals(FirebaseEventsName.ACTION_TEXT_SIZE_CHANGED_TO_MEDIUM, 18.toFirebaseEventTextSize())
        assertEquals(FirebaseEventsName.ACTION_TEXT_SIZE_CHANGED_TO_LARGE, 20.toFirebaseEventTextSize())
        assertEquals(FirebaseEventsName.ACTION_TEXT_SIZE_CHANGED_TO_SAMLL, 22.toFirebaseEventTextSize())
    }

    @Test
    fun zikirButtonSaysItIsLaunchingSoon() {
        click(openDetails(0), R.id.btnZikir)
        assertEquals(app.getString(R.string.str_msg_launching_soon), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backButtonAndSystemBackCloseDetails() {
        // Runs the same checks for the on-screen back image and for system back. Each path must
        // finish the screen with the slide-in-left enter animation.
        for (back in listOf<(NamesDetailsActivity) -> Unit>({ click(it, R.id.imgBackButton) }, { it.onBackPressed() })) {
            val details = openDetails(0)
            back(details)
            assertTrue(details.isFinishing)
            assertEquals(R.anim.slide_in_left, shadowOf(details).pendingTransitionEnterAnimationResourceId)
        }
    }

    @Test
    fun zikirCountStartsAtZeroAndSurvivesReopening() {
        val intent = Intent(app, ZikirActivity::class.java)
            .putExtra("response_name", "الرحمن").putExtra("response_transliteration", "Ar-Rahman")
        val zikir = start<ZikirActivity>(intent)
        assertEquals("الرحمن", zikir.text(R.id.tvNameDetailArabic))
        // A fresh counter shows "0". After two taps, a second activity instance shows "2" and
        // continues from there, so the count is kept outside the activity.
        assertEquals("0", zikir.text(R.id.btnZikrCount))
        click(zikir, R.id.btnZikrCount)
        click(zikir, R.id.btnZikrCount)
        assertEquals("2", zikir.text(R.id.btnZikrCount))
        val reopened = start<ZikirActivity>(intent)
        assertEquals("2", reopened.text(R.id.btnZikrCount))
        click(reopened, R.id.btnZikrCount)
        assertEquals("3", reopened.text(R.id.btnZikrCount))
    }
}
