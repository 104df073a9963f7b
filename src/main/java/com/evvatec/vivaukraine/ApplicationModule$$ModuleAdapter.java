/*
 * Exposes ApplicationModule to the Dagger 1 runtime. The constructor hands the base ModuleAdapter
 * four things: the members-injection keys, the classes that take static injection, and the module
 * flags. newModule supplies a module instance. getBindings then registers one Binding per
 * @Provides method, under the string key of the type that method returns. Each nested adapter
 * keeps the module and forwards get() to its provider method. The two adapters whose provider
 * takes an argument first resolve that argument through the Linker in attach, and report it in
 * getDependencies so the graph can be validated. Only after that can get() read the argument
 * value.
 */
package com.evvatec.vivaukraine;

import com.adobe.reader.ARApp;
import com.evvatec.vivaukraine.folioview.controller.FolioViewUtils;
import com.evvatec.vivaukraine.image.BitmapFactory;
import com.evvatec.vivaukraine.library.operation.BaseFolioDownload;
import com.evvatec.vivaukraine.library.operation.BaseSectionDownload;
import com.evvatec.vivaukraine.library.operation.FolioArchive;
import com.evvatec.vivaukraine.model.Article;
import com.evvatec.vivaukraine.model.Folio;
import com.evvatec.vivaukraine.model.OtherFolioPart;
import com.evvatec.vivaukraine.model.Section;
import com.evvatec.vivaukraine.model.Subscription;
import com.evvatec.vivaukraine.pdf.MuPdfLibrary;
import com.evvatec.vivaukraine.signal.collection.SignalingArrayList;
import com.evvatec.vivaukraine.signal.collection.SignalingHashMap;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Registers the bindings provided by {@link com.evvatec.vivaukraine.ApplicationModule}.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<com.evvatec.vivaukraine.ApplicationModule> {
  private static final String[] INJECTS = new String[] {
      "members/com.evvatec.vivaukraine.utils.ActivityLifecycleService",
      "members/com.evvatec.vivaukraine.utils.AlertUtils",
      "members/com.evvatec.vivaukraine.analytics.AnalyticsAppStartCloseMonitor",
      "members/com.evvatec.vivaukraine.jsapi.AnalyticsApi",
      "members/com.evvatec.vivaukraine.analytics.AnalyticsFolioController",
      "members/com.evvatec.vivaukraine.analytics.AnalyticsOverlayTrackingMonitor",
      "members/com.evvatec.vivaukraine.persistence.ApplicationOpenHelper",
      "members/com.evvatec.vivaukraine.model.Article",
      "members/com.evvatec.vivaukraine.folioview.controller.ArticleContentViewController",
      "members/com.evvatec.vivaukraine.folioview.view.ArticleInfoView",
      "members/com.evvatec.vivaukraine.library.operation.ArticleParse",
      "members/com.evvatec.vivaukraine.folioview.controller.ArticleViewController",
      "members/com.evvatec.vivaukraine.content.AssetView",
      "members/com.evvatec.vivaukraine.auth.AuthenticationFragment",
      "members/com.evvatec.vivaukraine.auth.AuthenticationHandler",
      "members/com.evvatec.vivaukraine.auth.AuthenticationHandlerFactory",
      "members/com.evvatec.vivaukraine.auth.AuthProgressDialogFactory",
      "members/com.evvatec.vivaukraine.content.overlays.BackgroundAudioService",
      "members/com.evvatec.vivaukraine.utils.concurrent.BackgroundExecutor",
      "members/com.evvatec.vivaukraine.image.BitmapFactory",
      "members/com.evvatec.vivaukraine.image.BitmapPool",
      "members/com.evvatec.vivaukraine.utils.BitmapUtils",
      "members/com.evvatec.vivaukraine.content.overlays.ButtonOverlayView",
      "members/com.evvatec.vivaukraine.configuration.SettingsService",
      "members/com.evvatec.vivaukraine.content.ContentFactory",
      "members/com.evvatec.vivaukraine.content.delegates.ContentLifecycleDelegateFactory",
      "members/com.evvatec.vivaukraine.folioview.model.ContentViewModel",
      "members/com.evvatec.vivaukraine.library.CoverGridView",
      "members/com.evvatec.vivaukraine.library.CoverView",
      "members/com.evvatec.vivaukraine.content.overlays.CrossfadeOverlayView",
      "members/com.evvatec.vivaukraine.content.CrossfadeView",
      "members/com.evvatec.vivaukraine.content.overlays.CustomVideoControls",
      "members/com.evvatec.vivaukraine.content.overlays.CustomVideoView",
      "members/com.evvatec.vivaukraine.jsapi.DeviceApi",
      "members/com.evvatec.vivaukraine.jsapi.ConfigurationApi",
      "members/com.evvatec.vivaukraine.utils.DeviceUtils",
      "members/com.evvatec.vivaukraine.jsapi.DialogApi",
      "members/com.evvatec.vivaukraine.entitlement.DirectEntitlementParser",
      "members/com.evvatec.vivaukraine.entitlement.DirectEntitlementService",
      "members/com.evvatec.vivaukraine.distribution.DistributionService",
      "members/com.evvatec.vivaukraine.webview.DpsAbstractWebView",
      "members/com.evvatec.vivaukraine.webview.DpsWebViewClient",
      "members/com.evvatec.vivaukraine.webview.DpsWebViewGestureListener",
      "members/com.evvatec.vivaukraine.webview.DpsWebViewJavascriptInterface",
      "members/com.evvatec.vivaukraine.library.EntitlementBannerView",
      "members/com.evvatec.vivaukraine.entitlement.EntitlementService",
      "members/com.evvatec.vivaukraine.entitlement.EntitlementXmlParser",
      "members/com.evvatec.vivaukraine.utils.ExternalIntentHandler",
      "members/com.evvatec.vivaukraine.utils.FileUtils",
      "members/com.evvatec.vivaukraine.model.Folio",
      "members/com.evvatec.vivaukraine.folioview.FolioActivity",
      "members/com.evvatec.vivaukraine.library.operation.FolioArchive",
      "members/com.evvatec.vivaukraine.utils.FolioDescriptorUtils",
      "members/com.evvatec.vivaukraine.model.FolioFactory",
      "members/com.evvatec.vivaukraine.jsapi.FolioDataApi",
      "members/com.evvatec.vivaukraine.library.operation.FolioDownload",
      "members/com.evvatec.vivaukraine.library.FolioOpenController",
      "members/com.evvatec.vivaukraine.library.operation.FolioParse",
      "members/com.evvatec.vivaukraine.library.preview.FolioPreviewProvider",
      "members/com.evvatec.vivaukraine.library.preview.FolioPreviewProviderDependencyFactory",
      "members/com.evvatec.vivaukraine.library.operation.FolioPurchase",
      "members/com.evvatec.vivaukraine.library.operation.FolioUpdate",
      "members/com.evvatec.vivaukraine.folioview.controller.FolioViewController",
      "members/com.evvatec.vivaukraine.folioview.model.FolioViewModel",
      "members/com.evvatec.vivaukraine.folioview.controller.FolioViewUtils",
      "members/com.evvatec.vivaukraine.foliomodel.parser.FolioXmlReader",
      "members/com.evvatec.vivaukraine.library.operation.GetFolioInfo",
      "members/com.evvatec.vivaukraine.content.overlays.FullscreenCustomVideoControls",
      "members/com.evvatec.vivaukraine.content.overlays.FullscreenVideoActivity",
      "members/com.evvatec.vivaukraine.HtmlLibraryFragment",
      "members/com.evvatec.vivaukraine.library.HtmlLibraryView",
      "members/com.evvatec.vivaukraine.content.HtmlAssetView",
      "members/com.evvatec.vivaukraine.net.HttpUrlConnectionFactory",
      "members/com.evvatec.vivaukraine.utils.HttpUtils",
      "members/com.evvatec.vivaukraine.content.overlays.ImageOverlayView",
      "members/com.evvatec.vivaukraine.content.overlays.ImagePanOverlayView",
      "members/com.evvatec.vivaukraine.content.overlays.ImageSequenceOverlayView",
      "members/com.evvatec.vivaukraine.webview.JavascriptEventToViewerGesture",
      "members/com.evvatec.vivaukraine.jsapi.JsApiMediator",
      "members/com.evvatec.vivaukraine.utils.JsonUtils",
      "members/com.evvatec.vivaukraine.LibraryActivity",
      "members/com.evvatec.vivaukraine.jsapi.LibraryApi",
      "members/com.evvatec.vivaukraine.jsapi.LibraryApiMediator",
      "members/com.evvatec.vivaukraine.library.model.LibraryModel",
      "members/com.evvatec.vivaukraine.library.operation.LibraryUpdate",
      "members/com.evvatec.vivaukraine.library.model.LibraryViewModel",
      "members/com.evvatec.vivaukraine.library.operation.LoadPreview",
      "members/com.evvatec.vivaukraine.logging.LoggingService",
      "members/com.evvatec.vivaukraine.content.MediaPlaybackManager",
      "members/com.evvatec.vivaukraine.utils.MediaUtils",
      "members/com.evvatec.vivaukraine.content.MemoryManager",
      "members/com.evvatec.vivaukraine.persistence.ModelObjectCache",
      "members/com.evvatec.vivaukraine.content.overlays.MultiStateOverlayView",
      "members/com.evvatec.vivaukraine.NativeLibraryFragment",
      "members/com.evvatec.vivaukraine.folioview.controller.NavigationController",
      "members/com.evvatec.vivaukraine.utils.NetworkUtils",
      "members/com.evvatec.vivaukraine.utils.NotificationHelper",
      "members/com.evvatec.vivaukraine.analytics.OmnitureTracker",
      "members/com.evvatec.vivaukraine.library.operation.OperationFactory",
      "members/com.evvatec.vivaukraine.library.operation.OperationManager",
      "members/com.evvatec.vivaukraine.model.OtherFolioPart",
      "members/com.evvatec.vivaukraine.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask",
      "members/com.evvatec.vivaukraine.content.overlays.binding.OverlayActionTasks$ParallelActionTask",
      "members/com.evvatec.vivaukraine.content.overlays.binding.OverlayBindingActionService",
      "members/com.evvatec.vivaukraine.analytics.overlays.OverlayStartTracker",
      "members/com.evvatec.vivaukraine.analytics.overlays.OverlayTracker",
      "members/com.evvatec.vivaukraine.library.operation.PartDownload",
      "members/com.evvatec.vivaukraine.pdf.PdfManager",
      "members/com.evvatec.vivaukraine.persistence.PersistenceManager",
      "members/com.evvatec.vivaukraine.library.operation.PersistenceUtils",
      "members/com.evvatec.vivaukraine.library.PreviewCachingStrategyFactory",
      "members/com.evvatec.vivaukraine.utils.PreferencesService",
      "members/com.evvatec.vivaukraine.purchasing.PurchasingServiceFactory",
      "members/com.evvatec.vivaukraine.jsapi.ReadingApi",
      "members/com.evvatec.vivaukraine.jsapi.ReadingApiMediator",
      "members/com.evvatec.vivaukraine.library.operation.RegisterReceipt",
      "members/com.evvatec.vivaukraine.content.RendererFactory",
      "members/com.evvatec.vivaukraine.utils.RenditionUtils",
      "members/com.evvatec.vivaukraine.content.overlays.ScrollableFrameOverlayView",
      "members/com.evvatec.vivaukraine.utils.factories.ScrollerFactory",
      "members/com.evvatec.vivaukraine.folioview.view.ScrollView2D",
      "members/com.evvatec.vivaukraine.placeholder.SdcardBrowserActivity",
      "members/com.adobe.dps.sdk.ViewerSdkService$SdkBinder",
      "members/com.evvatec.vivaukraine.model.Section",
      "members/com.evvatec.vivaukraine.library.operation.SectionDownload",
      "members/com.evvatec.vivaukraine.library.operation.SectionUpdate",
      "members/com.evvatec.vivaukraine.library.settings.SettingsActivity",
      "members/com.evvatec.vivaukraine.jsapi.SettingsApi",
      "members/com.evvatec.vivaukraine.library.settings.SettingsFragment",
      "members/com.evvatec.vivaukraine.utils.SharedPreferencesFactory",
      "members/com.evvatec.vivaukraine.signal.SignalFactory",
      "members/com.evvatec.vivaukraine.library.operation.SignIn",
      "members/com.evvatec.vivaukraine.library.operation.SignOut",
      "members/com.evvatec.vivaukraine.utils.StorageLocation",
      "members/com.evvatec.vivaukraine.utils.StorageLocationFactory",
      "members/com.evvatec.vivaukraine.library.settings.StorageSelectorFragment",
      "members/com.nostra13.universalimageloader.utils.StorageUtils",
      "members/com.evvatec.vivaukraine.webview.InAppBrowserFragment",
      "members/com.evvatec.vivaukraine.content.overlays.SlideshowAnimator",
      "members/com.evvatec.vivaukraine.library.operation.StackDownloadManager",
      "members/com.evvatec.vivaukraine.utils.factories.StreamFactory",
      "members/com.evvatec.vivaukraine.model.Subscription",
      "members/com.evvatec.vivaukraine.library.operation.Subscribe",
      "members/com.evvatec.vivaukraine.jsapi.TransactionApi",
      "members/com.evvatec.vivaukraine.utils.concurrent.ThreadUtils",
      "members/com.evvatec.vivaukraine.folioview.toc.TocListAdapter",
      "members/com.evvatec.vivaukraine.folioview.toc.TocListView",
      "members/com.evvatec.vivaukraine.folioview.toc.TocListItemView",
      "members/com.evvatec.vivaukraine.analytics.TrackerService",
      "members/com.evvatec.vivaukraine.analytics.TrackerServiceUtils",
      "members/android.support.v4.util.TimeUtils",
      "members/com.evvatec.vivaukraine.persistence.UpgradeHelper",
      "members/com.evvatec.vivaukraine.analytics.overlays.VideoOverlayTracker",
      "members/com.evvatec.vivaukraine.content.overlays.VideoOverlayView",
      "members/com.evvatec.vivaukraine.folioview.model.VideoOverlayViewModel",
      "members/com.evvatec.vivaukraine.folioview.controller.ViewControllerFactory",
      "members/com.adobe.dps.sdk.ViewerSdkService",
      "members/com.evvatec.vivaukraine.utils.factories.ViewFactory",
      "members/com.evvatec.vivaukraine.library.operation.ViewFolio",
      "members/com.evvatec.vivaukraine.content.overlays.web.WebOverlayView",
      "members/com.evvatec.vivaukraine.WebViewActivity",
      "members/com.evvatec.vivaukraine.web.WebViewUtils",
  };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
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
      ARApp.class,
  };
  /**
   * Empty, so this module pulls in no other module. Any dependency outside the twelve keys
   * registered in getBindings has to be resolved from elsewhere in the graph.
   */
  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  public ApplicationModule$$ModuleAdapter() {
    // Sets three module flags. overrides=false means these bindings do not replace bindings of the
    // same key from other modules. complete=true asks graph validation to report any dependency it
    // cannot resolve. library=true stops validation from flagging bindings that no injects entry
    // uses.
    super(INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES,
        true /*complete*/, true /*library*/);
  }

  /**
   * Builds the instance through the module's no-argument constructor, the one that takes no
   * application.
   */
  @Override public com.evvatec.vivaukraine.ApplicationModule newModule() {
    return new com.evvatec.vivaukraine.ApplicationModule();
  }

  /**
   * Registers twelve provider bindings, each keyed by the fully qualified name of the type it
   * provides. An unqualified injection point for android.content.Context is matched to the string
   * "android.content.Context" and so reaches ProvideContextProvidesAdapter. `module` is the
   * instance held by the base ModuleAdapter, and every adapter created here shares it. A second
   * put with the same key would replace the first entry in the map.
   */
  @Override public void getBindings(Map<String, dagger.internal.Binding<?>> map) {
    // Application, MainApplication and Context are three separate keys. Each has its own provider
    // method, and all three methods return the same application object.
    map.put("android.app.Application", new ProvideApplicationProvidesAdapter(module));
    map.put("com.evvatec.vivaukraine.MainApplication", new ProvideMainApplicationProvidesAdapter(module));
    map.put("android.content.Context", new ProvideContextProvidesAdapter(module));
    // Binding dagger.ObjectGraph lets a class inject the application graph itself and look objects
    // up on demand.
    map.put("dagger.ObjectGraph", new ProvideGraphProvidesAdapter(module));
    map.put("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
    // Registered under the concrete helper class, because this module provides no interface key
    // for it.
    map.put("com.evvatec.vivaukraine.persistence.ApplicationOpenHelper", new ProvidesApplicationOpenHelperProvidesAdapter(module));
    // The key names the DownloadManager type. The object handed out is whatever
    // provideDownloadManager builds.
    map.put("com.evvatec.vivaukraine.library.operation.DownloadManager", new ProvideDownloadManagerProvidesAdapter(module));
    map.put("com.evvatec.vivaukraine.content.overlays.AnimatorSetFactory", new ProvideAnimatorSetFactoryProvidesAdapter(module));
    map.put("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
    // This binding and the ApplicationOpenHelper binding are the only two that need other
    // bindings. Both resolve them later, in their attach methods.
    map.put("com.evvatec.vivaukraine.auth.AuthenticationProvider", new ProvideAuthenticationProviderProvidesAdapter(module));
    map.put("com.nostra13.universalimageloader.core.ImageLoader", new ProvideImageLoaderProvidesAdapter(module));
    // Bound as the ScheduledExecutorService interface, so an injection point must declare exactly
    // that type to receive this executor.
    map.put("java.util.concurrent.ScheduledExecutorService", new ProvideScheduledExecutorProvidesAdapter(module));
  }

  /**
   * Binding for Application with no dependencies; get() forwards to provideApplication on every
   * call. The eleven sibling adapters below follow the same shape and differ only in key,
   * singleton flag and, for two of them, linked dependencies.
   */
  public static final class ProvideApplicationProvidesAdapter extends Binding<android.app.Application>
      implements Provider<android.app.Application> {
    /**
     * The module whose provider method get() calls. It is the same instance for every adapter
     * created in one getBindings call.
     */
    private final com.evvatec.vivaukraine.ApplicationModule module;

    public ProvideApplicationProvidesAdapter(com.evvatec.vivaukraine.ApplicationModule module) {
      // The arguments are: the provide key; null for the members key, because this adapter only
      // provides; false for singleton; and the requiredBy text used in graph error messages. With
      // singleton false, the graph calls provideApplication on every request, and each call
      // returns the same _app field.
      super("android.app.Application", null, false, "com.evvatec.vivaukraine.ApplicationModule.provideApplication()");
      this.module = module;
      // Sets the library flag on the binding itself, so validation does not report it when nothing
      // in the graph asks for Application.
      setLibrary(true);
    }

    @Override public android.app.Application get() {
      // There is nothing to attach, so get() works as soon as the module exists.
      return module.provideApplication();
    }
  }

  public static final class ProvideMainApplicationProvidesAdapter extends Binding<com.evvatec.vivaukraine.MainApplication>
      implements Provider<com.evvatec.vivaukraine.MainApplication> {
    private final com.evvatec.vivaukraine.ApplicationModule module;

    public ProvideMainApplicationProvidesAdapter(com.evvatec.vivaukraine.ApplicationModule module) {
      // This key is separate from Application. A field typed MainApplication matches only this
      // binding, never the Application one, even though both return the same object.
      super("com.evvatec.vivaukraine.MainApplication", null, false, "com.evvatec.vivaukraine.ApplicationModule.provideMainApplication()");
      this.module = module;
      setLibrary(true);
    }

    @Override public com.evvatec.vivaukraine.MainApplication get() {
      return module.provideMainApplication();
    }
  }

  public static final class ProvideContextProvidesAdapter extends Binding<android.content.Context>
      implements Provider<android.content.Context> {
    private final com.evvatec.vivaukraine.ApplicationModule module;

    public ProvideContextProvidesAdapter(com.evvatec.vivaukraine.ApplicationModule module) {
      // An unqualified Context resolves here, so every class injected with a Context receives the
      // application object.
      super("android.content.Context", null, false, "com.evvatec.vivaukraine.ApplicationModule.provideContext()");
      this.module = module;
      setLibrary(true);
    }

    @Override public android.content.Context get() {
      return module.provideContext();
    }
  }

  public static final class ProvideGraphProvidesAdapter extends Binding<dagger.ObjectGraph>
      implements Provider<dagger.ObjectGraph> {
    private final com.evvatec.vivaukraine.ApplicationModule module;

    public ProvideGraphProvidesAdapter(com.evvatec.vivaukraine.ApplicationModule module) {
      super("dagger.ObjectGraph", null, false, "com.evvatec.vivaukraine.ApplicationModule.provideGraph()");
      this.module = module;
      setLibrary(true);
    }

    @Override public dagger.ObjectGraph get() {
      // Not singleton, so each request asks the application for its graph again and gets whichever
      // graph it holds at that moment.
      return module.provideGraph();
    }
  }

  public static final class ProvideResourcesProvidesAdapter extends Binding<android.content.res.Resources>
      implements Provider<android.content.res.Resources> {
    private final com.evvatec.vivaukraine.ApplicationModule module;

    public ProvideResourcesProvidesAdapter(com.evvatec.vivaukraine.ApplicationModule module) {
      super("android.content.res.Resources", null, false, "com.evvatec.vivaukraine.ApplicationModule.provideResources()");
      this.module = module;
      setLibrary(true);
    }

    @Override public android.content.res.Resources get() {
      // Not singleton, so each injection point triggers a fresh getResources call on the
      // application.
      return module.provideResources();
    }
  }

  public static final class ProvidesApplicationOpenHelperProvidesAdapter extends Binding<com.evvatec.vivaukraine.persistence.ApplicationOpenHelper>
      implements Provider<com.evvatec.vivaukraine.persistence.ApplicationOpenHelper> {
    private final com.evvatec.vivaukraine.ApplicationModule module;
    /**
     * Set in attach. get() relies on linking having run first; until then this field is null.
     */
    private Binding<android.content.Context> appContext;

    public ProvidesApplicationOpenHelperProvidesAdapter(com.evvatec.vivaukraine.ApplicationModule module) {
      // The third argument is true here, matching @Singleton on the provider method. The graph
      // therefore keeps the first helper returned, and providesApplicationOpenHelper runs once per
      // graph.
      super("com.evvatec.vivaukraine.persistence.ApplicationOpenHelper", null, true, "com.evvatec.vivaukraine.ApplicationModule.providesApplicationOpenHelper()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Asks the linker for the Context binding by key, with ApplicationModule as the requiredBy
      // for error messages. Within this module that key resolves to ProvideContextProvidesAdapter,
      // registered in getBindings. The cast follows from the key naming Context.
      appContext = (Binding<android.content.Context>) linker.requestBinding("android.content.Context", ApplicationModule.class);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting appContext lets validation confirm that Context is bound and check for cycles.
      // Nothing is added to injectMembersBindings, because the helper's fields are injected inside
      // the provider method rather than by this binding.
      getBindings.add(appContext);
    }

    @Override public com.evvatec.vivaukraine.persistence.ApplicationOpenHelper get() {
      // appContext.get() yields the application object, which becomes the context handed to
      // ORMLite.
      return module.providesApplicationOpenHelper(appContext.get());
    }
  }

  public static final class ProvideDownloadManagerProvidesAdapter extends Binding<com.evvatec.vivaukraine.library.operation.DownloadManager>
      implements Provider<com.evvatec.vivaukraine.library.operation.DownloadManager> {
    private final com.evvatec.vivaukraine.ApplicationModule module;

    public ProvideDownloadManagerProvidesAdapter(com.evvatec.vivaukraine.ApplicationModule module) {
      super("com.evvatec.vivaukraine.library.operation.DownloadManager", null, true, "com.evvatec.vivaukraine.ApplicationModule.provideDownloadManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override public com.evvatec.vivaukraine.library.operation.DownloadManager get() {
      // Returns a StackDownloadManager typed as DownloadManager. With the singleton flag from the
      // constructor, all downloads in the graph share one instance.
      return module.provideDownloadManager();
    }
  }

  public static final class ProvideAnimatorSetFactoryProvidesAdapter extends Binding<com.evvatec.vivaukraine.content.overlays.AnimatorSetFactory>
      implements Provider<com.evvatec.vivaukraine.content.overlays.AnimatorSetFactory> {
    private final com.evvatec.vivaukraine.ApplicationModule module;

    public ProvideAnimatorSetFactoryProvidesAdapter(com.evvatec.vivaukraine.ApplicationModule module) {
      // Singleton, so one AnimatorSetFactory is shared by every class that injects it.
      super("com.evvatec.vivaukraine.content.overlays.AnimatorSetFactory", null, true, "com.evvatec.vivaukraine.ApplicationModule.provideAnimatorSetFactory()");
      this.module = module;
      setLibrary(true);
    }

    @Override public com.evvatec.vivaukraine.content.overlays.AnimatorSetFactory get() {
      return module.provideAnimatorSetFactory();
    }
  }

  public static final class ProvideConnectivityManagerProvidesAdapter extends Binding<android.net.ConnectivityManager>
      implements Provider<android.net.ConnectivityManager> {
    private final com.evvatec.vivaukraine.ApplicationModule module;

    public ProvideConnectivityManagerProvidesAdapter(com.evvatec.vivaukraine.ApplicationModule module) {
      super("android.net.ConnectivityManager", null, true, "com.evvatec.vivaukraine.ApplicationModule.provideConnectivityManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override public android.net.ConnectivityManager get() {
      // Cached after the first call, so the system service is looked up only once per graph.
      return module.provideConnectivityManager();
    }
  }

  public static final class ProvideAuthenticationProviderProvidesAdapter extends Binding<com.evvatec.vivaukraine.auth.AuthenticationProvider>
      implements Provider<com.evvatec.vivaukraine.auth.AuthenticationProvider> {
    private final com.evvatec.vivaukraine.ApplicationModule module;
    /**
     * The SettingsService binding. It is null until attach runs.
     */
    private Binding<com.evvatec.vivaukraine.configuration.SettingsService> settingsService;

    public ProvideAuthenticationProviderProvidesAdapter(com.evvatec.vivaukraine.ApplicationModule module) {
      super("com.evvatec.vivaukraine.auth.AuthenticationProvider", null, true, "com.evvatec.vivaukraine.ApplicationModule.provideAuthenticationProvider()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // None of the twelve keys registered in getBindings is SettingsService, so the linker must
      // resolve it from another source in the graph. Under the complete flag, validation reports
      // it if no source exists.
      settingsService = (Binding<com.evvatec.vivaukraine.configuration.SettingsService>) linker.requestBinding("com.evvatec.vivaukraine.configuration.SettingsService", ApplicationModule.class);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Lists settingsService so validation checks that dependency before get() can be called.
      getBindings.add(settingsService);
    }

    @Override public com.evvatec.vivaukraine.auth.AuthenticationProvider get() {
      // Because the binding is singleton, settingsService.get() and the branch inside
      // provideAuthenticationProvider run once. If the setting changes later, the provider already
      // chosen stays in place.
      return module.provideAuthenticationProvider(settingsService.get());
    }
  }

  public static final class ProvideImageLoaderProvidesAdapter extends Binding<com.nostra13.universalimageloader.core.ImageLoader>
      implements Provider<com.nostra13.universalimageloader.core.ImageLoader> {
    private final com.evvatec.vivaukraine.ApplicationModule module;

    public ProvideImageLoaderProvidesAdapter(com.evvatec.vivaukraine.ApplicationModule module) {
      super("com.nostra13.universalimageloader.core.ImageLoader", null, true, "com.evvatec.vivaukraine.ApplicationModule.provideImageLoader()");
      this.module = module;
      setLibrary(true);
    }

    @Override public com.nostra13.universalimageloader.core.ImageLoader get() {
      // The first request configures the global image loader. The singleton flag keeps that
      // configuration from running again on later requests.
      return module.provideImageLoader();
    }
  }

  public static final class ProvideScheduledExecutorProvidesAdapter extends Binding<java.util.concurrent.ScheduledExecutorService>
      implements Provider<java.util.concurrent.ScheduledExecutorService> {
    private final com.evvatec.vivaukraine.ApplicationModule module;

    public ProvideScheduledExecutorProvidesAdapter(com.evvatec.vivaukraine.ApplicationModule module) {
      super("java.util.concurrent.ScheduledExecutorService", null, true, "com.evvatec.vivaukraine.ApplicationModule.provideScheduledExecutor()");
      this.module = module;
      setLibrary(true);
    }

    @Override public java.util.concurrent.ScheduledExecutorService get() {
      // Singleton, so the graph keeps a single six-thread pool. Without the flag, each injection
      // would start a new pool with its own threads.
      return module.provideScheduledExecutor();
    }
  }
}
