/*
 * Maps a tile to the view that displays it by checking the runtime type of the tile's content
 * asset. Raster and PDF assets become a CrossfadeView that layers an optional thumbnail under the
 * content, and HTML assets become an HtmlAssetView. Renderers come from the injected
 * RendererFactory, and every view receives the shared SignalFactory. A null tile, or content of
 * any other type, yields null, so callers must handle a null IContent. The dependencies are filled
 * after construction, so contentForTile must not be called before injection has finished.
 */
package com.evvatec.vivaukraine.content;

import android.content.Context;

import com.evvatec.vivaukraine.debug.log.DpsLog;
import com.evvatec.vivaukraine.debug.log.DpsLogCategory;
import com.evvatec.vivaukraine.foliomodel.HtmlAsset;
import com.evvatec.vivaukraine.foliomodel.PdfAsset;
import com.evvatec.vivaukraine.foliomodel.RasterAsset;
import com.evvatec.vivaukraine.foliomodel.Tile;
import com.evvatec.vivaukraine.folioview.controller.FolioViewUtils;
import com.evvatec.vivaukraine.folioview.model.FolioViewModel;
import com.evvatec.vivaukraine.image.BitmapFactory;
import com.evvatec.vivaukraine.model.Article;
import com.evvatec.vivaukraine.pdf.PdfManager;
import com.evvatec.vivaukraine.signal.SignalFactory;
import com.evvatec.vivaukraine.utils.ActivityLifecycleService;

import javax.inject.Inject;
import javax.inject.Singleton;

// Instantiates the appropriate Content instance for a given tile.
@Singleton
public class ContentFactory {
	// Dependencies

	@Inject ActivityLifecycleService _activityLifecycleService;
	@Inject BitmapFactory _bitmapFactory;
	@Inject FolioViewModel _folioViewModel;
	@Inject FolioViewUtils _folioViewUtils;
	@Inject PdfManager _pdfManager;
	/**
	 * Supplies the renderers for raster and PDF views; HTML views are built without one.
	 */
	@Inject RendererFactory _rendererFactory;
	@Inject SignalFactory _signalFactory;

	// Constructor

	@Inject
	public ContentFactory() {}

	// Public methods
	public IContent contentForTile(final Article article, final Tile tile, final Context context) {
		// Stays null for a null tile or an unrecognised content type.
		IContent content = null;
		if (tile != null) {
			RasterAsset thumbnailAsset = null;
			// A thumbnail is used only when browseThumbnail is a RasterAsset; with any other type
			// the content is shown without a background layer.
			if (tile.browseThumbnail instanceof RasterAsset) {
				thumbnailAsset = (RasterAsset)tile.browseThumbnail;
			}

			if (tile.content instanceof RasterAsset) {
				content = contentForRasterAsset(article, (RasterAsset)tile.content, thumbnailAsset, context);
			} else if (tile.content instanceof PdfAsset) {
				content = contentForPdfAsset(article, (PdfAsset)tile.content, thumbnailAsset, context);
			} else if (tile.content instanceof HtmlAsset) {
				content = contentForHtmlAsset(article, (HtmlAsset)tile.content, thumbnailAsset, context);
			}
		}
		return content;
	}

	// Private methods
	private CrossfadeView contentForRasterAsset(final Article article, final RasterAsset rasterAsset, final RasterAsset thumbnailAsset, final Context context) {
		// The thumbnail loads at TILE_BACKGROUND priority and the content at TILE_FOREGROUND, so
		// the two layers are scheduled separately. A null thumbnail leaves CrossfadeView with no
		// background view.
		final AssetView thumbnailView = thumbnailAsset == null ? null : new AssetView(context, thumbnailAsset,
			_rendererFactory.rendererForAsset(article, thumbnailAsset), LoadPriority.ContentType.TILE_BACKGROUND, _signalFactory);
		final AssetView contentView = new AssetView(context, rasterAsset,
			_rendererFactory.rendererForAsset(article, rasterAsset), LoadPriority.ContentType.TILE_FOREGROUND, _signalFactory);

		// Raster tiles pass null as the third view because they have no separate viewport
		// rendering.
		return new CrossfadeView(context, LoadPriority.ContentType.TILE_BACKGROUND, thumbnailView, contentView, null, _signalFactory, -1);
	}

	private CrossfadeView contentForPdfAsset(final Article article, final PdfAsset pdfAsset, final RasterAsset thumbnailAsset, final Context context) {
        // As for raster tiles, the thumbnail is optional: without one, CrossfadeView gets a null
        // background view.
        DpsLog.d(DpsLogCategory.FOLIO_VIEW, "%s -- %s", pdfAsset.uri, thumbnailAsset == null ? null : thumbnailAsset.uri);

		final AssetView thumbnailView = thumbnailAsset == null ? null : new AssetView(context, thumbnailAsset,
			_rendererFactory.rendererForAsset(article, thumbnailAsset), LoadPriority.ContentType.TILE_BACKGROUND, _signalFactory);
		// The same PDF asset gets two renderers that differ only in the last flag: false for the
		// content view and true for the viewport view. The viewport view loads at TILE_VIEWPORT
		// priority and becomes the third layer of the CrossfadeView.
		final AssetView contentView = new AssetView(context, pdfAsset,
				_rendererFactory.rendererForPdfAsset(article, pdfAsset, false, false), LoadPriority.ContentType.TILE_FOREGROUND, _signalFactory);
		final AssetView viewPortView = new AssetView(context, pdfAsset,
				_rendererFactory.rendererForPdfAsset(article, pdfAsset, false, true), LoadPriority.ContentType.TILE_VIEWPORT, _signalFactory);

		return new CrossfadeView(context, LoadPriority.ContentType.TILE_BACKGROUND, thumbnailView, contentView, viewPortView, _signalFactory, -1);
	}

	private IContent contentForHtmlAsset(final Article article, final HtmlAsset htmlAsset, final RasterAsset thumbnailAsset, final Context context) {
        DpsLog.v(DpsLogCategory.HTML, "contentForHtmlAsset");

		// The named anchor is read from the article when the view is built, through a getter that
		// also resets it. The article's trusted-content flag is passed along too, and only HTML
		// views receive the activity lifecycle service.
		return new HtmlAssetView(context, htmlAsset, LoadPriority.ContentType.TILE_FOREGROUND, article.getAndResetNamedAnchor(),
			article.isTrustedContent(), _signalFactory, _activityLifecycleService);
	}
}
