package com.ixrotor.common.log;

/**
 * The project's log: hands each line on to java.util.logging.
 */
public class Logger {

  /**
   * One logger named com.ixrotor serves every caller of this class.
   */
  private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger("com.ixrotor");

  public static void info(String message) {
    LOG.info(message);
  }

  public static void error(String message) {
    // Logged at SEVERE, which shows wherever INFO messages show.
    LOG.severe(message);
  }
}
