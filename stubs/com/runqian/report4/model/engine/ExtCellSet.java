/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.model.engine;

/**
 * Records the licence file's name. The stand-in checks no licence.
 */
public class ExtCellSet {
  private static String licenseFileName;

  public static void setLicenseFileName(String name) {
    licenseFileName = name;
  }
}
