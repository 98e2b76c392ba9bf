package app.discover3

import kotlinx.coroutines.flow.update

/**
 * Behaviour is picked by kind: 0 treats the received code as an error message, any other value
 * treats it as a language code.
 */
class ChannelCodeAction(private val viewModel: SignInViewModel, private val kind: Int) : Function1<String, Unit> {
    override fun invoke(code: String) {
        when (kind) {
            0 -> {
                viewModel.setErrorMessage(code)
            }

            else -> {
                // Sets the primary language; the second language is kept only if it differs from it.
                viewModel.state.update { s ->
                    s.copy(
                        mainLanguage = code,
                        secondLanguage = s.secondLanguage.takeIf { it != null && it != code },
                    )
                }
            }
        }
    }
}
