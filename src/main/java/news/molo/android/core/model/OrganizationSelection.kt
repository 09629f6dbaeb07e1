/*
 * Three selection states, cycled NONE to BY_TAG to ALL and back to NONE.
 */
package news.molo.android.core.model

enum class OrganizationSelection {
    NONE, BY_TAG, ALL;

    fun nextSelection(): OrganizationSelection = when (this) {
        NONE -> BY_TAG
        BY_TAG -> ALL
        ALL -> NONE
    }
}
