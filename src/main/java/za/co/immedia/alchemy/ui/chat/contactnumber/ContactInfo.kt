package za.co.immedia.alchemy.ui.chat.contactnumber

/**
 * One labelled line of a received contact card ("Mobile", "+27...").
 */
data class ContactInfo(val type: String, val value: String)
