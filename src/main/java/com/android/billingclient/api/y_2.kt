package com.android.billingclient.api

import android.view.View

/** The project's own view helper, kept under this name; it has nothing to do with billing. */
@Suppress("ClassName")
object y_2 {

    /** Hides the view: it takes no space in the layout. */
    @JvmStatic
    fun t(view: View) {
        view.visibility = View.GONE
    }
}
