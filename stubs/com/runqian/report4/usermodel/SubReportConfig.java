/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.usermodel;

/**
 * Where one sheet of a group comes from. URL type: 0 a path under the application's folder, 1 a
 * file, 2 a URL, 3 the define embedded here.
 */
public class SubReportConfig {
  private String name;
  private String url;
  private byte urlType;
  private IReport subReportDefine;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getURL() {
    return url;
  }

  public void setURL(String url) {
    this.url = url;
  }

  public byte getURLType() {
    return urlType;
  }

  public void setURLType(byte urlType) {
    this.urlType = urlType;
  }

  public IReport getSubReportDefine() {
    return subReportDefine;
  }

  public void setSubReportDefine(IReport subReportDefine) {
    this.subReportDefine = subReportDefine;
  }
}
