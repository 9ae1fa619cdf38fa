/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.model.expression;

public class Variant2 {

  /**
   * A whole number becomes an Integer, a decimal a Double; anything else stays the text.
   */
  public static Object parse(String text) {
    try {
      return Integer.valueOf(text);
    } catch (NumberFormatException e) {
      return text.matches("[-+]?\\d*\\.\\d+") ? (Object) Double.valueOf(text) : text;
    }
  }

  public static Object getValue(Object value, boolean b1, boolean b2) {
    return value;
  }

  public static String toString(Object value) {
    return value == null ? "" : value.toString();
  }
}
