/*
 * Extends IContent with the overlay model that a view shows and the article it belongs to.
 */
package com.evvatec.vivaukraine.content.overlays;

import com.evvatec.vivaukraine.content.IContent;
import com.evvatec.vivaukraine.foliomodel.Overlay;
import com.evvatec.vivaukraine.model.Article;

/**
 * The view of an overlay.
 */
public interface IOverlayView extends IContent {
    Overlay getData();

    Article getArticle();
}
