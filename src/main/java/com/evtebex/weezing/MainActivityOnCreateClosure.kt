package com.evtebex.weezing

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.evtebex.weezing.ui.screen.Screen
import com.evtebex.weezing.ui.theme.WeezingTheme

/**
 * The content MainActivity sets: every screen's route in one NavHost, starting at [startRoute].
 */
internal fun MainActivityOnCreateClosure(startRoute: String): @Composable () -> Unit = {
    WeezingTheme {
        val nav = rememberNavController()
        NavHost(navController = nav, startDestination = startRoute) {
            composable(Screen.Login.path) { MainActivityOnCreateClosure1x1x1x1x1(nav)(it) }
            composable(Screen.Guide.path) { MainActivityOnCreateClosure1x1x1x1x2(nav)(it) }
            composable(
                "${Screen.Web.path}?url={url}&title={title}",
                arguments = listOf(
                    navArgument("url", MainActivityOnCreateClosure1x1x1x1x3),
                    navArgument("title", MainActivityOnCreateClosure1x1x1x1x4)
                )
            ) { MainActivityOnCreateClosure1x1x1x1x5(nav)(it) }
            composable(Screen.DeviceList.path) { MainActivityOnCreateClosure1x1x1x1x6(nav)(it) }
            composable(Screen.Scan.path) { MainActivityOnCreateClosure1x1x1x1x7(nav)(it) }
            composable(
                "${Screen.Pair.path}?code={code}",
                arguments = listOf(navArgument("code", MainActivityOnCreateClosure1x1x1x1x8))
            ) { PairNavEntry(nav)(it) }
            composable(Screen.Record.path) { MainActivityOnCreateClosure1x1x1x1x10(nav)(it) }
            composable(Screen.About.path) { MainActivityOnCreateClosure1x1x1x1x11(nav)(it) }
        }
    }
}
