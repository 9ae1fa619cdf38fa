/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.usermodel;

import java.util.ArrayList;
import java.util.List;

/**
 * A dataset fetched by SQL; the stand-in keeps its parameter expressions and runs no SQL.
 */
public class SQLDataSetConfig extends DataSetConfig {
  private final List<String> paramExps = new ArrayList<>();

  public void addParamExp(String exp) {
    paramExps.add(exp);
  }

  public int getParamCount() {
    return paramExps.size();
  }

  public String getParamExp(int index) {
    return paramExps.get(index);
  }

  public void setParamExp(int index, String exp) {
    paramExps.set(index, exp);
  }

  /**
   * An independent copy: the parameter list is copied too.
   */
  public Object deepClone() {
    SQLDataSetConfig copy = new SQLDataSetConfig();
    copy.setName(getName());
    copy.paramExps.addAll(paramExps);
    return copy;
  }
}
