package za.co.immedia.alchemy.models.reports

import java.io.Serializable

/**
 * One lab request of a patient, as GlobalLabs lists it. lastUpdated is 0 when the request was never
 * updated; lastUpdatedString is the same moment as the lab words it.
 */
class GlobalLabsReport : Serializable {
    var id: String? = null
    var name: String? = null
    var labNumber: String? = null
    var gender: String = ""
    var dateOfBirth: String? = null
    var idNumber: String? = null
    var ageFromDateOfBirth: String? = null
    var lastUpdated: Int = 0
    var lastUpdatedString: String? = null
    var priority: String? = null
}
