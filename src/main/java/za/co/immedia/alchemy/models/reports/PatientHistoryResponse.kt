package za.co.immedia.alchemy.models.reports

import java.io.Serializable

/**
 * One report in full: the request it belongs to, its flags (e.g. "High", "Low") and its tests by
 * department.
 */
class PatientHistoryResponse : Serializable {
    var report: GlobalLabsReport? = null
    var flags: List<String>? = null
    var departments: List<Department>? = null
}
