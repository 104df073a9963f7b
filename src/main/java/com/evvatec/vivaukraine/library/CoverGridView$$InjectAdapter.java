/*
 * Fills the four injected service fields of a CoverGridView, which Android constructs, so this
 * binding injects members and cannot build a view. attach resolves one binding per field and must
 * run before injectMembers. getDependencies lists all four as members dependencies. No superclass
 * binding is requested, so injectMembers ends after the four assignments.
 */
package com.evvatec.vivaukraine.library;

import com.evvatec.vivaukraine.configuration.SettingsService;
import com.evvatec.vivaukraine.library.model.LibraryModel;
import com.evvatec.vivaukraine.utils.AssetUtils;
import com.evvatec.vivaukraine.utils.DeviceUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for members of com.evvatec.vivaukraine.library.CoverGridView.
 */
public final class CoverGridView$$InjectAdapter 
    extends Binding<CoverGridView>
    implements MembersInjector<CoverGridView> {

  private Binding<DeviceUtils> _deviceUtils;
  private Binding<SettingsService> _settingsService;
  private Binding<LibraryModel> _libraryModel;
  private Binding<AssetUtils> _assetUtils;
  
  public CoverGridView$$InjectAdapter() {
    // The null provide key means the graph can inject into an existing CoverGridView but not
    // supply one. The false flag marks the binding as not a singleton.
    super(null, "members/com.evvatec.vivaukraine.library.CoverGridView", false, CoverGridView.class);
  }
  
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    _deviceUtils = 
        (Binding<DeviceUtils>)linker.requestBinding("com.evvatec.vivaukraine.utils.DeviceUtils",
            CoverGridView.class);
    _settingsService = 
        (Binding<SettingsService>)linker.requestBinding("com.evvatec.vivaukraine.configuration.SettingsService", 
        CoverGridView.class);
    _libraryModel = 
        (Binding<LibraryModel>)linker.requestBinding("com.evvatec.vivaukraine.library.model.LibraryModel", 
        CoverGridView.class);
    _assetUtils = 
        (Binding<AssetUtils>)linker.requestBinding("com.evvatec.vivaukraine.utils.AssetUtils", 
        CoverGridView.class);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_deviceUtils);
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(_libraryModel);
    injectMembersBindings.add(_assetUtils);
  }

  @Override public void injectMembers(CoverGridView object) {
    // These fields must be set before CoverGridView's constructor reads _settingsService,
    // _assetUtils and _libraryModel.
    object._deviceUtils = _deviceUtils.get();
    object._settingsService = _settingsService.get();
    object._libraryModel = _libraryModel.get();
    object._assetUtils = _assetUtils.get();
    
  }


}
