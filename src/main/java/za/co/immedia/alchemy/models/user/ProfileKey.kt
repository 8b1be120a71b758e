package za.co.immedia.alchemy.models.user

/**
 * One named field of a profile; fieldtype tells how to show the value ("Text", "Date", ...).
 */
data class ProfileKey(val name: String, var value: String, val fieldtype: String)
