package com.evtebex.weezing.ui.login

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import com.evtebex.weezing.R

/**
 * Content slot of the send-code button, showing only the localized send-code label.
 */
internal class SendCodeLabel(private val ctx: Context) : Function3<RowScope, Composer, Int, Unit> {
  /**
   * Comparing masked bits of changed with 0b0010000 decides whether this content may skip.
   */
  override fun invoke(scope: RowScope, composer: Composer, changed: Int){
    // Skip when the inputs are unchanged and the composer allows skipping
    if ((changed and 0b1010001) != 0b0010000 || !composer.skipping) {
      Text(
          text = ctx.getString(R.string.send_confirm_code)
      )
    } else composer.skipToGroupEnd()
  }
}
