package za.co.immedia.alchemy.mix.listeners

import za.co.immedia.alchemy.remote.model.mix.CategoriesDataModel

/**
 * Told about the categories on offer and the one the user picks in the category sheet.
 */
interface MixCategoryActionListener {
    fun onCategoriesRetrieved(categories: List<CategoriesDataModel>)
    fun onCategorySelected(name: String, id: String)
}
