/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.cache;

import com.runqian.report4.usermodel.IReport;
import com.runqian.report4.usermodel.IReportDefineLoader;

public class ReportEntry {
  private final String id;
  private final IReportDefineLoader loader;

  public ReportEntry(String id, IReportDefineLoader loader) {
    this.id = id;
    this.loader = loader;
  }

  /**
   * The report the entry's loader gives for its id.
   */
  public IReport getReport() {
    return loader.load(id);
  }
}
