/*
 * Holds the info screen's views in lateinit fields that must be assigned before any read, because
 * reading an unassigned one throws UninitializedPropertyAccessException; container returns root,
 * and the Int constructor ignores its argument.
 */
package bindings

import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton

/** View binding of fragment_info. */
class InfoBinding() {
    constructor(kind: Int) : this()

    lateinit var root: ConstraintLayout
    lateinit var button: Button
    lateinit var firstButton: MaterialButton
    lateinit var secondButton: MaterialButton
    lateinit var floatingButton: FloatingActionButton
    lateinit var recyclerView: RecyclerView
    lateinit var textView: TextView

    /** The root, under the name the message bars use. */
    val container get() = root
}
