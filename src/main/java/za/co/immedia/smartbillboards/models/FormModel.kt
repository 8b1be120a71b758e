package za.co.immedia.smartbillboards.models

/**
 * One answer of a poll or survey as the billboard's apiUrl takes it: the question id and the answer.
 */
data class FormModel(val key: String, val value: String)
