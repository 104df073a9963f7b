/*
 * Builds client-event log entries with a fluent builder. createLogBuilder returns a fresh builder
 * each time. Each setter stores one value and returns the builder for chaining, and send writes
 * all of them as one warning under the folio-processing log category.
 */
package com.evvatec.vivaukraine.logging;

import com.evvatec.vivaukraine.debug.log.DpsLog;
import com.evvatec.vivaukraine.debug.log.DpsLogCategory;

import javax.inject.Inject;

/**
 * Records client events, such as an article that can't be loaded.
 */
public class LoggingService {

    public enum ClientEvent {
        VIEWER_ARTICLE_ERROR
    }

    public enum ClientEventErrorType {
        MISSING_DATA,
        XML_PARSE
    }

    public enum ClientEventUnderlyingReason {
        CANNOT_LOAD_ARTICLE
    }

    @Inject
    public LoggingService() {}

    public LogBuilder createLogBuilder() {
        return new LogBuilder();
    }

    public static class LogBuilder {
        private String _issueId;
        private ClientEvent _clientEvent;
        private ClientEventErrorType _errorType;
        /**
         * Typed Object, so any value is accepted; send prints it through its string form.
         */
        private Object _articleId;
        private ClientEventUnderlyingReason _reason;

        public LogBuilder setIssueId(String issueId) {
            _issueId = issueId;
            return this;
        }

        public LogBuilder setClientEvent(ClientEvent clientEvent) {
            _clientEvent = clientEvent;
            return this;
        }

        public LogBuilder setClientEventErrorType(ClientEventErrorType errorType) {
            _errorType = errorType;
            return this;
        }

        public LogBuilder setArticleId(Object articleId) {
            _articleId = articleId;
            return this;
        }

        public LogBuilder setClientEventUnderlyingReason(ClientEventUnderlyingReason reason) {
            _reason = reason;
            return this;
        }

        public void send() {
            // The five values fill the placeholders in this order; any value never set prints as
            // "null".
            DpsLog.w(DpsLogCategory.FOLIO_PROCESSING, "Client event %s (%s, %s): issue %s, article %s",
                    _clientEvent, _errorType, _reason, _issueId, _articleId);
        }
    }
}
