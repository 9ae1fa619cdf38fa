/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.util;

import com.runqian.report4.usermodel.IReport;
import com.runqian.report4.usermodel.ReportGroup;

import java.beans.XMLDecoder;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the stand-in's own file format: java.beans.XMLDecoder XML of these classes. The library's
 * own formats are not read.
 */
public class ReportUtils {

  public static ReportGroup readReportGroup(String path) throws IOException {
    return (ReportGroup) decode(new FileInputStream(path));
  }

  public static IReport read(String path) throws IOException {
    return read(new FileInputStream(path));
  }

  public static IReport read(InputStream in) {
    return (IReport) decode(in);
  }

  private static Object decode(InputStream in) {
    try (XMLDecoder decoder = new XMLDecoder(in, null, e -> {
      throw new IllegalArgumentException("bad report file: " + e, e);
    })) {
      return decoder.readObject();
    }
  }
}
