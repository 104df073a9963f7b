package com.evvatec.vivaukraine.model;

import com.evvatec.vivaukraine.persistence.PersistenceManager;

import javax.inject.Inject;

/**
 * A subscription to the publication.
 */
public class Subscription {
    @Inject
    static PersistenceManager _persistenceManager;
}
