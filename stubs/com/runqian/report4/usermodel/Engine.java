/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.usermodel;

/**
 * The report calculation engine is not rebuilt: no data is fetched and no cell is expanded.
 */
public class Engine {
  private final IReport report;

  public Engine(IReport report, Context context) {
    this.report = report;
  }

  /**
   * Gives back the report it was given.
   */
  public IReport calc() {
    return report;
  }
}
