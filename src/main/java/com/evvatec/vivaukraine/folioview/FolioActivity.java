/*
 * Shows one folio full screen. onCreate resolves the folio from the intent extras, either as a
 * library id or as a manifest read from a directory URI. It then requests the orientation the
 * folio supports and, only once the device is already in that orientation, builds the drawer
 * content view, wires up tap handling and starts a background parse at the saved reading position.
 * The injected view model is the shared state: it holds the current folio and the orientation the
 * content was laid out for, and onResume and onConfigurationChanged compare that orientation with
 * the device to decide whether to recreate. Signal handlers move to the UI thread to update the
 * back item and the HUD or to finish. onDestroy removes the handlers and releases rendering
 * resources only when the activity is finishing or changing configuration.
 */
package com.evvatec.vivaukraine.folioview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.evvatec.vivaukraine.MainApplication;
import com.evvatec.vivaukraine.R;
import com.evvatec.vivaukraine.content.ContentFactory;
import com.evvatec.vivaukraine.content.MediaPlaybackManager;
import com.evvatec.vivaukraine.content.RendererFactory;
import com.evvatec.vivaukraine.debug.log.DpsLog;
import com.evvatec.vivaukraine.debug.log.DpsLogCategory;
import com.evvatec.vivaukraine.foliomodel.SupportedOrientations;
import com.evvatec.vivaukraine.foliomodel.parser.FolioReaderException;
import com.evvatec.vivaukraine.foliomodel.parser.FolioXmlReader;
import com.evvatec.vivaukraine.folioview.controller.FolioViewController;
import com.evvatec.vivaukraine.folioview.controller.HudViewController;
import com.evvatec.vivaukraine.folioview.controller.NavigationController;
import com.evvatec.vivaukraine.folioview.controller.ViewControllerFactory;
import com.evvatec.vivaukraine.folioview.gesture.FolioViewGestureDetector;
import com.evvatec.vivaukraine.folioview.gesture.FolioViewGestureListener;
import com.evvatec.vivaukraine.folioview.model.FolioViewModel;
import com.evvatec.vivaukraine.folioview.view.FolioDrawerLayout;
import com.evvatec.vivaukraine.image.BitmapFactory;
import com.evvatec.vivaukraine.image.BitmapPool;
import com.evvatec.vivaukraine.library.model.LibraryModel;
import com.evvatec.vivaukraine.library.operation.FolioParse;
import com.evvatec.vivaukraine.library.operation.Operation;
import com.evvatec.vivaukraine.library.operation.OperationFactory;
import com.evvatec.vivaukraine.model.Article;
import com.evvatec.vivaukraine.model.ContentImpl;
import com.evvatec.vivaukraine.model.Folio;
import com.evvatec.vivaukraine.model.FolioPart;
import com.evvatec.vivaukraine.model.Orientation;
import com.evvatec.vivaukraine.model.ScrollPosition;
import com.evvatec.vivaukraine.pdf.PdfManager;
import com.evvatec.vivaukraine.persistence.PersistenceManager;
import com.evvatec.vivaukraine.signal.Signal;
import com.evvatec.vivaukraine.utils.DeviceUtils;
import com.evvatec.vivaukraine.utils.DpsActivity;
import com.evvatec.vivaukraine.utils.ModificationKey;
import com.evvatec.vivaukraine.utils.StorageLocation;
import com.evvatec.vivaukraine.utils.StorageUtils;
import com.evvatec.vivaukraine.utils.concurrent.BackgroundExecutor;
import com.evvatec.vivaukraine.utils.concurrent.ThreadUtils;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Activity that displays the content of a folio.
 */
public class FolioActivity extends DpsActivity {

    /**
     * These fields are filled by the application graph inside the constructor, before any
     * lifecycle callback runs. They are package-private so the injector in this package can assign
     * them.
     */
    @Inject
    DeviceUtils _deviceUtils;
    @Inject
    NavigationController _navigationController;
    @Inject
    ContentFactory _contentFactory;
    @Inject
    FolioXmlReader _folioXmlReader;
    @Inject
    ViewControllerFactory _controllerFactory;
    @Inject
    LibraryModel _libraryModel;
    @Inject
    OperationFactory _operationFactory;
    @Inject
    BackgroundExecutor _executor;
    @Inject
    FolioViewModel _viewModel;
    @Inject
    RendererFactory _rendererFactory;
    @Inject
    BitmapFactory _bitmapFactory;
    @Inject
    BitmapPool _bitmapPool;
    @Inject
    PdfManager _pdfManager;
    @Inject
    MediaPlaybackManager _mediaPlaybackManager;
    @Inject
    PersistenceManager _persistenceManager;
    @Inject
    ThreadUtils _threadUtils;
    @Inject
    StorageUtils _storageUtils;
    @Inject
    FolioViewGestureDetector _gestureDetector;
    @Inject
    FolioViewGestureListener _gestureListener;

    /**
     * Main decorated view representing the rendered stack of articles.
     */
    private FolioViewController _folioViewController;

    /**
     * Controller for the HUD buttons.
     */
    private HudViewController _hudController;

    /**
     * Guards _folioParseOperation. onCreate and onDestroy replace or cancel the operation, while
     * the completion handler clears it, and that handler is not assumed to run on the UI thread
     * (it posts its error back through runOnUiThread).
     */
    private final Object _folioParseOperationLock = new Object();
    private FolioParse _folioParseOperation;

    /**
     * Runs once per parse, because onCreate registers it with addOnce. It clears the pending
     * operation, logs which folio finished, and closes the activity if the operation reports a
     * throwable.
     */
    private final Signal.Handler<Operation<FolioParse.Progress>> _folioParseHandler
            = new Signal.Handler<Operation<FolioParse.Progress>>() {
        @Override
        public void onDispatch(Operation<FolioParse.Progress> signaller) {
            final Throwable error;
            String folioId = null;

            // The id is read and the field cleared inside one locked block, so onDestroy or a
            // repeated onCreate cannot cancel an operation that has already reported completion.
            synchronized (_folioParseOperationLock) {
                if (_folioParseOperation != null) {
                    folioId = _folioParseOperation.getFolioId();
                }
                _folioParseOperation = null;
            }

            DpsLog.d(DpsLogCategory.FOLIO_VIEW, "Lazy parse of %s completed!",
                    (folioId == null) ? "<unknown>" : folioId);

            // Any throwable reported by the operation ends the view through postParseError, which
            // shows a toast and finishes the activity.
            error = signaller.getThrowable();
            if (error != null) {
                postParseError(error);
            }
        }
    };

    /**
     * Stays null until onCreateOptionsMenu inflates the menu, and that only happens after the
     * folio controller exists. Code that touches it has to allow for null.
     */
    private MenuItem _backButton = null;
    /**
     * Set when onCreate asked for an orientation the device is not in yet. In that pass the
     * content view, the navigation handlers and the parse are all skipped, so onDestroy uses this
     * flag to avoid removing handlers that were never added.
     */
    private boolean _activityNeedsRotation = false;
    private FolioDrawerLayout _contentView = null;

    /**
     * When a new reading position is saved, the back button is shown.
     */
    private final Signal.Handler<Void> _backStackSavedHandler = new Signal.Handler<Void>() {
        @Override
        public void onDispatch(Void signaller) {
            _threadUtils.runOnUiThread(new Runnable() {
                public void run() {
                    if (_backButton != null && !_backButton.isVisible()) {
                        _backButton.setVisible(true);
                    }
                }
            });
        }
    };

    /**
     * Hides the back item once the navigation controller has no earlier reading position left, and
     * restarts the HUD timer after every backward step. Unlike the saved-position handler, this
     * one does not check _backButton for null.
     */
    private final Signal.Handler<Void> _navigatedBackHandler = new Signal.Handler<Void>() {
        @Override
        public void onDispatch(Void signaller) {
            _threadUtils.runOnUiThread(new Runnable() {
                public void run() {
                    if (!_navigationController.canGoToPreviousReadingPosition()) {
                        _backButton.setVisible(false);
                    }
                    _hudController.startHudTimer();
                }
            });
        }
    };

    /**
     * Cached so it can be removed from the StorageUtils again.
     */
    private Signal.Handler<Void> _storageChangedHandler = null;

    public FolioActivity() {
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    /**
     * Sets up the folio view and starts the lazy parse of the folio.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returns null when the extras are missing, the id is unknown or the manifest cannot be
        // read. An unviewable folio is rejected in the same way.
        final Folio folio = getFolioFromExtras(getIntent().getExtras());

        if (folio == null || !folio.isViewable()) {
            DpsLog.e(DpsLogCategory.FOLIO_VIEW, "Failed to load a folio from the Activity extras");
            finish();
            return;
        }
        _viewModel.setCurrentFolio(folio);

        // Finishes the activity when the volume holding the current folio disappears or can no
        // longer be written. A folio read from a directory is given volume id "internal" in
        // getFolioFromExtras, so that id is the one looked up for it.
        _storageChangedHandler = new Signal.Handler<Void>() {
            @Override
            public void onDispatch(Void signaller) {
                Folio currentFolio = _viewModel.getCurrentFolio();
                if (currentFolio != null) {
                    StorageLocation location = _storageUtils.getLocation(currentFolio.getVolumeId());
                    if (location == null || !location.canWrite()) {
                        DpsLog.e(DpsLogCategory.FOLIO_VIEW, "Storage location removed");
                        finish();
                    }
                }
            }
        };
        _storageUtils.getStorageChangedSignal().add(_storageChangedHandler);

        // The HUD controller is created before the orientation checks and their early returns
        // because onResume, onWindowFocusChanged and toggleToc dereference it even on a pass that
        // only requests rotation.
        _hudController = _controllerFactory.createHudViewController(this, folio);
        _hudController.hideHud();

        // NONE means the folio supports no orientation this device can show, so the view is closed
        // with an error toast.
        final SupportedOrientations orientationToRequest = _viewModel.getOrientationToRequest();
        if (orientationToRequest == SupportedOrientations.NONE) {
            DpsLog.toast(DpsLogCategory.FOLIO_VIEW, getString(R.string.error_open_folio));
            finish();
            return;
        }

        // A rotation is needed only when the folio is locked to one orientation and the device is
        // in the other. For example, a PORTRAIT_ONLY folio on a device in LANDSCAPE sets the flag
        // to true. Any other requested value leaves it false.
        final Orientation currentOrientation = _deviceUtils.getCurrentOrientation();

        if (orientationToRequest == SupportedOrientations.PORTRAIT_ONLY) {
            _activityNeedsRotation = (currentOrientation == Orientation.LANDSCAPE);
        } else if (orientationToRequest == SupportedOrientations.LANDSCAPE_ONLY) {
            _activityNeedsRotation = (currentOrientation == Orientation.PORTRAIT);
        }

        _deviceUtils.setRequestedOrientation(this, orientationToRequest, true);

        if (_activityNeedsRotation) {
            /*
             The content view and controller can wait until the orientation change triggers an onCreate call
             in which _activityNeedsRotation is false.
             */
            return;
        }

        // The hardware volume keys control media playback.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The handlers are added only on a pass that builds content, which is what the
        // _activityNeedsRotation check in onDestroy relies on.
        _navigationController.setCurrentFolio(folio);
        _navigationController.getNewPositionSavedSignal().add(_backStackSavedHandler);
        _navigationController.getNavigatedBackSignal().add(_navigatedBackHandler);

        //Create the content view and controller
        _folioViewController = _controllerFactory.createFolioController(folio, this);
        // The cast assumes the folio controller's view is a FolioDrawerLayout. toggleToc depends
        // on that type to open and close the left drawer.
        _contentView = (FolioDrawerLayout)_folioViewController.getView();
        setContentView(_contentView);
        // Records the orientation the content was laid out for. shouldRecreate compares this value
        // with the device's current orientation.
        _viewModel.setCurrentOrientation(currentOrientation);

        _gestureListener.setRoot(_contentView);
        // Handles single taps that the content did not consume: it hides the soft keyboard and
        // clears focus, then toggles the HUD. Double taps are not consumed here.
        _gestureListener.setUnhandledOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                final View focus = getCurrentFocus();
                if (focus != null) {
                    ((InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            focus.getWindowToken(), 0);
                    focus.clearFocus();
                }

                boolean retValue = false;

                if (_hudController != null) {
                    if (_hudController.hudIsVisible()) {
                        _hudController.hideHud();
                    } else {
                        _hudController.showHud();
                    }
                    retValue = true;
                }

                return retValue;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });

        /*
         * Kick off the lazy parse of the folio at the saved scroll position. When the folio is at its beginning,
         * a right-bound folio starts at its last article.
         */
        final String id = folio.getId();
        // Example: a right-bound folio of 10 articles still at BEGINNING starts its parse at index
        // 9, and any folio with a saved focus index of 3 starts at 3. A right-bound folio with no
        // articles would get -1.
        int focusIndex = 0; //Beginning
        if (!folio.getScrollPosition().equals(ScrollPosition.BEGINNING)) {
            focusIndex = folio.getScrollPosition().getFocusIndex();
        } else if (folio.isRightBinding()) {
            focusIndex = folio.getArticles().size() - 1;
        }

        // A parse left over from an earlier onCreate on this instance is cancelled before a new
        // one is created, so at most one operation is tracked at a time.
        synchronized (_folioParseOperationLock) {
            if (_folioParseOperation != null) {
                _folioParseOperation.cancel();
                _folioParseOperation = null;
            }

            _folioParseOperation = _operationFactory.createFolioParse(folio, focusIndex);
            _folioParseOperation.getWorkDoneSignal().addOnce(_folioParseHandler);
            DpsLog.d(DpsLogCategory.FOLIO_VIEW, "Kicking off lazy parse of %s...", id);
            try {
                // A second start is only logged, and the operation stays registered as the pending
                // one.
                _folioParseOperation.start(_executor);
            } catch (Operation.DoubleStartException e) {
                DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The HUD is hidden each time the activity resumes.
        _hudController.hideHud();

        // Resuming after an orientation change that was ignored while the screen was locked or off
        // triggers the recreate at this point.
        if (shouldRecreate()) {
            recreateActivity();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Touches that no view consumed are routed to the folio gesture detector, which decides
        // whether the event was handled.
        return _gestureDetector.onTouchEvent(motionEvent);
    }

    /**
     * Returns the Folio named by the 'folioId' key of the Bundle, or else one read from the
     * manifest in the directory under the 'folio_dir' key.
     * @param extras a Bundle passed to the Folio Activity.
     * @return the Folio or null on error.
     */
    private Folio getFolioFromExtras(Bundle extras) {
        Folio folio = null;

        if (extras == null) {
            DpsLog.e(DpsLogCategory.FOLIO_CONTROLLER,
                    "Bundle extras are null. Arguments are required to start the folio activity");
        } else {
            String folioId = extras.getString("folioId");
            if (folioId != null) {
                // The folioId extra takes precedence, and when it is present the directory extras
                // are never looked at.
                folio = _libraryModel.getFolios().get(folioId);
            } else {
                Object folioDir = extras.get("folio_dir");
                if (folioDir == null) {
                    DpsLog.e(DpsLogCategory.FOLIO_CONTROLLER, "Folio root directory was null");
                } else {
                    String scheme = "file";
                    Object schemeExtra = extras.get("folio_scheme");
                    if (schemeExtra instanceof String) {
                        scheme = (String)schemeExtra;
                    }

                    String manifest = "Folio.xml";
                    Object manifestExtra = extras.get("folio_manifest");
                    if (manifestExtra instanceof String) {
                        manifest = (String)manifestExtra;
                    }

                    Uri folioUri;
                    if (folioDir instanceof Uri) {
                        folioUri = (Uri)folioDir;
                    } else {
                        folioUri = Uri.parse(scheme + "://" + folioDir.toString());
                    }

                    final Uri manifestUri = Uri.withAppendedPath(folioUri, manifest);
                    try {
                        InputStream stream = getApplicationContext().getContentResolver().openInputStream(manifestUri);
                        folio = _folioXmlReader.readTopLevelFolioXml(stream, folioUri);

                        try {
                            // The modification key is private to ContentImpl, so it is read by reflection.
                            Field keyField = ContentImpl.class.getDeclaredField("modificationKey");
                            keyField.setAccessible(true);
                            ModificationKey key = (ModificationKey) keyField.get(folio);
                            // A folio read from a manifest is not installed through the library,
                            // so it is marked installed and viewable here. Without the viewable
                            // flag, onCreate's isViewable check would close the activity.
                            folio.setInstalled(key, true);
                            folio.setViewable(key, true);
                            folio.setVolumeId(key, "internal");

                            // Every part in the parts map is marked installed as well, using the
                            // same modification key.
                            Map<String, FolioPart> map = folio.getPartsMap();
                            Iterator<String> iterator = map.keySet().iterator();
                            while (iterator.hasNext()) {
                                String partId = iterator.next();
                                FolioPart folioPart = map.get(partId);
                                folioPart.setInstalled(key, true);
                            }
                        } catch (Exception e) {
                            DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
                            folio = null;
                        }

                    } catch (FolioReaderException fre) {
                        // A manifest that can't be read yields no folio.
                    } catch (FileNotFoundException fnf) {
                        // A missing manifest is logged and leaves folio null.
                        DpsLog.e(DpsLogCategory.FOLIO_VIEW, fnf);
                    }
                }
            }
        }

        return folio;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Fullscreen is turned on only when the window gains focus with the HUD hidden.
        if (hasFocus && !_hudController.hudIsVisible()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Persists the current folio's model in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The folio is captured in a final local because onDestroy clears the view model's current
        // folio, possibly before the background write runs.
        final Folio folio = _viewModel.getCurrentFolio();

        if (folio != null) {
            // Persisting runs on the background executor so the database write does not block the
            // UI thread. An SQLException is logged and the folio stays unsaved.
            _executor.execute(new Runnable() {
                @Override
                public void run() {
                    DpsLog.d(DpsLogCategory.FOLIO_VIEWMODEL, "Persisting folio model for folio view: id = %s", folio.getId());

                    try {
                        folio.persist();
                    } catch (SQLException e) {
                        DpsLog.e(DpsLogCategory.DATABASE, e);
                    }

                }
            });
        }
    }

    /**
     * Release the graphical resources prior to cleanup.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Teardown runs only when the activity is finishing or being recreated for a configuration
        // change. In any other destroy, the pending parse and the view model are left untouched.
        if (isFinishing() || isChangingConfigurations()) {
            synchronized (_folioParseOperationLock) {
                if (_folioParseOperation != null) {
                    _folioParseOperation.cancel();
                    _folioParseOperation = null;
                }
            }

            if (_folioViewController != null) {
                _folioViewController.onDestroy();
                _folioViewController = null;
            }

            _rendererFactory.releaseResources();
            _bitmapFactory.releaseResources(false);
            _viewModel.setCurrentFolio(null);
            _viewModel.setCurrentOrientation(null);

            // This mirrors onCreate, which adds the navigation handlers only when no rotation was
            // needed.
            if (!_activityNeedsRotation) {
                _navigationController.getNewPositionSavedSignal().remove(_backStackSavedHandler);
                _navigationController.getNavigatedBackSignal().remove(_navigatedBackHandler);
            }

            _storageUtils.getStorageChangedSignal().remove(_storageChangedHandler);
        }
    }

    /**
     * The initializer for the HUD menu.
     *
     * @param menu Hud menu for folio content activity
     * @return True for the menu to be displayed
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated only once the folio controller exists. On a rotation-only pass the
        // menu stays empty and _backButton stays null.
        if (_folioViewController != null) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.folio_menu, menu);

            // The about item is removed, so the help_menu_about case in onOptionsItemSelected can
            // only be reached from some other source.
            menu.removeItem(R.id.help_menu_about);
            _backButton = menu.findItem(R.id.back_button_menu);
            _backButton.setVisible(_navigationController.canGoToPreviousReadingPosition());
        }
        return true;
    }

    /**
     * The listener which responds to specific HUD menu items.
     *
     * @param item The selected HUD menu item
     * @return True if a menu item was selected
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true so the event is not passed on. Unknown ids go to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.back_button_menu: {
                _navigationController.goToLastSavedPosition();
                return true;
            }
            case R.id.content_menu: {
                toggleToc();
                return true;
            }
            case R.id.help_menu_about: {
                showAboutDialog();
                return true;
            }
            // The home/up button leads back to the library through the navigation controller.
            case android.R.id.home: {
                _navigationController.gotoLibrary();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        DpsLog.d(DpsLogCategory.ACTIVITY, "%s@%s - onNewIntent()",
                this.getClass().getSimpleName(), Integer.toHexString(this.hashCode()));

        // The new extras are resolved with the same lookup as onCreate. A directory folio is
        // therefore parsed once here and again when the recreated activity starts.
        final Bundle extras = intent.getExtras();
        final Folio folioFromExtras = getFolioFromExtras(extras);
        final boolean isResetActivity = extras != null && extras.getBoolean("isResetActivity");

        // If the folio that is being passed in via the intent does not match the folio that is
        // currently in view, it is necessary to kill and recreate the activity, or the folio view
        // library will not fully load the new folio. A folio read from a directory is a new object
        // each time, so folios match by their id and folder.
        final Folio currentFolio = _viewModel.getCurrentFolio();
        if ((folioFromExtras != null && (currentFolio == null || !Objects.equals(folioFromExtras.getId(), currentFolio.getId())
                || !Objects.equals(folioFromExtras.getRoot(), currentFolio.getRoot())))
                || isResetActivity) {
            // The new intent is stored first so that the recreated activity's onCreate reads the
            // new extras through getIntent.
            setIntent(intent);
            recreate();
        }
    }

    /**
     * Report parsing error and close this view.
     *
     * @param ex Exception describing the reason for the error
     */
    private void postParseError(Throwable ex) {
        // The error can be reported from a background thread, so the toast and finish are posted
        // to the UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                DpsLog.toast(DpsLogCategory.FOLIO_VIEW, getString(R.string.error_open_folio));
                finish();
            }
        });
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        DpsLog.d(DpsLogCategory.ACTIVITY, "%s@%s - onConfigurationChanged()",
                this.getClass().getSimpleName(), Integer.toHexString(this.hashCode()));
        super.onConfigurationChanged(newConfig);
        // The check is the same as in onResume. A recreate happens only when the screen is
        // unlocked and on, and the device orientation differs from the laid-out orientation.
        if (shouldRecreate()) {
            recreateActivity();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        final boolean result;

        switch (keyCode) {
            // The hardware menu key opens or closes the contents drawer instead of showing the
            // options menu.
            case KeyEvent.KEYCODE_MENU:
                toggleToc();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * Opens the left drawer when it is closed and closes it when it is open. The HUD is hidden in
     * both cases, including when no content view exists yet.
     */
    private void toggleToc() {
        if (_contentView != null) {
            if (_contentView.isDrawerOpen(Gravity.LEFT)) {
                _contentView.closeDrawer(Gravity.LEFT);
            } else {
                _contentView.openDrawer(Gravity.LEFT);
            }
        }
        _hudController.hideHud();
    }

    private void showAboutDialog() {
        final Folio folio = _viewModel.getCurrentFolio();

        if (folio != null) {
            final StringBuilder about = new StringBuilder();
            final AlertDialog.Builder builder;
            final Activity currentActivity = MainApplication.getCurrentActivity();

            about.append("Folio ID: " + folio.getLocalStorageId() + "\n");

            // The article shown is the one at the folio's saved focus index, which assumes that
            // index lies within the article list.
            final Article article = folio.getArticles().get(folio.getScrollPosition().getFocusIndex());
            about.append("Article ID: " + article.getLocalStorageId());

            if (currentActivity != null) {
                // The dialog is built on the activity MainApplication reports as current, not
                // necessarily on this one.
                builder = new AlertDialog.Builder(currentActivity);

                builder.setMessage(about.toString())
                        .setPositiveButton(R.string.dialog_ok, null)
                        .show();
            } else {
                DpsLog.e(DpsLogCategory.ACTIVITY, "Cannot show about dialog because the currentActivity is null");
            }
        }
    }

    /**
     * Returns false when the view model has no recorded orientation, for example after onDestroy
     * cleared it or on a pass that returned early for rotation.
     */
    private boolean isDisplayedFolioOrientationMatchDeviceOrientation() {
        Orientation orientation = _viewModel.getCurrentOrientation();

        return _deviceUtils.getCurrentOrientation() == orientation;
    }

    /**
     * Example: content laid out in PORTRAIT with the device now in LANDSCAPE, the screen on and
     * unlocked, returns true. The same mismatch while the keyguard is showing returns false and is
     * handled again on the next resume.
     */
    private boolean shouldRecreate() {
        final PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);

        return !isScreenLocked() && pm.isScreenOn() && !isDisplayedFolioOrientationMatchDeviceOrientation();
    }

    private void recreateActivity() {
        // recreate is not called inline but passed through ThreadUtils.postOnUiThread with the
        // arguments 1 and false.
        _threadUtils.postOnUiThread(new Runnable() {

            public void run() {
                recreate();
            }
        }, 1, false);
    }

    private boolean isScreenLocked() {
        // The keyguard service is read from the application context instead of this activity.
        KeyguardManager keyguardManager = (KeyguardManager)MainApplication.getAppContext().getSystemService(KEYGUARD_SERVICE);

        return keyguardManager.inKeyguardRestrictedInputMode();
    }
}
