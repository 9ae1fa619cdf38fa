/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.usermodel;

import java.util.ArrayList;
import java.util.List;

/**
 * The sheets of a report group.
 */
public class ReportMetaData {
  private final List<SubReportConfig> configs = new ArrayList<>();

  public int getSubReportCount() {
    return configs.size();
  }

  public SubReportConfig getSubReportConfig(int index) {
    return configs.get(index);
  }

  /**
   * The config of that name, or null.
   */
  public SubReportConfig getSubReportConfig(String name) {
    for (SubReportConfig config : configs) {
      if (config.getName().equals(name)) {
        return config;
      }
    }
    return null;
  }

  public void addSubReportConfig(SubReportConfig config) {
    configs.add(config);
  }
}
