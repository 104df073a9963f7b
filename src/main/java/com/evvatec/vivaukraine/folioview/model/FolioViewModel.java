package com.evvatec.vivaukraine.folioview.model;

import com.evvatec.vivaukraine.foliomodel.Overlay;
import com.evvatec.vivaukraine.foliomodel.SupportedOrientations;
import com.evvatec.vivaukraine.foliomodel.VideoOverlay;
import com.evvatec.vivaukraine.model.Article;
import com.evvatec.vivaukraine.model.Folio;
import com.evvatec.vivaukraine.model.Orientation;
import com.evvatec.vivaukraine.signal.ChangeSignalMessage;
import com.evvatec.vivaukraine.signal.Signal;
import com.evvatec.vivaukraine.signal.SignalFactory;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The state of the reader: the folio it shows, in which orientation, and what its overlays keep
 * while the folio is open.
 */
@Singleton
public class FolioViewModel {
    private final SignalFactory.SignalImpl<ChangeSignalMessage<Folio>> _currentFolioChangedSignal;
    private final Map<String, VideoOverlayViewModel> _overlays = new HashMap<String, VideoOverlayViewModel>();
    private volatile Folio _currentFolio;
    private volatile Orientation _currentOrientation;

    @Inject
    public FolioViewModel(SignalFactory signalFactory) {
        _currentFolioChangedSignal = signalFactory.createSignal();
    }

    public Folio getCurrentFolio() {
        return _currentFolio;
    }

    public void setCurrentFolio(Folio folio) {
        Folio oldFolio = _currentFolio;
        _currentFolio = folio;
        if (oldFolio != folio) {
            synchronized (_overlays) {
                _overlays.clear();
            }
            _currentFolioChangedSignal.dispatch(new ChangeSignalMessage<Folio>(oldFolio, folio));
        }
    }

    public Signal<ChangeSignalMessage<Folio>> getCurrentFolioChangedSignal() {
        return _currentFolioChangedSignal;
    }

    public Orientation getCurrentOrientation() {
        return _currentOrientation;
    }

    public void setCurrentOrientation(Orientation orientation) {
        _currentOrientation = orientation;
    }

    /**
     * @return the orientations that the current folio can be shown in; NONE without a folio
     */
    public SupportedOrientations getOrientationToRequest() {
        Folio folio = _currentFolio;
        return folio == null ? SupportedOrientations.NONE : folio.getSupportedOrientations();
    }

    /**
     * @return the view model of a video overlay, the same for as long as the folio is open
     */
    public VideoOverlayViewModel getOverlay(Overlay overlay, Article article) {
        String key = article.getId() + "/" + overlay.id;
        synchronized (_overlays) {
            VideoOverlayViewModel model = _overlays.get(key);
            if (model == null) {
                model = new VideoOverlayViewModel(article, (VideoOverlay) overlay);
                _overlays.put(key, model);
            }
            return model;
        }
    }
}
