/*
 * Organization categories, each paired with the name used for it in query strings.
 */
package news.molo.android.core.model

enum class OrganizationType(val queryStringName: String) {
    NEWS("news"), OFFICIAL("official"), COLLECTIVE("collective"), UNKNOWN("")
}
