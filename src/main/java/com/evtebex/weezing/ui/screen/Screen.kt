/*
 * A closed set of app destinations, each a singleton holding the route path that navigation and
 * route builders read.
 */
package com.evtebex.weezing.ui.screen

sealed class Screen(val path: String) {
    object Login : Screen("/login")

    object Guide : Screen("/guide")

    object Web : Screen("/webview")

    object DeviceList : Screen("/deviceList")

    object Scan : Screen("/scan")

    object Pair : Screen("/pair")

    object Record : Screen("/record")

    object About : Screen("/about")
}
