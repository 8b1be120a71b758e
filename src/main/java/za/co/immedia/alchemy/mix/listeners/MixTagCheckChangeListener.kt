/*
 * A fun interface, so Kotlin callers can pass a lambda; reports a tag's new checked state.
 */
package za.co.immedia.alchemy.mix.listeners

fun interface MixTagCheckChangeListener {
    fun onTagCheckChanged(tag: String, isChecked: Boolean)
}
