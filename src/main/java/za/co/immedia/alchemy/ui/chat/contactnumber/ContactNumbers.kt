package za.co.immedia.alchemy.ui.chat.contactnumber

import ezvcard.property.Address
import ezvcard.property.Organization
import java.io.Serializable

/**
 * One detail of a contact the user may include when sharing it. contactType: 0 phone, 1 e-mail,
 * 2 address, 3 organisation, 4 website, 5 nickname; type is the ContactsContract type code.
 */
data class ContactNumbers(
    val number: String,
    val type: Int?,
    var isSelected: Boolean,
    val contactType: Int,
    @Transient val address: Address?,
    @Transient val organization: Organization?
) : Serializable
