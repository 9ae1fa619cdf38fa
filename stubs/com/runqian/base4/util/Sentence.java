/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.base4.util;

public class Sentence {

  /**
   * The index of the '}' that closes the '{' at index i, nested braces counted, or -1.
   */
  public static int scanBrace(String s, int i) {
    int depth = 0;
    for (int k = i; k < s.length(); k++) {
      char c = s.charAt(k);
      if (c == '{') {
        depth++;
      } else if (c == '}' && --depth == 0) {
        return k;
      }
    }
    return -1;
  }
}
