/*
 * What the support screen offers its presenter: a subscription holder, a loading indicator,
 * dialogs, send results and the category list to fill.
 */
package za.co.immedia.alchemy.ui.support.interfaces

import rx.subscriptions.CompositeSubscription
import za.co.immedia.alchemy.models.SupportCategories

interface SupportView {

    val compositeSubscription: CompositeSubscription

    fun showDialog(message: String, isError: Boolean)

    fun onSuccess()

    fun onError(e: Throwable)

    fun showLoadingIndicator()

    fun dismissLoadingIndicator()

    fun initCategories(categories: MutableList<SupportCategories>)
}
