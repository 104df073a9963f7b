/*
 * Parses one article's Folio.xml into an ArticleDescriptor and applies it to the article as an
 * Operation. The constructor records the article, which also becomes the operation's owner,
 * together with the binding flag. doWork builds the file path under the article root, opens it
 * through the stream factory, reads the descriptor and hands it to the article. A missing file or
 * a parse failure is reported to the logging service and the debug log, then rethrown.
 */
package com.evvatec.vivaukraine.library.operation;

import com.evvatec.vivaukraine.debug.log.DpsLog;
import com.evvatec.vivaukraine.debug.log.DpsLogCategory;
import com.evvatec.vivaukraine.foliomodel.parser.FolioReaderException;
import com.evvatec.vivaukraine.foliomodel.parser.FolioXmlReader;
import com.evvatec.vivaukraine.logging.LoggingService;
import com.evvatec.vivaukraine.model.Article;
import com.evvatec.vivaukraine.model.vo.ArticleDescriptor;
import com.evvatec.vivaukraine.persistence.PersistenceManager;
import com.evvatec.vivaukraine.utils.FileUtils;
import com.evvatec.vivaukraine.utils.factories.StreamFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URISyntaxException;

import javax.inject.Inject;

/**
 * Operation to parse the Folio.xml in an article
 */
public class ArticleParse extends Operation<Void> {
    @Inject
    FolioXmlReader _folioXmlReader;
    @Inject
    StreamFactory _streamFactory;
    @Inject
    FileUtils _fileUtils;
    @Inject
    PersistenceManager _persistenceManager;
    @Inject
    LoggingService _loggingService;
    /**
     * The article being parsed, which is also the operation's owner.
     */
    private Article _article;
    /**
     * Passed unchanged to readArticleFolioXml.
     */
    boolean _isRightBinding = false;

    /**
     * Create a new instance of the operation.
     *
     * @param article The Article this operation should operate on. It is set as the owner
     * of the operation.
     * @param isRightBinding Whether the article is read with right binding.
     */
    public ArticleParse(Article article, boolean isRightBinding) {
        super(true);
        _article = article;
        _isRightBinding = isRightBinding;
        // Setting the owner lets listeners of this operation reach the article it belongs to
        // through getOwner.
        setOwner(article);
    }

    /**
     * Reads the article's Folio.xml and updates the article with the parsed descriptor.
     */
    @Override
    public void doWork() throws FileNotFoundException, URISyntaxException, FolioReaderException, Throwable
    {
        try
        {
            File articleRoot = _article.getRoot();
            // For an article root of /data/a1 this yields /data/a1/Folio.xml.
            File folioXmlFile = _fileUtils.createFile(articleRoot.getAbsolutePath() + File.separatorChar + "Folio.xml");

            InputStream stream = _streamFactory.createFileInputStream(folioXmlFile);
            ArticleDescriptor descriptor = _folioXmlReader.readArticleFolioXml(stream, articleRoot, _isRightBinding);

            _article.updateWith(_key, descriptor);
        }
        catch(FileNotFoundException e)
        {
            // Sends a VIEWER_ARTICLE_ERROR event tagged MISSING_DATA with the folio and article
            // ids, then rethrows so the operation still fails with the original exception.
            _loggingService.createLogBuilder()
                    .setIssueId(_article.getFolio().getId())
                    .setClientEvent(LoggingService.ClientEvent.VIEWER_ARTICLE_ERROR)
                    .setClientEventErrorType(LoggingService.ClientEventErrorType.MISSING_DATA)
                    .setArticleId(_article.getId())
                    .setClientEventUnderlyingReason(LoggingService.ClientEventUnderlyingReason.CANNOT_LOAD_ARTICLE)
                    .send();
            DpsLog.e(DpsLogCategory.FOLIO_PROCESSING, e, "Article manifest was not found %s", new Object[]{null});
            throw e;
        }
        catch (FolioReaderException e)
        {
            // Same report tagged XML_PARSE instead; exceptions of other types from doWork
            // propagate without being logged here.
            _loggingService.createLogBuilder()
                    .setIssueId(_article.getFolio().getId())
                    .setClientEvent(LoggingService.ClientEvent.VIEWER_ARTICLE_ERROR)
                    .setClientEventErrorType(LoggingService.ClientEventErrorType.XML_PARSE)
                    .setArticleId(_article.getId())
                    .setClientEventUnderlyingReason(LoggingService.ClientEventUnderlyingReason.CANNOT_LOAD_ARTICLE)
                    .send();
            DpsLog.e(DpsLogCategory.FOLIO_PROCESSING, e, "Exception thrown while reading folio.");
            throw e;
        }
    }
}
