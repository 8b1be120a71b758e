/*
 * Result callback of loading support categories: the list, or the failure.
 */
package za.co.immedia.alchemy.ui.support.listeners;

import java.util.List;

import za.co.immedia.alchemy.models.SupportCategories;

public interface SupportCategoriesOnFinishedListener {

    void onSuccess(List<SupportCategories> categories);

    void onError(Throwable throwable);
}
