/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.usermodel;

public interface IReportDefineLoader {
  long lastModified(String reportId);

  IReport load(String reportId);
}
