/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.usermodel;

/**
 * Ordered pairs of a byte key and a value.
 */
public interface IByteMap {
  void add(byte key, Object value);

  Object get(byte key);

  int size();

  Object getValue(int index);

  void setValue(int index, Object value);
}
