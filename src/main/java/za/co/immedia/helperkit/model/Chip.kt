package za.co.immedia.helperkit.model

import java.io.Serializable

/**
 * One choice of a multi-select survey question.
 */
class Chip(val label: String, var selected: Boolean) : Serializable
