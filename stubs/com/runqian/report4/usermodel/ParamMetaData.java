/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.usermodel;

import java.util.ArrayList;
import java.util.List;

public class ParamMetaData {
  private final List<Param> params = new ArrayList<>();

  public void addParam(Param param) {
    params.add(param);
  }

  public int getParamCount() {
    return params.size();
  }

  public Param getParam(int index) {
    return params.get(index);
  }
}
