/*
 * Holds the views of one cool font unlock row under a ConstraintLayout root. Each of the two
 * cards, select and unselect, has its own copy of every part: a font sample text, a control frame
 * with loading, unlock and apply panels, and a progress text. There is one title. A row shows one
 * card at a time, so code uses the Select or UnSelect set that matches that card.
 */
package databinding

import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of layout item_theme_pack_unlock_coolfont, under their ids' names. */
class ItemThemePackUnlockCoolFontBinding(
    private val rootView: ConstraintLayout,
    val cardSelect: CardView,
    val cardUnSelect: CardView,
    val llSelectApply: LinearLayout,
    val llSelectControl: FrameLayout,
    val llSelectLoading: LinearLayout,
    val llSelectUnlock: LinearLayout,
    val llUnSelectApply: LinearLayout,
    val llUnSelectControl: FrameLayout,
    val llUnSelectLoading: LinearLayout,
    val llUnSelectUnlock: LinearLayout,
    val progressSelectText: AppCompatTextView,
    val progressUnSelectText: AppCompatTextView,
    val tvSelectCoolFont: AppCompatTextView,
    val tvTitle: AppCompatTextView,
    val tvUnSelectCoolFont: AppCompatTextView
) : ViewBinding {
    /**
     * Returns the ConstraintLayout given at construction, the top view of the row.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
