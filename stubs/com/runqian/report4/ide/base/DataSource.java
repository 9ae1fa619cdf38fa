/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.ide.base;

/**
 * A database's settings, kept as given: the stand-in engine opens no connection.
 */
public class DataSource {
  private int dbType;
  private String driver;
  private String url;
  private String user;
  private String password;

  public void setDBType(int dbType) {
    this.dbType = dbType;
  }

  public void setDriver(String driver) {
    this.driver = driver;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setUser(String user) {
    this.user = user;
  }

  public void setPassword(String password) {
    this.password = password;
  }
}
