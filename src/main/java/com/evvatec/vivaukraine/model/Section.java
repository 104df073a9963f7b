package com.evvatec.vivaukraine.model;

import com.evvatec.vivaukraine.persistence.PersistenceManager;

import javax.inject.Inject;

/**
 * A section of a folio.
 */
public class Section {
    @Inject
    static PersistenceManager _persistenceManager;
}
