/*
 * Connects ContentFactory to the dependency graph. attach asks the Linker for a binding for each
 * of the seven injected types, and getDependencies reports those same bindings. get builds an
 * instance, then injectMembers fills its fields from each binding's get. attach must run before
 * get or injectMembers, because the binding fields stay null until it does. Each key string is a
 * fully qualified type name, so renaming a dependency type means changing its string here.
 */
package com.evvatec.vivaukraine.content;

import com.evvatec.vivaukraine.folioview.controller.FolioViewUtils;
import com.evvatec.vivaukraine.folioview.model.FolioViewModel;
import com.evvatec.vivaukraine.image.BitmapFactory;
import com.evvatec.vivaukraine.pdf.PdfManager;
import com.evvatec.vivaukraine.signal.SignalFactory;
import com.evvatec.vivaukraine.utils.ActivityLifecycleService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that provides and injects {@link ContentFactory} instances.
 */
public final class ContentFactory$$InjectAdapter extends Binding<ContentFactory> implements MembersInjector<ContentFactory>, Provider<ContentFactory> {

  private Binding<ActivityLifecycleService> _activityLifecycleService;

  private Binding<BitmapFactory> _bitmapFactory;

  private Binding<FolioViewModel> _folioViewModel;

  private Binding<FolioViewUtils> _folioViewUtils;

  private Binding<PdfManager> _pdfManager;

  private Binding<RendererFactory> _rendererFactory;

  private Binding<SignalFactory> _signalFactory;

  public ContentFactory$$InjectAdapter() {
    // The first key is the provider key and the second is the members-injection key. The true flag
    // marks the binding as a singleton, matching @Singleton on ContentFactory, and the class is
    // passed as the source that requires the binding.
    super("com.evvatec.vivaukraine.content.ContentFactory", "members/com.evvatec.vivaukraine.content.ContentFactory", true, ContentFactory.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // ContentFactory.class is passed as the requester, so a missing binding is reported against
    // it. The cast is unchecked because requestBinding returns a binding of unknown type.
    _rendererFactory = (Binding<RendererFactory>)linker.requestBinding("com.evvatec.vivaukraine.content.RendererFactory", ContentFactory.class);
    _folioViewUtils = (Binding<FolioViewUtils>)linker.requestBinding("com.evvatec.vivaukraine.folioview.controller.FolioViewUtils", ContentFactory.class);
    _bitmapFactory = (Binding<BitmapFactory>)linker.requestBinding("com.evvatec.vivaukraine.image.BitmapFactory", ContentFactory.class);
    _pdfManager = (Binding<PdfManager>)linker.requestBinding("com.evvatec.vivaukraine.pdf.PdfManager", ContentFactory.class);
    _folioViewModel = (Binding<FolioViewModel>)linker.requestBinding("com.evvatec.vivaukraine.folioview.model.FolioViewModel", ContentFactory.class);
    _signalFactory = (Binding<SignalFactory>)linker.requestBinding("com.evvatec.vivaukraine.signal.SignalFactory", ContentFactory.class);
    _activityLifecycleService = (Binding<ActivityLifecycleService>)linker.requestBinding("com.evvatec.vivaukraine.utils.ActivityLifecycleService", ContentFactory.class);
  }

  /**
   * Adds the direct dependencies of this binding.
   */
  @Override public void getDependencies(Set<Binding<?>> injectionPoints, Set<Binding<?>> dependencies) {
    // Field injections are reported as plain dependencies, and injectionPoints is left untouched.
    dependencies.add(_rendererFactory);
    dependencies.add(_folioViewUtils);
    dependencies.add(_bitmapFactory);
    dependencies.add(_pdfManager);
    dependencies.add(_folioViewModel);
    dependencies.add(_signalFactory);
    dependencies.add(_activityLifecycleService);
  }

  /**
   * Returns a new instance with all members injected.
   */
  @Override public ContentFactory get() {
    // The no-argument constructor leaves all seven fields null, so injectMembers must run before
    // the instance is returned.
    ContentFactory result = new ContentFactory();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields of {@code object}.
   */
  @Override public void injectMembers(ContentFactory object) {
    // This assigns straight into ContentFactory's package-private fields, which only works because
    // this class sits in the same package.
    object._rendererFactory = _rendererFactory.get();
    object._folioViewUtils = _folioViewUtils.get();
    object._bitmapFactory = _bitmapFactory.get();
    object._pdfManager = _pdfManager.get();
    object._folioViewModel = _folioViewModel.get();
    object._signalFactory = _signalFactory.get();
    object._activityLifecycleService = _activityLifecycleService.get();
  }

}
