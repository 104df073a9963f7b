/*
 * Keeps a sorted, filtered list of the folios the library can show and signals when that list
 * changes. It listens to the library model for a new state-changing operation, and when a
 * LibraryUpdate or SignOut finishes without error it rebuilds the list on the background executor.
 * It also watches the operation manager so that failed folio downloads raise a toast.
 * updateDisplayableFolios filters the model's folios by entitlement and the search constraint,
 * orders them with _folioComparator, and dispatches the changed signal only when the result
 * differs from the last one.
 */
package com.evvatec.vivaukraine.library.model;

import com.evvatec.vivaukraine.MainApplication;
import com.evvatec.vivaukraine.R;
import com.evvatec.vivaukraine.configuration.SettingsService;
import com.evvatec.vivaukraine.debug.log.DpsLog;
import com.evvatec.vivaukraine.debug.log.DpsLogCategory;
import com.evvatec.vivaukraine.library.operation.FolioArchive;
import com.evvatec.vivaukraine.library.operation.FolioDownload;
import com.evvatec.vivaukraine.library.operation.FolioDownloadProgress;
import com.evvatec.vivaukraine.library.operation.LibraryUpdate;
import com.evvatec.vivaukraine.library.operation.Operation;
import com.evvatec.vivaukraine.library.operation.OperationManager;
import com.evvatec.vivaukraine.library.operation.SignOut;
import com.evvatec.vivaukraine.model.Folio;
import com.evvatec.vivaukraine.model.PropertyChange;
import com.evvatec.vivaukraine.signal.Signal;
import com.evvatec.vivaukraine.signal.SignalFactory;
import com.evvatec.vivaukraine.utils.RenditionUtils;
import com.evvatec.vivaukraine.utils.concurrent.BackgroundExecutor;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LibraryViewModel {
    @Inject
    LibraryModel _libraryModel;
    @Inject
    BackgroundExecutor _executor;
    @Inject
    RenditionUtils _renditionUtils;
    @Inject
    SettingsService _settingsService;
    @Inject
    OperationManager _operationManager;

    /**
     * Null until the first rebuild, so getDisplayableFolios returns null before then;
     * updateDisplayableFolios replaces it with a new list rather than editing it.
     */
    private List<Folio> _displayableFolios = null;
    /**
     * Null or empty means no filtering; see folioMatchesConstraint.
     */
    private String _filterConstraint = null;

    private final Signal.Handler<List<PropertyChange<LibraryModel>>>  _changeHandler =
            new Signal.Handler<List<PropertyChange<LibraryModel>>>()
    {
        @Override
        public void onDispatch(List<PropertyChange<LibraryModel>> list)
        {
            // Only the currentStateChangingOperation property matters. For a LibraryUpdate or
            // SignOut, _updateDoneHandler is attached through addOnce so the list is rebuilt when
            // that operation's work is done; other operation types are ignored here.
            for (PropertyChange<LibraryModel> change : list)
            {
                if (change.getPropertyName().equals("currentStateChangingOperation"))
                {
                    Operation op = _libraryModel.getCurrentStateChangingOperation();
                    if ((op instanceof LibraryUpdate) || (op instanceof SignOut))
                    {
                        op.getWorkDoneSignal().addOnce(_updateDoneHandler);
                    }
                }
            }
        }
    };

    private final Signal.Handler<Operation<Void>> _updateDoneHandler = new Signal.Handler<Operation<Void>>()
    {
        @Override
        public void onDispatch(Operation<Void> operation)
        {
            // Only do work if the update worked.
            if (operation.getThrowable() == null)
            {
                // Rebuilding goes through the executor, so the handler returns without filtering
                // and sorting on the dispatching thread.
                updateDisplayableFoliosAsync();
            }
        }
    };

    private final Signal.Handler<Operation<FolioDownloadProgress>> _folioDownloadDoneHandler = new Signal.Handler<Operation<FolioDownloadProgress>>() {
        @Override
        public void onDispatch(Operation<FolioDownloadProgress> operation) {
            // Reached when a download operation is removed from the manager's set; only a failed
            // one is reported. The owner is cast to Folio, and nullToEmpty keeps a missing title
            // or number from printing as "null": title "Viva" with no number gives "Viva ".
            if (operation.getThrowable() != null) {
                Folio folio = (Folio) operation.getOwner();
                DpsLog.toast(DpsLogCategory.DOWNLOAD, MainApplication.getAppContext().getString(R.string.error_download_folio,
                        Strings.nullToEmpty(folio.getMagazineTitle()) + " " + Strings.nullToEmpty(folio.getFolioNumber()), operation.getThrowable().getMessage()));
            }
        }
    };

    private final Signal.Handler<Operation<Void>> _folioArchiveDoneHandler = new Signal.Handler<Operation<Void>>() {
        @Override
        public void onDispatch(Operation<Void> operation) {

        }
    };

    /**
     * Attached in the constructor to the operation manager's add signal, it hooks removal handlers
     * onto each new download or archive operation.
     */
    private final Signal.Handler<List<Operation<?>>> _operationAddedHandler = new Signal.Handler<List<Operation<?>>>() {
        @SuppressWarnings("unchecked")
        @Override
        public void onDispatch(List<Operation<?>> operations) {
            // Only the first operation in each dispatched list is inspected.
            Operation<?> operation = operations.get(0);

            // When a new download or archive operation is added to the set,
            // listen for its removal.
            if (operation != null)
            {
                if (operation instanceof FolioDownload)
                {
                    ((FolioDownload)operation).getRemovedSignal().add(_folioDownloadDoneHandler);
                }
                else if (operation instanceof FolioArchive)
                {
                    ((FolioArchive)operation).getRemovedSignal().add(_folioArchiveDoneHandler);
                }
            }
        }
    };

    /**
     * Orders folios newest first with undated folios ahead of dated ones, then by magazine title,
     * then by folio number, then stage before production; at the date, title and number steps a
     * null value sorts before a non-null one.
     */
    public final Comparator<Folio> _folioComparator = new Comparator<Folio>() {
        @SuppressWarnings("null")
        @Override
        public int compare(Folio a, Folio b) {

            int cmp = 0;

            // Sort by date, newest first; folios without a date at the top
            Date aDate = a.getDate();
            Date bDate = b.getDate();
            if (aDate == null && bDate == null) {
                cmp = 0;
            } else if (aDate == null) {
                cmp = -1;
            } else if (bDate == null) {
                cmp = 1;
            } else {
                // Negating the natural date order puts later dates first.
                cmp = -aDate.compareTo(bDate);
            }

            if (cmp == 0) {

                // Tie breaker: magazine title.
                String aTitle = a.getMagazineTitle();
                String bTitle = b.getMagazineTitle();

                if (aTitle == null && bTitle == null) {
                    cmp = 0;
                } else if (aTitle == null) {
                    cmp = -1;
                } else if (bTitle == null) {
                    cmp = 1;
                } else {
                    // Case-insensitive, so "viva" and "Viva" tie and fall through to the folio
                    // number.
                    cmp = aTitle.compareToIgnoreCase(bTitle);
                }

                if (cmp == 0) {

                    // Tie breaker: folio number
                    String aNumber = a.getFolioNumber();
                    String bNumber = b.getFolioNumber();

                    if (aNumber == null && bNumber == null) {
                        cmp = 0;
                    } else if (aNumber == null) {
                        cmp = -1;
                    } else if (bNumber == null) {
                        cmp = 1;
                    } else {
                        // Numbers compare as text, so "10" sorts before "9".
                        cmp = aNumber.compareToIgnoreCase(bNumber);
                    }
                }

                if (cmp == 0) {

                    // Tie breaker: stage folios before production folios
                    Boolean aStage = a.isStage();
                    Boolean bStage = b.isStage();
                    // Boolean orders false before true, and comparing b to a reverses that: with a
                    // staged and b not, false.compareTo(true) is negative, so a comes first.
                    cmp = bStage.compareTo(aStage);
                }

            }
            return cmp;
        }
    };

    /**
     * Dispatched with a null payload whenever the displayable list is replaced.
     */
    private final SignalFactory.SignalImpl<Void> _changedSignal;

    @Inject
    public LibraryViewModel(SignalFactory signalFactory, LibraryModel libraryModel)
    {
        // Fields are injected here, ahead of the adapter's own field injection, because
        // _operationManager is needed on the next line. The handler fields already hold their
        // values, since instance initializers run before the constructor body.
        MainApplication.getApplication().getApplicationGraph().inject(this);

        _operationManager.getCurrentOperations().getAddSignal().add(_operationAddedHandler);

        _changedSignal = signalFactory.createSignal();

        // Subscribes through the constructor parameter rather than the injected field; both come
        // from the LibraryModel binding.
        libraryModel.getChangedSignal().add(_changeHandler);
    }

    public SignalFactory.SignalImpl<Void> getChangedSignal()
    {
        return _changedSignal;
    }


    public void updateDisplayableFoliosAsync()
    {
        // Each call queues a separate full rebuild.
        _executor.execute(new Runnable() {
            public void run() {
                updateDisplayableFolios();
            }
        });
    }

    public void updateDisplayableFolios()
    {
        CharSequence constraint = getFilterConstraint();
        // Copies the model's folio values into a new list, so removing entries through the
        // iterator leaves the model's collection untouched.
        List<Folio> resultList = new ArrayList<Folio>(_libraryModel.getFolios().values());

        // A folio should be in the library if the folio is viewable (contains a public
        // rendition) or if it is doing a download/adding operation
        for (Iterator<Folio> itr = resultList.iterator(); itr.hasNext();) {
            Folio folio = itr.next();

            // If an Adobe ContentViewer variant, folio must be viewable or FREE
            if (_settingsService.isAdobeContentViewer()) {
                if (!(folio.isFree() || folio.isViewable()) || !folioMatchesConstraint(folio, constraint)) {
                    itr.remove();
                }
                continue;
            }

            // Because && binds tighter than ||, a folio is dropped when it fails the constraint,
            // or when it is not viewable, has no state-changing operation, is not free and has
            // neither an entitlement type nor a price. A non-viewable, non-free folio priced
            // "0.99" therefore stays.
            if ((!folio.isViewable()
                    && (folio.getCurrentStateChangingOperation() == null))
                    && !folio.isFree()
                    && (Strings.isNullOrEmpty(folio.getEntitlementType()) && Strings.isNullOrEmpty(folio.getPrice()))
                    || !folioMatchesConstraint(folio, constraint)) {
                itr.remove();
            }
        }

        Collections.sort(resultList, _folioComparator);

        // Only signal a change when the set of folios differs.
        if(!resultList.equals(_displayableFolios)) {
            _displayableFolios = resultList;
            _changedSignal.dispatch(null);
        }
    }


    public List<Folio> getDisplayableFolios()
    {
        return _displayableFolios;
    }

    /**
     * Matches when the constraint is null or empty, or when its upper-cased text occurs in the
     * upper-cased title, folio number or product id, checked in that order; "viva" matches the
     * title "Viva Ukraine". Null fields are skipped.
     */
    private boolean folioMatchesConstraint(Folio folio, CharSequence constraint)
    {
        boolean matches = true;
        if(constraint != null && constraint.length() != 0)
        {
            String constraintString = constraint.toString().toUpperCase();
            matches = false;

            if((folio.getMagazineTitle() != null) &&
                    folio.getMagazineTitle().toUpperCase().contains(constraintString))
            {
                matches = true;
            }
            else if((folio.getFolioNumber() != null) &&
                    folio.getFolioNumber().toUpperCase().contains(constraintString))
            {
                matches = true;
            }
            else if((folio.getProductId() != null) &&
                    folio.getProductId().toUpperCase().contains(constraintString))
            {
                matches = true;
            }
        }

        return matches;
    }

    /**
     * Only stores the value; the displayed list changes on the next updateDisplayableFolios call.
     */
    public synchronized void setFilterConstraint(String filterConstraint)
    {
        _filterConstraint = filterConstraint;
    }

    public synchronized String getFilterConstraint()
    {
        return _filterConstraint;
    }
}
