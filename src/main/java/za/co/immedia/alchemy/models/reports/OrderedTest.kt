package za.co.immedia.alchemy.models.reports

import kotlinx.serialization.Serializable

/**
 * A test ordered for a report and its results.
 */
@Serializable
class OrderedTest(
    var name: String? = null,
    var results: List<Results>? = null
) : java.io.Serializable
