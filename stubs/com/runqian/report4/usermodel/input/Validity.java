/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.usermodel.input;

public class Validity {
  private String exp;

  public String getExp() {
    return exp;
  }

  public void setExp(String exp) {
    this.exp = exp;
  }
}
