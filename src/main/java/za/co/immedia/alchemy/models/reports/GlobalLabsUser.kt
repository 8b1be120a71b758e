package za.co.immedia.alchemy.models.reports

/**
 * The user's GlobalLabs account: username and password sign in, the rest is the account's profile.
 */
class GlobalLabsUser(
    var username: String? = null,
    var password: String? = null,
    var fullName: String? = null,
    var email: String? = null,
    var phoneNumber: String? = null
)
