/*
 * Builds the callbacks the login screen attaches to its inputs and buttons. Each factory only
 * wraps the view model, plus navigation, context or focus where needed, in a small function
 * object, and the work happens when the UI later invokes it. sendCodeButton fills the code field's
 * trailing slot and picks one of three states by priority: a running countdown wins over an
 * in-flight send, which wins over the idle button.
 */
package com.evtebex.weezing.ui.login

import android.content.Context
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.evtebex.weezing.R

// The handlers LoginScreen hands to its fields and buttons.

fun phoneChangeHandler(viewModel: LoginViewModel): (String) -> Unit = PhoneSetter(viewModel)

fun codeChangeHandler(viewModel: LoginViewModel): (String) -> Unit = CodeSetter(viewModel)

/**
 * A new MutableState seeded with isAgree, which may be null, is made on every call, so the toggle
 * state belongs to the returned handler and calling this again starts over from the passed value.
 */
fun acceptClickHandler(viewModel: LoginViewModel, isAgree: Boolean?): () -> Unit =
    AgreeToggle(viewModel, mutableStateOf(isAgree))

fun agreementClickHandler(agreement: AnnotatedString, nav: NavHostController, ctx: Context): (Int) -> Unit =
    ProtocolLink(agreement, nav, ctx)

fun loginClickHandler(
    viewModel: LoginViewModel,
    ctx: Context,
    nav: NavHostController,
    focusManager: FocusManager
): () -> Unit = LoginClick(viewModel, ctx, nav, focusManager)

/**
 * The code field's trailing part: the seconds left while the countdown runs (countDown >= 0), a
 * spinner while the code is being sent, else the send-code button.
 */
@Composable
internal fun sendCodeButton(countDown: Int, isSending: Boolean, viewModel: LoginViewModel, ctx: Context) {
    // Branch order matters: a countdown of 0 still shows "0s", so only a negative value such as -1
    // lets the spinner or the button appear.
    when {
        countDown >= 0 -> Text(
            text = "${countDown}s",
            color = MaterialTheme.colors.onSecondary,
            fontSize = 12.sp
        )
        // Reached only when countDown is negative and a send is in flight.
        isSending -> CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = MaterialTheme.colors.onPrimary,
            strokeWidth = 1.dp
        )
        else -> TextButton(onClick = SendCodeAction(viewModel)) {
            // The label is read from ctx on each recomposition of this branch, and a new
            // SendCodeAction is built with it.
            Text(text = ctx.getString(R.string.send_confirm_code))
        }
    }
}
