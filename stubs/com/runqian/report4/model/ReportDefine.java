/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.model;

import com.runqian.report4.usermodel.DataSetMetaData;
import com.runqian.report4.usermodel.ExportConfig;
import com.runqian.report4.usermodel.IColCell;
import com.runqian.report4.usermodel.INormalCell;
import com.runqian.report4.usermodel.IReport;
import com.runqian.report4.usermodel.IRowCell;
import com.runqian.report4.usermodel.MacroMetaData;
import com.runqian.report4.usermodel.ParamMetaData;

/**
 * A report of a fixed size whose places start empty. Index 0 of rows and columns is never filled.
 */
public class ReportDefine implements IReport {
  private final INormalCell[][] cells;
  private final IRowCell[] rowCells;
  private final IColCell[] colCells;
  private byte unit;
  private byte input;
  private String submit;
  private byte reportType;
  private ParamMetaData paramMetaData;
  private DataSetMetaData dataSetMetaData;
  private ExportConfig exportConfig;

  public ReportDefine(int rowCount, int colCount) {
    cells = new INormalCell[rowCount + 1][colCount + 1];
    rowCells = new IRowCell[rowCount + 1];
    colCells = new IColCell[colCount + 1];
  }

  public int getRowCount() {
    return rowCells.length - 1;
  }

  public int getColCount() {
    return colCells.length - 1;
  }

  public INormalCell getCell(int row, short col) {
    return cells[row][col];
  }

  public void setCell(int row, short col, INormalCell cell) {
    cells[row][col] = cell;
  }

  public IRowCell getRowCell(int row) {
    return rowCells[row];
  }

  public void setRowCell(int row, IRowCell rowCell) {
    rowCells[row] = rowCell;
  }

  public IColCell getColCell(short col) {
    return colCells[col];
  }

  public void setColCell(short col, IColCell colCell) {
    colCells[col] = colCell;
  }

  public byte getUnit() {
    return unit;
  }

  public void setUnit(byte unit) {
    this.unit = unit;
  }

  public byte getInput() {
    return input;
  }

  public void setInput(byte input) {
    this.input = input;
  }

  public String getSubmit() {
    return submit;
  }

  public void setSubmit(String submit) {
    this.submit = submit;
  }

  public byte getReportType() {
    return reportType;
  }

  public void setReportType(byte type) {
    reportType = type;
  }

  public ParamMetaData getParamMetaData() {
    return paramMetaData;
  }

  public void setParamMetaData(ParamMetaData pmd) {
    paramMetaData = pmd;
  }

  public DataSetMetaData getDataSetMetaData() {
    return dataSetMetaData;
  }

  public void setDataSetMetaData(DataSetMetaData dsmd) {
    dataSetMetaData = dsmd;
  }

  /**
   * The stand-in keeps no report macros.
   */
  public MacroMetaData getMacroMetaData() {
    return null;
  }

  public ExportConfig getExportConfig() {
    return exportConfig;
  }

  public void setExportConfig(ExportConfig exportConfig) {
    this.exportConfig = exportConfig;
  }
}
