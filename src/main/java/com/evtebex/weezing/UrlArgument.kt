/*
 * Configurator for a navArgument that declares its type as string, leaving other builder settings
 * unchanged.
 */
package com.evtebex.weezing

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object UrlArgument : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.StringType
    }
}
