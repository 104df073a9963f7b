/*
 * Supplies the application-wide objects of the dependency graph. These are the running application
 * under the Application, MainApplication and Context types, the graph itself, resources, and a set
 * of @Singleton services built on first request. Several providers call back into
 * _app.getApplicationGraph() to finish their work: one injects the database helper's fields,
 * another fetches one of two authentication services. Those providers therefore need the
 * application to already hold its graph when they are first asked. The @Module annotation names
 * the classes the graph may inject and the classes that take static injection. It also sets
 * library = true, so bindings that nothing uses are not flagged.
 */
package com.evvatec.vivaukraine;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.dps.sdk.ViewerSdkService;
import com.adobe.reader.ARApp;
import com.evvatec.vivaukraine.analytics.AnalyticsAppStartCloseMonitor;
import com.evvatec.vivaukraine.analytics.AnalyticsFolioController;
import com.evvatec.vivaukraine.analytics.AnalyticsOverlayTrackingMonitor;
import com.evvatec.vivaukraine.analytics.OmnitureTracker;
import com.evvatec.vivaukraine.analytics.TrackerService;
import com.evvatec.vivaukraine.analytics.TrackerServiceUtils;
import com.evvatec.vivaukraine.analytics.overlays.OverlayStartTracker;
import com.evvatec.vivaukraine.analytics.overlays.OverlayTracker;
import com.evvatec.vivaukraine.analytics.overlays.VideoOverlayTracker;
import com.evvatec.vivaukraine.auth.AuthProgressDialogFactory;
import com.evvatec.vivaukraine.auth.AuthenticationFragment;
import com.evvatec.vivaukraine.auth.AuthenticationHandler;
import com.evvatec.vivaukraine.auth.AuthenticationHandlerFactory;
import com.evvatec.vivaukraine.auth.AuthenticationProvider;
import com.evvatec.vivaukraine.configuration.SettingsService;
import com.evvatec.vivaukraine.content.AssetView;
import com.evvatec.vivaukraine.content.ContentFactory;
import com.evvatec.vivaukraine.content.CrossfadeView;
import com.evvatec.vivaukraine.content.HtmlAssetView;
import com.evvatec.vivaukraine.content.MediaPlaybackManager;
import com.evvatec.vivaukraine.content.MemoryManager;
import com.evvatec.vivaukraine.content.RendererFactory;
import com.evvatec.vivaukraine.content.delegates.ContentLifecycleDelegateFactory;
import com.evvatec.vivaukraine.content.overlays.AnimatorSetFactory;
import com.evvatec.vivaukraine.content.overlays.BackgroundAudioService;
import com.evvatec.vivaukraine.content.overlays.ButtonOverlayView;
import com.evvatec.vivaukraine.content.overlays.CrossfadeOverlayView;
import com.evvatec.vivaukraine.content.overlays.CustomVideoControls;
import com.evvatec.vivaukraine.content.overlays.CustomVideoView;
import com.evvatec.vivaukraine.content.overlays.FullscreenCustomVideoControls;
import com.evvatec.vivaukraine.content.overlays.FullscreenVideoActivity;
import com.evvatec.vivaukraine.content.overlays.ImageOverlayView;
import com.evvatec.vivaukraine.content.overlays.ImagePanOverlayView;
import com.evvatec.vivaukraine.content.overlays.ImageSequenceOverlayView;
import com.evvatec.vivaukraine.content.overlays.MultiStateOverlayView;
import com.evvatec.vivaukraine.content.overlays.ScrollableFrameOverlayView;
import com.evvatec.vivaukraine.content.overlays.SlideshowAnimator;
import com.evvatec.vivaukraine.content.overlays.VideoOverlayView;
import com.evvatec.vivaukraine.content.overlays.binding.OverlayActionTasks;
import com.evvatec.vivaukraine.content.overlays.binding.OverlayBindingActionService;
import com.evvatec.vivaukraine.content.overlays.web.WebOverlayView;
import com.evvatec.vivaukraine.distribution.DistributionService;
import com.evvatec.vivaukraine.entitlement.DirectEntitlementParser;
import com.evvatec.vivaukraine.entitlement.DirectEntitlementService;
import com.evvatec.vivaukraine.entitlement.EntitlementService;
import com.evvatec.vivaukraine.entitlement.EntitlementXmlParser;
import com.evvatec.vivaukraine.foliomodel.parser.FolioXmlReader;
import com.evvatec.vivaukraine.folioview.FolioActivity;
import com.evvatec.vivaukraine.folioview.controller.ArticleContentViewController;
import com.evvatec.vivaukraine.folioview.controller.ArticleViewController;
import com.evvatec.vivaukraine.folioview.controller.FolioViewController;
import com.evvatec.vivaukraine.folioview.controller.FolioViewUtils;
import com.evvatec.vivaukraine.folioview.controller.NavigationController;
import com.evvatec.vivaukraine.folioview.controller.ViewControllerFactory;
import com.evvatec.vivaukraine.folioview.model.ContentViewModel;
import com.evvatec.vivaukraine.folioview.model.FolioViewModel;
import com.evvatec.vivaukraine.folioview.model.VideoOverlayViewModel;
import com.evvatec.vivaukraine.folioview.toc.TocListAdapter;
import com.evvatec.vivaukraine.folioview.toc.TocListItemView;
import com.evvatec.vivaukraine.folioview.toc.TocListView;
import com.evvatec.vivaukraine.folioview.view.ArticleInfoView;
import com.evvatec.vivaukraine.folioview.view.ScrollView2D;
import com.evvatec.vivaukraine.image.BitmapFactory;
import com.evvatec.vivaukraine.image.BitmapPool;
import com.evvatec.vivaukraine.jsapi.AnalyticsApi;
import com.evvatec.vivaukraine.jsapi.ConfigurationApi;
import com.evvatec.vivaukraine.jsapi.DeviceApi;
import com.evvatec.vivaukraine.jsapi.DialogApi;
import com.evvatec.vivaukraine.jsapi.FolioDataApi;
import com.evvatec.vivaukraine.jsapi.JsApiMediator;
import com.evvatec.vivaukraine.jsapi.LibraryApi;
import com.evvatec.vivaukraine.jsapi.LibraryApiMediator;
import com.evvatec.vivaukraine.jsapi.ReadingApi;
import com.evvatec.vivaukraine.jsapi.ReadingApiMediator;
import com.evvatec.vivaukraine.jsapi.SettingsApi;
import com.evvatec.vivaukraine.jsapi.TransactionApi;
import com.evvatec.vivaukraine.library.CoverGridView;
import com.evvatec.vivaukraine.library.CoverView;
import com.evvatec.vivaukraine.library.EntitlementBannerView;
import com.evvatec.vivaukraine.library.FolioOpenController;
import com.evvatec.vivaukraine.library.HtmlLibraryView;
import com.evvatec.vivaukraine.library.PreviewCachingStrategyFactory;
import com.evvatec.vivaukraine.library.model.LibraryModel;
import com.evvatec.vivaukraine.library.model.LibraryViewModel;
import com.evvatec.vivaukraine.library.operation.ArticleParse;
import com.evvatec.vivaukraine.library.operation.BaseFolioDownload;
import com.evvatec.vivaukraine.library.operation.BaseSectionDownload;
import com.evvatec.vivaukraine.library.operation.DownloadManager;
import com.evvatec.vivaukraine.library.operation.FolioArchive;
import com.evvatec.vivaukraine.library.operation.FolioDownload;
import com.evvatec.vivaukraine.library.operation.FolioParse;
import com.evvatec.vivaukraine.library.operation.FolioPurchase;
import com.evvatec.vivaukraine.library.operation.FolioUpdate;
import com.evvatec.vivaukraine.library.operation.GetFolioInfo;
import com.evvatec.vivaukraine.library.operation.LibraryUpdate;
import com.evvatec.vivaukraine.library.operation.LoadPreview;
import com.evvatec.vivaukraine.library.operation.OperationFactory;
import com.evvatec.vivaukraine.library.operation.OperationManager;
import com.evvatec.vivaukraine.library.operation.PartDownload;
import com.evvatec.vivaukraine.library.operation.PersistenceUtils;
import com.evvatec.vivaukraine.library.operation.RegisterReceipt;
import com.evvatec.vivaukraine.library.operation.SectionDownload;
import com.evvatec.vivaukraine.library.operation.SectionUpdate;
import com.evvatec.vivaukraine.library.operation.SignIn;
import com.evvatec.vivaukraine.library.operation.SignOut;
import com.evvatec.vivaukraine.library.operation.StackDownloadManager;
import com.evvatec.vivaukraine.library.operation.Subscribe;
import com.evvatec.vivaukraine.library.operation.ViewFolio;
import com.evvatec.vivaukraine.library.preview.FolioPreviewProvider;
import com.evvatec.vivaukraine.library.preview.FolioPreviewProviderDependencyFactory;
import com.evvatec.vivaukraine.library.settings.SettingsActivity;
import com.evvatec.vivaukraine.library.settings.SettingsFragment;
import com.evvatec.vivaukraine.library.settings.StorageSelectorFragment;
import com.evvatec.vivaukraine.logging.LoggingService;
import com.evvatec.vivaukraine.model.Article;
import com.evvatec.vivaukraine.model.Folio;
import com.evvatec.vivaukraine.model.FolioFactory;
import com.evvatec.vivaukraine.model.OtherFolioPart;
import com.evvatec.vivaukraine.model.Section;
import com.evvatec.vivaukraine.model.Subscription;
import com.evvatec.vivaukraine.net.HttpUrlConnectionFactory;
import com.evvatec.vivaukraine.pdf.MuPdfLibrary;
import com.evvatec.vivaukraine.pdf.PdfManager;
import com.evvatec.vivaukraine.persistence.ApplicationOpenHelper;
import com.evvatec.vivaukraine.persistence.ModelObjectCache;
import com.evvatec.vivaukraine.persistence.PersistenceManager;
import com.evvatec.vivaukraine.persistence.UpgradeHelper;
import com.evvatec.vivaukraine.placeholder.SdcardBrowserActivity;
import com.evvatec.vivaukraine.purchasing.PurchasingServiceFactory;
import com.evvatec.vivaukraine.signal.SignalFactory;
import com.evvatec.vivaukraine.signal.collection.SignalingArrayList;
import com.evvatec.vivaukraine.signal.collection.SignalingHashMap;
import com.evvatec.vivaukraine.utils.ActivityLifecycleService;
import com.evvatec.vivaukraine.utils.AlertUtils;
import com.evvatec.vivaukraine.utils.BitmapUtils;
import com.evvatec.vivaukraine.utils.DeviceUtils;
import com.evvatec.vivaukraine.utils.ExternalIntentHandler;
import com.evvatec.vivaukraine.utils.FileUtils;
import com.evvatec.vivaukraine.utils.FolioDescriptorUtils;
import com.evvatec.vivaukraine.utils.HttpUtils;
import com.evvatec.vivaukraine.utils.JsonUtils;
import com.evvatec.vivaukraine.utils.MediaUtils;
import com.evvatec.vivaukraine.utils.NetworkUtils;
import com.evvatec.vivaukraine.utils.NotificationHelper;
import com.evvatec.vivaukraine.utils.PreferencesService;
import com.evvatec.vivaukraine.utils.RenditionUtils;
import com.evvatec.vivaukraine.utils.SharedPreferencesFactory;
import com.evvatec.vivaukraine.utils.StorageLocation;
import com.evvatec.vivaukraine.utils.StorageLocationFactory;
import com.evvatec.vivaukraine.utils.concurrent.BackgroundExecutor;
import com.evvatec.vivaukraine.utils.concurrent.ThreadUtils;
import com.evvatec.vivaukraine.utils.factories.ScrollerFactory;
import com.evvatec.vivaukraine.utils.factories.StreamFactory;
import com.evvatec.vivaukraine.utils.factories.ViewFactory;
import com.evvatec.vivaukraine.web.WebViewUtils;
import com.evvatec.vivaukraine.webview.DpsAbstractWebView;
import com.evvatec.vivaukraine.webview.DpsWebViewClient;
import com.evvatec.vivaukraine.webview.DpsWebViewGestureListener;
import com.evvatec.vivaukraine.webview.DpsWebViewJavascriptInterface;
import com.evvatec.vivaukraine.webview.InAppBrowserFragment;
import com.evvatec.vivaukraine.webview.JavascriptEventToViewerGesture;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import dagger.ObjectGraph;
import dagger.Provides;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Singleton;

/**
 * Dagger module defining how the application-wide dependencies are provided.
 */
@dagger.Module(
        injects = {
	        ActivityLifecycleService.class,
            AlertUtils.class,
            AnalyticsAppStartCloseMonitor.class,
			AnalyticsApi.class,
            AnalyticsFolioController.class,
	        AnalyticsOverlayTrackingMonitor.class,
	        ApplicationOpenHelper.class,
            Article.class,
	        ArticleContentViewController.class,
            ArticleInfoView.class,
            ArticleParse.class,
	        ArticleViewController.class,
	        AssetView.class,
            AuthenticationFragment.class,
            AuthenticationHandler.class,
            AuthenticationHandlerFactory.class,
            AuthProgressDialogFactory.class,
	        BackgroundAudioService.class,
            BackgroundExecutor.class,
            BitmapFactory.class,
            BitmapPool.class,
            BitmapUtils.class,
	        ButtonOverlayView.class,
	        SettingsService.class,
            ContentFactory.class,
	        ContentLifecycleDelegateFactory.class,
	        ContentViewModel.class,
            CoverGridView.class,
            CoverView.class,
	        CrossfadeOverlayView.class,
            CrossfadeView.class,
	        CustomVideoControls.class,
            CustomVideoView.class,
			DeviceApi.class,
	        ConfigurationApi.class,
	        DeviceUtils.class,
	        DialogApi.class,
            DirectEntitlementParser.class,
            DirectEntitlementService.class,
            DistributionService.class,
            DpsAbstractWebView.class,
            DpsWebViewClient.class,
            DpsWebViewGestureListener.class,
            DpsWebViewJavascriptInterface.class,
            EntitlementBannerView.class,
            EntitlementService.class,
            EntitlementXmlParser.class,
            ExternalIntentHandler.class,
            FileUtils.class,
            Folio.class,
            FolioActivity.class,
            FolioArchive.class,
            FolioDescriptorUtils.class,
            FolioFactory.class,
	        FolioDataApi.class,
            FolioDownload.class,
            FolioOpenController.class,
            FolioParse.class,
			FolioPreviewProvider.class,
			FolioPreviewProviderDependencyFactory.class,
            FolioPurchase.class,
            FolioUpdate.class,
            FolioViewController.class,
            FolioViewModel.class,
            FolioViewUtils.class,
            FolioXmlReader.class,
            GetFolioInfo.class,
	        FullscreenCustomVideoControls.class,
	        FullscreenVideoActivity.class,
            HtmlLibraryFragment.class,
            HtmlLibraryView.class,
            HtmlAssetView.class,
            HttpUrlConnectionFactory.class,
            HttpUtils.class,
            ImageOverlayView.class,
	        ImagePanOverlayView.class,
	        ImageSequenceOverlayView.class,
            JavascriptEventToViewerGesture.class,
            JsApiMediator.class,
            JsonUtils.class,
            LibraryActivity.class,
            LibraryApi.class,
            LibraryApiMediator.class,
            LibraryModel.class,
            LibraryUpdate.class,
            LibraryViewModel.class,
            LoadPreview.class,
            LoggingService.class,
            MediaPlaybackManager.class,
            MediaUtils.class,
            MemoryManager.class,
            ModelObjectCache.class,
	        MultiStateOverlayView.class,
            NativeLibraryFragment.class,
            NavigationController.class,
            NetworkUtils.class,
	        NotificationHelper.class,
            OmnitureTracker.class,
            OperationFactory.class,
            OperationManager.class,
            OtherFolioPart.class,
	        OverlayActionTasks.OpenLinkActionTask.class,
	        OverlayActionTasks.ParallelActionTask.class,
	        OverlayBindingActionService.class,
	        OverlayStartTracker.class,
	        OverlayTracker.class,
            PartDownload.class,
            PdfManager.class,
            PersistenceManager.class,
            PersistenceUtils.class,
            PreviewCachingStrategyFactory.class,
            PreferencesService.class,
            PurchasingServiceFactory.class,
            ReadingApi.class,
            ReadingApiMediator.class,
            RegisterReceipt.class,
	        RendererFactory.class,
            RenditionUtils.class,
	        ScrollableFrameOverlayView.class,
	        ScrollerFactory.class,
            ScrollView2D.class,
            SdcardBrowserActivity.class,
            ViewerSdkService.SdkBinder.class,
            Section.class,
            SectionDownload.class,
            SectionUpdate.class,
            SettingsActivity.class,
	        SettingsApi.class,
            SettingsFragment.class,
            SharedPreferencesFactory.class,
            SignalFactory.class,
            SignIn.class,
            SignOut.class,
            StorageLocation.class,
            StorageLocationFactory.class,
            StorageSelectorFragment.class,
            StorageUtils.class,
	        InAppBrowserFragment.class,
	        SlideshowAnimator.class,
            StackDownloadManager.class,
            StreamFactory.class,
            Subscription.class,
            Subscribe.class,
	        TransactionApi.class,
            ThreadUtils.class,
            TocListAdapter.class,
            TocListView.class,
            TocListItemView.class,
            TrackerService.class,
            TrackerServiceUtils.class,
            UpgradeHelper.class,
            VideoOverlayTracker.class,
            VideoOverlayView.class,
            VideoOverlayViewModel.class,
            ViewControllerFactory.class,
            ViewerSdkService.class,
            ViewFactory.class,
	        ViewFolio.class,
            WebOverlayView.class,
	        WebViewActivity.class,
	        WebViewUtils.class
        },
        library = true,
        staticInjections = {
            BitmapFactory.class,
            FolioViewUtils.class,
            BaseFolioDownload.class,
            BaseSectionDownload.class,
            FolioArchive.class,
            Article.class,
            Folio.class,
            MuPdfLibrary.class,
            OtherFolioPart.class,
            Section.class,
            SignalingHashMap.class,
            SignalingArrayList.class,
            Subscription.class,
            ARApp.class
        }
)
public class ApplicationModule
{
    // The application whose object, graph and resources the providers hand out. It is assigned
    // only by the one-argument constructor. Every provider reads it except
    // provideAnimatorSetFactory, provideConnectivityManager, provideImageLoader and
    // provideScheduledExecutor.
    private MainApplication _app;
    
    // Ties the module to a running application. The providers that read _app depend on an instance
    // built through this constructor.
    public ApplicationModule(MainApplication app)
    {
        _app = app;
    }
    
    public ApplicationModule()
    {
        // used by the generated module adapter
    }
    
    // Application, MainApplication and Context all resolve to this same _app object. The three
    // methods exist only because the graph matches keys by exact type, so each type needs its own
    // binding.
    @Provides
    Application provideApplication()
    {
        return _app;
    }
    
    @Provides
    MainApplication provideMainApplication()
    {
        return _app;
    }
    
    @Provides
    Context provideContext()
    {
        return _app;
    }
    
    // Lets a class inject the graph and look objects up later. Without @Singleton, it returns
    // whatever graph the application holds at the moment of each call.
    @Provides
    ObjectGraph provideGraph()
    {
        return _app.getApplicationGraph();
    }
    
    // Not @Singleton, so every request calls getResources again.
    @Provides
    Resources provideResources()
    {
        return _app.getResources();
    }
    
    /**
     * @return the application helper, with its dependencies injected
     */
    @Provides
    @Singleton
    /* package */ ApplicationOpenHelper providesApplicationOpenHelper(Context context)
    {
        // Registers the helper class with ORMLite's OpenHelperManager, so the manager and the
        // getHelper call that follows agree on which class to build and share.
        OpenHelperManager.setOpenHelperClass(ApplicationOpenHelper.class);
		// ORMLite, not Dagger, creates the helper, so its @Inject fields stay empty until the next
		// statement injects them from the application graph. That is why ApplicationOpenHelper
		// appears in the injects list. Because the method is @Singleton, the lookup and the
		// injection happen once per graph.
		ApplicationOpenHelper applicationOpenHelper = OpenHelperManager.getHelper(context, ApplicationOpenHelper.class);

	    //noinspection ConstantConditions
        _app.getApplicationGraph().inject(applicationOpenHelper);
		return applicationOpenHelper;
    }
        
    @Provides
    @Singleton
    /* package */ DownloadManager provideDownloadManager()
    {
        // StackDownloadManager is given the application. @Singleton makes every DownloadManager
        // injection point share this one instance.
        return new StackDownloadManager(_app);
    }
    
    @Provides
    @Singleton
    /* package */ AnimatorSetFactory provideAnimatorSetFactory()
    {
        // Built with no arguments and cached, so every injection point shares the same factory.
        return new AnimatorSetFactory();
    }
    
    @Provides
    @Singleton
    /* package */ ConnectivityManager provideConnectivityManager()
    {
        // Uses the static MainApplication.getAppContext() instead of _app. It casts the object
        // returned for CONNECTIVITY_SERVICE, which the @Singleton annotation then caches.
        return (ConnectivityManager)MainApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Provides
    @Singleton
    AuthenticationProvider provideAuthenticationProvider(SettingsService settingsService)
    {
        // When isAdobeContentViewer is true, the provider is the DistributionService from the
        // graph; when false, it is the EntitlementService. Both come from the graph, so each is
        // built with its own injected dependencies. Because the method is @Singleton, the setting
        // is read only on the first AuthenticationProvider request. After that, the graph keeps
        // returning the provider chosen then, even if the setting changes.
        return settingsService.isAdobeContentViewer()
                ? _app.getApplicationGraph().get(DistributionService.class)
                : _app.getApplicationGraph().get(EntitlementService.class);
    }

    @Provides
    @Singleton
    /* package */ ImageLoader provideImageLoader()
    {
        // Takes the static application context rather than _app. The cache directory below is
        // derived from this context.
        Context context = MainApplication.getAppContext();
        // By default, images are cached on disk but not in memory. A repeat display is therefore
        // read back from the disk cache instead of being held as a bitmap.
        DisplayImageOptions defaultImageOptions = new DisplayImageOptions.Builder()
                .cacheOnDisc(true).cacheInMemory(false)
                .build();
        // Loader threads run at Thread.NORM_PRIORITY - 2, which is 5 - 2 = 3, below normal
        // threads. LIFO processing starts the most recently queued request first, so a burst of
        // requests is served newest to oldest.
        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .defaultDisplayImageOptions(defaultImageOptions)
                .discCache(new UnlimitedDiscCache(StorageUtils.getIndividualCacheDirectory(context), new Md5FileNameGenerator()
                {
                    @Override
                    public String generate(String imageUri)
                    {
                        // strip query params from the disk cache key
                        int queryStart = imageUri.indexOf("?");
                        // Cuts the URI at its first '?' before hashing. For example,
                        // covers/a.jpg?v=1 and covers/a.jpg?v=2 both hash covers/a.jpg and share
                        // one disk entry. When there is no '?', indexOf returns -1 and the whole
                        // URI is hashed.
                        return super.generate(queryStart < 0 ? imageUri : imageUri.substring(0, queryStart));
                    }
                }))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        // init configures ImageLoader's process-wide instance. @Singleton limits this method, and
        // so init, to one run per graph. The provider then returns that same global instance.
        ImageLoader.getInstance().init(imageLoaderConfiguration);
        return ImageLoader.getInstance();
    }

    @Provides
    @Singleton
    ScheduledExecutorService provideScheduledExecutor()
    {
        // Creates a pool of six core threads, with the threads made by
        // ThreadUtils.getNamedThreadFactory under the label ScheduledExecutor. As a singleton, the
        // pool lasts as long as the graph.
        return Executors.newScheduledThreadPool(6, ThreadUtils.getNamedThreadFactory("ScheduledExecutor"));
    }
}
