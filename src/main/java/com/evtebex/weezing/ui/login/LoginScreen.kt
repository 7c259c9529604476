/*
 * Builds the login form, where the user enters a phone number and a confirmation code, accepts the
 * linked agreements, and taps a login button. The screen reads its state from LiveData on the view
 * model, and every edit or tap goes through a handler function that receives the view model and
 * returns the callback. The isDoingLogin flag drives two things at once: it locks both input
 * fields, and it replaces the login button with a button that shrinks into a round progress
 * indicator. CustomTextField wraps BasicTextField with an icon, a placeholder and a trailing slot.
 */
package com.evtebex.weezing.ui.login

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Phone
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.evtebex.weezing.R
import com.evtebex.weezing.ui.compose.GradientButton
import com.evtebex.weezing.ui.theme.systemBlue
import kotlinx.coroutines.launch

@Composable
fun LoginScreen(nav: NavHostController, viewModel: LoginViewModel) {
    val context = LocalContext.current

    // observeAsState() without an initial value yields null until the LiveData has a value.
    // Because phone, code, countDown and isSending are later unwrapped with !!, those four must
    // already hold values when the screen is first composed, or composition throws.
    val phone by viewModel.phone.observeAsState()
    val code by viewModel.code.observeAsState()
    val countDown by viewModel.countDown.observeAsState()
    // isDoingLogin and isAgree are only compared with true, so a null value counts as "not logging
    // in" and "not accepted".
    val isDoingLogin by viewModel.isDoingLogin.observeAsState()
    val isSending by viewModel.isSendingSms.observeAsState()
    val isAgree by viewModel.isAccept.observeAsState()

    Scaffold {
        Column(
            Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(64.dp))
            Text(
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                text = context.getString(R.string.login),
                color = MaterialTheme.colors.onPrimary,
                fontSize = 32.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
                text = context.getString(R.string.phone_number),
                color = MaterialTheme.colors.onSecondary,
            )
            // The field draws no background of its own. The rounded, secondary-coloured box behind
            // it comes from this clip and background.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(MaterialTheme.colors.secondary),
                contentAlignment = Alignment.TopStart
            ) {
                // Both fields are disabled exactly while isDoingLogin is true, so the number and
                // code cannot change during a login attempt.
                CustomTextField(
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .fillMaxWidth()
                        .height(45.dp),
                    value = phone!!,
                    onValueChange = phoneChangeHandler(viewModel),
                    leadingIcon = {
                        Icon(Icons.Filled.Phone, contentDescription = null)
                    },
                    placeholderText = context.getString(R.string.phone_number),
                    enabled = isDoingLogin != true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone)
                )
            }
            Text(
                modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
                text = context.getString(R.string.confirm_code),
                color = MaterialTheme.colors.onSecondary,
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(MaterialTheme.colors.secondary),
                contentAlignment = Alignment.TopStart
            ) {
                // The code field uses the same layout as the phone field, plus a trailing slot for
                // the send-code control.
                CustomTextField(
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .fillMaxWidth()
                        .height(45.dp),
                    value = code!!,
                    onValueChange = codeChangeHandler(viewModel),
                    leadingIcon = {
                        Icon(Icons.Filled.Lock, contentDescription = null)
                    },
                    enabled = isDoingLogin != true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    placeholderText = context.getString(R.string.confirm_code),
                    trailingIcon = {
                        sendCodeButton(countDown!!, isSending!!, viewModel, context)
                    },

                    )
            }
            Spacer(modifier = Modifier.height(64.dp))
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The button shows as selected only when isAgree is exactly true.
                // acceptClickHandler receives the isAgree value from the last recomposition, so a
                // tap acts on that snapshot.
                RadioButton(
                    selected = isAgree == true,
                    onClick = acceptClickHandler(viewModel, isAgree),
                    colors = RadioButtonDefaults.colors(
                        selectedColor = MaterialTheme.colors.primary
                    )
                )
                Spacer(modifier = Modifier.width(4.dp))
                // The text is rebuilt on every recomposition as four parts: accept text, the
                // privacy link, the connecting word, and the user-agreement link.
                val agreement = buildAnnotatedString {
                    append(context.getString(R.string.accept))
                    // The annotation tags let the click handler tell the two links apart by the
                    // tapped offset; each covers only its own link text.
                    pushStringAnnotation(
                        tag = "policy",
                        annotation = "https://legal.example:2025/#/PrivacyProtocol"
                    )
                    withStyle(
                        style = SpanStyle(
                            color = Color.systemBlue
                        )
                    ) {
                        append(context.getString(R.string.privacy_protocol2))
                    }
                    // pop() closes the policy annotation, so the connecting word carries no tag
                    // and the terms annotation does not nest inside the policy range.
                    pop()
                    append(context.getString(R.string.and))
                    pushStringAnnotation(
                        tag = "terms",
                        annotation = "https://legal.example:2025/#/UserProtocol"
                    )
                    withStyle(
                        style = SpanStyle(
                            color = Color.systemBlue
                        )
                    ) {
                        append(context.getString(R.string.user_protocol2))
                    }
                    pop()
                }
                // ClickableText reports the tapped character offset. agreementClickHandler
                // receives the same annotated string, so it can look up which tagged range, if
                // any, contains that offset.
                ClickableText(
                    text = agreement,
                    style = TextStyle(
                        color = MaterialTheme.colors.onPrimary,
                    ),
                    onClick = agreementClickHandler(agreement, nav, context)
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Only one of the two buttons exists at a time. Switching isDoingLogin removes one
            // from the composition and adds the other.
            if (isDoingLogin != true) {
                // LocalFocusManager.current is read here during composition and handed to the
                // login handler together with the view model, context and navigator.
                GradientButton(
                    loginClickHandler(
                        viewModel,
                        context,
                        nav,
                        LocalFocusManager.current
                    ),
                    Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .padding(horizontal = 16.dp)
                        .clip(RoundedCornerShape(10.dp)),
                    context.getString(R.string.login)
                )
            } else {
                // While logging in, the button shrinks from 300dp to a round loading indicator
                val animatable = remember {
                    // remember keeps the Animatable across recompositions, so the width keeps
                    // animating instead of restarting. Leaving this branch drops the remembered
                    // value, so each new login attempt starts again at 300.
                    Animatable(300f)
                }
                // Keyed on the remembered Animatable, the effect runs once each time this branch
                // enters the composition. With linear easing the width falls 252 over 600 ms, 0.42
                // per millisecond; at 300 ms it is 174.
                LaunchedEffect(animatable) {
                    launch {
                        animatable.animateTo(
                            targetValue = 48f,
                            animationSpec = tween(
                                durationMillis = 600,
                                easing = LinearEasing
                            )
                        )
                    }
                }
                // The full-width box centres the shrinking button, so it narrows evenly from both
                // sides.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // When the width reaches 48, it equals the height, and the 24dp corner radius
                    // turns the clipped button into a circle around the spinner.
                    GradientButton(
                        Modifier
                            .width(animatable.value.dp)
                            .height(height = 48.dp)
                            .clip(RoundedCornerShape(24.dp))
                    ) {
                        CircularProgressIndicator(modifier = Modifier.size(24.dp))
                    }
                }
            }
        }
    }
}

/**
 * Draws a borderless single-line text field whose decoration row places an optional leading icon,
 * the text with its placeholder, and an optional trailing icon. It keeps no state of its own: the
 * caller owns value and must update it from onValueChange, or typed text will not appear.
 */
@Composable
private fun CustomTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    placeholderText: String = "Placeholder",
    fontSize: TextUnit = MaterialTheme.typography.body2.fontSize,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    enabled: Boolean = true
) {
    // The same modifier is applied both to the text field and to its decoration row below, so any
    // padding and height the caller passes take effect at each level.
    BasicTextField(
        modifier = modifier.fillMaxWidth(),
        value = value,
        onValueChange = onValueChange,
        singleLine = true,
        enabled = enabled,
        textStyle = LocalTextStyle.current.copy(
            color = MaterialTheme.colors.onSurface,
            fontSize = fontSize
        ),
        keyboardOptions = keyboardOptions,
        cursorBrush = SolidColor(MaterialTheme.colors.primary),
        decorationBox = { innerTextField ->
            Row(
                modifier = modifier,
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Icons are optional; when a slot is null, nothing is drawn there and the text box
                // takes the freed width.
                leadingIcon?.invoke()
                // weight(1f) gives the text box all the width the icons leave, so the trailing
                // icon is pushed to the far end.
                Box(modifier = Modifier.weight(1f)) {
                    // The placeholder is drawn only while value is empty. It sits in the same box
                    // as the real text, overlapping it, at 30% alpha of the text colour and at the
                    // same font size.
                    if (value.isEmpty()) Text(
                        text = placeholderText,
                        style = LocalTextStyle.current.copy(
                            color = MaterialTheme.colors.onSurface.copy(alpha = 0.3f),
                            fontSize = fontSize
                        )
                    )
                    // BasicTextField shows nothing editable unless the decoration box calls
                    // innerTextField, and it must be called exactly once.
                    innerTextField()
                }
                // The trailing slot is drawn last so it sits after the weighted text box at the
                // end of the row.
                trailingIcon?.invoke()
            }
        }
    )
}
