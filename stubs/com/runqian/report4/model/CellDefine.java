/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.model;

import com.runqian.report4.usermodel.Area;
import com.runqian.report4.usermodel.IByteMap;
import com.runqian.report4.usermodel.IColCell;
import com.runqian.report4.usermodel.INormalCell;
import com.runqian.report4.usermodel.IRowCell;

/**
 * One class serves as a report's cell, row cell and column cell.
 */
public class CellDefine implements INormalCell, IRowCell, IColCell, Cloneable {
  private IByteMap customPropertiesMap;
  private IByteMap customPropertiesExpMap;
  private IByteMap expMap;
  private IByteMap propertyMap;
  private String notes;
  private Area mergedArea;
  private boolean breakPage;
  private String breakPageExp;
  private int groupHeaderLevel;
  private float rowHeight;
  private String rowHeightExp;
  private byte rowType;
  private boolean rowVisible = true;
  private String rowVisibleExp;
  private byte colType;
  private boolean colVisible = true;
  private String colVisibleExp;
  private float colWidth;
  private String colWidthExp;

  /**
   * A copy of the settings; the maps are shared with this cell.
   */
  public Object deepClone() {
    try {
      return clone();
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  public IByteMap getCustomPropertiesMap() {
    return customPropertiesMap;
  }

  public void setCustomPropertiesMap(IByteMap map) {
    customPropertiesMap = map;
  }

  public IByteMap getCustomPropertiesExpMap() {
    return customPropertiesExpMap;
  }

  public void setCustomPropertiesExpMap(IByteMap map) {
    customPropertiesExpMap = map;
  }

  public IByteMap getExpMap() {
    return expMap;
  }

  public void setExpMap(IByteMap map) {
    expMap = map;
  }

  public IByteMap getPropertyMap() {
    return propertyMap;
  }

  public void setPropertyMap(IByteMap map) {
    propertyMap = map;
  }

  public String getNotes() {
    return notes;
  }

  public void setNotes(String notes) {
    this.notes = notes;
  }

  public Area getMergedArea() {
    return mergedArea;
  }

  public void setMergedArea(Area area) {
    mergedArea = area;
  }

  public boolean getBreakPage() {
    return breakPage;
  }

  public void setBreakPage(boolean breakPage) {
    this.breakPage = breakPage;
  }

  public String getBreakPageExp() {
    return breakPageExp;
  }

  public void setBreakPageExp(String exp) {
    breakPageExp = exp;
  }

  public int getGroupHeaderLevel() {
    return groupHeaderLevel;
  }

  public void setGroupHeaderLevel(int level) {
    groupHeaderLevel = level;
  }

  public float getRowHeight() {
    return rowHeight;
  }

  public void setRowHeight(float height) {
    rowHeight = height;
  }

  public String getRowHeightExp() {
    return rowHeightExp;
  }

  public void setRowHeightExp(String exp) {
    rowHeightExp = exp;
  }

  public byte getRowType() {
    return rowType;
  }

  public void setRowType(byte type) {
    rowType = type;
  }

  public boolean getRowVisible() {
    return rowVisible;
  }

  public void setRowVisible(boolean visible) {
    rowVisible = visible;
  }

  public String getRowVisibleExp() {
    return rowVisibleExp;
  }

  public void setRowVisibleExp(String exp) {
    rowVisibleExp = exp;
  }

  public byte getColType() {
    return colType;
  }

  public void setColType(byte type) {
    colType = type;
  }

  public boolean getColVisible() {
    return colVisible;
  }

  public void setColVisible(boolean visible) {
    colVisible = visible;
  }

  public String getColVisibleExp() {
    return colVisibleExp;
  }

  public void setColVisibleExp(String exp) {
    colVisibleExp = exp;
  }

  public float getColWidth() {
    return colWidth;
  }

  public void setColWidth(float width) {
    colWidth = width;
  }

  public String getColWidthExp() {
    return colWidthExp;
  }

  public void setColWidthExp(String exp) {
    colWidthExp = exp;
  }
}
