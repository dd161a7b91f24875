/*
 * Describes something exportable by a display label and an untyped viewer object.
 */
package net.quarafen.repo_edit.util;

public interface IExportableDescription {
  String getLabel();
  Object getViewer();
}
