/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.usermodel;

/**
 * A rectangle of cells, 1-based and inclusive.
 */
public class Area {
  private int beginRow;
  private short beginCol;
  private int endRow;
  private short endCol;

  public int getBeginRow() {
    return beginRow;
  }

  public short getBeginCol() {
    return beginCol;
  }

  public int getEndRow() {
    return endRow;
  }

  public short getEndCol() {
    return endCol;
  }

  public void setArea(int beginRow, short beginCol, int endRow, short endCol) {
    this.beginRow = beginRow;
    this.beginCol = beginCol;
    this.endRow = endRow;
    this.endCol = endCol;
  }

  /**
   * True when the other area lies wholly inside this one.
   */
  public boolean contains(Area other) {
    return beginRow <= other.beginRow && beginCol <= other.beginCol && endRow >= other.endRow && endCol >= other.endCol;
  }

  public Object deepClone() {
    Area copy = new Area();
    copy.setArea(beginRow, beginCol, endRow, endCol);
    return copy;
  }
}
