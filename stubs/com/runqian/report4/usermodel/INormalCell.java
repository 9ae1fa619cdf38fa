/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.usermodel;

public interface INormalCell extends ICell {
  Area getMergedArea();

  void setMergedArea(Area area);
}
