/*
 * Each register overload hands the element to its own component's inject, which fills its fields
 * before use.
 */
package app.billboard

/** Injects an element's fields from the billboard component before the element uses them. */
internal object ElementRegistry {
    fun register(element: VideoAdElement) = element.component.inject(element)

    fun register(element: ProgressElement) = element.component.inject(element)
}
