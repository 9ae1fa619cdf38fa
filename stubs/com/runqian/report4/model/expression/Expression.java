/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.model.expression;

import com.runqian.report4.usermodel.Context;

import org.apache.commons.jexl3.JexlBuilder;
import org.apache.commons.jexl3.JexlContext;
import org.apache.commons.jexl3.JexlEngine;

/**
 * An expression evaluated by commons-jexl3, with the context's parameters as its variables.
 */
public class Expression {
  private static final JexlEngine JEXL = new JexlBuilder().create();

  private final String text;

  public Expression(Context context, String text) {
    this.text = text;
  }

  public Object calculate(final Context context, boolean input) {
    return JEXL.createExpression(text).evaluate(new JexlContext() {
      public Object get(String name) {
        return context.getParamValue(name);
      }

      public void set(String name, Object value) {
        context.setParamValue(name, value);
      }

      public boolean has(String name) {
        return context.getParamValue(name) != null;
      }
    });
  }
}
