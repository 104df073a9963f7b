/*
 * Supplies ConfigurationApi to the Dagger 1 object graph. Unlike the other adapters in this
 * package, it registers a non-singleton binding, matching the class having no @Singleton, so each
 * get call builds a new instance. attach must run before get or injectMembers because it fills the
 * three binding fields. getDependencies reports the two constructor bindings and the JsApiService
 * members binding so the graph can validate them. get passes DeviceUtils and ExternalIntentHandler
 * to the constructor in that order, then injects the fields declared on JsApiService.
 */
package com.evvatec.vivaukraine.jsapi;

import com.evvatec.vivaukraine.utils.DeviceUtils;
import com.evvatec.vivaukraine.utils.ExternalIntentHandler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ConfigurationApi$$InjectAdapter extends Binding<ConfigurationApi> implements Provider<ConfigurationApi>, MembersInjector<ConfigurationApi> {
  private Binding<DeviceUtils> deviceUtils;
  private Binding<ExternalIntentHandler> externalIntentHandler;
  private Binding<JsApiService> supertype;

  public ConfigurationApi$$InjectAdapter() {
    super("com.evvatec.vivaukraine.jsapi.ConfigurationApi", "members/com.evvatec.vivaukraine.jsapi.ConfigurationApi", false, ConfigurationApi.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.evvatec.vivaukraine.utils.DeviceUtils", ConfigurationApi.class);
    externalIntentHandler = (Binding<ExternalIntentHandler>) linker.requestBinding("com.evvatec.vivaukraine.utils.ExternalIntentHandler", ConfigurationApi.class);
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.evvatec.vivaukraine.jsapi.JsApiService", ConfigurationApi.class, false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(deviceUtils);
    getBindings.add(externalIntentHandler);
    injectMembersBindings.add(supertype);
  }

  @Override public ConfigurationApi get() {
    ConfigurationApi result = new ConfigurationApi(deviceUtils.get(), externalIntentHandler.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ConfigurationApi object) {
    supertype.injectMembers(object);
  }

}
