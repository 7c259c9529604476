/*
 * A no-argument callback that asks the view model to open a fixed attribution address with the
 * stored context.
 */
package com.evtebex.weezing.ui.about

import android.content.Context

internal class OpenFlaticon(
    private val viewModel: AboutViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        viewModel.openUrl(context, "http://www.flaticon.com/")
    }
}
