package za.co.immedia.alchemy.ui.chat.contactnumber

import ezvcard.property.Address
import ezvcard.property.Organization
import java.io.Serializable

/**
 * A phone contact picked to share as a vCard. The ez-vcard parts are not Serializable, so they
 * are kept only while the model stays in this process.
 */
class ContactNumberModel : Serializable {
    var contactUri: String? = null
    var displayName: String? = null
    var photoUri: String? = null
    var givenName: String? = null
    var familyName: String? = null
    var middleName: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var prefixName: String? = null
    var suffixName: String? = null
    var nickName: String? = null
    var jobTitle: String? = null
    @Transient
    var organization: Organization? = null
    var contactNumbers: MutableList<ContactNumbers> = ArrayList()
    var contactEmail: MutableList<ContactNumbers> = ArrayList()
    @Transient
    var address: MutableList<Address> = ArrayList()
    var webSite: MutableList<String> = ArrayList()
}
