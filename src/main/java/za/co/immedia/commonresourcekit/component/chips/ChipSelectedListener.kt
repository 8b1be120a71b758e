package za.co.immedia.commonresourcekit.component.chips

/**
 * Told when a chip of a ChipLayout is picked or unpicked, by its position, and when a pick would
 * pass the selection limit.
 */
interface ChipSelectedListener {
    fun onChipSelected(index: Int)
    fun onChipDeselected(index: Int)
    fun onTooManyChips()
}
