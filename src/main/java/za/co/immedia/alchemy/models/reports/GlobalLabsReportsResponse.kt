/*
 * Wraps the list of lab requests, which stays null when the JSON omits it.
 */
package za.co.immedia.alchemy.models.reports

import java.io.Serializable

class GlobalLabsReportsResponse : Serializable {
    var requests: MutableList<GlobalLabsReport>? = null
}
