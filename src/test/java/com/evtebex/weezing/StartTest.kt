package com.evtebex.weezing

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun withoutTokenOpensLogin() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("Send code").assertExists()
            compose.onNodeWithText("Devices").assertDoesNotExist()
        }
    }

    @Test
    fun withTokenOpensDeviceList() {
        ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("profile", Context.MODE_PRIVATE).edit().putString("token", "t").commit()
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("Devices").assertExists()
            compose.onNodeWithText("Send code").assertDoesNotExist()
        }
    }
}
