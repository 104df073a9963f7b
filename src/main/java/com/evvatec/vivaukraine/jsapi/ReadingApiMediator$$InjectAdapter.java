/*
 * Fills the injected fields of a ReadingApiMediator that was built elsewhere with a WebView, so
 * this binding injects members and never constructs. attach must run first. It resolves one
 * binding per field plus a members binding for JsApiMediator, and until it runs every binding
 * field here is null. getDependencies reports all eight bindings as members dependencies.
 * injectMembers copies each binding's instance into the matching field, then hands the same object
 * to the superclass binding.
 */
package com.evvatec.vivaukraine.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for members of com.evvatec.vivaukraine.jsapi.ReadingApiMediator.
 */
public final class ReadingApiMediator$$InjectAdapter 
    extends Binding<ReadingApiMediator>
    implements MembersInjector<ReadingApiMediator> {

  private Binding<TransactionApi> _transactionApi;
  private Binding<DialogApi> _dialogApi;
  private Binding<DeviceApi> _deviceApi;
  private Binding<ConfigurationApi> _configurationApi;
  private Binding<AnalyticsApi> _analyticsApi;
  private Binding<ReadingApi> _readingApi;
  private Binding<FolioDataApi> _folioDataApi;
  private Binding<JsApiMediator> supertype;
  

  /**
   * The null provide key means the graph can only inject into an existing ReadingApiMediator,
   * never supply one. The false flag marks the binding as not a singleton.
   */
  public ReadingApiMediator$$InjectAdapter() {
    super(null, "members/com.evvatec.vivaukraine.jsapi.ReadingApiMediator", false, ReadingApiMediator.class);
  }
  
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    _transactionApi = 
        (Binding<TransactionApi>)linker.requestBinding("com.evvatec.vivaukraine.jsapi.TransactionApi",
            ReadingApiMediator.class);
    _dialogApi = 
        (Binding<DialogApi>)linker.requestBinding("com.evvatec.vivaukraine.jsapi.DialogApi", 
        ReadingApiMediator.class);
    _deviceApi = 
        (Binding<DeviceApi>)linker.requestBinding("com.evvatec.vivaukraine.jsapi.DeviceApi", 
        ReadingApiMediator.class);
    _configurationApi = 
        (Binding<ConfigurationApi>)linker.requestBinding("com.evvatec.vivaukraine.jsapi.ConfigurationApi", 
        ReadingApiMediator.class);
    _analyticsApi = 
        (Binding<AnalyticsApi>)linker.requestBinding("com.evvatec.vivaukraine.jsapi.AnalyticsApi", 
        ReadingApiMediator.class);
    _readingApi = 
        (Binding<ReadingApi>)linker.requestBinding("com.evvatec.vivaukraine.jsapi.ReadingApi", 
        ReadingApiMediator.class);
    _folioDataApi = 
        (Binding<FolioDataApi>)linker.requestBinding("com.evvatec.vivaukraine.jsapi.FolioDataApi", 
        ReadingApiMediator.class);
    // The members/ key asks for JsApiMediator's field injection rather than a way to build one, so
    // inherited fields are filled on this same object.
    supertype = 
        (Binding<JsApiMediator>)linker.requestBinding("members/com.evvatec.vivaukraine.jsapi.JsApiMediator", 
        ReadingApiMediator.class, false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_transactionApi);
    injectMembersBindings.add(_dialogApi);
    injectMembersBindings.add(_deviceApi);
    injectMembersBindings.add(_configurationApi);
    injectMembersBindings.add(_analyticsApi);
    injectMembersBindings.add(_readingApi);
    injectMembersBindings.add(_folioDataApi);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(ReadingApiMediator object) {
    object._transactionApi = _transactionApi.get();
    object._dialogApi = _dialogApi.get();
    object._deviceApi = _deviceApi.get();
    object._configurationApi = _configurationApi.get();
    object._analyticsApi = _analyticsApi.get();
    object._readingApi = _readingApi.get();
    object._folioDataApi = _folioDataApi.get();
    
    // This runs after this class's own seven fields are assigned, so the superclass fields are
    // filled last.
    supertype.injectMembers(object);
  }


}
