/*
 * Holds the dialog's views in lateinit fields; reading a field before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package app.tagfilter

import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton

/** Views of the tag selection dialog, filled in one by one once each lookup succeeded. */
class TagSelectionBinding {
    lateinit var root: ConstraintLayout
    lateinit var recyclerView: RecyclerView
    lateinit var applyButton: Button
    lateinit var toggleButton: MaterialButton
}
