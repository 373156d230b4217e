/*
 * Event binding that identifies an element by its tag string.
 */
package app.billboard

data class ElementTag(val tag: String) : EventBinding {
    override fun toString(): String = "Element(tag=$tag)"
}
