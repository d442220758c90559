/*
 * Runs the unlock list adapter under Robolectric and checks what each row kind shows: which card
 * is visible, which control panel and background follow unlockState, where images and converted
 * text land, and how taps reach onItemClick. Each test fills the adapter through show, which lays
 * the rows out at once. Image checks then pump the main looper through idleUntil. Loaded images
 * are told apart by their size. Control panels are read back as resource entry names followed by
 * their text.
 */
package ralvetra

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ikeyboard.theme.pink.rose.flower.R
import com.qisi.data.model.pack.KeyboardTheme
import com.qisi.data.model.pack.RalveTraUnlockCoolFont
import com.qisi.data.model.pack.RalveTraUnlockItem
import com.qisi.data.model.pack.RalveTraUnlockKeyboard
import com.qisi.data.model.pack.RalveTraUnlockWallpaper
import com.qisi.data.model.pack.WallpaperEntry
import coolfont.CoolFontResource
import coolfont.CoolFontUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h1000dp-mdpi")
class RalveTraUnlockAdapterTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val adapter = RalveTraUnlockAdapter()
    private val recycler = RecyclerView(activity).also {
        it.layoutManager = LinearLayoutManager(activity)
        // There is no item animator, so a notify followed by layOut updates the visible rows
        // directly, with no animation.
        it.itemAnimator = null
        it.adapter = adapter
        activity.setContentView(it)
    }

    /** Mathematical bold letters. */
    private val bold = CoolFontResource(
        (0 until 26).map { String(Character.toChars(0x1D41A + it)) },
        (0 until 26).map { String(Character.toChars(0x1D400 + it)) }
    )

    /** Shows the items and lays the rows out at once, without running the main looper. */
    private fun show(vararg items: RalveTraUnlockItem): List<RecyclerView.ViewHolder> {
        adapter.items.clear()
        adapter.items.addAll(items)
        adapter.notifyDataSetChanged()
        layOut()
        // Every row must fit within the 1000 pixel height, or findViewHolderForAdapterPosition
        // returns null and the !! throws.
        return items.indices.map { recycler.findViewHolderForAdapterPosition(it)!! }
    }

    private fun layOut() {
        // Measures and lays out synchronously at the exact screen size, so rows bind without
        // waiting for a layout pass posted to the looper.
        recycler.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 480, 1000)
    }

    /** Runs the main looper until Glide has done, in a bounded loop. */
    private fun idleUntil(done: () -> Boolean) {
        // Allows at most 300 passes with a 10 ms sleep each, about 3 s, so a load that never
        // finishes fails the test instead of hanging it.
        repeat(300) {
            if (done()) return
            // Work posted to the main thread runs only when the looper is idled here; the sleep
            // gives background loading time to progress.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        fail("Glide did not load the image")
    }

    /** A PNG file of the given size, so that a loaded image tells which file it came from. */
    private fun png(width: Int, height: Int): String {
        val file = File.createTempFile("ralvetra", ".png")
        file.deleteOnExit()
        // A blank image is enough, since only its width and height are checked.
        ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file)
        return file.path
    }

    /**
     * Compares the loaded drawable's own size: true for the 4 by 2 file, false for the 2 by 4 one.
     * Throws if the view has no drawable.
     */
    private fun ImageView.isWide() = drawable.intrinsicWidth > drawable.intrinsicHeight

    /** A card's control as "background panel panel-text", e.g. "bg_ralvetra_lock_select llSelectUnlock Unlock". */
    private fun control(row: View, card: String): String {
        // card must be Select or UnSelect; any other value reads the UnSelect control.
        val control = row.findViewById<ViewGroup>(if (card == "Select") R.id.llSelectControl else R.id.llUnSelectControl)!!
        val res = row.resources
        // Each child must be a ViewGroup panel whose first child is a TextView. All visible panels
        // are joined, so two visible at once would show up in the string.
        val panels = (0 until control.childCount).map { control.getChildAt(it) as ViewGroup }
            .filter { it.visibility == View.VISIBLE }
            .joinToString(" ") { res.getResourceEntryName(it.id) + " " + (it.getChildAt(0) as TextView).text }
        // The background is named by the resource it was created from, read through the
        // Robolectric shadow.
        return res.getResourceEntryName(shadowOf(control.background).createdFromResId) + " " + panels
    }

    private fun visibility(vararg views: View) = views.map { it.visibility }

    @Test
    fun wallpaperRowShowsItsCardWithEachImageInItsView() {
        val entries = listOf(WallpaperEntry(false, png(4, 2)), WallpaperEntry(true, png(2, 4)))
        // The second row has unlockState 3, which falls through to the apply panel.
        val holders = show(RalveTraUnlockWallpaper(entries, true), RalveTraUnlockWallpaper(entries, false, 3))
        val selected = (holders[0] as RalveTraUnlockAdapter.WallpaperViewHolder).binding
        val unselected = (holders[1] as RalveTraUnlockAdapter.WallpaperViewHolder).binding
        assertEquals(listOf(View.VISIBLE, View.GONE), visibility(selected.cardSelect, selected.cardUnSelect))
        assertEquals(listOf(View.GONE, View.VISIBLE), visibility(unselected.cardSelect, unselected.cardUnSelect))
        // State null shows the unlock panel, but on the lock background.
        assertEquals("bg_ralvetra_lock_select llSelectUnlock Unlock", control(selected.root, "Select"))
        assertEquals("bg_ralvetra_unlock_unselect llUnSelectApply Apply", control(unselected.root, "UnSelect"))
        assertEquals("Wallpaper", selected.tvTitle.text.toString())
        // The order is home then lock for each row. The false entry is the 4 by 2 home file and
        // the true entry the 2 by 4 lock file, so the expected flags are true, false, true, false.
        val images = listOf(selected.ivSelectHomeWall, selected.ivSelectLockWall, unselected.ivUnSelectHomeWall, unselected.ivUnSelectLockWall)
        idleUntil { images.all { it.drawable != null } }
        assertEquals(listOf(true, false, true, false), images.map { it.isWide() })
    }

    @Test
    fun keyboardRowShowsThePlaceholderThenThePreview() {
        val theme = KeyboardTheme(png(4, 2))
        val holders = show(RalveTraUnlockKeyboard(theme, true, 2), RalveTraUnlockKeyboard(theme, false, 4))
        val selected = (holders[0] as RalveTraUnlockAdapter.KeyboardViewHolder).binding
        val unselected = (holders[1] as RalveTraUnlockAdapter.KeyboardViewHolder).binding
        val previews = listOf(selected.imgSelectThemePreview, unselected.imgUnSelectThemePreview)
        // Checked before the looper runs, so each card still shows its own placeholder resource.
        assertEquals(
            listOf(R.drawable.placeholder_pop_theme_detail_select_preview, R.drawable.placeholder_pop_theme_detail_unselect_preview),
            previews.map { shadowOf(it.drawable).createdFromResId }
        )
        assertEquals(listOf(View.GONE, View.VISIBLE), visibility(unselected.cardSelect, unselected.cardUnSelect))
        assertEquals("bg_ralvetra_lock_select llSelectLoading Loading…", control(selected.root, "Select"))
        assertEquals("bg_ralvetra_unlock_unselect llUnSelectLoading Downloading…", control(unselected.root, "UnSelect"))
        assertEquals("Keyboard", selected.tvTitle.text.toString())
        // Waits until both previews hold the wide 4 by 2 file; the loop fails the test if they
        // never do.
        idleUntil { previews.all { it.isWide() } }
    }

    @Test
    fun coolFontRowShowsTheSampleInTheFont() {
        // State 8 on a cool font row shows the downloading panel; on the other row kinds it shows
        // apply.
        val holders = show(RalveTraUnlockCoolFont("Hi", bold, true, 8), RalveTraUnlockCoolFont("Hi", bold, false, 8))
        val selected = (holders[0] as RalveTraUnlockAdapter.CoolFontViewHolder).binding
        val unselected = (holders[1] as RalveTraUnlockAdapter.CoolFontViewHolder).binding
        assertEquals(listOf(View.VISIBLE, View.GONE), visibility(selected.cardSelect, selected.cardUnSelect))
        assertEquals("𝐇𝐢", selected.tvSelectCoolFont.text.toString())
        assertEquals("𝐇𝐢", unselected.tvUnSelectCoolFont.text.toString())
        assertEquals("bg_ralvetra_unlock_select llSelectLoading Downloading…", control(selected.root, "Select"))
        assertEquals("bg_ralvetra_unlock_unselect llUnSelectLoading Downloading…", control(unselected.root, "UnSelect"))
        assertEquals("Cool Font", selected.tvTitle.text.toString())
    }

    @Test
    fun tappingARowHandsItsItemToOnItemClick() {
        // These rows carry no images or font, so only the click wiring is tested.
        val items = listOf(RalveTraUnlockWallpaper(null), RalveTraUnlockKeyboard(null), RalveTraUnlockCoolFont("", null))
        val rows = show(*items.toTypedArray()).map { it.itemView }
        val tapped = mutableListOf<RalveTraUnlockItem>()
        adapter.onItemClick = { tapped += it }
        // Clicking in reverse order shows that each row reports its own item, in the order it was
        // tapped.
        rows.reversed().forEach { it.performClick() }
        assertEquals(items.reversed(), tapped)
        // With the callback cleared, a click must record nothing and must not throw.
        adapter.onItemClick = null
        rows[0].performClick()
        assertEquals(3, tapped.size)
    }

    @Test
    fun everyCardMapsTheUnlockStateToItsPanel() {
        // Each value is a background, a panel name and a panel text. For example, 2 on the Select
        // card becomes bg_ralvetra_lock_select llSelectLoading Loading….
        val panels = mapOf(
            2 to "lock Loading Loading…", 4 to "unlock Loading Downloading…", null to "lock Unlock Unlock",
            1 to "lock Unlock Unlock", 3 to "unlock Apply Apply", 8 to "unlock Apply Apply"
        )
        // Both cards of all three row kinds are checked for every state, 36 cases in all.
        for (card in listOf("Select", "UnSelect")) for ((state, panel) in panels) {
            val rows = show(
                RalveTraUnlockWallpaper(null, card == "Select", state),
                RalveTraUnlockKeyboard(null, card == "Select", state),
                RalveTraUnlockCoolFont("", null, card == "Select", state)
            ).map { it.itemView }
            rows.forEachIndexed { kind, row ->
                val (background, name, text) = (if (kind == 2 && state == 8) panels[4]!! else panel).split(" ")
                val expected = "bg_ralvetra_${background}_${card.lowercase()} ll$card$name $text"
                assertEquals("kind $kind, state $state", expected, control(row, card))
            }
        }
    }

    @Test
    fun positionPastTheEndGetsTheCoolFontLayout() {
        show(RalveTraUnlockWallpaper(null))
        // One item means position 1 is past the end, yet it still gets the cool font layout; the
        // view types are layout ids.
        assertEquals(R.layout.item_theme_pack_unlock_coolfont, adapter.getItemViewType(1))
    }

    @Test
    fun coolFontConversionReplacesLettersAndKeepsTheRest() {
        // Only a, z, A and Z change; the accented letter, space, digit and punctuation stay as
        // they are. z checks the last index, 25.
        assertEquals("𝐚𝐳𝐀𝐙 é9_!", CoolFontUtil.getInstance().convertText("azAZ é9_!", bold))
    }

    @Test
    fun missingImagesAndFontLeaveTheirViewsAsTheyWere() {
        val marker = ColorDrawable()
        for (selected in listOf(true, false)) {
            val rows = show(
                RalveTraUnlockWallpaper(null, selected),
                RalveTraUnlockKeyboard(KeyboardTheme(""), selected),
                RalveTraUnlockCoolFont("Hi", null, selected)
            ).map { it.itemView }
            val ids = if (selected) {
                listOf(R.id.ivSelectHomeWall, R.id.ivSelectLockWall, R.id.imgSelectThemePreview, R.id.tvSelectCoolFont)
            } else {
                listOf(R.id.ivUnSelectHomeWall, R.id.ivUnSelectLockWall, R.id.imgUnSelectThemePreview, R.id.tvUnSelectCoolFont)
            }
            // Ids that are not in a row's layout give null and are dropped, which leaves four
            // marked views per pass.
            val marked = rows.flatMap { row -> ids.mapNotNull { row.findViewById<View>(it) } }
            marked.forEach { if (it is ImageView) it.setImageDrawable(marker) else (it as TextView).text = "kept" }
            // Binds all three rows again; with no animator, the same holders and views are bound,
            // so the marks must survive.
            adapter.notifyItemRangeChanged(0, 3)
            layOut()
            marked.forEach {
                if (it is ImageView) assertSame(marker, it.drawable) else assertEquals("kept", (it as TextView).text.toString())
            }
        }
    }
}
