/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.usermodel.input;

public class AutoCalc {
  private String exp;
  private String cellName;

  public String getExp() {
    return exp;
  }

  public void setExp(String exp) {
    this.exp = exp;
  }

  public String getCellName() {
    return cellName;
  }

  public void setCellName(String cellName) {
    this.cellName = cellName;
  }
}
