/*
 * Builds the app's whole UI. Inside the theme, one NavHost maps each Screen path to a destination
 * function. Each function takes the shared controller and returns content that is then called with
 * the back-stack entry. The caller chooses which route opens first.
 */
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
internal fun MainActivityContent(startRoute: String): @Composable () -> Unit = {
    WeezingTheme {
        // rememberNavController keeps one controller across recompositions, and every destination
        // gets this same instance, so screens can navigate to one another.
        val nav = rememberNavController()
        NavHost(navController = nav, startDestination = startRoute) {
            composable(Screen.Login.path) { LoginDestination(nav)(it) }
            composable(Screen.Guide.path) { GuideDestination(nav)(it) }
            // The url and title placeholders in the query are declared as string arguments, which
            // is how WebDestination can read them with getString.
            composable(
                "${Screen.Web.path}?url={url}&title={title}",
                arguments = listOf(
                    navArgument("url", UrlArgument),
                    navArgument("title", TitleArgument)
                )
            ) { WebDestination(nav)(it) }
            composable(Screen.DeviceList.path) { DeviceListDestination(nav)(it) }
            composable(Screen.Scan.path) { ScanDestination(nav)(it) }
            // Pair takes a single code query argument, declared as a string through CodeArgument.
            composable(
                "${Screen.Pair.path}?code={code}",
                arguments = listOf(navArgument("code", CodeArgument))
            ) { PairNavEntry(nav)(it) }
            composable(Screen.Record.path) { RecordDestination(nav)(it) }
            composable(Screen.About.path) { AboutDestination(nav)(it) }
        }
    }
}
