/*
 * Names the four kinds of link: about, privacy, imprint and terms.
 */
package news.molo.android.core.model

enum class MoloLinkType {
    ABOUT,
    PRIVACY,
    IMPRINT,
    TERMS
}
