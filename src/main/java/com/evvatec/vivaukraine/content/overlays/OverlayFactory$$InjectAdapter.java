/*
 * Supplies the dependency-injection binding for OverlayFactory, which builds instances and fills
 * their thirteen injected fields. The linker first calls attach to look up one Binding per
 * dependency by its fully qualified type key. getDependencies then reports those bindings so the
 * graph can be validated and linked. Only after that can get create a factory with the no-argument
 * constructor and hand it to injectMembers, which copies each binding's current value into the
 * matching field. Calling get or injectMembers before attach fails, because the binding fields are
 * still null.
 */
package com.evvatec.vivaukraine.content.overlays;

import com.evvatec.vivaukraine.content.MediaPlaybackManager;
import com.evvatec.vivaukraine.content.RendererFactory;
import com.evvatec.vivaukraine.content.overlays.binding.OverlayBindingActionService;
import com.evvatec.vivaukraine.folioview.controller.FolioViewUtils;
import com.evvatec.vivaukraine.folioview.model.FolioViewModel;
import com.evvatec.vivaukraine.image.BitmapFactory;
import com.evvatec.vivaukraine.pdf.PdfManager;
import com.evvatec.vivaukraine.signal.SignalFactory;
import com.evvatec.vivaukraine.utils.ActivityLifecycleService;
import com.evvatec.vivaukraine.utils.BitmapUtils;
import com.evvatec.vivaukraine.utils.MediaUtils;
import com.evvatec.vivaukraine.utils.concurrent.BackgroundExecutor;
import com.evvatec.vivaukraine.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<OverlayFactory>} implementation which satisfies JIT
 * injections of OverlayFactory and injects its members.
 */
public final class OverlayFactory$$InjectAdapter extends Binding<OverlayFactory>
    implements MembersInjector<OverlayFactory>, Provider<OverlayFactory> {
  /**
   * One binding per injected OverlayFactory field, each named after the field it fills; all stay
   * null until attach runs.
   */
  private Binding<RendererFactory> _rendererFactory;
  private Binding<FolioViewUtils> _folioViewUtils;
  private Binding<BitmapFactory> _bitmapFactory;
  private Binding<PdfManager> _pdfManager;
  private Binding<FolioViewModel> _folioViewModel;
  private Binding<ThreadUtils> _threadUtils;
  private Binding<SignalFactory> _signalFactory;
  private Binding<ActivityLifecycleService> _activityLifecycleService;
  private Binding<OverlayBindingActionService> _bindingService;
  private Binding<BitmapUtils> _bitmapUtils;
  private Binding<BackgroundExecutor> _executor;
  private Binding<MediaPlaybackManager> _mediaManager;
  private Binding<MediaUtils> _mediaUtils;

  public OverlayFactory$$InjectAdapter() {
    // Passes the provide key, the members-injection key, the singleton flag and the class
    // requiring it; true matches the @Singleton annotation on OverlayFactory, so the graph keeps
    // one shared instance.
    super("com.evvatec.vivaukraine.content.overlays.OverlayFactory", "members/com.evvatec.vivaukraine.content.overlays.OverlayFactory", true, OverlayFactory.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each request passes OverlayFactory.class as the requiring party, so a failed lookup can name
    // the class that needed it; the cast is unchecked because requestBinding returns an untyped
    // Binding.
    _rendererFactory = (Binding<RendererFactory>) linker.requestBinding("com.evvatec.vivaukraine.content.RendererFactory", OverlayFactory.class);
    _folioViewUtils = (Binding<FolioViewUtils>) linker.requestBinding("com.evvatec.vivaukraine.folioview.controller.FolioViewUtils", OverlayFactory.class);
    _bitmapFactory = (Binding<BitmapFactory>) linker.requestBinding("com.evvatec.vivaukraine.image.BitmapFactory", OverlayFactory.class);
    _pdfManager = (Binding<PdfManager>) linker.requestBinding("com.evvatec.vivaukraine.pdf.PdfManager", OverlayFactory.class);
    _folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("com.evvatec.vivaukraine.folioview.model.FolioViewModel", OverlayFactory.class);
    _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("com.evvatec.vivaukraine.utils.concurrent.ThreadUtils", OverlayFactory.class);
    _signalFactory = (Binding<SignalFactory>) linker.requestBinding("com.evvatec.vivaukraine.signal.SignalFactory", OverlayFactory.class);
    _activityLifecycleService = (Binding<ActivityLifecycleService>) linker.requestBinding("com.evvatec.vivaukraine.utils.ActivityLifecycleService", OverlayFactory.class);
    _bindingService = (Binding<OverlayBindingActionService>) linker.requestBinding("com.evvatec.vivaukraine.content.overlays.binding.OverlayBindingActionService", OverlayFactory.class);
    _bitmapUtils = (Binding<BitmapUtils>) linker.requestBinding("com.evvatec.vivaukraine.utils.BitmapUtils", OverlayFactory.class);
    _executor = (Binding<BackgroundExecutor>) linker.requestBinding("com.evvatec.vivaukraine.utils.concurrent.BackgroundExecutor", OverlayFactory.class);
    _mediaManager = (Binding<MediaPlaybackManager>) linker.requestBinding("com.evvatec.vivaukraine.content.MediaPlaybackManager", OverlayFactory.class);
    _mediaUtils = (Binding<MediaUtils>) linker.requestBinding("com.evvatec.vivaukraine.utils.MediaUtils", OverlayFactory.class);
  }

  /**
   * Returns the set of all JIT binding dependencies of this binding.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All thirteen bindings go into injectMembersBindings and none into getBindings, because
    // OverlayFactory receives everything through fields rather than its constructor.
    injectMembersBindings.add(_rendererFactory);
    injectMembersBindings.add(_folioViewUtils);
    injectMembersBindings.add(_bitmapFactory);
    injectMembersBindings.add(_pdfManager);
    injectMembersBindings.add(_folioViewModel);
    injectMembersBindings.add(_threadUtils);
    injectMembersBindings.add(_signalFactory);
    injectMembersBindings.add(_activityLifecycleService);
    injectMembersBindings.add(_bindingService);
    injectMembersBindings.add(_bitmapUtils);
    injectMembersBindings.add(_executor);
    injectMembersBindings.add(_mediaManager);
    injectMembersBindings.add(_mediaUtils);
  }

  /**
   * Returns a fully-injected instance of this binding.
   */
  @Override public OverlayFactory get() {
    // Construction takes no arguments; every dependency arrives afterwards through injectMembers,
    // so the instance is incomplete until that call returns.
    OverlayFactory result = new OverlayFactory();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the member fields on the given instance.
   */
  @Override public void injectMembers(OverlayFactory object) {
    // Assigns straight to package-private fields, which works only because the adapter sits in the
    // same package; renaming or making a field private in OverlayFactory breaks these assignments.
    object._rendererFactory = _rendererFactory.get();
    object._folioViewUtils = _folioViewUtils.get();
    object._bitmapFactory = _bitmapFactory.get();
    object._pdfManager = _pdfManager.get();
    object._folioViewModel = _folioViewModel.get();
    object._threadUtils = _threadUtils.get();
    object._signalFactory = _signalFactory.get();
    object._activityLifecycleService = _activityLifecycleService.get();
    object._bindingService = _bindingService.get();
    object._bitmapUtils = _bitmapUtils.get();
    object._executor = _executor.get();
    object._mediaManager = _mediaManager.get();
    object._mediaUtils = _mediaUtils.get();
  }

}
