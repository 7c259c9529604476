/*
 * Has the same callback shape as OpenFlaticon but passes the author page address to openUrl.
 */
package com.evtebex.weezing.ui.about

import android.content.Context

internal class OpenFreepik(
    private val viewModel: AboutViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        viewModel.openUrl(context, "https://www.flaticon.com/authors/freepik")
    }
}
