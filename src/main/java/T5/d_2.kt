package T5

import androidx.lifecycle.ViewModel
import app.data.remote.TokenRepository

/** View model bound under the Hilt key "T5.d_2" (SwitchingProvider case 25). */
class d_2(val tokenRepository: TokenRepository) : ViewModel()
