/*
 * Holds the views of one keyboard unlock row under a ConstraintLayout root. Each card, select and
 * unselect, has its own theme preview image, a control frame with loading, unlock and apply
 * panels, and a progress text. There is one title. Only one card is visible at a time, so code
 * fills the set named for that card and leaves the other set as it is.
 */
package databinding

import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of layout item_theme_pack_unlock_keyboard, under their ids' names. */
class ItemThemePackUnlockKeyboardBinding(
    private val rootView: ConstraintLayout,
    val cardSelect: CardView,
    val cardUnSelect: CardView,
    val imgSelectThemePreview: AppCompatImageView,
    val imgUnSelectThemePreview: AppCompatImageView,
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
    val tvTitle: AppCompatTextView
) : ViewBinding {
    /**
     * Returns the ConstraintLayout given at construction, the top view of the row.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
