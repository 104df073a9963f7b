/*
 * Supplies AuthenticationApi to the Dagger 1 object graph as a singleton-scoped binding. attach
 * must run first: it looks up the AuthenticationProvider binding and the JsApiService members
 * binding, which getDependencies then reports so the graph can check them. get constructs the
 * instance with the provided AuthenticationProvider and then injects the fields declared on
 * JsApiService.
 */
package com.evvatec.vivaukraine.jsapi;

import com.evvatec.vivaukraine.auth.AuthenticationProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AuthenticationApi$$InjectAdapter extends Binding<AuthenticationApi> implements Provider<AuthenticationApi>, MembersInjector<AuthenticationApi> {
  private Binding<AuthenticationProvider> authenticationProvider;
  private Binding<JsApiService> supertype;

  public AuthenticationApi$$InjectAdapter() {
    super("com.evvatec.vivaukraine.jsapi.AuthenticationApi", "members/com.evvatec.vivaukraine.jsapi.AuthenticationApi", true, AuthenticationApi.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("com.evvatec.vivaukraine.auth.AuthenticationProvider", AuthenticationApi.class);
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.evvatec.vivaukraine.jsapi.JsApiService", AuthenticationApi.class, false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(authenticationProvider);
    injectMembersBindings.add(supertype);
  }

  @Override public AuthenticationApi get() {
    // The provider binding decides which AuthenticationProvider implementation arrives here;
    // AuthenticationApi adds token and user name data only when that provider is an
    // EntitlementService.
    AuthenticationApi result = new AuthenticationApi(authenticationProvider.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(AuthenticationApi object) {
    supertype.injectMembers(object);
  }

}
