/*
 * Turns folio overlay models into the views that display them, choosing a view class by the
 * overlay's runtime type and the current orientation. contentForOverlay is the single entry point:
 * it dispatches to a helper or constructor and hands each view only the injected services it
 * needs. Image overlays may become a crossfade stack of thumbnail, normal and high-resolution
 * layers. Hyperlinks are rebuilt as button overlays with a click binding. Multi-state overlays
 * receive this factory itself, and createStateView builds each state. All fields are filled by
 * injection, so the factory must come from the injection graph rather than plain construction.
 */
package com.evvatec.vivaukraine.content.overlays;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.evvatec.vivaukraine.MainApplication;
import com.evvatec.vivaukraine.R;
import com.evvatec.vivaukraine.analytics.overlays.OverlayTracker;
import com.evvatec.vivaukraine.content.LoadPriority;
import com.evvatec.vivaukraine.content.MediaPlaybackManager;
import com.evvatec.vivaukraine.content.RendererFactory;
import com.evvatec.vivaukraine.content.overlays.binding.OverlayBindingActionService;
import com.evvatec.vivaukraine.content.overlays.web.WebOverlayView;
import com.evvatec.vivaukraine.debug.log.DpsLog;
import com.evvatec.vivaukraine.debug.log.DpsLogCategory;
import com.evvatec.vivaukraine.foliomodel.Asset;
import com.evvatec.vivaukraine.foliomodel.AudioOverlay;
import com.evvatec.vivaukraine.foliomodel.ButtonOverlay;
import com.evvatec.vivaukraine.foliomodel.Dimension;
import com.evvatec.vivaukraine.foliomodel.HyperlinkOverlay;
import com.evvatec.vivaukraine.foliomodel.ImageOverlay;
import com.evvatec.vivaukraine.foliomodel.ImagePanOverlay;
import com.evvatec.vivaukraine.foliomodel.ImageSequenceOverlay;
import com.evvatec.vivaukraine.foliomodel.MultiStateOverlay;
import com.evvatec.vivaukraine.foliomodel.OnEventOverlayBinding;
import com.evvatec.vivaukraine.foliomodel.OpenLinkAction;
import com.evvatec.vivaukraine.foliomodel.Overlay;
import com.evvatec.vivaukraine.foliomodel.PdfAsset;
import com.evvatec.vivaukraine.foliomodel.RasterAsset;
import com.evvatec.vivaukraine.foliomodel.ScrollableFrameOverlay;
import com.evvatec.vivaukraine.foliomodel.VideoOverlay;
import com.evvatec.vivaukraine.foliomodel.WebviewOverlay;
import com.evvatec.vivaukraine.folioview.controller.FolioViewUtils;
import com.evvatec.vivaukraine.folioview.model.FolioViewModel;
import com.evvatec.vivaukraine.folioview.model.VideoOverlayViewModel;
import com.evvatec.vivaukraine.image.BitmapFactory;
import com.evvatec.vivaukraine.model.Article;
import com.evvatec.vivaukraine.model.Orientation;
import com.evvatec.vivaukraine.pdf.PdfManager;
import com.evvatec.vivaukraine.signal.SignalFactory;
import com.evvatec.vivaukraine.utils.ActivityLifecycleService;
import com.evvatec.vivaukraine.utils.BitmapUtils;
import com.evvatec.vivaukraine.utils.MediaUtils;
import com.evvatec.vivaukraine.utils.concurrent.BackgroundExecutor;
import com.evvatec.vivaukraine.utils.concurrent.ThreadUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton class that creates Android View instances for Overlays.
 */
@Singleton
public class OverlayFactory
{
	/**
	 * Package-private so the injection adapter can assign it directly; null until injection
	 * finishes.
	 */
	@Inject
	RendererFactory _rendererFactory;

	@Inject
	FolioViewUtils _folioViewUtils;

	@Inject
	BitmapFactory _bitmapFactory;

	@Inject
	PdfManager _pdfManager;

	/**
	 * Consulted only for video overlays, to fetch the view model that VideoOverlayView needs in
	 * place of the raw overlay.
	 */
	@Inject
	FolioViewModel _folioViewModel;

	@Inject
	ThreadUtils _threadUtils;

	@Inject
	SignalFactory _signalFactory;

	@Inject
	ActivityLifecycleService _activityLifecycleService;

	@Inject
	OverlayBindingActionService _bindingService;

	@Inject
	BitmapUtils _bitmapUtils;

	@Inject
	BackgroundExecutor _executor;

	@Inject
	MediaPlaybackManager _mediaManager;

	@Inject
	MediaUtils _mediaUtils;

	/**
	* Returns the view for the given overlay in the given orientation, or null for unsupported overlay types.
	*/
	public IOverlayView contentForOverlay(Context context, Article article, Overlay overlay, IOverlayDataStore dataStore, Orientation orientation) {
		// Checks run top to bottom and the first matching type wins. An overlay of any other type,
		// or a null overlay (instanceof is false for null), yields null. The video branch casts
		// whatever the model returns for that overlay to VideoOverlayViewModel.
		return
			overlay instanceof ImageOverlay?
				contentForImageOverlay(context, article, (ImageOverlay)overlay, orientation) :
			overlay instanceof HyperlinkOverlay?
				contentForHyperlinkOverlay(context, article, (HyperlinkOverlay)overlay, dataStore, orientation) :
			overlay instanceof MultiStateOverlay?
				contentForContainerOverlay(context, article, (MultiStateOverlay)overlay, dataStore, orientation) :
			overlay instanceof ButtonOverlay?
				contentForButtonOverlay(context, article, (ButtonOverlay)overlay, dataStore, orientation) :
			overlay instanceof WebviewOverlay?
				new WebOverlayView(context, article, (WebviewOverlay)overlay, dataStore, _activityLifecycleService, _signalFactory) :
			overlay instanceof VideoOverlay?
				new VideoOverlayView(context, article, (VideoOverlayViewModel)_folioViewModel.getOverlay(overlay, article), orientation, _bindingService, _activityLifecycleService, _signalFactory) :
			overlay instanceof ScrollableFrameOverlay ?
				new ScrollableFrameOverlayView(context, article, (ScrollableFrameOverlay)overlay, orientation, _signalFactory) :
			overlay instanceof ImageSequenceOverlay ?
				new ImageSequenceOverlayView(article, (ImageSequenceOverlay) overlay, context, orientation, _bitmapUtils, _activityLifecycleService) :
			overlay instanceof ImagePanOverlay ?
				new ImagePanOverlayView(context, article, (ImagePanOverlay) overlay, orientation, _signalFactory) :
			overlay instanceof AudioOverlay ?
				new AudioOverlayView(context, article, (AudioOverlay) overlay, orientation, _bindingService, _executor,
						_activityLifecycleService, _threadUtils, _mediaUtils, _mediaManager, _bitmapFactory, _bitmapUtils, _signalFactory):
			null;
	}

	/**
	 * Returns null when the chosen orientation has no asset. Otherwise it returns either the
	 * normal view alone or a crossfade wrapping up to three layers. For example, a PDF asset with
	 * a thumbnail gives thumbnail, normal and viewport layers, while a raster asset with no
	 * thumbnail gives just the normal view.
	 */
	private IOverlayView contentForImageOverlay(Context context, Article article, ImageOverlay overlay, Orientation orientation) {

		Asset asset, thumbnail;

		// Determine which orientation is required
		if (orientation == Orientation.PORTRAIT) {
			// Only PORTRAIT selects the portrait pair; any other orientation value falls through
			// to the landscape assets.
			asset = overlay.portraitAsset;
			thumbnail = overlay.portraitPdfThumbnail;

		} else {
			asset = overlay.landscapeAsset;
			thumbnail = overlay.landscapePdfThumbnail;
		}

		final IOverlayView result;
		// A missing main asset aborts the whole view even when a thumbnail exists.
		if ( asset == null ) {
			DpsLog.w(DpsLogCategory.OVERLAYS, "OverlayFactory.contentForImageOverlay asset is NULL for %s", orientation);
			result = null;

		} else {
			// The normal image
			boolean isPdf = asset instanceof PdfAsset;
			ImageOverlayView normalView;
			ImageOverlayView thumbnailView = null;

			if (thumbnail != null) {
				// For a PDF the thumbnail gets its own renderer. For other assets the renderer
				// comes from the main asset while the view still receives the thumbnail asset.
				thumbnailView = new ImageOverlayView(context, article, overlay, thumbnail, orientation,
						isPdf ? _rendererFactory.rendererForAsset(article, thumbnail) : _rendererFactory.rendererForAsset(article, asset),
						LoadPriority.ContentType.OVERLAY_BACKGROUND, _signalFactory, !isPdf);
			}

			// The PDF renderer here differs from the viewport layer's only in its last flag. The
			// view loads at OVERLAY priority, ahead of the background-priority thumbnail.
			normalView = new ImageOverlayView(context, article, overlay, asset, orientation,
					isPdf ? _rendererFactory.rendererForPdfAsset(article, (PdfAsset) asset, true, false) : _rendererFactory.rendererForAsset(article, asset),
					LoadPriority.ContentType.OVERLAY, _signalFactory, !isPdf);

			// And the high Res tiled version
			ImageOverlayView viewportView = null;

			// Only PDF assets get the high-resolution viewport layer, loaded with OVERLAY_VIEWPORT
			// priority.
			if (isPdf) {
				viewportView = new ImageOverlayView(context, article, overlay, asset, orientation,
						_rendererFactory.rendererForPdfAsset(article, (PdfAsset) asset, true, true),
						LoadPriority.ContentType.OVERLAY_VIEWPORT, _signalFactory, !isPdf);
			}

			// The crossfade is used whenever an extra layer exists, so a PDF without a thumbnail
			// still gets one, with a null thumbnail layer.
			if (viewportView != null || thumbnailView != null) {
				// Wrap the normal view and the thumbnail view in a crossfade view
				result = new CrossfadeOverlayView(context, LoadPriority.ContentType.OVERLAY, thumbnailView, normalView, viewportView, _signalFactory, article, overlay, -1);
			} else {
				result = normalView;
			}

			// Set on the outermost view, so a crossfade wrapper rather than its inner layers
			// carries the description.
			if(overlay.contentDescriptionForAutomation != null) {
				result.getView().setContentDescription(overlay.contentDescriptionForAutomation);
			}
		}
		return result;
	}

	/**
	 * Rebuilds the hyperlink as a ButtonOverlay and reuses the button path. It returns null when
	 * the current orientation has no bounds.
	 */
	private ButtonOverlayView contentForHyperlinkOverlay(Context context, Article article, HyperlinkOverlay overlay, IOverlayDataStore dataStore, Orientation orientation) {
		ButtonOverlayView result = null;

		// Determine which orientation is required
		Rect orientationBounds = null;
		if (orientation == Orientation.PORTRAIT) {
			orientationBounds = overlay.portraitBounds;
		} else {
			orientationBounds = overlay.landscapeBounds;
		}

		if (orientationBounds != null)
		{
			// Keeps the hyperlink's id and both bound sets, so the button still places correctly
			// after a rotation.
			ButtonOverlay buttonOverlay = new ButtonOverlay(overlay.id);
			buttonOverlay.portraitBounds = overlay.portraitBounds;
			buttonOverlay.landscapeBounds = overlay.landscapeBounds;
			buttonOverlay.contentDescriptionForAutomation = overlay.contentDescriptionForAutomation;
			// A CLICK binding carrying the link's uri, confirmation flag and open-in-application
			// flag is what makes tapping the button open the link.
			OnEventOverlayBinding action = new OnEventOverlayBinding(OnEventOverlayBinding.Type.CLICK);
			action.action = new OpenLinkAction(overlay.uri, overlay.requestNavigationConfirmation, overlay.openInApplication);
			buttonOverlay.bindings.add(action);

			// Sizes come from the current orientation's bounds. For example, 200×50 portrait
			// bounds yield a 200×50 asset, assigned to both orientations.
			if (overlay.upStateAssetUri != null)
			{
				// ButtonOverlay treats portrait and landscape assets as different, but for hyperlinks they are the same
				buttonOverlay.portraitNormalAsset = buttonOverlay.landscapeNormalAsset = new RasterAsset(overlay.upStateAssetUri, new Dimension(orientationBounds.width(), orientationBounds.height()));
			}
			if (overlay.downStateAssetUri != null)
			{
				// ButtonOverlay treats portrait and landscape assets as different, but for hyperlinks they are the same
				buttonOverlay.portraitDownAsset = buttonOverlay.landscapeDownAsset = new RasterAsset(overlay.downStateAssetUri, new Dimension(orientationBounds.width(), orientationBounds.height()));
			}

			result = contentForButtonOverlay(context, article, buttonOverlay, dataStore, orientation);
			// Switches off the button view's own tracking, so the hyperlink is not counted by the
			// button tracker.
			result.getTracker().setOwnTrackingEnabled(false);
		}

		return result;
	}

	private ButtonOverlayView contentForButtonOverlay(Context context, Article article, ButtonOverlay overlay, IOverlayDataStore dataStore, Orientation orientation) {
		return new ButtonOverlayView(article, overlay, dataStore, context, orientation, _bindingService, _rendererFactory, _signalFactory, _threadUtils, _bitmapUtils);
	}

	private MultiStateOverlayView contentForContainerOverlay(Context context, Article article, MultiStateOverlay overlay, IOverlayDataStore dataStore, Orientation orientation) {
		// Passes this factory in, and a fresh PlaySlideshowTaskFactory on every call.
		return new MultiStateOverlayView(article, overlay, dataStore, context, orientation, this, _activityLifecycleService, new MultiStateOverlayView.PlaySlideshowTaskFactory(), _signalFactory, _threadUtils, _bindingService);
	}

	StateView createStateView(Context context, Article article, MultiStateOverlay.State state, IOverlayDataStore dataStore, Orientation orientation, OverlayTracker tracker) {
		// Each call builds a new StateView for one state. The caller supplies the tracker, and the
		// factory is passed along so nested content can be built through it.
		return new StateView(context, article, state, dataStore, orientation, this, _folioViewUtils, _threadUtils, tracker, _signalFactory);
	}

	/**
	 * @return the audio notification layout
	 */
	RemoteViews getViewForAudioNotification() {
		// Uses the application context's package name rather than any caller context, and inflates
		// nothing yet; each call returns a new RemoteViews.
		return new RemoteViews(MainApplication.getAppContext().getPackageName(), R.layout.audio_notification);
	}

	/**
	 * @param context notification object context
	 *
	 * @return new {@link android.support.v4.app.NotificationCompat.Builder}
	 */
	NotificationCompat.Builder getBuilderForAudioNotification(Context context) {
		// Returns a fresh builder on each call, so settings never carry over between
		// notifications.
		return new NotificationCompat.Builder(context);
	}
}
