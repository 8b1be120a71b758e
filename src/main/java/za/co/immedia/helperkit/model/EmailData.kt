package za.co.immedia.helperkit.model

/**
 * The mail an email billboard prepares; the billboard carries it as JSON in its url.
 */
class EmailData {
    var mailTo: String? = null
    var subject: String? = null
    var prefillBody: String? = null
}
