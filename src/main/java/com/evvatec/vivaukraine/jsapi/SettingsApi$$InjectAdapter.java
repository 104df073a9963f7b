/*
 * Lets the graph both build and inject a SettingsApi. get passes the TrackerService binding's
 * instance to the constructor, then injectMembers hands the new object to JsApiService's members
 * binding. attach must run before either call, since both binding fields start out null.
 */
package com.evvatec.vivaukraine.jsapi;

import com.evvatec.vivaukraine.analytics.TrackerService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for com.evvatec.vivaukraine.jsapi.SettingsApi.
 */
public final class SettingsApi$$InjectAdapter extends Binding<SettingsApi>
    implements MembersInjector<SettingsApi>, Provider<SettingsApi> {
  private Binding<TrackerService> trackerService;
  private Binding<JsApiService> supertype;

  public SettingsApi$$InjectAdapter() {
    super("com.evvatec.vivaukraine.jsapi.SettingsApi", "members/com.evvatec.vivaukraine.jsapi.SettingsApi", false, SettingsApi.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    trackerService = (Binding<TrackerService>)linker.requestBinding(
        "com.evvatec.vivaukraine.analytics.TrackerService", SettingsApi.class);
    supertype = (Binding<JsApiService>)linker.requestBinding(
        "members/com.evvatec.vivaukraine.jsapi.JsApiService", SettingsApi.class,
        false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // TrackerService is a constructor argument, so it is listed as a get dependency, while the
    // supertype binding only injects fields.
    getBindings.add(trackerService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SettingsApi get() {
    SettingsApi result = new SettingsApi(trackerService.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SettingsApi object) {
    // SettingsApi declares no injected fields of its own, so injecting it only means filling the
    // inherited ones.
    supertype.injectMembers(object);
  }
}
