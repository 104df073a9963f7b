/*
 * Parses Folio.xml with the platform DOM parser and maps it onto the model. The folio root's
 * attributes and <article> children fill a Folio, and an article's <tile> and <overlay> children
 * fill an ArticleDescriptor. Overlays are built according to their type attribute, and slideshow
 * states recurse into nested <overlay> elements. Relative file attributes resolve against the
 * article's root directory. XML errors, missing required attributes and bad numbers are rethrown
 * as FolioReaderException, and parse closes the stream it was given.
 */
package com.evvatec.vivaukraine.foliomodel.parser;

import android.graphics.Rect;
import android.net.Uri;

import com.evvatec.vivaukraine.foliomodel.Asset;
import com.evvatec.vivaukraine.foliomodel.AudioOverlay;
import com.evvatec.vivaukraine.foliomodel.ButtonOverlay;
import com.evvatec.vivaukraine.foliomodel.Dimension;
import com.evvatec.vivaukraine.foliomodel.HtmlAsset;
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
import com.evvatec.vivaukraine.foliomodel.SupportedOrientations;
import com.evvatec.vivaukraine.foliomodel.Tile;
import com.evvatec.vivaukraine.foliomodel.VideoOverlay;
import com.evvatec.vivaukraine.foliomodel.WebviewOverlay;
import com.evvatec.vivaukraine.model.Article;
import com.evvatec.vivaukraine.model.Folio;
import com.evvatec.vivaukraine.model.vo.ArticleDescriptor;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the Folio.xml files of a folio: the folio's own, which lists its articles, and each
 * article's, which lists its tiles and overlays. The format is described in the README.
 */
public class FolioXmlReader {

    @Inject
    public FolioXmlReader() {}

    public Folio readTopLevelFolioXml(InputStream stream, Uri root) throws FolioReaderException {
        Element element = parse(stream);
        // getAttribute returns "" for a missing id, so the Folio is created with "" first. The
        // required check in readFolio then rejects it.
        Folio folio = new Folio(element.getAttribute("id"), root);
        readFolio(element, folio);
        return folio;
    }

    /**
     * Reads the manifest into a folio that is already known: its description and its articles.
     */
    public void readTopLevelFolioXml(InputStream stream, Folio folio) throws FolioReaderException {
        // Unlike the other overload, this keeps the folio's identity and root. It overwrites the
        // attributes that are present and replaces its article list.
        readFolio(parse(stream), folio);
    }

    public ArticleDescriptor readArticleFolioXml(InputStream stream, File articleRoot, boolean isRightBinding) throws FolioReaderException {
        Element article = parse(stream);
        ArticleDescriptor descriptor = new ArticleDescriptor();
        try {
            // Tiles keep document order. A tile without a content attribute gets null content, and
            // one without a thumbnail gets a null browseThumbnail.
            for (Element element : children(article, "tile")) {
                Tile tile = new Tile();
                tile.content = asset(element, "content", articleRoot);
                tile.browseThumbnail = asset(element, "thumbnail", articleRoot);
                descriptor.tiles.add(tile);
            }
            for (Element element : children(article, "overlay")) {
                descriptor.overlays.add(overlay(element, articleRoot));
            }
        } catch (RuntimeException e) {
            // The runtime errors of the helpers end here with the article root in the message:
            // IllegalArgumentException from required or an unknown type, NumberFormatException,
            // and index errors from bounds.
            throw new FolioReaderException("Malformed article Folio.xml in " + articleRoot, e);
        }
        return descriptor;
    }

    private Element parse(InputStream stream) throws FolioReaderException {
        try {
            // Returns the document element, the root tag of the file.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getDocumentElement();
        } catch (Exception e) {
            throw new FolioReaderException("Malformed Folio.xml", e);
        } finally {
            // The stream is closed whether parsing succeeds or fails, and an error while closing
            // is ignored, so callers must not use the stream afterwards.
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }
    }

    private void readFolio(Element element, Folio folio) throws FolioReaderException {
        try {
            // Only checks that id is present; the value itself is taken elsewhere.
            required(element, "id");
            if (element.hasAttribute("title")) {
                folio.setMagazineTitle(element.getAttribute("title"));
            }
            if (element.hasAttribute("number")) {
                folio.setFolioNumber(element.getAttribute("number"));
            }
            if (element.hasAttribute("productId")) {
                folio.setProductId(element.getAttribute("productId"));
            }
            if (element.hasAttribute("price")) {
                folio.setPrice(element.getAttribute("price"));
            }
            if (element.hasAttribute("free")) {
                folio.setFree("true".equals(element.getAttribute("free")));
            }
            if (element.hasAttribute("date")) {
                // A date that doesn't parse throws ParseException, which the catch below turns
                // into FolioReaderException.
                folio.setDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(element.getAttribute("date")));
            }
            // Anything other than exactly "right", including a missing attribute, gives left
            // binding.
            folio.setRightBinding("right".equals(element.getAttribute("binding")));
            String orientation = element.getAttribute("orientation");
            // A missing or empty value means BOTH. Otherwise the value is upper-cased, so
            // "portrait_only" gives PORTRAIT_ONLY, and an unknown value makes valueOf throw.
            folio.setSupportedOrientations(orientation.isEmpty() ? SupportedOrientations.BOTH
                    : SupportedOrientations.valueOf(orientation.toUpperCase(Locale.US)));
            // Articles are gathered in a new list, and the folio's list is replaced only after all
            // of them are read. A failure therefore leaves the old articles in place, though
            // attributes set above stay set.
            List<Article> articles = new ArrayList<Article>();
            for (Element article : children(element, "article")) {
                // id is required, title becomes "" when missing, and only the exact value "true"
                // marks an article as trusted.
                articles.add(new Article(folio, required(article, "id"), article.getAttribute("title"),
                        "true".equals(article.getAttribute("trusted"))));
            }
            folio.getArticles().clear();
            folio.getArticles().addAll(articles);
        } catch (Exception e) {
            throw new FolioReaderException("Malformed folio Folio.xml", e);
        }
    }

    private Overlay overlay(Element element, File root) {
        // A missing type reads as "" and ends in the unknown-type exception.
        String type = element.getAttribute("type");
        Overlay overlay;
        if (type.equals("image")) {
            ImageOverlay image = new ImageOverlay();
            image.portraitAsset = asset(element, "asset", root);
            // Without landscapeAsset, both orientations share the same Asset object.
            image.landscapeAsset = element.hasAttribute("landscapeAsset") ? asset(element, "landscapeAsset", root) : image.portraitAsset;
            // One thumbnail serves both orientations; it is null when there is no thumbnail
            // attribute.
            image.portraitPdfThumbnail = image.landscapePdfThumbnail = asset(element, "thumbnail", root);
            overlay = image;
        } else if (type.equals("hyperlink")) {
            HyperlinkOverlay link = new HyperlinkOverlay();
            // The hyperlink uri is parsed as written and not resolved against the article root,
            // unlike its up and down images.
            link.uri = Uri.parse(required(element, "uri"));
            link.requestNavigationConfirmation = "true".equals(element.getAttribute("confirm"));
            link.openInApplication = "true".equals(element.getAttribute("inApp"));
            link.upStateAssetUri = uri(element, "up", root);
            link.downStateAssetUri = uri(element, "down", root);
            overlay = link;
        } else if (type.equals("button")) {
            // The null id is replaced with the element's id further down, along with the other
            // shared attributes.
            ButtonOverlay button = new ButtonOverlay(null);
            button.portraitNormalAsset = button.landscapeNormalAsset = asset(element, "up", root);
            button.portraitDownAsset = button.landscapeDownAsset = asset(element, "down", root);
            OnEventOverlayBinding binding = new OnEventOverlayBinding(OnEventOverlayBinding.Type.CLICK);
            // Each button gets a single CLICK binding that opens its uri without confirmation and
            // outside the application's web view. A navto uri still navigates within the folio.
            binding.action = new OpenLinkAction(Uri.parse(required(element, "uri")), false, false);
            button.bindings.add(binding);
            overlay = button;
        } else if (type.equals("slideshow")) {
            MultiStateOverlay multiState = new MultiStateOverlay();
            if (element.hasAttribute("interval")) {
                // interval is in milliseconds. When the attribute is absent the default of 2000
                // stays, and a value that isn't a number throws NumberFormatException.
                multiState.interval = Integer.parseInt(element.getAttribute("interval"));
            }
            for (Element stateElement : children(element, "state")) {
                MultiStateOverlay.State state = new MultiStateOverlay.State();
                // A state without an id gets "".
                state.id = stateElement.getAttribute("id");
                for (Element child : children(stateElement, "overlay")) {
                    // Nested overlays are read by this same method, so any type can appear,
                    // including another slideshow.
                    state.overlays.add(overlay(child, root));
                }
                multiState.states.add(state);
            }
            overlay = multiState;
        } else if (type.equals("web")) {
            WebviewOverlay web = new WebviewOverlay();
            // A missing uri attribute leaves the uri null rather than failing.
            web.uri = uri(element, "uri", root);
            overlay = web;
        } else if (type.equals("video")) {
            VideoOverlay video = new VideoOverlay();
            video.uri = uri(element, "uri", root);
            overlay = video;
        } else if (type.equals("audio")) {
            AudioOverlay audio = new AudioOverlay();
            audio.uri = uri(element, "uri", root);
            audio.title = element.getAttribute("title");
            overlay = audio;
        } else if (type.equals("scrollable")) {
            ScrollableFrameOverlay frame = new ScrollableFrameOverlay();
            frame.asset = asset(element, "asset", root);
            overlay = frame;
        } else if (type.equals("pan")) {
            ImagePanOverlay pan = new ImagePanOverlay();
            pan.asset = asset(element, "asset", root);
            overlay = pan;
        } else if (type.equals("sequence")) {
            ImageSequenceOverlay sequence = new ImageSequenceOverlay();
            // images is a required comma-separated list. Each name is trimmed and always taken as
            // a file under the root, e.g. "a.png, b.png" gives root/a.png and root/b.png, with no
            // size.
            for (String image : required(element, "images").split(",")) {
                sequence.images.add(new RasterAsset(Uri.fromFile(new File(root, image.trim())), null));
            }
            if (element.hasAttribute("fps")) {
                // When fps is absent the default of 10 frames per second stays.
                sequence.framesPerSecond = Integer.parseInt(element.getAttribute("fps"));
            }
            sequence.loop = "true".equals(element.getAttribute("loop"));
            overlay = sequence;
        } else {
            throw new IllegalArgumentException("Unknown overlay type: " + type);
        }
        // The attributes shared by all types are applied after the type-specific ones. A missing
        // id becomes "".
        overlay.id = element.getAttribute("id");
        overlay.portraitBounds = bounds(required(element, "bounds"));
        // Without landscapeBounds, both orientations share the same Rect object, so changing one
        // changes the other.
        overlay.landscapeBounds = element.hasAttribute("landscapeBounds") ? bounds(element.getAttribute("landscapeBounds")) : overlay.portraitBounds;
        overlay.contentDescriptionForAutomation = element.hasAttribute("description") ? element.getAttribute("description") : null;
        overlay.autoStart = "true".equals(element.getAttribute("autoStart"));
        // autoStartDelay defaults to 0 milliseconds. autoStart is on only for the exact value
        // "true".
        overlay.autoStartDelay = element.hasAttribute("autoStartDelay") ? Integer.parseInt(element.getAttribute("autoStartDelay")) : 0;
        return overlay;
    }

    /**
     * @return the asset that the attribute names, by its extension; null when there is none
     */
    private Asset asset(Element element, String attribute, File root) {
        Uri uri = uri(element, attribute, root);
        if (uri == null) {
            return null;
        }
        // The extension check ignores case, so ".PDF" also gives a PdfAsset. Every other extension
        // gives a RasterAsset.
        String path = uri.getPath().toLowerCase(Locale.US);
        if (path.endsWith(".pdf")) {
            // Page defaults to 0 when the element has no page attribute.
            return new PdfAsset(uri, element.hasAttribute("page") ? Integer.parseInt(element.getAttribute("page")) : 0);
        } else if (path.endsWith(".html") || path.endsWith(".htm")) {
            return new HtmlAsset(uri);
        }
        // A size is set only when width is present. Height must then be present too, or parsing ""
        // throws NumberFormatException.
        return new RasterAsset(uri, element.hasAttribute("width")
                ? new Dimension(Integer.parseInt(element.getAttribute("width")), Integer.parseInt(element.getAttribute("height"))) : null);
    }

    /**
     * A file of the article, unless the value is an absolute uri.
     */
    private Uri uri(Element element, String attribute, File root) {
        String value = element.getAttribute(attribute);
        // An attribute that is missing and one that is empty both give null.
        if (value.isEmpty()) {
            return null;
        }
        Uri uri = Uri.parse(value);
        // A value with a scheme, such as an http uri, is kept as is. Any other value is a path
        // under the root, e.g. "img/a.png" becomes a file uri for root/img/a.png.
        return uri.getScheme() != null ? uri : Uri.fromFile(new File(root, value));
    }

    private static Rect bounds(String value) {
        // The value is "x,y,width,height", e.g. "10, 20, 100, 50" gives Rect(10, 20, 110, 70).
        // Fewer than four parts throws ArrayIndexOutOfBoundsException.
        String[] parts = value.split(",");
        int x = Integer.parseInt(parts[0].trim());
        int y = Integer.parseInt(parts[1].trim());
        return new Rect(x, y, x + Integer.parseInt(parts[2].trim()), y + Integer.parseInt(parts[3].trim()));
    }

    private static String required(Element element, String attribute) {
        // Only presence is checked, so an attribute given as "" passes and returns "".
        if (!element.hasAttribute(attribute)) {
            throw new IllegalArgumentException("<" + element.getTagName() + "> has no " + attribute);
        }
        return element.getAttribute(attribute);
    }

    private static List<Element> children(Element parent, String tag) {
        List<Element> children = new ArrayList<Element>();
        // Only direct children are collected. An article's top-level overlays therefore exclude
        // overlays nested inside slideshow states.
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && ((Element) node).getTagName().equals(tag)) {
                children.add((Element) node);
            }
        }
        return children;
    }
}
