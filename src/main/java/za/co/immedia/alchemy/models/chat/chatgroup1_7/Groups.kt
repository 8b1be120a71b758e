/*
 * Holds two mutable lists of chat groups, named joined and unjoined.
 */
package za.co.immedia.alchemy.models.chat.chatgroup1_7

import java.io.Serializable

data class Groups(val joined: ArrayList<ChatGroup>, val unjoined: ArrayList<ChatGroup>) : Serializable
