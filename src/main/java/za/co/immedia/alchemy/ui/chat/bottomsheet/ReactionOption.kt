package za.co.immedia.alchemy.ui.chat.bottomsheet

/**
 * One reaction offered in the message sheet: its "U+XXXX" code, and whether it is the user's
 * current reaction.
 */
data class ReactionOption(val key: String, val isSelected: Boolean)
