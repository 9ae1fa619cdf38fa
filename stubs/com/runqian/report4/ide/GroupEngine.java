/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.ide;

import com.runqian.report4.usermodel.Context;
import com.runqian.report4.usermodel.ReportGroup;

/**
 * Answers for the items of a group.
 */
public class GroupEngine {
  private final ReportGroup group;

  public GroupEngine(ReportGroup group, Context context) {
    this.group = group;
  }

  public String getName(int index) {
    return group.getItem(index).getName();
  }

  public String getTitle(int index) {
    return group.getItem(index).getTitle();
  }

  public String getHtmlId(int index) {
    return group.getItem(index).getHtmlId();
  }
}
