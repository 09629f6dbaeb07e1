/*
 * Lists the reasons a location lookup can fail; FAILED is the only one.
 */
package app.ui.helpers

/** Why a location lookup gave no usable result. */
enum class LocationError {
    FAILED
}
