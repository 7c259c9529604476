package com.evtebex.weezing.ui.about

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.navigation.NavHostController
import com.evtebex.weezing.Profile
import com.evtebex.weezing.ui.screen.Screen
import javax.inject.Inject

class AboutViewModel @Inject constructor() : ViewModel() {

    /**
     * Forgets the saved login and shows Login with nothing behind it, so Back leaves the app.
     */
    fun logout(nav: NavHostController) {
        Profile.token = null
        Profile.userId = null
        nav.navigate(Screen.Login.path) {
            popUpTo(nav.graph.id) { inclusive = true }
        }
    }

    /** Opens url in the browser. */
    fun openUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}
