/*
 * Stores a batch of DeletedMessageEntity rows in one saveAll call on the shared DbHelper
 * repository; it needs no view model.
 */
package za.co.immedia.alchemy.interactors

import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.dlc.database.entities.DeletedMessageEntity

suspend fun saveDeletedMissingNumbers(deletedSequenceNumber: ArrayList<DeletedMessageEntity>){
    DbHelper.getInstance().deletedMessageRepo().saveAll(deletedSequenceNumber)
}
