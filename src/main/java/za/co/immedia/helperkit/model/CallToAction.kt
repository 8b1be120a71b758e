package za.co.immedia.helperkit.model

/**
 * What a billboard's action button does, in the order of the billboard's callToAction codes
 * (1 call, 2 chat, 3 email, 4 link, 5 poll, 6 survey). The button picks its icon by ordinal.
 */
enum class CallToAction {
    Call, Chat, Email, Link, Poll, Survey
}
