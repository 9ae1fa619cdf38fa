/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.usermodel;

/**
 * Holds a parameter's name, value and type byte; deepClone copies all three fields into a new
 * Param.
 */
public class Param {
  private String paramName;
  private String value;
  private byte paramType;

  public String getParamName() {
    return paramName;
  }

  public void setParamName(String paramName) {
    this.paramName = paramName;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public byte getParamType() {
    return paramType;
  }

  public void setParamType(byte paramType) {
    this.paramType = paramType;
  }

  public Object deepClone() {
    Param copy = new Param();
    copy.paramName = paramName;
    copy.value = value;
    copy.paramType = paramType;
    return copy;
  }
}
