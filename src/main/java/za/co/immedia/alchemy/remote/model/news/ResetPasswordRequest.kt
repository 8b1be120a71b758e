/*
 * Holds the email address for a password reset; empty until set.
 */
package za.co.immedia.alchemy.remote.model.news

data class ResetPasswordRequest(
    var email: String = ""
)
