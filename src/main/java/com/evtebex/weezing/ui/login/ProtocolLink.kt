/*
 * Handles a click at a character offset in annotated text. A "policy" annotation at the offset
 * opens the privacy protocol in the web screen, and a "terms" annotation opens the user protocol.
 * Titles come from string resources, and each navigation uses single-top options.
 */
package com.evtebex.weezing.ui.login

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavHostController
import com.evtebex.weezing.R
import com.evtebex.weezing.ui.screen.Screen
import com.evtebex.weezing.ui.screen.open

internal class ProtocolLink(
  private val annotatedString: AnnotatedString,
  private val nav: NavHostController,
  private val ctx: Context
) : Function1<Int, Unit> {
  override fun invoke(offset: Int) {
    Unit.run {
      annotatedString.run {
        // The range offset to offset finds annotations covering that one character. firstOrNull
        // gives null when there are none, which skips navigation.
        getStringAnnotations("policy", offset, offset).firstOrNull()?.run {
          nav.navigate(
              route = Screen.Web.open(
                  url = "https://docs.example:2025/#/PrivacyProtocol",
                  title = ctx.getString(R.string.privacy_protocol)
              ),
              builder = PrivacyOptions
          )
        }
        // This is checked independently of the policy check, so an offset under both tags
        // navigates twice.
        getStringAnnotations("terms", offset, offset).firstOrNull()?.run {
          nav.navigate(
              route = Screen.Web.open(
                  url = "https://docs.example:2025/#/UserProtocol",
                  title = ctx.getString(R.string.user_protocol)
              ),
              builder = TermsOptions
          )
        }
      }
    }
  }
}
