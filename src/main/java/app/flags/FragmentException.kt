/*
 * Base for unchecked exceptions that carry the fragment concerned.
 */
package app.flags

import androidx.fragment.app.Fragment

public abstract class FragmentException(public val fragment: Fragment, message: String?) :
    RuntimeException(message)
