package com.evvatec.vivaukraine.model;

import com.evvatec.vivaukraine.persistence.PersistenceManager;

import javax.inject.Inject;

/**
 * A part of a folio that is not a section.
 */
public class OtherFolioPart {
    @Inject
    static PersistenceManager _persistenceManager;
}
