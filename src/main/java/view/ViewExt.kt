/*
 * Holds a static helper, callable from Java, that sets a view's visibility.
 */
package view

import android.view.View

object ViewExt {

    /** Hides the view: it takes no space in the layout. */
    @JvmStatic
    fun gone(view: View) {
        view.visibility = View.GONE
    }
}
