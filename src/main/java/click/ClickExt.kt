/*
 * Turns a Kotlin block into a View.OnClickListener, so each click runs it.
 */
package click

import android.view.View

object ClickExt {

    /** A click listener that runs the given block on each click. */
    class LambdaClickListener(private val block: () -> Unit) : View.OnClickListener {
        override fun onClick(v: View) = block()
    }
}
