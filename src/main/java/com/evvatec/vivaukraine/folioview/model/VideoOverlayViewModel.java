package com.evvatec.vivaukraine.folioview.model;

import com.evvatec.vivaukraine.foliomodel.VideoOverlay;
import com.evvatec.vivaukraine.model.Article;

/**
 * A video overlay and where its playback stands, kept when its page is rebuilt.
 */
public class VideoOverlayViewModel {
    private final Article _article;
    private final VideoOverlay _overlay;
    private int _position;

    public VideoOverlayViewModel(Article article, VideoOverlay overlay) {
        _article = article;
        _overlay = overlay;
    }

    public Article getArticle() {
        return _article;
    }

    public VideoOverlay getOverlay() {
        return _overlay;
    }

    /**
     * @return the playback position, in milliseconds
     */
    public int getPosition() {
        return _position;
    }

    public void setPosition(int position) {
        _position = position;
    }
}
