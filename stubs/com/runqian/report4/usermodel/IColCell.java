/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.usermodel;

public interface IColCell extends ICell {
  Object deepClone();

  boolean getBreakPage();

  void setBreakPage(boolean breakPage);

  String getBreakPageExp();

  void setBreakPageExp(String exp);

  byte getColType();

  void setColType(byte type);

  boolean getColVisible();

  void setColVisible(boolean visible);

  String getColVisibleExp();

  void setColVisibleExp(String exp);

  float getColWidth();

  void setColWidth(float width);

  String getColWidthExp();

  void setColWidthExp(String exp);
}
