package za.co.immedia.smartbillboards.models

/**
 * The votes of a poll: the total and, in option order, the count of each option.
 */
class PollResults {
    var resultCount: Int = 0
    var pollResults: List<Result>? = null

    class Result {
        var results: Int = 0
    }
}
