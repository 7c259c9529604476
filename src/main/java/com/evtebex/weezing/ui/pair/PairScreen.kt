/*
 * Shows the outcome of pairing a device with the given code. On first composition it asks the view
 * model to pair, then redraws from three observed values: while pairing has not finished it shows
 * a looping gear animation with a pairing label. Once finished, it shows a success or error
 * animation picked by the success flag, the message text, and a Done button. The view model marks
 * pairing finished on both the error and the response path, so the result view always replaces the
 * spinner once the request returns.
 */
package com.evtebex.weezing.ui.pair

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.evtebex.weezing.R
import com.evtebex.weezing.ui.compose.GradientButton

@Composable
fun PairScreen(code: String, nav: NavHostController, viewModel: PairViewModel) {

    val context = LocalContext.current
    // Keyed on the view model, so pair runs once for this composition rather than on every
    // recomposition. A different code passed with the same view model would not start a new
    // request.
    LaunchedEffect(viewModel) {
        viewModel.pair(code)
    }

    // observeAsState starts from the LiveData's current value, which the view model seeds with
    // false, so the spinner shows at once.
    val isPaired by viewModel.isPaired.observeAsState()
    val isSuccess by viewModel.isSuccess.observeAsState()
    val tips by viewModel.tips.observeAsState()
    Scaffold(
        content = {
            Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
                // Comparing with true rather than testing the value directly also treats a null
                // state as still pairing.
                if (isPaired != true) {
                    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("gear.json"))
                    LottieAnimation(composition = composition, modifier = Modifier.height(200.dp), iterations = LottieConstants.IterateForever)
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(text = context.getString(R.string.pairing), fontSize = 24.sp)
                } else {
                    // Only an explicit true picks the success asset; false or null shows the error
                    // animation.
                    val composition by rememberLottieComposition(
                        LottieCompositionSpec.Asset(
                            if (isSuccess == true) "success.json" else "error.json"
                        )
                    )
                    // No iterations argument here, so the result animation plays once, unlike the
                    // endlessly looping gear.
                    LottieAnimation(composition = composition, modifier = Modifier.height(200.dp))
                    Spacer(modifier = Modifier.height(16.dp))
                    // A null message, such as an error with no localized message, shows as empty
                    // text.
                    Text(text = tips ?: "", fontSize = 24.sp)
                    Spacer(modifier = Modifier.height(16.dp))
                    // Done simply pops this screen off the back stack; it does not reset the view
                    // model's state.
                    GradientButton(onClick = {
                        nav.popBackStack()
                    },
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .height(40.dp)
                            .padding(horizontal = 16.dp, vertical = 0.dp)
                            .clip(RoundedCornerShape(10.dp)),
                        text = context.getString(R.string.done))
                }
            }
        }
    )
}
