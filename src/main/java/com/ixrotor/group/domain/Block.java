package com.ixrotor.group.domain;

/**
 * The place of one group item's sheet in the combined report: its html id and its first and last
 * row and column, 1-based.
 */
public class Block {

  private String name;
  private int startRow;
  private int startCol;
  /**
   * End row and column are inclusive: a 2x2 sheet placed at row 1, column 1 ends at row 2, column
   * 2.
   */
  private int endRow;
  private int endCol;

  public void setName(String name) {
    this.name = name;
  }

  public int getStartRow() {
    return startRow;
  }

  public void setStartRow(int startRow) {
    this.startRow = startRow;
  }

  public int getStartCol() {
    return startCol;
  }

  public void setStartCol(int startCol) {
    this.startCol = startCol;
  }

  public int getEndRow() {
    return endRow;
  }

  public void setEndRow(int endRow) {
    this.endRow = endRow;
  }

  public int getEndCol() {
    return endCol;
  }

  public void setEndCol(int endCol) {
    this.endCol = endCol;
  }
}
