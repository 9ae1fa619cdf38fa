/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.usermodel;

import java.util.ArrayList;
import java.util.List;

public class ReportGroup {
  private final List<ReportGroupItem> items = new ArrayList<>();
  private final ReportMetaData reportMetaData = new ReportMetaData();
  private ParamMetaData paramMetaData;
  private List validityList;
  private List autoCalcList;

  public int getItemCount() {
    return items.size();
  }

  public ReportGroupItem getItem(int index) {
    return items.get(index);
  }

  public void addItem(ReportGroupItem item) {
    items.add(item);
  }

  public ReportMetaData getReportMetaData() {
    return reportMetaData;
  }

  public ParamMetaData getParamMetaData() {
    return paramMetaData;
  }

  public void setParamMetaData(ParamMetaData paramMetaData) {
    this.paramMetaData = paramMetaData;
  }

  /**
   * The Validity list, null when none.
   */
  public List getValidityList() {
    return validityList;
  }

  public void setValidityList(List validityList) {
    this.validityList = validityList;
  }

  /**
   * The AutoCalc list, null when none.
   */
  public List getAutoCalcList() {
    return autoCalcList;
  }

  public void setAutoCalcList(List autoCalcList) {
    this.autoCalcList = autoCalcList;
  }
}
