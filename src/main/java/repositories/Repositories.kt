/*
 * Maps the info screen's repository names onto classes in app.data.remote; each alias is the same
 * type, not a wrapper.
 */
package repositories

/** The repositories of the info screen under the names it uses. */
typealias AppUrlRepository = app.data.remote.AppLinksRepository

/** The info items come with the app; the DI code hands this screen the push repository. */
typealias InfoItemRepository = app.data.remote.PushRepository

typealias UserRepository = app.data.remote.UserRepository
