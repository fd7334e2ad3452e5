/*
 * Drives PasscodeSettingViewModel, wrapping a UserPasscodeSetting for user u1, against a
 * TestWallet server. resultHandler.check has to verify the current passcode before
 * setPasscodeCoroutine may replace it. The outcome is read from the view model's state,
 * settingState and errorState and from the server's stored passcode.
 */
package app.wallet.ui

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PasscodeSettingTest {
    private val wallet = TestWallet()
    private val viewModel = PasscodeSettingViewModel(UserPasscodeSetting(wallet.repo, "access-u1", wallet.user, "general"))

    @After
    fun stop() = wallet.server.stop()

    @Test
    fun aCheckedPasscodeIsReplacedByTheNewOne() = runBlocking {
        // Checking 135790, u1's current passcode, is the step that unlocks the change below.
        viewModel.resultHandler.check("135790")
        setPasscodeCoroutine(viewModel, "246801")
        assertEquals(PasscodeSettingViewModel.UiState.Done, viewModel.state.value)
        assertEquals("246801", wallet.state.users.getValue("u1").passcode)
    }

    @Test
    fun withoutACheckTheNewPasscodeIsRefused() = runBlocking {
        setPasscodeCoroutine(viewModel, "246801")
        // A refused change leaves state Idle and settingState ReadyToSet, so the screen can try
        // again, and the server's refusal text lands in errorState as is.
        assertEquals(PasscodeSettingViewModel.UiState.Idle, viewModel.state.value)
        assertEquals(PasscodeSettingViewModel.SettingState.ReadyToSet, viewModel.settingState.value)
        assertEquals("135790", wallet.state.users.getValue("u1").passcode)
        assertEquals("UserStatusIncorrect", viewModel.errorState.value)
    }
}
