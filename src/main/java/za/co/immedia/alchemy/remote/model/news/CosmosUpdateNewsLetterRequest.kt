/*
 * Body of updateNewsLettersProfile: the chosen newsletters as numbers, empty by default.
 */
package za.co.immedia.alchemy.remote.model.news

data class CosmosUpdateNewsLetterRequest(
    var newsletters: List<Int> = emptyList()
)
