/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.usermodel;

import com.runqian.report4.ide.base.DataSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Macros, parameters and data sources of one calculation.
 */
public class Context {
  private static String mainDir = "";

  private final Map<String, String> macros = new HashMap<>();
  private final Map<String, Object> params = new HashMap<>();
  private final Map<String, DataSource> connectionFactories = new HashMap<>();
  private final Map<String, DataSource> dataSourceConfigs = new HashMap<>();
  private String defDataSourceName;

  public Context() {
  }

  /**
   * A copy of the parent's macros, parameters and data sources: changes to it leave the parent
   * alone.
   */
  public Context(Context parent) {
    macros.putAll(parent.macros);
    params.putAll(parent.params);
    connectionFactories.putAll(parent.connectionFactories);
    dataSourceConfigs.putAll(parent.dataSourceConfigs);
    defDataSourceName = parent.defDataSourceName;
  }

  public String getMacroValue(String name) {
    return macros.get(name);
  }

  public void setMacroValue(String name, String value) {
    macros.put(name, value);
  }

  public Object getParamValue(String name) {
    return params.get(name);
  }

  public void setParamValue(String name, Object value) {
    params.put(name, value);
  }

  public void setConnectionFactory(String name, DataSource factory) {
    connectionFactories.put(name, factory);
  }

  public void setDataSourceConfig(String name, DataSource config) {
    dataSourceConfigs.put(name, config);
  }

  public void setDefDataSourceName(String name) {
    defDataSourceName = name;
  }

  /**
   * The folder of report files under the application's folder; empty unless set.
   */
  public static String getMainDir() {
    return mainDir;
  }

  public static void setMainDir(String dir) {
    mainDir = dir;
  }
}
