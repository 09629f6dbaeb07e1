package news.molo.android.feature.media

import android.widget.ImageView
import com.google.android.material.appbar.MaterialToolbar

/** Views of layout fragment_big_image. */
class BigImageBinding(
    val imageView: ImageView,
    val toolbar: MaterialToolbar,
)
