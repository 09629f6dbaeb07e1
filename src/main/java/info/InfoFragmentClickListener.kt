package info

import news.molo.android.R
import alerts.AlertParams
import android.os.Bundle
import android.view.View
import dialogs.AlertBuilder
import work.NavControllerFinder
import news.molo.android.feature.auth.login.LoginBottomSheet
import news.molo.android.feature.info.InfoFragment
import prefs.AuthPrefs
import app.registration.FlagConfirmListener

class InfoFragmentClickListener(
    val fragment: InfoFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // The login sheet gets a callback that refreshes this fragment's button
                // visibility.
                LoginBottomSheet(InfoFragmentCallback(this.fragment, 0)).show(
                    this.fragment.childFragmentManager,
                    null
                )
            }

            1 -> {
                val sharedPreference = AuthPrefs.getPreferences(this.fragment.requireContext())
                val key = "news.molo.android.auth_token"
                val editor = sharedPreference.edit()
                // Logging out only removes the stored token. The buttons are refreshed right after
                // so they match.
                editor.remove(key)
                editor.apply()
                this.fragment.updateButtonVisibility()
            }

            2 -> {
                val fragment = AlertBuilder(this.fragment.requireContext())
                val config = fragment.params as AlertParams
                config.title = "Account löschen?"
                config.message = "Wenn du deinen Account löscht, werden alle von dir erstellten Inhalte gelöscht."
                // Deletion runs only from the positive button. The negative button gets text but
                // no listener.
                fragment.setPositiveButton("Account löschen", FlagConfirmListener(this.fragment, 3))
                config.negativeButtonText = "Abbrechen"
                fragment.show()
            }

            else -> {
                val dialog = AuthPrefs.getPreferences(this.fragment.requireContext())
                val packageName = AuthPrefs.getAuthToken(dialog)
                // A null or empty token counts as logged out and picks the first destination. Any
                // other token picks the second.
                if (packageName == null || packageName.length == 0) {
                    NavControllerFinder.find(this.fragment).navigate(R.id.action_global_login, Bundle(), null)
                } else {
                    NavControllerFinder.find(this.fragment).navigate(R.id.action_to_create_content, Bundle(), null)
                }
            }
        }
    }
}
