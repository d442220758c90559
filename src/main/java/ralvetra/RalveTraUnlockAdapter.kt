/*
 * Shows a list of unlock items as three kinds of row: wallpaper, keyboard and cool font, each in
 * its own layout. getItemViewType turns the item's class into a layout resource id.
 * onCreateViewHolder inflates that same id and builds the matching binding by looking up every
 * required child view, throwing if any is absent. onBindViewHolder pairs holder type with item
 * type, shows either the selected or the unselected card, fills it with Glide images or converted
 * font text, and chooses the control panel and background from unlockState. Callers fill the
 * public items list and set onItemClick; the adapter itself never calls any notify method, so
 * callers must do that after changing items.
 */
package ralvetra

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.viewbinding.ViewBindings
import click.ClickExt
import com.bumptech.glide.Glide
import com.ikeyboard.theme.pink.rose.flower.R
import com.qisi.data.model.pack.RalveTraUnlockCoolFont
import com.qisi.data.model.pack.RalveTraUnlockItem
import com.qisi.data.model.pack.RalveTraUnlockKeyboard
import com.qisi.data.model.pack.RalveTraUnlockWallpaper
import coolfont.CoolFontUtil
import databinding.ItemThemePackUnlockCoolFontBinding
import databinding.ItemThemePackUnlockKeyboardBinding
import databinding.ItemThemePackUnlockWallpaperBinding
import view.ViewExt

/**
 * Each row's layout holds two cards, a Select set and an UnSelect set of views, and only one card
 * is visible at a time, chosen per item by isSelect.
 */
class RalveTraUnlockAdapter : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Public, mutable backing list owned by the caller; getItemCount and both lookups by position
     * read it directly. Nothing here notifies the RecyclerView when it changes, so the caller has
     * to notify after each edit.
     */
    val items: ArrayList<RalveTraUnlockItem> = arrayListOf()

    /**
     * Read at click time, not at bind time, so it can be set or replaced after rows are bound;
     * while it is null, clicks do nothing.
     */
    var onItemClick: ((RalveTraUnlockItem) -> Unit)? = null

    /**
     * Returns a layout resource id as the view type, so onCreateViewHolder can inflate that id
     * without a separate mapping table.
     */
    override fun getItemViewType(position: Int): Int {
        // getOrNull makes an out-of-range position yield null, which falls to the cool-font
        // layout; any item that is neither a wallpaper nor a keyboard also gets that layout.
        return when (items.getOrNull(position)) {
            is RalveTraUnlockWallpaper -> R.layout.item_theme_pack_unlock_wallpaper
            is RalveTraUnlockKeyboard -> R.layout.item_theme_pack_unlock_keyboard
            else -> R.layout.item_theme_pack_unlock_coolfont
        }
    }

    /**
     * Builds the binding by hand, one child lookup at a time, instead of calling an inflate helper
     * on the binding class; the three branches follow the same pattern with different child sets.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The else branch covers the cool-font layout and any view type not listed, so every
        // viewType value produces a holder.
        when (viewType) {
            R.layout.item_theme_pack_unlock_wallpaper -> {
                // attachToRoot is false because the RecyclerView adds the item view itself; parent
                // is passed only so the layout params from the XML are applied.
                val view = inflater.inflate(R.layout.item_theme_pack_unlock_wallpaper, parent, false)
                // Id of the first required child view that could not be found
                var missingId = R.id.cardSelect
                // Each failed lookup leaves the run block through return@run with missingId
                // already set to that child's id. Finishing the block returns a holder from the
                // whole function, so control falls past run only on failure. For example, if
                // ivSelectLockWall is absent, missingId was set to R.id.ivSelectLockWall just
                // before the failed lookup, and the exception names that id.
                run {
                    val cardSelect = ViewBindings.findChildViewById<CardView>(view, R.id.cardSelect) ?: return@run
                    missingId = R.id.cardUnSelect
                    val cardUnSelect = ViewBindings.findChildViewById<CardView>(view, R.id.cardUnSelect) ?: return@run
                    missingId = R.id.ivSelectHomeWall
                    val ivSelectHomeWall = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivSelectHomeWall) ?: return@run
                    missingId = R.id.ivSelectLockWall
                    val ivSelectLockWall = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivSelectLockWall) ?: return@run
                    missingId = R.id.ivUnSelectHomeWall
                    val ivUnSelectHomeWall = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivUnSelectHomeWall) ?: return@run
                    missingId = R.id.ivUnSelectLockWall
                    val ivUnSelectLockWall = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivUnSelectLockWall) ?: return@run
                    missingId = R.id.llSelectApply
                    val llSelectApply = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llSelectApply) ?: return@run
                    missingId = R.id.llSelectControl
                    val llSelectControl = ViewBindings.findChildViewById<FrameLayout>(view, R.id.llSelectControl) ?: return@run
                    missingId = R.id.llSelectLoading
                    val llSelectLoading = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llSelectLoading) ?: return@run
                    missingId = R.id.llSelectUnlock
                    val llSelectUnlock = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llSelectUnlock) ?: return@run
                    missingId = R.id.llUnSelectApply
                    val llUnSelectApply = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llUnSelectApply) ?: return@run
                    missingId = R.id.llUnSelectControl
                    val llUnSelectControl = ViewBindings.findChildViewById<FrameLayout>(view, R.id.llUnSelectControl) ?: return@run
                    missingId = R.id.llUnSelectLoading
                    val llUnSelectLoading = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llUnSelectLoading) ?: return@run
                    missingId = R.id.llUnSelectUnlock
                    val llUnSelectUnlock = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llUnSelectUnlock) ?: return@run
                    missingId = R.id.progressSelectText
                    val progressSelectText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.progressSelectText) ?: return@run
                    missingId = R.id.progressUnSelectText
                    val progressUnSelectText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.progressUnSelectText) ?: return@run
                    missingId = R.id.tvTitle
                    val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvTitle) ?: return@run
                    // The cast needs the inflated root to be a ConstraintLayout; any other root
                    // type throws ClassCastException here rather than the NullPointerException
                    // below.
                    val binding = ItemThemePackUnlockWallpaperBinding(
                        view as ConstraintLayout,
                        cardSelect, cardUnSelect, ivSelectHomeWall, ivSelectLockWall, ivUnSelectHomeWall,
                        ivUnSelectLockWall, llSelectApply, llSelectControl, llSelectLoading,
                        llSelectUnlock, llUnSelectApply, llUnSelectControl, llUnSelectLoading,
                        llUnSelectUnlock, progressSelectText, progressUnSelectText, tvTitle
                    )
                    // Returning here exits onCreateViewHolder, not only the run block.
                    return WallpaperViewHolder(binding)
                }
                // Reached only when a lookup failed. getResourceName turns the numeric id into its
                // full resource name for the message.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            R.layout.item_theme_pack_unlock_keyboard -> {
                // Same lookup-then-throw pattern as the wallpaper branch, with two theme preview
                // images in place of the four wallpaper image views.
                val view = inflater.inflate(R.layout.item_theme_pack_unlock_keyboard, parent, false)
                // Id of the first required child view that could not be found
                var missingId = R.id.cardSelect
                // Any missing child ends the block, and the throw below reports it through
                // missingId.
                run {
                    val cardSelect = ViewBindings.findChildViewById<CardView>(view, R.id.cardSelect) ?: return@run
                    missingId = R.id.cardUnSelect
                    val cardUnSelect = ViewBindings.findChildViewById<CardView>(view, R.id.cardUnSelect) ?: return@run
                    missingId = R.id.imgSelectThemePreview
                    val imgSelectThemePreview = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgSelectThemePreview) ?: return@run
                    missingId = R.id.imgUnSelectThemePreview
                    val imgUnSelectThemePreview = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgUnSelectThemePreview) ?: return@run
                    missingId = R.id.llSelectApply
                    val llSelectApply = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llSelectApply) ?: return@run
                    missingId = R.id.llSelectControl
                    val llSelectControl = ViewBindings.findChildViewById<FrameLayout>(view, R.id.llSelectControl) ?: return@run
                    missingId = R.id.llSelectLoading
                    val llSelectLoading = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llSelectLoading) ?: return@run
                    missingId = R.id.llSelectUnlock
                    val llSelectUnlock = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llSelectUnlock) ?: return@run
                    missingId = R.id.llUnSelectApply
                    val llUnSelectApply = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llUnSelectApply) ?: return@run
                    missingId = R.id.llUnSelectControl
                    val llUnSelectControl = ViewBindings.findChildViewById<FrameLayout>(view, R.id.llUnSelectControl) ?: return@run
                    missingId = R.id.llUnSelectLoading
                    val llUnSelectLoading = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llUnSelectLoading) ?: return@run
                    missingId = R.id.llUnSelectUnlock
                    val llUnSelectUnlock = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llUnSelectUnlock) ?: return@run
                    missingId = R.id.progressSelectText
                    val progressSelectText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.progressSelectText) ?: return@run
                    missingId = R.id.progressUnSelectText
                    val progressUnSelectText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.progressUnSelectText) ?: return@run
                    missingId = R.id.tvTitle
                    val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvTitle) ?: return@run
                    val binding = ItemThemePackUnlockKeyboardBinding(
                        view as ConstraintLayout,
                        cardSelect, cardUnSelect, imgSelectThemePreview, imgUnSelectThemePreview,
                        llSelectApply, llSelectControl, llSelectLoading, llSelectUnlock,
                        llUnSelectApply, llUnSelectControl, llUnSelectLoading, llUnSelectUnlock,
                        progressSelectText, progressUnSelectText, tvTitle
                    )
                    // Returning here exits the whole function, so the throw after this block runs
                    // only when a lookup failed.
                    return KeyboardViewHolder(binding)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> {
                // Reached for the cool-font view type and for any unknown view type, so an unknown
                // type inflates this layout.
                val view = inflater.inflate(R.layout.item_theme_pack_unlock_coolfont, parent, false)
                // Id of the first required child view that could not be found
                var missingId = R.id.cardSelect
                // Same lookup-then-throw pattern; this layout needs two text views for the
                // converted font preview.
                run {
                    val cardSelect = ViewBindings.findChildViewById<CardView>(view, R.id.cardSelect) ?: return@run
                    missingId = R.id.cardUnSelect
                    val cardUnSelect = ViewBindings.findChildViewById<CardView>(view, R.id.cardUnSelect) ?: return@run
                    missingId = R.id.ivSelectHomeWall
                    // These two image lookups only check that the views exist. Their results are
                    // dropped and are not passed to the cool-font binding, yet a missing one still
                    // throws.
                    ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivSelectHomeWall) ?: return@run
                    missingId = R.id.ivUnSelectHomeWall
                    ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivUnSelectHomeWall) ?: return@run
                    missingId = R.id.llSelectApply
                    val llSelectApply = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llSelectApply) ?: return@run
                    missingId = R.id.llSelectControl
                    val llSelectControl = ViewBindings.findChildViewById<FrameLayout>(view, R.id.llSelectControl) ?: return@run
                    missingId = R.id.llSelectLoading
                    val llSelectLoading = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llSelectLoading) ?: return@run
                    missingId = R.id.llSelectUnlock
                    val llSelectUnlock = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llSelectUnlock) ?: return@run
                    missingId = R.id.llUnSelectApply
                    val llUnSelectApply = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llUnSelectApply) ?: return@run
                    missingId = R.id.llUnSelectControl
                    val llUnSelectControl = ViewBindings.findChildViewById<FrameLayout>(view, R.id.llUnSelectControl) ?: return@run
                    missingId = R.id.llUnSelectLoading
                    val llUnSelectLoading = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llUnSelectLoading) ?: return@run
                    missingId = R.id.llUnSelectUnlock
                    val llUnSelectUnlock = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llUnSelectUnlock) ?: return@run
                    missingId = R.id.progressSelectText
                    val progressSelectText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.progressSelectText) ?: return@run
                    missingId = R.id.progressUnSelectText
                    val progressUnSelectText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.progressUnSelectText) ?: return@run
                    missingId = R.id.tvSelectCoolFont
                    val tvSelectCoolFont = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvSelectCoolFont) ?: return@run
                    missingId = R.id.tvTitle
                    val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvTitle) ?: return@run
                    missingId = R.id.tvUnSelectCoolFont
                    val tvUnSelectCoolFont = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvUnSelectCoolFont) ?: return@run
                    // The cool-font binding takes no image views, only the cards, the panels, the
                    // progress texts and the three text views.
                    val binding = ItemThemePackUnlockCoolFontBinding(
                        view as ConstraintLayout,
                        cardSelect, cardUnSelect, llSelectApply, llSelectControl, llSelectLoading,
                        llSelectUnlock, llUnSelectApply, llUnSelectControl, llUnSelectLoading,
                        llUnSelectUnlock, progressSelectText, progressUnSelectText, tvSelectCoolFont, tvTitle,
                        tvUnSelectCoolFont
                    )
                    return CoolFontViewHolder(binding)
                }
                // Reached only when one of the lookups above failed.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }

    /**
     * Equals the current size of items, so it is only as up to date as the caller's last notify.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Binds only when holder and item kinds agree. If they do not, for example when items was
     * changed without a notify and the position now holds a different kind, nothing is bound, and
     * the row keeps its previous content and click listener.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items.getOrNull(position)
        if (holder is WallpaperViewHolder && item is RalveTraUnlockWallpaper) {
            val binding = holder.binding
            val res = binding.root.resources
            // isSelect decides which of the two cards is visible. The hidden card's views are not
            // updated in this bind.
            if (item.isSelect) {
                binding.cardSelect.visibility = View.VISIBLE
                ViewExt.gone(binding.cardUnSelect)
                // Each entry goes to the lock or home image by isLockWallpaper. When several
                // entries share a kind, each later load goes into the same view and replaces the
                // earlier Glide request, so the last one wins. A null list loads nothing, and the
                // image views keep what they last showed.
                item.list?.forEach { wall ->
                    if (wall.isLockWallpaper) {
                        Glide.with(binding.ivSelectLockWall).load(wall.imageUri)
                            .into(binding.ivSelectLockWall)
                    } else {
                        Glide.with(binding.ivSelectHomeWall).load(wall.imageUri)
                            .into(binding.ivSelectHomeWall)
                    }
                }
                // Each of the three panels is hidden first, before the when below sets at most
                // one of them VISIBLE; the when never touches the other two.
                ViewExt.gone(binding.llSelectUnlock)
                ViewExt.gone(binding.llSelectLoading)
                ViewExt.gone(binding.llSelectApply)
                // Mapping for wallpaper and keyboard rows: 2 gives the lock background with the
                // loading panel and loading text; 4 gives the unlock background with the loading
                // panel and downloading text; null or 1 gives the lock background with the unlock
                // panel; any other value gives the unlock background with the apply panel. For
                // example, unlockState 8 on a wallpaper row lands in else and shows the apply
                // panel.
                when (item.unlockState) {
                    2 -> {
                        binding.llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_select)
                        binding.llSelectLoading.visibility = View.VISIBLE
                        // The progress text is set only in the two loading branches; in the other
                        // branches it keeps its old text, but its panel stays hidden.
                        binding.progressSelectText.text = res.getString(R.string.loading)
                    }
                    4 -> {
                        binding.llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_select)
                        binding.llSelectLoading.visibility = View.VISIBLE
                        binding.progressSelectText.text = res.getString(R.string.keyboards_downloading)
                    }
                    null, 1 -> {
                        binding.llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_select)
                        binding.llSelectUnlock.visibility = View.VISIBLE
                    }
                    else -> {
                        binding.llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_select)
                        binding.llSelectApply.visibility = View.VISIBLE
                    }
                }
            } else {
                // Mirror of the selected branch, using the UnSelect views and the unselect
                // drawables, with the same unlockState mapping.
                ViewExt.gone(binding.cardSelect)
                binding.cardUnSelect.visibility = View.VISIBLE
                // Fills the unselected card's images. Null list and repeated entries behave as on
                // the selected card.
                item.list?.forEach { wall ->
                    if (wall.isLockWallpaper) {
                        Glide.with(binding.ivUnSelectLockWall).load(wall.imageUri)
                            .into(binding.ivUnSelectLockWall)
                    } else {
                        Glide.with(binding.ivUnSelectHomeWall).load(wall.imageUri)
                            .into(binding.ivUnSelectHomeWall)
                    }
                }
                ViewExt.gone(binding.llUnSelectUnlock)
                ViewExt.gone(binding.llUnSelectLoading)
                ViewExt.gone(binding.llUnSelectApply)
                // Same mapping as on the selected card, with the unselect drawables.
                when (item.unlockState) {
                    2 -> {
                        binding.llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_unselect)
                        binding.llUnSelectLoading.visibility = View.VISIBLE
                        binding.progressUnSelectText.text = res.getString(R.string.loading)
                    }
                    4 -> {
                        binding.llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_unselect)
                        binding.llUnSelectLoading.visibility = View.VISIBLE
                        binding.progressUnSelectText.text = res.getString(R.string.keyboards_downloading)
                    }
                    null, 1 -> {
                        binding.llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_unselect)
                        binding.llUnSelectUnlock.visibility = View.VISIBLE
                    }
                    else -> {
                        binding.llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_unselect)
                        binding.llUnSelectApply.visibility = View.VISIBLE
                    }
                }
            }
            // Set on every bind, so a recycled holder always shows this row kind's title.
            binding.tvTitle.text = res.getText(R.string.wallpaper)
            // Replaced on every bind, so a recycled view reports the item bound at this position
            // last time rather than an earlier one.
            holder.itemView.setOnClickListener(ClickExt.LambdaClickListener {
                onItemClick?.invoke(item)
            })
        } else if (holder is KeyboardViewHolder && item is RalveTraUnlockKeyboard) {
            val binding = holder.binding
            val res = binding.root.resources
            if (item.isSelect) {
                binding.cardSelect.visibility = View.VISIBLE
                ViewExt.gone(binding.cardUnSelect)
                // A null theme or an empty previewImg skips the load, and the image view keeps
                // whatever it showed before.
                val keyboardTheme = item.theme
                if (keyboardTheme != null && keyboardTheme.previewImg.isNotEmpty()) {
                    // The placeholder is shown while the preview loads.
                    Glide.with(binding.imgSelectThemePreview)
                        .load(keyboardTheme.previewImg)
                        .placeholder(R.drawable.placeholder_pop_theme_detail_select_preview)
                        .into(binding.imgSelectThemePreview)
                }
                // Each of the three panels is hidden first, before the when below sets at most
                // one of them VISIBLE.
                ViewExt.gone(binding.llSelectUnlock)
                ViewExt.gone(binding.llSelectLoading)
                ViewExt.gone(binding.llSelectApply)
                // Same mapping as the wallpaper row's selected card.
                when (item.unlockState) {
                    2 -> {
                        binding.llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_select)
                        binding.llSelectLoading.visibility = View.VISIBLE
                        binding.progressSelectText.text = res.getString(R.string.loading)
                    }
                    4 -> {
                        binding.llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_select)
                        binding.llSelectLoading.visibility = View.VISIBLE
                        binding.progressSelectText.text = res.getString(R.string.keyboards_downloading)
                    }
                    null, 1 -> {
                        binding.llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_select)
                        binding.llSelectUnlock.visibility = View.VISIBLE
                    }
                    else -> {
                        binding.llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_select)
                        binding.llSelectApply.visibility = View.VISIBLE
                    }
                }
            } else {
                // Mirror of the selected keyboard card, using the UnSelect views and the unselect
                // placeholder and drawables.
                ViewExt.gone(binding.cardSelect)
                binding.cardUnSelect.visibility = View.VISIBLE
                // The same null and empty checks guard the unselected preview.
                val keyboardTheme = item.theme
                if (keyboardTheme != null && keyboardTheme.previewImg.isNotEmpty()) {
                    Glide.with(binding.imgUnSelectThemePreview)
                        .load(keyboardTheme.previewImg)
                        .placeholder(R.drawable.placeholder_pop_theme_detail_unselect_preview)
                        .into(binding.imgUnSelectThemePreview)
                }
                ViewExt.gone(binding.llUnSelectUnlock)
                ViewExt.gone(binding.llUnSelectLoading)
                ViewExt.gone(binding.llUnSelectApply)
                // Same mapping as the selected keyboard card, with the unselect drawables.
                when (item.unlockState) {
                    2 -> {
                        binding.llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_unselect)
                        binding.llUnSelectLoading.visibility = View.VISIBLE
                        binding.progressUnSelectText.text = res.getString(R.string.loading)
                    }
                    4 -> {
                        binding.llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_unselect)
                        binding.llUnSelectLoading.visibility = View.VISIBLE
                        binding.progressUnSelectText.text = res.getString(R.string.keyboards_downloading)
                    }
                    null, 1 -> {
                        binding.llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_unselect)
                        binding.llUnSelectUnlock.visibility = View.VISIBLE
                    }
                    else -> {
                        binding.llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_unselect)
                        binding.llUnSelectApply.visibility = View.VISIBLE
                    }
                }
            }
            // The title is reset on every bind, as for the other row kinds.
            binding.tvTitle.text = res.getText(R.string.keyboard)
            // The callback receives the keyboard item captured in this bind.
            holder.itemView.setOnClickListener(ClickExt.LambdaClickListener {
                onItemClick?.invoke(item)
            })
        } else if (holder is CoolFontViewHolder && item is RalveTraUnlockCoolFont) {
            val binding = holder.binding
            val res = binding.root.resources
            // The selected cool-font card shows sample text rather than images.
            if (item.isSelect) {
                binding.cardSelect.visibility = View.VISIBLE
                ViewExt.gone(binding.cardUnSelect)
                // The text is converted with the item's coolFontResource. When that resource is
                // null, the text view keeps its previous text.
                item.coolFontResource?.let {
                    binding.tvSelectCoolFont.text = CoolFontUtil.getInstance()
                        .convertText(item.preText, it)
                }
                // Each of the three panels is hidden first, before the when below sets at most
                // one of them VISIBLE.
                ViewExt.gone(binding.llSelectUnlock)
                ViewExt.gone(binding.llSelectLoading)
                ViewExt.gone(binding.llSelectApply)
                // Unlike the wallpaper and keyboard rows, 8 is handled like 4 (unlock background,
                // loading panel, downloading text) on both cool-font cards.
                when (item.unlockState) {
                    // Values outside 2, 4, 8, 1 and null still fall to else, which shows the apply
                    // panel.
                    2 -> {
                        binding.llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_select)
                        binding.llSelectLoading.visibility = View.VISIBLE
                        binding.progressSelectText.text = res.getString(R.string.loading)
                    }
                    4 -> {
                        binding.llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_select)
                        binding.llSelectLoading.visibility = View.VISIBLE
                        binding.progressSelectText.text = res.getString(R.string.keyboards_downloading)
                    }
                    // Same outcome as 4: the unlock background, the loading panel and the
                    // downloading text.
                    8 -> {
                        binding.llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_select)
                        binding.llSelectLoading.visibility = View.VISIBLE
                        binding.progressSelectText.text = res.getString(R.string.keyboards_downloading)
                    }
                    // A missing unlockState is treated like 1, so the unlock panel shows.
                    null, 1 -> {
                        binding.llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_select)
                        binding.llSelectUnlock.visibility = View.VISIBLE
                    }
                    else -> {
                        binding.llSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_select)
                        binding.llSelectApply.visibility = View.VISIBLE
                    }
                }
            } else {
                // Mirror of the selected cool-font card, using the UnSelect views and drawables.
                ViewExt.gone(binding.cardSelect)
                binding.cardUnSelect.visibility = View.VISIBLE
                // Same conversion, written into the unselected card's text view; a null resource
                // leaves that text unchanged.
                item.coolFontResource?.let {
                    binding.tvUnSelectCoolFont.text = CoolFontUtil.getInstance().convertText(item.preText, it)
                }
                ViewExt.gone(binding.llUnSelectUnlock)
                ViewExt.gone(binding.llUnSelectLoading)
                ViewExt.gone(binding.llUnSelectApply)
                // As on the selected card, 8 is handled like 4.
                when (item.unlockState) {
                    2 -> {
                        binding.llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_unselect)
                        binding.llUnSelectLoading.visibility = View.VISIBLE
                        binding.progressUnSelectText.text = res.getString(R.string.loading)
                    }
                    // Written as one branch here, but the effect matches the separate 4 and 8
                    // branches on the selected card.
                    4, 8 -> {
                        binding.llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_unselect)
                        binding.llUnSelectLoading.visibility = View.VISIBLE
                        binding.progressUnSelectText.text = res.getString(R.string.keyboards_downloading)
                    }
                    null, 1 -> {
                        binding.llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_lock_unselect)
                        binding.llUnSelectUnlock.visibility = View.VISIBLE
                    }
                    else -> {
                        binding.llUnSelectControl.setBackgroundResource(R.drawable.bg_ralvetra_unlock_unselect)
                        binding.llUnSelectApply.visibility = View.VISIBLE
                    }
                }
            }
            // The title is reset on every bind so recycled holders stay correct.
            binding.tvTitle.text = res.getText(R.string.coolfont)
            // Uses the same click wrapper as the other rows, so every row kind reports its bound
            // item.
            holder.itemView.setOnClickListener(ClickExt.LambdaClickListener {
                onItemClick?.invoke(item)
            })
        }
    }

    /**
     * Keeps the binding built in onCreateViewHolder so onBindViewHolder can reach the child views
     * without looking them up again.
     */
    class WallpaperViewHolder(val binding: ItemThemePackUnlockWallpaperBinding) : ViewHolder(binding.root)

    /**
     * Holds the keyboard binding; onBindViewHolder pairs it only with RalveTraUnlockKeyboard
     * items.
     */
    class KeyboardViewHolder(val binding: ItemThemePackUnlockKeyboardBinding) : ViewHolder(binding.root)

    /**
     * Holds the cool-font binding; onBindViewHolder pairs it only with RalveTraUnlockCoolFont
     * items.
     */
    class CoolFontViewHolder(val binding: ItemThemePackUnlockCoolFontBinding) : ViewHolder(binding.root)
}
