package za.co.immedia.commonresourcekit.interfaces

/**
 * Told which poll option was tapped, by its text.
 */
interface PollClickListener {
    fun onPollOptionClick(text: CharSequence)
}
