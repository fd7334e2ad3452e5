/*
 * Checks that the captcha repository's token stream fails until the reCAPTCHA service is
 * initialised with an activity, and that it then yields a single token.
 */
package recaptcha

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CaptchaRepositoryTest {
    @Test
    fun tokenComesFromRecaptchaOnceItIsInitialised() {
        // The app has started: the shop's build has reCAPTCHA on with its site key.
        api.coroutines.TestShop.use()
        val repository = CaptchaRepository()
        repository.tokenFlow().test().assertError { it.message == "NyRecaptcha has not been initialized!" }

        // init2 needs an activity; the looper is idled so that its setup finishes before tokens
        // are asked for.
        repository.recaptchaService.value.init2(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        shadowOf(Looper.getMainLooper()).idle()
        val tokens = repository.tokenFlow().test()
        shadowOf(Looper.getMainLooper()).idle()
        // assertResult also requires the stream to complete after this one token.
        tokens.assertResult("site-key:login")
    }
}
