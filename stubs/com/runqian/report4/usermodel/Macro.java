/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.usermodel;

public class Macro {
  private String macroName;

  public String getMacroName() {
    return macroName;
  }

  public void setMacroName(String macroName) {
    this.macroName = macroName;
  }
}
