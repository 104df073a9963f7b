/*
 * Contains no fields, constructors or methods.
 */
package com.evvatec.vivaukraine.library.preview;

public class FolioPreviewProviderDependencyFactory {
}
