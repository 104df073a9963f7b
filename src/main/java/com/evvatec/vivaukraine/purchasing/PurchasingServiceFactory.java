package com.evvatec.vivaukraine.purchasing;

import com.evvatec.vivaukraine.configuration.SettingsService;
import com.evvatec.vivaukraine.library.model.Marketplace;

import javax.inject.Inject;

import billing.BillingService;

/**
 * The store's billing service for the marketplace that the settings name.
 */
public class PurchasingServiceFactory {
    private final SettingsService _settingsService;

    @Inject
    public PurchasingServiceFactory(SettingsService settingsService) {
        _settingsService = settingsService;
    }

    /**
     * @return the billing service, or null when purchases are not made in the application
     */
    public BillingService getPurchasingService() {
        String marketplace = _settingsService.getString("Marketplace");
        return marketplace == null || Marketplace.valueOf(marketplace) == Marketplace.NONE ? null : new BillingService();
    }
}
