/*
 * Reports to its listener which trending mixed-content item was tapped.
 */
package za.co.immedia.alchemy.mix.listeners

import za.co.immedia.alchemy.remote.model.mix.MixContentModel

interface MixContentTrendItemActionListener {
    fun onClickTrendingItem(item: MixContentModel)
}
