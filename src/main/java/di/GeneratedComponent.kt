/*
 * Lets an implementer supply its component through getComponent alone; the default
 * generatedComponent forwards to it to meet Hilt's GeneratedComponentManager.
 */
package di

import dagger.hilt.internal.GeneratedComponentManager

/**
 * An owner of a Hilt component (the application, an activity, a fragment): [getComponent] gives
 * the component, which is also what Hilt's entry-point lookup reads through [generatedComponent].
 */
interface GeneratedComponent : GeneratedComponentManager<Any> {
    fun getComponent(): Any

    override fun generatedComponent(): Any = getComponent()
}
