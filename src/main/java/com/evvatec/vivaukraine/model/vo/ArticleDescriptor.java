package com.evvatec.vivaukraine.model.vo;

import com.evvatec.vivaukraine.foliomodel.Overlay;
import com.evvatec.vivaukraine.foliomodel.Tile;

import java.util.ArrayList;
import java.util.List;

/**
 * What an article's Folio.xml describes: its tiles, top to bottom, and its overlays.
 */
public class ArticleDescriptor {
    public final List<Tile> tiles = new ArrayList<Tile>();
    public final List<Overlay> overlays = new ArrayList<Overlay>();
}
