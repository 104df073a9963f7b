package com.evvatec.vivaukraine.foliomodel;

/**
 * One page-wide piece of an article: its content, and an optional thumbnail shown until the
 * content is ready.
 */
public class Tile {
    public Asset content;
    public Asset browseThumbnail;
}
