/*
 * Builds and injects FolioActivity instances for the dependency graph. The constructor registers
 * two keys: one for providing new instances and one, prefixed 'members/', for filling fields of an
 * activity that already exists. attach must run before get or injectMembers is called, because it
 * is what resolves the nineteen field bindings and the DpsActivity supertype binding.
 * getDependencies reports the same bindings to the graph. injectMembers copies one value from each
 * binding into the matching field and then hands the object to the supertype injector; get is a
 * no-argument construction followed by that same injectMembers call.
 */
package com.evvatec.vivaukraine.folioview;

import com.evvatec.vivaukraine.content.ContentFactory;
import com.evvatec.vivaukraine.content.MediaPlaybackManager;
import com.evvatec.vivaukraine.content.RendererFactory;
import com.evvatec.vivaukraine.foliomodel.parser.FolioXmlReader;
import com.evvatec.vivaukraine.folioview.controller.NavigationController;
import com.evvatec.vivaukraine.folioview.controller.ViewControllerFactory;
import com.evvatec.vivaukraine.folioview.gesture.FolioViewGestureDetector;
import com.evvatec.vivaukraine.folioview.gesture.FolioViewGestureListener;
import com.evvatec.vivaukraine.folioview.model.FolioViewModel;
import com.evvatec.vivaukraine.image.BitmapFactory;
import com.evvatec.vivaukraine.image.BitmapPool;
import com.evvatec.vivaukraine.library.model.LibraryModel;
import com.evvatec.vivaukraine.library.operation.OperationFactory;
import com.evvatec.vivaukraine.pdf.PdfManager;
import com.evvatec.vivaukraine.persistence.PersistenceManager;
import com.evvatec.vivaukraine.utils.DeviceUtils;
import com.evvatec.vivaukraine.utils.DpsActivity;
import com.evvatec.vivaukraine.utils.StorageUtils;
import com.evvatec.vivaukraine.utils.concurrent.BackgroundExecutor;
import com.evvatec.vivaukraine.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<FolioActivity>} implementation which injects the
 * dependencies of {@code @Inject}-annotated members on FolioActivity. It can be used
 * either to inject dependencies into an existing instance,
 * ({@linkplain #injectMembers(FolioActivity) members-injection only}), or to
 * construct and inject dependencies into new instances (constructor injection
 * and members-injection).
 *
 * <p>This class is an internal implementation detail of the Dagger processor,
 * and should never be referenced directly by users of the framework.
 */
public final class FolioActivity$$InjectAdapter extends Binding<FolioActivity> implements MembersInjector<FolioActivity>, Provider<FolioActivity> {
  /**
   * One binding per injected field of FolioActivity, each keyed by the field's type name. All of
   * them stay null until attach runs, so calling get or injectMembers before linking would fail on
   * the first field.
   */
  private Binding<DeviceUtils> _deviceUtils;
  private Binding<NavigationController> _navigationController;
  private Binding<ContentFactory> _contentFactory;
  private Binding<FolioXmlReader> _folioXmlReader;
  private Binding<ViewControllerFactory> _controllerFactory;
  private Binding<LibraryModel> _libraryModel;
  private Binding<OperationFactory> _operationFactory;
  private Binding<BackgroundExecutor> _executor;
  private Binding<FolioViewModel> _viewModel;
  private Binding<RendererFactory> _rendererFactory;
  private Binding<BitmapFactory> _bitmapFactory;
  private Binding<BitmapPool> _bitmapPool;
  private Binding<PdfManager> _pdfManager;
  private Binding<MediaPlaybackManager> _mediaPlaybackManager;
  private Binding<PersistenceManager> _persistenceManager;
  private Binding<ThreadUtils> _threadUtils;
  private Binding<StorageUtils> _storageUtils;
  private Binding<FolioViewGestureDetector> _gestureDetector;
  private Binding<FolioViewGestureListener> _gestureListener;
  /**
   * Members injector for DpsActivity, which fills the fields the superclass declares once this
   * class has set its own.
   */
  private Binding<DpsActivity> supertype;

  /**
   * The first key lets the graph hand out FolioActivity instances through get, and the 'members/'
   * key lets it inject an instance created elsewhere. false marks the binding as not a singleton,
   * which matches get building a new activity on every call. FolioActivity.class is recorded as
   * the owner of the binding.
   */
  public FolioActivity$$InjectAdapter() {
    super("com.evvatec.vivaukraine.folioview.FolioActivity", "members/com.evvatec.vivaukraine.folioview.FolioActivity", false, com.evvatec.vivaukraine.folioview.FolioActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each request names a dependency by its fully qualified class name with no qualifier.
    // FolioActivity.class is passed as the requester for every one of them.
    _deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.evvatec.vivaukraine.utils.DeviceUtils", com.evvatec.vivaukraine.folioview.FolioActivity.class);
    _navigationController = (Binding<NavigationController>) linker.requestBinding("com.evvatec.vivaukraine.folioview.controller.NavigationController", com.evvatec.vivaukraine.folioview.FolioActivity.class);
    _contentFactory = (Binding<ContentFactory>) linker.requestBinding("com.evvatec.vivaukraine.content.ContentFactory", com.evvatec.vivaukraine.folioview.FolioActivity.class);
    _folioXmlReader = (Binding<FolioXmlReader>) linker.requestBinding("com.evvatec.vivaukraine.foliomodel.parser.FolioXmlReader", com.evvatec.vivaukraine.folioview.FolioActivity.class);
    _controllerFactory = (Binding<ViewControllerFactory>) linker.requestBinding("com.evvatec.vivaukraine.folioview.controller.ViewControllerFactory", com.evvatec.vivaukraine.folioview.FolioActivity.class);
    _libraryModel = (Binding<LibraryModel>) linker.requestBinding("com.evvatec.vivaukraine.library.model.LibraryModel", com.evvatec.vivaukraine.folioview.FolioActivity.class);
    _operationFactory = (Binding<OperationFactory>) linker.requestBinding("com.evvatec.vivaukraine.library.operation.OperationFactory", com.evvatec.vivaukraine.folioview.FolioActivity.class);
    _executor = (Binding<BackgroundExecutor>) linker.requestBinding("com.evvatec.vivaukraine.utils.concurrent.BackgroundExecutor", com.evvatec.vivaukraine.folioview.FolioActivity.class);
    _viewModel = (Binding<FolioViewModel>) linker.requestBinding("com.evvatec.vivaukraine.folioview.model.FolioViewModel", com.evvatec.vivaukraine.folioview.FolioActivity.class);
    _rendererFactory = (Binding<RendererFactory>) linker.requestBinding("com.evvatec.vivaukraine.content.RendererFactory", com.evvatec.vivaukraine.folioview.FolioActivity.class);
    _bitmapFactory = (Binding<BitmapFactory>) linker.requestBinding("com.evvatec.vivaukraine.image.BitmapFactory", com.evvatec.vivaukraine.folioview.FolioActivity.class);
    _bitmapPool = (Binding<BitmapPool>) linker.requestBinding("com.evvatec.vivaukraine.image.BitmapPool", com.evvatec.vivaukraine.folioview.FolioActivity.class);
    _pdfManager = (Binding<PdfManager>) linker.requestBinding("com.evvatec.vivaukraine.pdf.PdfManager", com.evvatec.vivaukraine.folioview.FolioActivity.class);
    _mediaPlaybackManager = (Binding<MediaPlaybackManager>) linker.requestBinding("com.evvatec.vivaukraine.content.MediaPlaybackManager", com.evvatec.vivaukraine.folioview.FolioActivity.class);
    _persistenceManager = (Binding<PersistenceManager>) linker.requestBinding("com.evvatec.vivaukraine.persistence.PersistenceManager", com.evvatec.vivaukraine.folioview.FolioActivity.class);
    _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("com.evvatec.vivaukraine.utils.concurrent.ThreadUtils", com.evvatec.vivaukraine.folioview.FolioActivity.class);
    _storageUtils = (Binding<StorageUtils>) linker.requestBinding("com.evvatec.vivaukraine.utils.StorageUtils", com.evvatec.vivaukraine.folioview.FolioActivity.class);
    _gestureDetector = (Binding<FolioViewGestureDetector>) linker.requestBinding("com.evvatec.vivaukraine.folioview.gesture.FolioViewGestureDetector", com.evvatec.vivaukraine.folioview.FolioActivity.class);
    _gestureListener = (Binding<FolioViewGestureListener>) linker.requestBinding("com.evvatec.vivaukraine.folioview.gesture.FolioViewGestureListener", com.evvatec.vivaukraine.folioview.FolioActivity.class);
    // The 'members/' prefix asks for a members injector of DpsActivity rather than a provider of
    // DpsActivity instances, which is what injectMembers needs in order to fill inherited fields
    // without building a second object.
    supertype = (Binding<DpsActivity>) linker.requestBinding("members/com.evvatec.vivaukraine.utils.DpsActivity", com.evvatec.vivaukraine.folioview.FolioActivity.class, false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members-injection set and getBindings is left untouched, because
    // FolioActivity is built with its no-argument constructor and so has no constructor
    // dependencies.
    injectMembersBindings.add(_deviceUtils);
    injectMembersBindings.add(_navigationController);
    injectMembersBindings.add(_contentFactory);
    injectMembersBindings.add(_folioXmlReader);
    injectMembersBindings.add(_controllerFactory);
    injectMembersBindings.add(_libraryModel);
    injectMembersBindings.add(_operationFactory);
    injectMembersBindings.add(_executor);
    injectMembersBindings.add(_viewModel);
    injectMembersBindings.add(_rendererFactory);
    injectMembersBindings.add(_bitmapFactory);
    injectMembersBindings.add(_bitmapPool);
    injectMembersBindings.add(_pdfManager);
    injectMembersBindings.add(_mediaPlaybackManager);
    injectMembersBindings.add(_persistenceManager);
    injectMembersBindings.add(_threadUtils);
    injectMembersBindings.add(_storageUtils);
    injectMembersBindings.add(_gestureDetector);
    injectMembersBindings.add(_gestureListener);
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates the activity with its no-argument constructor and then fills it exactly as when
   * injecting an instance that already exists.
   */
  @Override public com.evvatec.vivaukraine.folioview.FolioActivity get() {
    com.evvatec.vivaukraine.folioview.FolioActivity result = new com.evvatec.vivaukraine.folioview.FolioActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Assigns straight to FolioActivity's package-private fields, which is why this class must sit
   * in the same package. Each value comes from the matching binding's get. Whether a value is
   * shared or newly made therefore depends on how its type is bound in the graph, not on this
   * method.
   */
  @Override public void injectMembers(com.evvatec.vivaukraine.folioview.FolioActivity object) {
    object._deviceUtils = _deviceUtils.get();
    object._navigationController = _navigationController.get();
    object._contentFactory = _contentFactory.get();
    object._folioXmlReader = _folioXmlReader.get();
    object._controllerFactory = _controllerFactory.get();
    object._libraryModel = _libraryModel.get();
    object._operationFactory = _operationFactory.get();
    object._executor = _executor.get();
    object._viewModel = _viewModel.get();
    object._rendererFactory = _rendererFactory.get();
    object._bitmapFactory = _bitmapFactory.get();
    object._bitmapPool = _bitmapPool.get();
    object._pdfManager = _pdfManager.get();
    object._mediaPlaybackManager = _mediaPlaybackManager.get();
    object._persistenceManager = _persistenceManager.get();
    object._threadUtils = _threadUtils.get();
    object._storageUtils = _storageUtils.get();
    object._gestureDetector = _gestureDetector.get();
    object._gestureListener = _gestureListener.get();
    // The superclass's fields are injected last, after every FolioActivity field has been
    // assigned.
    supertype.injectMembers(object);
  }

}
