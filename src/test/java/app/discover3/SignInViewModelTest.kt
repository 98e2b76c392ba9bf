package app.discover3

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SignInViewModelTest {

    private val viewModel = SignInViewModel(RuntimeEnvironment.getApplication())

    @Test
    fun aYouTubeChannelWaitsAtTheLinkStepUntilTheGoogleSignInIsLinked() = runBlocking {
        viewModel.state.update { it.copy(platform = "youtube") }
        AuthFlowCoroutine(2, viewModel).run()
        assertEquals(AddStep.LINK, viewModel.state.value.step)
    }

    @Test
    fun theSecondLanguageIsDroppedWhenItEqualsTheMainOne() {
        ChannelCodeAction(viewModel, 0).invoke("de")
        assertEquals("de", viewModel.state.value.secondLanguage)
        // Picking German as the main language drops it as the second one.
        ChannelCodeAction(viewModel, 1).invoke("de")
        assertEquals("de", viewModel.state.value.mainLanguage)
        assertNull(viewModel.state.value.secondLanguage)
        ChannelCodeAction(viewModel, 0).invoke("de")
        assertNull(viewModel.state.value.secondLanguage)
    }
}
