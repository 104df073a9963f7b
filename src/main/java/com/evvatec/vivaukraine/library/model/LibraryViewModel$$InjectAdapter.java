/*
 * Lets Dagger build and fill the singleton LibraryViewModel. attach asks the Linker for one
 * binding per dependency, and getDependencies reports them split into constructor needs and field
 * needs. get constructs the view model from the two constructor bindings and then runs
 * injectMembers, which sets the five injected fields. attach must run before get or injectMembers,
 * since until then every binding field is null.
 */
package com.evvatec.vivaukraine.library.model;

import com.evvatec.vivaukraine.configuration.SettingsService;
import com.evvatec.vivaukraine.library.operation.OperationManager;
import com.evvatec.vivaukraine.signal.SignalFactory;
import com.evvatec.vivaukraine.utils.RenditionUtils;
import com.evvatec.vivaukraine.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LibraryViewModel$$InjectAdapter extends Binding<LibraryViewModel> implements MembersInjector<LibraryViewModel>, Provider<LibraryViewModel> {
  /**
   * The first two bindings feed the constructor; the remaining five feed the fields set in
   * injectMembers.
   */
  private Binding<SignalFactory> signalFactoryBinding;
  /**
   * Requests the same LibraryModel key as _libraryModelBinding; this one supplies the constructor
   * parameter, the other the _libraryModel field.
   */
  private Binding<LibraryModel> libraryModelParamBinding;
  private Binding<LibraryModel> _libraryModelBinding;
  private Binding<BackgroundExecutor> _executorBinding;
  private Binding<RenditionUtils> _renditionUtilsBinding;
  private Binding<SettingsService> _settingsServiceBinding;
  private Binding<OperationManager> _operationManagerBinding;

  public LibraryViewModel$$InjectAdapter() {
    super("com.evvatec.vivaukraine.library.model.LibraryViewModel", "members/com.evvatec.vivaukraine.library.model.LibraryViewModel", true, LibraryViewModel.class);
  }

  @Override
  public void attach(Linker linker) {
    signalFactoryBinding = (Binding<SignalFactory>) linker.requestBinding("com.evvatec.vivaukraine.signal.SignalFactory", LibraryViewModel.class);
    libraryModelParamBinding = (Binding<LibraryModel>) linker.requestBinding("com.evvatec.vivaukraine.library.model.LibraryModel", LibraryViewModel.class);
    _libraryModelBinding = (Binding<LibraryModel>) linker.requestBinding("com.evvatec.vivaukraine.library.model.LibraryModel", LibraryViewModel.class);
    _executorBinding = (Binding<BackgroundExecutor>) linker.requestBinding("com.evvatec.vivaukraine.utils.concurrent.BackgroundExecutor", LibraryViewModel.class);
    _renditionUtilsBinding = (Binding<RenditionUtils>) linker.requestBinding("com.evvatec.vivaukraine.utils.RenditionUtils", LibraryViewModel.class);
    _settingsServiceBinding = (Binding<SettingsService>) linker.requestBinding("com.evvatec.vivaukraine.configuration.SettingsService", LibraryViewModel.class);
    _operationManagerBinding = (Binding<OperationManager>) linker.requestBinding("com.evvatec.vivaukraine.library.operation.OperationManager", LibraryViewModel.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(signalFactoryBinding);
    getBindings.add(libraryModelParamBinding);
    injectMembersBindings.add(_libraryModelBinding);
    injectMembersBindings.add(_executorBinding);
    injectMembersBindings.add(_renditionUtilsBinding);
    injectMembersBindings.add(_settingsServiceBinding);
    injectMembersBindings.add(_operationManagerBinding);
  }

  @Override
  public LibraryViewModel get() {
    // Construction comes first because the field bindings can only be applied to an existing
    // object.
    LibraryViewModel result = new LibraryViewModel(signalFactoryBinding.get(), libraryModelParamBinding.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LibraryViewModel object) {
    object._libraryModel = _libraryModelBinding.get();
    object._executor = _executorBinding.get();
    object._renditionUtils = _renditionUtilsBinding.get();
    object._settingsService = _settingsServiceBinding.get();
    object._operationManager = _operationManagerBinding.get();
  }
}
