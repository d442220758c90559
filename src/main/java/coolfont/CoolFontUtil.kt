/*
 * Converts text into a cool font's letter forms through one shared instance; the private
 * constructor leaves getInstance as the only way to get one.
 */
package coolfont

/** Writes text in a cool font. */
class CoolFontUtil private constructor() {

    /** Replaces each letter a-z and A-Z of text with the font's form of it; other characters stay. */
    fun convertText(text: String, font: CoolFontResource): String = buildString {
        // c - 'a' is the letter's index, so 'c' reads entry 2; each of the font's lists needs 26
        // entries.
        for (c in text) {
            append(
                when (c) {
                    in 'a'..'z' -> font.lowerCase[c - 'a']
                    in 'A'..'Z' -> font.upperCase[c - 'A']
                    else -> c.toString()
                }
            )
        }
    }

    companion object {
        private val INSTANCE = CoolFontUtil()

        @JvmStatic
        fun getInstance(): CoolFontUtil = INSTANCE
    }
}
