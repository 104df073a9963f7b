/*
 * Supplies AnalyticsApi to the Dagger 1 object graph as a singleton-scoped binding. The linker
 * must call attach before get or injectMembers, because both binding fields stay null until then.
 * get builds the instance from the TrackerService binding, then fills the fields declared on
 * JsApiService through the supertype's members binding.
 */
package com.evvatec.vivaukraine.jsapi;

import com.evvatec.vivaukraine.analytics.TrackerService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AnalyticsApi$$InjectAdapter extends Binding<AnalyticsApi> implements Provider<AnalyticsApi>, MembersInjector<AnalyticsApi> {
  private Binding<TrackerService> trackerService;
  private Binding<JsApiService> supertype;

  public AnalyticsApi$$InjectAdapter() {
    super("com.evvatec.vivaukraine.jsapi.AnalyticsApi", "members/com.evvatec.vivaukraine.jsapi.AnalyticsApi", true, AnalyticsApi.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    trackerService = (Binding<TrackerService>) linker.requestBinding("com.evvatec.vivaukraine.analytics.TrackerService", AnalyticsApi.class);
    // The supertype binding injects only members declared on JsApiService. AnalyticsApi takes its
    // own dependency through the constructor, so injectMembers just delegates here.
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.evvatec.vivaukraine.jsapi.JsApiService", AnalyticsApi.class, false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(trackerService);
    injectMembersBindings.add(supertype);
  }

  @Override public AnalyticsApi get() {
    AnalyticsApi result = new AnalyticsApi(trackerService.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(AnalyticsApi object) {
    supertype.injectMembers(object);
  }

}
