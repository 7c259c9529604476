/*
 * Builds a permission guide as a horizontal pager in Jetpack Compose. GuideScreen registers the
 * view model as a lifecycle observer. It passes the view model, the remembered pager state and a
 * coroutine scope to AttachPager after every recomposition. It renders each page through the
 * lambda from GuidePage. Three page bodies are declared here. One lists two apps with tutorial
 * links and a next-step button that runs NextPage in a coroutine. One sends the user to
 * notification settings or skips. One finishes through viewModel.done with the navigation
 * controller.
 */
package com.evtebex.weezing.ui.guide

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.evtebex.weezing.R
import com.evtebex.weezing.ui.compose.GradientButton
import com.evtebex.weezing.ui.screen.Screen
import com.evtebex.weezing.ui.screen.open
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
@Composable
fun GuideScreen(nav: NavHostController, viewModel: GuideViewModel) {
    val lifecycleOwner = LocalLifecycleOwner.current
    /** 绑定生命周期 */
    LaunchedEffect(viewModel) {
        // Keyed on viewModel, so a new view model instance is added as an observer again, while an
        // unchanged one is added only once across recompositions.
        lifecycleOwner.lifecycle.addObserver(viewModel)
    }

    // Keyed on Unit, this block runs once when the screen enters composition, and the onDispose of
    // its result runs when the screen leaves. RemoveGuideObserver has to build that
    // DisposableEffectResult, because the effect block must end with one.
    DisposableEffect(Unit) {
        RemoveGuideObserver(lifecycleOwner, viewModel)
    }

    Scaffold {
        // Remembered inside the Scaffold content, so the current page survives recomposition. The
        // same state object is given to both AttachPager and the pager.
        val pagerState = rememberPagerState(2)
        val scope = rememberCoroutineScope()

        // SideEffect runs the lambda built by AttachPager after every successful recomposition.
        // The scope passed to it comes from rememberCoroutineScope and is cancelled when this
        // composable leaves composition.
        SideEffect(AttachPager(viewModel, pagerState, scope))

        // With dragEnabled false, the user cannot swipe, so page changes come only from code, such
        // as the NextPage block launched by the next-step button. GuidePage(viewModel, nav)
        // returns a content lambda, called with the pager scope as receiver and the page index.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            dragEnabled = false,
            content = { page -> GuidePage(viewModel, nav)(this, page) }
        )
    }

}

/**
 * This page's only action is viewModel.done with the navigation controller, so where the user goes
 * after this step is decided inside the view model.
 */
@Composable
internal fun RequestLockPermission(nav: NavHostController, viewModel: GuideViewModel) {
    Column(
        modifier = Modifier
            .padding(
                horizontal = 20.dp
            )
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val ctx = LocalContext.current
        Image(
            painter = painterResource(id = R.mipmap.ic_phone),
            contentDescription = "notification",
            modifier = Modifier.height(200.dp)
        )
        Spacer(modifier = Modifier.height(32.dp))
        Text(text = ctx.getString(R.string.lock_notification_permission), fontSize = 24.sp)
        Text(
            text = ctx.getString(R.string.lock_access_notification_permission_tips),
            modifier = Modifier.padding(top = 12.dp),
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(64.dp))

        // Modifier order matters here. Full width and the 40dp height are fixed first, then the
        // 16dp horizontal padding insets the button inside that box, and clip rounds only the
        // inset area.
        GradientButton(
            onClick = {
                viewModel.done(nav)
            }, modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .padding(horizontal = 16.dp)
                .clip(RoundedCornerShape(10.dp)),
            text = ctx.getString(R.string.done)
        )
    }
}

/**
 * The expression body runs with the Context as receiver, so the bare getString calls below resolve
 * on the current Context. The function returns whatever Column returns.
 */
@Composable
private fun RequestAppPermission(
    scope: CoroutineScope,
    state: PagerState,
    nav: NavHostController
) = LocalContext.current.run {
    Column(
        modifier = Modifier
            .padding(
                horizontal = 20.dp
            )
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.mipmap.ic_chat),
            contentDescription = "notification",
            modifier = Modifier.width(250.dp)
        )
        Spacer(modifier = Modifier.height(32.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_wechat),
                contentDescription = "wechat",
                modifier = Modifier
                    .width(32.dp)
                    .height(32.dp)
            )
            // A Spacer with only end padding still measures 8dp wide, because padding adds to its
            // zero size. This gives the gap between the icon and the text.
            Spacer(modifier = Modifier.padding(end = 8.dp))
            // weight(1f) gives this column all width left over after the icon, the gaps and the
            // tutorial button, so long descriptions wrap instead of pushing the button off the
            // row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = getString(R.string.wechat), fontWeight = FontWeight.Bold)
                Text(
                    text = getString(R.string.wechat_permission),
                    color = MaterialTheme.colors.onSecondary,
                    fontSize = 12.sp
                )
            }
            Spacer(modifier = Modifier.width(16.dp))
            // Navigates to the in-app web screen, passing the tutorial address and the app name as
            // title. The guide destination stays below it on the back stack, so going back returns
            // to this page.
            TextButton(onClick = {
                nav.navigate(
                    Screen.Web.open(
                        "https://kf.qq.com/touch/faq/1208117b2mai141113vQzqUJ.html",
                        getString(R.string.wechat)
                    )
                )
            }) {
                Text(
                    text = getString(R.string.tutorials),
                    color = MaterialTheme.colors.primary,
                    fontSize = 12.sp
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_alipay),
                contentDescription = "alipay",
                modifier = Modifier
                    .width(32.dp)
                    .height(32.dp)
            )

            Spacer(modifier = Modifier.padding(end = 8.dp))

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = getString(R.string.alipay), fontWeight = FontWeight.Bold)
                Text(
                    text = getString(R.string.alipay_permission),
                    color = MaterialTheme.colors.onSecondary,
                    fontSize = 12.sp
                )
            }
            Spacer(modifier = Modifier.width(16.dp))
            // Same pattern as the first row; only the address and title differ, and the title
            // doubles as the row's bold label.
            TextButton(onClick = {
                nav.navigate(
                    Screen.Web.open(
                        "https://zhinan.sogou.com/guide/detail/?id=316512877662",
                        getString(R.string.alipay)
                    )
                )
            }) {
                Text(
                    text = getString(R.string.tutorials),
                    color = MaterialTheme.colors.primary,
                    fontSize = 12.sp
                )
            }
        }

        Spacer(modifier = Modifier.height(32.dp))

        // launch is needed because NextPage(state) supplies the suspend block that launch runs.
        // The job lives in the caller's scope, so it is cancelled along with that scope.
        GradientButton(
            onClick = {
                scope.launch(block = NextPage(state))
            }, modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .padding(horizontal = 16.dp)
                .clip(RoundedCornerShape(10.dp)),
            text = getString(R.string.next_step)
        )

    }
}

/**
 * run makes the Context the receiver, so the getString calls and the this@run reference below both
 * refer to it.
 */
@Composable
internal fun RequestNotificationPermission(viewModel: GuideViewModel) = LocalContext.current.run {
    Column(
        modifier = Modifier
            .padding(
                horizontal = 20.dp
            )
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.mipmap.ic_notification),
            contentDescription = "notification",
            modifier = Modifier.width(250.dp)
        )
        Spacer(modifier = Modifier.height(32.dp))
        Text(text = getString(R.string.grant_access_notification_permission), fontSize = 24.sp)
        Text(
            text = getString(R.string.grant_access_notification_permission_tips),
            modifier = Modifier.padding(top = 12.dp),
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(64.dp))

        // Inside Column's content a bare this would be the ColumnScope receiver, so this@run is
        // what hands the Context to the view model.
        GradientButton(
            onClick = {
                /** 跳转到系统设置页面-通知权限 */
                viewModel.toGrantNotificationPermission(this@run)
            }, modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .padding(horizontal = 16.dp)
                .clip(RoundedCornerShape(10.dp)),
            text = getString(R.string.go_settings)
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Skipping is left entirely to the view model; nothing on this page changes the pager
        // itself.
        TextButton(onClick = {
            viewModel.skip()
        }) {
            Text(text = getString(R.string.skip_setting))
        }
    }
}
