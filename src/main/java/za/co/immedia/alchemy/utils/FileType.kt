/*
 * Broad file categories, each paired with an icon; every category currently shares the
 * unknown-file icon.
 */
package za.co.immedia.alchemy.utils

import za.co.immedia.alchemy.R

enum class FileType(val icon: Int) {

    AUDIO(R.drawable.ic_file_unkown),
    IMAGE(R.drawable.ic_file_unkown),
    VIDEO(R.drawable.ic_file_unkown),
    DOCUMENT(R.drawable.ic_file_unkown),
    ARCHIVE(R.drawable.ic_file_unkown),
    UNKNOWN(R.drawable.ic_file_unkown)
}
