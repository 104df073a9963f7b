package com.evvatec.vivaukraine.library;

import android.app.Activity;
import android.content.Intent;

import com.evvatec.vivaukraine.LibraryActivity;
import com.evvatec.vivaukraine.debug.log.DpsLog;
import com.evvatec.vivaukraine.debug.log.DpsLogCategory;
import com.evvatec.vivaukraine.folioview.FolioActivity;
import com.evvatec.vivaukraine.library.operation.Operation;
import com.evvatec.vivaukraine.library.operation.OperationFactory;
import com.evvatec.vivaukraine.model.Folio;
import com.evvatec.vivaukraine.utils.concurrent.BackgroundExecutor;
import com.google.common.base.Strings;

import javax.inject.Inject;

/**
 * What a tap on a folio does: a viewable folio opens in the reader, one that the reader may have
 * is downloaded, and for any other the reader is asked to sign in.
 */
public class FolioOpenController {
    private final OperationFactory _operationFactory;
    private final BackgroundExecutor _executor;

    @Inject
    public FolioOpenController(OperationFactory operationFactory, BackgroundExecutor executor) {
        _operationFactory = operationFactory;
        _executor = executor;
    }

    public void open(Activity activity, Folio folio) {
        if (folio.isViewable()) {
            activity.startActivity(new Intent(activity, FolioActivity.class).putExtra("folioId", folio.getId()));
        } else if (folio.getCurrentStateChangingOperation() != null) {
            return;
        } else if (folio.isFree() || !Strings.isNullOrEmpty(folio.getEntitlementType())) {
            _operationFactory.createFolioDownload(folio).queue();
        } else if (activity instanceof LibraryActivity) {
            ((LibraryActivity) activity).showAuthentication();
        }
    }

    /**
     * Removes the content of an installed folio.
     *
     * @return whether the folio's content is being removed
     */
    public boolean archive(Folio folio) {
        if (!folio.isInstalled() || folio.getCurrentStateChangingOperation() != null) {
            return false;
        }
        try {
            _operationFactory.createFolioArchive(folio).start(_executor);
        } catch (Operation.DoubleStartException e) {
            DpsLog.e(DpsLogCategory.LIBRARY, e);
        }
        return true;
    }
}
