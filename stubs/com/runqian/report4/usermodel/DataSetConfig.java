/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.usermodel;

public class DataSetConfig {
  private String name;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Object deepClone() {
    DataSetConfig copy = new DataSetConfig();
    copy.setName(name);
    return copy;
  }
}
