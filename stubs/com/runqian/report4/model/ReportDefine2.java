/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.model;

/**
 * A report of a fixed size with every cell, row cell and column cell made.
 */
public class ReportDefine2 extends ReportDefine {

  public ReportDefine2(int rowCount, int colCount) {
    super(rowCount, colCount);
    for (int row = 1; row <= rowCount; row++) {
      setRowCell(row, new CellDefine());
      for (short col = 1; col <= colCount; col++) {
        setCell(row, col, new CellDefine());
      }
    }
    for (short col = 1; col <= colCount; col++) {
      setColCell(col, new CellDefine());
    }
  }
}
