/*
 * Converts contact detail types between vCards handled with ez-vcard and Android's
 * ContactsContract type codes. The functions that take ez-vcard properties read the property's
 * type set and return an int code. getContactAddressType maps an address code the other way, and
 * getWebSiteType maps a type name. Each falls back to an "other" type when nothing matches, and
 * @JvmStatic lets Java callers use them as static methods.
 */
package za.co.immedia.alchemy.ui.chat.information

import android.provider.ContactsContract.CommonDataKinds
import ezvcard.parameter.AddressType
import ezvcard.parameter.EmailType
import ezvcard.parameter.TelephoneType
import ezvcard.property.Address
import ezvcard.property.Email
import ezvcard.property.Telephone

/**
 * Type codes between the phone's contacts (ContactsContract) and vCards (ez-vcard).
 */
object DataMappings {

    @JvmStatic
    fun getAddressType(address: Address): Int = when {
        address.types.contains(AddressType.HOME) -> CommonDataKinds.StructuredPostal.TYPE_HOME
        address.types.contains(AddressType.WORK) -> CommonDataKinds.StructuredPostal.TYPE_WORK
        else -> CommonDataKinds.StructuredPostal.TYPE_OTHER
    }

    @JvmStatic
    fun getContactAddressType(type: Int): AddressType = when (type) {
        CommonDataKinds.StructuredPostal.TYPE_HOME -> AddressType.HOME
        CommonDataKinds.StructuredPostal.TYPE_WORK -> AddressType.WORK
        else -> AddressType.get("other")
    }

    @JvmStatic
    fun getPhoneType(telephone: Telephone): Int = when {
        telephone.types.contains(TelephoneType.CELL) -> CommonDataKinds.Phone.TYPE_MOBILE
        telephone.types.contains(TelephoneType.FAX) && telephone.types.contains(TelephoneType.WORK) -> CommonDataKinds.Phone.TYPE_FAX_WORK
        telephone.types.contains(TelephoneType.FAX) -> CommonDataKinds.Phone.TYPE_FAX_HOME
        telephone.types.contains(TelephoneType.PAGER) -> CommonDataKinds.Phone.TYPE_PAGER
        telephone.types.contains(TelephoneType.WORK) -> CommonDataKinds.Phone.TYPE_WORK
        telephone.types.contains(TelephoneType.HOME) -> CommonDataKinds.Phone.TYPE_HOME
        telephone.types.contains(TelephoneType.CAR) -> CommonDataKinds.Phone.TYPE_CAR
        else -> CommonDataKinds.Phone.TYPE_OTHER
    }

    @JvmStatic
    fun getEmailType(email: Email): Int = when {
        email.types.contains(EmailType.HOME) -> CommonDataKinds.Email.TYPE_HOME
        email.types.contains(EmailType.WORK) -> CommonDataKinds.Email.TYPE_WORK
        else -> CommonDataKinds.Email.TYPE_OTHER
    }

    @JvmStatic
    fun getWebSiteType(type: String?): Int = when (type?.lowercase()) {
        "home" -> CommonDataKinds.Website.TYPE_HOME
        "work" -> CommonDataKinds.Website.TYPE_WORK
        "blog" -> CommonDataKinds.Website.TYPE_BLOG
        "homepage" -> CommonDataKinds.Website.TYPE_HOMEPAGE
        else -> CommonDataKinds.Website.TYPE_OTHER
    }
}
