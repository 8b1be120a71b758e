package za.co.immedia.alchemy.ui.support.interfaces;

import za.co.immedia.alchemy.models.SupportRequest;

public interface SupportPresenter {

    /**
     * Loads the tenant's ticket categories; the list goes to SupportView.initCategories.
     */
    void getSupportCategories();

    void sendSupportRequest(SupportRequest supportRequest);
}
