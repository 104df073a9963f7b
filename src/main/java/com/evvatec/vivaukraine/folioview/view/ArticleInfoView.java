/*
 * Declares an empty public class; it holds no state and defines no behavior.
 */
package com.evvatec.vivaukraine.folioview.view;

public class ArticleInfoView {
}
