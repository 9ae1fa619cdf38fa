/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.usermodel;

import java.util.ArrayList;
import java.util.List;

public class ByteMap implements IByteMap {
  private final List<Byte> keys = new ArrayList<>();
  private final List<Object> values = new ArrayList<>();

  /**
   * Appends the pair, or gives an existing key its new value in place.
   */
  public void add(byte key, Object value) {
    int index = keys.indexOf(key);
    if (index < 0) {
      keys.add(key);
      values.add(value);
    } else {
      values.set(index, value);
    }
  }

  public Object get(byte key) {
    int index = keys.indexOf(key);
    return index < 0 ? null : values.get(index);
  }

  public int size() {
    return keys.size();
  }

  public Object getValue(int index) {
    return values.get(index);
  }

  public void setValue(int index, Object value) {
    values.set(index, value);
  }
}
