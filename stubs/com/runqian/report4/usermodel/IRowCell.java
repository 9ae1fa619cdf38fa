/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.usermodel;

public interface IRowCell extends ICell {
  Object deepClone();

  boolean getBreakPage();

  void setBreakPage(boolean breakPage);

  String getBreakPageExp();

  void setBreakPageExp(String exp);

  int getGroupHeaderLevel();

  void setGroupHeaderLevel(int level);

  float getRowHeight();

  void setRowHeight(float height);

  String getRowHeightExp();

  void setRowHeightExp(String exp);

  byte getRowType();

  void setRowType(byte type);

  boolean getRowVisible();

  void setRowVisible(boolean visible);

  String getRowVisibleExp();

  void setRowVisibleExp(String exp);
}
