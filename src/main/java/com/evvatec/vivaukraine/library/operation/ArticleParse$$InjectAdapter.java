/*
 * Members injector for ArticleParse. attach requests the five field bindings plus the members
 * binding of its superclass Operation. injectMembers fills the fields and then hands the object to
 * that superclass binding, so Operation's own injected fields are set too. It offers no provider,
 * so instances are built with their constructor and passed in for injection.
 */
package com.evvatec.vivaukraine.library.operation;

import com.evvatec.vivaukraine.foliomodel.parser.FolioXmlReader;
import com.evvatec.vivaukraine.logging.LoggingService;
import com.evvatec.vivaukraine.persistence.PersistenceManager;
import com.evvatec.vivaukraine.utils.FileUtils;
import com.evvatec.vivaukraine.utils.factories.StreamFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ArticleParse$$InjectAdapter extends Binding<ArticleParse> implements MembersInjector<ArticleParse> {
  private Binding<FolioXmlReader> _folioXmlReader;
  private Binding<StreamFactory> _streamFactory;
  private Binding<FileUtils> _fileUtils;
  private Binding<PersistenceManager> _persistenceManager;
  private Binding<LoggingService> _loggingService;
  /**
   * Members binding for Operation, used to inject the inherited fields.
   */
  private Binding<Operation> supertype;

  public ArticleParse$$InjectAdapter() {
    // No provide key and not a singleton: each ArticleParse is created with its article and
    // binding flag and only has its fields injected.
    super(null, "members/com.evvatec.vivaukraine.library.operation.ArticleParse", false, ArticleParse.class);
  }

  @Override
  public void attach(Linker linker) {
    _folioXmlReader = (Binding<FolioXmlReader>) linker.requestBinding("com.evvatec.vivaukraine.foliomodel.parser.FolioXmlReader", ArticleParse.class);
    _streamFactory = (Binding<StreamFactory>) linker.requestBinding("com.evvatec.vivaukraine.utils.factories.StreamFactory", ArticleParse.class);
    _fileUtils = (Binding<FileUtils>) linker.requestBinding("com.evvatec.vivaukraine.utils.FileUtils", ArticleParse.class);
    _persistenceManager = (Binding<PersistenceManager>) linker.requestBinding("com.evvatec.vivaukraine.persistence.PersistenceManager", ArticleParse.class);
    _loggingService = (Binding<LoggingService>) linker.requestBinding("com.evvatec.vivaukraine.logging.LoggingService", ArticleParse.class);
    // Requested by its members key, so it provides injection of Operation's fields rather than
    // Operation instances.
    supertype = (Binding<Operation>) linker.requestBinding("members/com.evvatec.vivaukraine.library.operation.Operation", ArticleParse.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_folioXmlReader);
    injectMembersBindings.add(_streamFactory);
    injectMembersBindings.add(_fileUtils);
    injectMembersBindings.add(_persistenceManager);
    injectMembersBindings.add(_loggingService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(ArticleParse object) {
    object._folioXmlReader = _folioXmlReader.get();
    object._streamFactory = _streamFactory.get();
    object._fileUtils = _fileUtils.get();
    object._persistenceManager = _persistenceManager.get();
    object._loggingService = _loggingService.get();
    // Runs after the subclass fields are set; without it, Operation's injected fields would stay
    // unset.
    supertype.injectMembers(object);
  }
}
