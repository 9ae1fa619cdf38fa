/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.usermodel;

import java.util.ArrayList;
import java.util.List;

/**
 * One item of a group: its sheet's name, html id and title, the parameter values it hands the
 * sheet, and the group macro behind each of the sheet's macros.
 */
public class ReportGroupItem {
  private String name;
  private String htmlId;
  private String title;
  private final List<String> paramNames = new ArrayList<>();
  private final List<String> paramValues = new ArrayList<>();
  private final List<String> macroNames = new ArrayList<>();
  private final List<String> groupMacroNames = new ArrayList<>();

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getHtmlId() {
    return htmlId;
  }

  public void setHtmlId(String htmlId) {
    this.htmlId = htmlId;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void addParam(String name, String value) {
    paramNames.add(name);
    paramValues.add(value);
  }

  public int getParamCount() {
    return paramNames.size();
  }

  public String[] getParamNames() {
    return paramNames.toArray(new String[0]);
  }

  public String[] getParamValues() {
    return paramValues.toArray(new String[0]);
  }

  public void addMacro(String macroName, String groupMacroName) {
    macroNames.add(macroName);
    groupMacroNames.add(groupMacroName);
  }

  public int getMacroCount() {
    return macroNames.size();
  }

  public String[] getMacroNames() {
    return macroNames.toArray(new String[0]);
  }

  public String[] getGroupMacroNames() {
    return groupMacroNames.toArray(new String[0]);
  }
}
