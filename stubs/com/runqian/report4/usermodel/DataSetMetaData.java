/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.usermodel;

import java.util.ArrayList;
import java.util.List;

public class DataSetMetaData {
  private final List<DataSetConfig> configs = new ArrayList<>();

  public void addDataSetConfig(DataSetConfig config) {
    configs.add(config);
  }

  public int getDataSetConfigCount() {
    return configs.size();
  }

  public DataSetConfig getDataSetConfig(int index) {
    return configs.get(index);
  }
}
