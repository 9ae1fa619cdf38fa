/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.usermodel;

public interface ICell {
  IByteMap getCustomPropertiesMap();

  void setCustomPropertiesMap(IByteMap map);

  IByteMap getCustomPropertiesExpMap();

  void setCustomPropertiesExpMap(IByteMap map);

  IByteMap getExpMap();

  void setExpMap(IByteMap map);

  IByteMap getPropertyMap();

  void setPropertyMap(IByteMap map);

  String getNotes();

  void setNotes(String notes);
}
