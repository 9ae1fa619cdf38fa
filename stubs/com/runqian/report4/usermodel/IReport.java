/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.usermodel;

/**
 * A report: cells, row cells and column cells at 1-based positions, with its settings.
 */
public interface IReport {
  int getRowCount();

  int getColCount();

  /**
   * The cell at that place; null at row 0 or column 0 and where the cell was set to null.
   */
  INormalCell getCell(int row, short col);

  void setCell(int row, short col, INormalCell cell);

  IRowCell getRowCell(int row);

  void setRowCell(int row, IRowCell rowCell);

  IColCell getColCell(short col);

  void setColCell(short col, IColCell colCell);

  byte getUnit();

  void setUnit(byte unit);

  byte getInput();

  void setInput(byte input);

  String getSubmit();

  void setSubmit(String submit);

  byte getReportType();

  void setReportType(byte type);

  ParamMetaData getParamMetaData();

  void setParamMetaData(ParamMetaData pmd);

  DataSetMetaData getDataSetMetaData();

  void setDataSetMetaData(DataSetMetaData dsmd);

  MacroMetaData getMacroMetaData();

  ExportConfig getExportConfig();
}
