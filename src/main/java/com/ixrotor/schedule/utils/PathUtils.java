package com.ixrotor.schedule.utils;

public class PathUtils {

  /**
   * The application's folder: the working folder, without a trailing slash.
   */
  public static String getAppPhyPath() {
    String path = System.getProperty("user.dir");
    // Only one separator is removed: "/app//" gives "/app/".
    return path.endsWith("/") || path.endsWith("\\") ? path.substring(0, path.length() - 1) : path;
  }
}
