/*
 * Reports a picked news category item, or a picked section inside such an item, back to the screen
 * that listens.
 */
package za.co.immedia.alchemy.mix.listeners

import za.co.immedia.alchemy.remote.model.news.NewsSectionResponse.NewsSectionResponseSubList.NewsSectionResponseSubListItem

interface NewsCategoryActionListener {
    fun onCategorySelected(parentItem: NewsSectionResponseSubListItem)
    fun onSubCategorySelected(section: NewsSectionResponseSubListItem.Section)
}
