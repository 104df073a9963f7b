/*
 * Keeps a map from "articleId/overlayId" to each registered overlay's view; registerOverlay and
 * unregisterOverlay maintain it. onEvent acts only for keys that are present. For a registered
 * button it passes each binding of the event's type that has an action to openLink. openLink
 * chooses between navigating to an article, asking for confirmation, and openOutside.
 */
package com.evvatec.vivaukraine.content.overlays.binding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evvatec.vivaukraine.MainApplication;
import com.evvatec.vivaukraine.R;
import com.evvatec.vivaukraine.WebViewActivity;
import com.evvatec.vivaukraine.foliomodel.ButtonOverlay;
import com.evvatec.vivaukraine.foliomodel.OnEventOverlayBinding;
import com.evvatec.vivaukraine.foliomodel.OpenLinkAction;
import com.evvatec.vivaukraine.foliomodel.Overlay;
import com.evvatec.vivaukraine.folioview.controller.NavigationController;
import com.evvatec.vivaukraine.model.Article;
import com.evvatec.vivaukraine.utils.ExternalIntentHandler;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs the bindings of the overlays on the pages that are kept: an overlay takes part while it is
 * registered. A link to navto://articleId[#anchor] opens that article of the folio, saving the
 * reading position; any other link opens outside the reader, or in the application's web view,
 * once the reader confirms it where the link asks for that.
 */
@Singleton
public class OverlayBindingActionService {
    private final NavigationController _navigationController;
    private final ExternalIntentHandler _externalIntentHandler;
    /**
     * Only the keys are read here; the views are stored but never looked up. A ConcurrentHashMap
     * rejects null, so registering a null view throws NullPointerException.
     */
    private final Map<String, View> _overlayViews = new ConcurrentHashMap<String, View>();

    @Inject
    public OverlayBindingActionService(NavigationController navigationController, ExternalIntentHandler externalIntentHandler) {
        _navigationController = navigationController;
        _externalIntentHandler = externalIntentHandler;
    }

    public void registerOverlay(Article article, Overlay overlay, View view) {
        _overlayViews.put(key(article, overlay), view);
    }

    public void unregisterOverlay(Article article, Overlay overlay) {
        _overlayViews.remove(key(article, overlay));
    }

    public void onEvent(Article article, ButtonOverlay overlay, OnEventOverlayBinding.Type type) {
        // Events from an overlay that was never registered, or has since been unregistered, are
        // ignored.
        if (!_overlayViews.containsKey(key(article, overlay))) {
            return;
        }
        // Every matching binding runs, in list order. A button read by FolioXmlReader has a single
        // CLICK binding.
        for (OnEventOverlayBinding binding : overlay.bindings) {
            if (binding.type == type && binding.action != null) {
                openLink(article, binding.action);
            }
        }
    }

    private void openLink(Article article, final OpenLinkAction action) {
        Uri uri = action.uri;
        if ("navto".equals(uri.getScheme())) {
            List<Article> articles = article.getFolio().getArticles();
            for (int i = 0; i < articles.size(); i++) {
                if (articles.get(i).getId().equals(uri.getHost())) {
                    // The anchor, null when the uri has no fragment, is set on the target article
                    // before goToArticle is called.
                    articles.get(i).setNamedAnchor(uri.getFragment());
                    _navigationController.goToArticle(i, true);
                    return;
                }
            }
        } else if (action.requestNavigationConfirmation) {
            Activity activity = MainApplication.getCurrentActivity();
            // The dialog is built on the current activity. Only the positive button leads to
            // openOutside; cancel just dismisses it.
            new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.confirm_open_link, uri))
                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openOutside(action);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            openOutside(action);
        }
    }

    /**
     * Opens the link in the application's own web view, or in the applications of the device.
     */
    private void openOutside(OpenLinkAction action) {
        if (action.openInApplication) {
            Activity activity = MainApplication.getCurrentActivity();
            // WebViewActivity receives the link as the intent's data uri.
            activity.startActivity(new Intent(activity, WebViewActivity.class).setData(action.uri));
        } else {
            _externalIntentHandler.open(action.uri);
        }
    }

    /**
     * Article "a1" and overlay "o2" give the key "a1/o2". A null id becomes the text "null" in the
     * key.
     */
    private static String key(Article article, Overlay overlay) {
        return article.getId() + "/" + overlay.id;
    }
}
