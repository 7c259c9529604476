/*
 * Drives MainActivity's login screen under Robolectric against the shared TestBackend. Text fields
 * are picked by their index among nodes that take text input, with 0 used for the phone and 1 for
 * the code. The agreement checkbox is the single selectable node, and toasts are read back from
 * ShadowToast. sendCode waits for the countdown before reading the code the backend issued, so
 * logInNewUser can chain a fresh phone, a real code, the agreement tick and Log in. Profile and
 * the backend outlive each test, so every test takes a phone number from TestBackend.newPhone.
 */
package com.evtebex.weezing

import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import com.evtebex.weezing.ui.login.agreementClickHandler
import com.evtebex.weezing.ui.screen.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()
    private val backend = TestBackend.backend

    /**
     * field indexes every node with a set-text action in composition order, so the phone field is
     * 0 and the code field is 1.
     */
    private fun type(field: Int, text: String) = compose.onAllNodes(hasSetTextAction())[field].performTextInput(text)

    private fun logIn() = compose.onNode(hasText("Log in") and hasClickAction()).performClick()

    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    private fun pressBack() = compose.activityRule.scenario.pressBack()

    /**
     * Robolectric lays text out without measuring it, so a tap can't be placed on one word of the
     * agreement: this hands the agreement's click handler the offset of part in the screen's own
     * text, as ClickableText does for a tap there, with a controller that knows the Web route.
     */
    private fun clickAgreement(part: String): Bundle {
        // Takes the full annotated text of the node holding part, so indexOf below measures part's
        // offset within the whole agreement sentence.
        val agreement = compose.onNodeWithText(part, substring = true).fetchSemanticsNode()
            .config[SemanticsProperties.Text][0]
        // A bare controller with only a Login route and a Web route taking url and title is enough
        // for the handler to navigate, and the test reads the result off its back stack.
        val nav = NavHostController(compose.activity).apply {
            navigatorProvider.addNavigator(ComposeNavigator())
            graph = createGraph(startDestination = Screen.Login.path) {
                composable(Screen.Login.path) {}
                composable("${Screen.Web.path}?url={url}&title={title}") {}
            }
        }
        // The offset is one past the start of part, so it falls inside that word; for example,
        // part starting at 20 gives 21. Navigation is run on the UI thread.
        compose.runOnUiThread { agreementClickHandler(agreement, nav, compose.activity)(agreement.indexOf(part) + 1) }
        // If nothing navigated, the current entry is still Login, whose arguments may be null, so
        // an empty Bundle makes getString return null.
        return nav.currentBackStackEntry!!.arguments ?: Bundle()
    }

    private fun sendCode(phone: String): String {
        compose.onNodeWithText("Send code").performClick()
        // The countdown label shows only once the backend has answered, so lastCode is set by
        // then, and !! fails the test otherwise.
        compose.waitFor { compose.shows("60s") }
        return backend.lastCode(phone)!!
    }

    /** A new user logs in with the code the backend sent and lands on the screen that shows text. */
    private fun logInNewUser(text: String = "Skip") {
        val phone = TestBackend.newPhone()
        type(0, phone)
        type(1, sendCode(phone))
        // The agreement must be ticked before Log in, or login stops at the agreement toast.
        compose.onNode(isSelectable()).performClick()
        logIn()
        // text is what the screen after login shows: Skip when the guide opens, or Devices when
        // the guide was already seen.
        compose.waitFor { compose.shows(text) }
    }

    @Test
    fun sendCodeChecksThePhoneThenCountsDown() {
        // Seven digits are refused locally, so no request reaches the backend and it holds no code
        // for this number.
        type(0, "1380000")
        compose.onNodeWithText("Send code").performClick()
        assertEquals("Please enter a valid phone number", toast())
        assertNull(backend.lastCode("1380000"))

        val phone = TestBackend.newPhone()
        compose.onAllNodes(hasSetTextAction())[0].performTextClearance()
        type(0, phone)
        sendCode(phone)
        // While counting down, the button shows the remaining seconds instead of its label.
        compose.onNodeWithText("Send code").assertDoesNotExist()
        // Advancing the main looper past the 60 s countdown brings the label back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        compose.onNodeWithText("Send code").assertExists()
    }

    @Test
    fun answersThatAreNoJsonShowTheGenericError() {
        type(0, TestBackend.newPhone())
        type(1, "1234")
        compose.onNode(isSelectable()).performClick()
        // Both the send-code and the login request get an HTML body, and each must end in the
        // generic toast.
        TestBackend.answering("<html>Bad gateway</html>", "text/html") {
            compose.onNodeWithText("Send code").performClick()
            compose.waitFor { toast() == "Unknown error" }
            // Clears the first toast so that the second wait cannot pass on it.
            ShadowToast.reset()
            logIn()
            compose.waitFor { toast() == "Unknown error" }
        }
        // A failed send starts no countdown.
        compose.onNodeWithText("Send code").assertExists()
    }

    @Test
    fun loginChecksAgreementPhoneAndCodeThenOpensTheGuideInItsPlace() {
        val phone = TestBackend.newPhone()
        // Checks run in a fixed order: agreement, then phone, then code length. Each step supplies
        // only what the next check needs, starting with 7 digits of the phone and a 2-digit code.
        type(0, phone.take(7))
        type(1, "12")
        logIn()
        assertEquals("Please accept the User Agreement and the Privacy Policy first", toast())
        compose.onNode(isSelectable()).performClick()
        logIn()
        assertEquals("Please enter a valid phone number", toast())
        type(0, phone.drop(7))
        logIn()
        assertEquals("Please enter the 4-digit code", toast())
        type(1, "34")
        logIn()
        // A well-formed 4-digit code the backend never sent is refused by the server, and no token
        // is stored.
        compose.waitFor { toast() == "Wrong verification code" }
        assertNull(Profile.token)

        val code = sendCode(phone)
        // Clears the earlier 4 digits so that the sent code is the only one in the field.
        compose.onAllNodes(hasSetTextAction())[1].performTextClearance()
        type(1, code)
        logIn()
        compose.waitFor { compose.shows("Skip") }
        assertTrue(Profile.token!!.isNotEmpty())
        // The guide replaced Login on the back stack, so Back finishes the activity instead of
        // returning to Login.
        pressBack()
        assertTrue(compose.activity.isFinishing)
    }

    @Test
    fun loginAfterTheGuideOpensTheDeviceList() {
        // With the guide already seen, login goes straight to the device list.
        Profile.isGuide = true
        logInNewUser("Devices")
    }

    @Test
    fun agreementLinksOpenTheirPages() {
        val privacy = clickAgreement("Privacy Policy")
        assertEquals("https://docs.example:2025/#/PrivacyProtocol", privacy.getString("url"))
        assertEquals("Privacy Policy", privacy.getString("title"))
        val terms = clickAgreement("User Agreement")
        assertEquals("https://docs.example:2025/#/UserProtocol", terms.getString("url"))
        assertEquals("User Agreement", terms.getString("title"))
        // An offset in the joining words hits neither link, so nothing navigates and url is null.
        assertNull(clickAgreement(" and the ").getString("url"))
    }

    @Test
    fun guideOffersTheSettingsAndSkipThenDoneOpensTheDeviceList() {
        // The access setting outlives a test, so it is set to denied first to keep the guide on
        // its settings step.
        grantNotificationAccess(false)
        logInNewUser()
        compose.onNodeWithText("Go to settings").performClick()
        // Go to settings opens the system's notification-listener settings.
        val started = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, started.action)
        compose.onNodeWithText("Skip").performClick()
        compose.onNodeWithText("Done").performClick()
        compose.waitFor { compose.shows("Devices") }
        assertTrue(Profile.isGuide)
        pressBack()
        assertTrue(compose.activity.isFinishing)
    }

    @Test
    fun guideMovesOnWhenNotificationAccessIsGrantedOnResume() {
        grantNotificationAccess(false)
        logInNewUser()
        // Without notification access, the guide does not show Done yet.
        compose.onNodeWithText("Done").assertIsNotDisplayed()
        grantNotificationAccess(true)
        // Stepping back to STARTED and then to RESUMED replays onResume, so the granted access is
        // seen on resume.
        compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        // assertIsDisplayed throws until Done shows, so runCatching turns it into a condition for
        // waitFor.
        compose.waitFor { runCatching { compose.onNodeWithText("Done").assertIsDisplayed() }.isSuccess }
        assertFalse(Profile.isGuide)
    }
}
