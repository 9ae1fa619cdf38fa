/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.util;

import com.runqian.report4.usermodel.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MacroResolver2 {
  private static final Pattern MACRO = Pattern.compile("\\$\\{([^}]*)\\}");

  /**
   * Replaces each ${name} whose macro the context holds by its value; others stay.
   */
  public static String replaceMacros(String text, Context context) {
    Matcher m = MACRO.matcher(text);
    StringBuffer result = new StringBuffer();
    while (m.find()) {
      String value = context.getMacroValue(m.group(1));
      m.appendReplacement(result, Matcher.quoteReplacement(value == null ? m.group() : value));
    }
    m.appendTail(result);
    return result.toString();
  }
}
