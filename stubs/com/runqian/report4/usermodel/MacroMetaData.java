/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.usermodel;

import java.util.ArrayList;
import java.util.List;

public class MacroMetaData {
  private final List<Macro> macros = new ArrayList<>();

  public void addMacro(Macro macro) {
    macros.add(macro);
  }

  public int getMacroCount() {
    return macros.size();
  }

  public Macro getMacro(int index) {
    return macros.get(index);
  }
}
