package app.posting

import news.molo.android.R
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.storage.Storage
import news.molo.android.feature.auth.login.LoginBottomSheet
import news.molo.android.feature.post.PostsPageFragment

/**
 * The kind picks the action: 0 routes by login state, and any other value closes the page.
 */
class PostsPageClickListener(private val fragment: PostsPageFragment, private val kind: Int) : View.OnClickListener {
  override fun onClick(v: View) = when (kind) {
    0 -> {
      val token = Storage.getToken(Storage.getPreferences(fragment.requireContext()))
      // A null token and an empty token both count as logged out.
      val isUserTokenSet = !token.isNullOrEmpty()
      if (!isUserTokenSet) {
        // not logged in: go to the login destination
        LoginBottomSheet().run {
          fragment.findNavController().navigate(R.id.action_global_login, Bundle(), null)
        }
      } else {
        // logged in: go to the new posting destination
        fragment.findNavController().navigate(R.id.action_to_create_content, Bundle(), null)
      }
    }
    else -> {
      fragment.dismiss()
    }
  }
}
