/*
 * A single no-argument callback, onArticleAppearanceUpdated, for reporting updated article
 * appearance.
 */
package za.co.immedia.alchemy.ui.listeners

interface ArticleAppearanceActionListener {
    fun onArticleAppearanceUpdated()
}
