package za.co.immedia.alchemy.mix.listeners

import za.co.immedia.alchemy.mix.ui.holders.MixViewHolder
import za.co.immedia.alchemy.remote.model.mix.MixContentModel

/**
 * What a feed row reports to its screen: a tap, its options button, a like and a drag.
 */
interface MixContentItemActionListener {
    fun onClick(position: Int, item: MixContentModel)
    fun onClickOptionsButton(item: MixContentModel, holder: MixViewHolder)
    fun onReact(item: MixContentModel, like: Boolean): Boolean
    fun onItemMove(fromPosition: Int, toPosition: Int, swiped: Boolean)
}
