/*
 * Models the rows of a theme pack's unlock list. A shared base holds the select flag and unlock
 * state, and each subclass adds what its cards show: wallpaper entries, a keyboard theme, or
 * sample text with a cool font. The two state fields are var, so a row's item can be changed in
 * place and bound again.
 */
package com.qisi.data.model.pack

import coolfont.CoolFontResource

/**
 * One row of a theme pack's unlock list. isSelect picks which of the row's two cards shows;
 * unlockState picks its panel: 2 loading, 4 downloading, null or 1 unlock, anything else apply
 * (a cool font shows 8 as downloading too).
 */
abstract class RalveTraUnlockItem(var isSelect: Boolean, var unlockState: Int?)

/** The pack's wallpapers; each entry goes to the lock or the home image of the card. */
class RalveTraUnlockWallpaper(val list: List<WallpaperEntry>?, isSelect: Boolean = false, unlockState: Int? = null) :
    RalveTraUnlockItem(isSelect, unlockState)

/** imageUri is what Glide loads: a file path or a Uri string. */
class WallpaperEntry(val isLockWallpaper: Boolean, val imageUri: String)

/**
 * theme may be null; the row's control panels still follow unlockState.
 */
class RalveTraUnlockKeyboard(val theme: KeyboardTheme?, isSelect: Boolean = false, unlockState: Int? = null) :
    RalveTraUnlockItem(isSelect, unlockState)

/**
 * previewImg is the path or Uri of the keyboard's preview image.
 */
class KeyboardTheme(val previewImg: String)

/** preText is shown converted with coolFontResource. */
class RalveTraUnlockCoolFont(
    val preText: String,
    val coolFontResource: CoolFontResource?,
    isSelect: Boolean = false,
    unlockState: Int? = null
) : RalveTraUnlockItem(isSelect, unlockState)
