/*
 * Draws the code-request area beside the input. While the countdown is zero or more it shows the
 * remaining seconds. Once the countdown drops below zero it shows either a small spinner while
 * sending is in progress or a button that asks the view model to send a code. Each branch sits in
 * its own replaceable group, so the composer can tell the branches apart when the state switches
 * between them.
 */
package com.evtebex.weezing.ui.login

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class CountDownContent(
  private val countDown: State<Int?>,
  private val isSending: State<Boolean?>,
  private val viewModel: LoginViewModel,
  private val ctx: Context
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int){
    // Skip when the inputs are unchanged and the composer allows skipping
    if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
      // The countdown must be non-null here, or the !! throws. For example, -1 picks the send
      // branch and 5 shows the seconds text.
      when (countDown.value!! < 0) {
        true -> {
          composer.startReplaceableGroup(149831352)
          // A null sending flag counts as not sending, so the button appears.
          when (isSending.value == true) {
            true -> {
              composer.startReplaceableGroup(149831405)
              CircularProgressIndicator(
                modifier = Modifier
                  .width(16.dp)
                  .height(16.dp),
                color = MaterialTheme.colors.onPrimary,
                strokeWidth = 1.dp
              )
              composer.endReplaceableGroup()
            }
            else -> {
              composer.startReplaceableGroup(149831832)
              // The label is wrapped with a fixed key and tracked set to true, so the composer
              // keeps the same content group across recompositions.
              TextButton(
                onClick = SendCodeAction(viewModel),
                content = composableLambda(
                  composer = composer,
                  key = -819888507,
                  tracked = true,
                  block = SendCodeLabel(ctx)
                ) as Function3<RowScope, Composer, Int, Unit>
              )
              composer.endReplaceableGroup()
            }
          }
          composer.endReplaceableGroup()
        }
        else -> {
          composer.startReplaceableGroup(149832094)
          // Appends an s to the number, so 30 reads as "30s".
          Text(
            text = "${countDown.value}s",
            color = MaterialTheme.colors.onSecondary,
            fontSize = 12.sp
          )
          composer.endReplaceableGroup()
        }
      }
    } else composer.skipToGroupEnd()
  }
}
