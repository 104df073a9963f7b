/*
 * Supplies DeviceApi to the Dagger 1 object graph as a singleton-scoped binding. attach must run
 * before get or injectMembers: it resolves bindings for DeviceUtils, NetworkUtils and
 * PurchasingServiceFactory plus the JsApiService members binding. getDependencies puts the first
 * three in the get set and the last in the members set so the graph can validate them. get builds
 * DeviceApi from the three provided values in constructor order, then injects the fields declared
 * on JsApiService.
 */
package com.evvatec.vivaukraine.jsapi;

import com.evvatec.vivaukraine.purchasing.PurchasingServiceFactory;
import com.evvatec.vivaukraine.utils.DeviceUtils;
import com.evvatec.vivaukraine.utils.NetworkUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DeviceApi$$InjectAdapter extends Binding<DeviceApi> implements Provider<DeviceApi>, MembersInjector<DeviceApi> {
  private Binding<DeviceUtils> deviceUtils;
  private Binding<NetworkUtils> networkUtils;
  private Binding<PurchasingServiceFactory> purchasingServiceFactory;
  private Binding<JsApiService> supertype;

  public DeviceApi$$InjectAdapter() {
    super("com.evvatec.vivaukraine.jsapi.DeviceApi", "members/com.evvatec.vivaukraine.jsapi.DeviceApi", true, DeviceApi.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.evvatec.vivaukraine.utils.DeviceUtils", DeviceApi.class);
    networkUtils = (Binding<NetworkUtils>) linker.requestBinding("com.evvatec.vivaukraine.utils.NetworkUtils", DeviceApi.class);
    purchasingServiceFactory = (Binding<PurchasingServiceFactory>) linker.requestBinding("com.evvatec.vivaukraine.purchasing.PurchasingServiceFactory", DeviceApi.class);
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.evvatec.vivaukraine.jsapi.JsApiService", DeviceApi.class, false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(deviceUtils);
    getBindings.add(networkUtils);
    getBindings.add(purchasingServiceFactory);
    injectMembersBindings.add(supertype);
  }

  @Override public DeviceApi get() {
    // Each call to get builds a new DeviceApi; the singleton flag passed to the superclass
    // constructor is what lets the graph reuse one instance.
    DeviceApi result = new DeviceApi(deviceUtils.get(), networkUtils.get(), purchasingServiceFactory.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(DeviceApi object) {
    supertype.injectMembers(object);
  }

}
