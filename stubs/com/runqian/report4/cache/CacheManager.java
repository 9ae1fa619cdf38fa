/* Stand-in for the report engine library (see README): only what this project calls. */
package com.runqian.report4.cache;

import com.runqian.report4.usermodel.IReportDefineLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * The report entries of this JVM, by report id.
 */
public class CacheManager {
  private static final CacheManager INSTANCE = new CacheManager();

  private final Map<String, ReportEntry> entries = new HashMap<>();

  public static CacheManager getInstance() {
    return INSTANCE;
  }

  /**
   * The entry cached under that id, or a new one made with the loader and cached.
   */
  public synchronized ReportEntry getReportEntry(String id, IReportDefineLoader loader) {
    ReportEntry entry = entries.get(id);
    if (entry == null) {
      entry = new ReportEntry(id, loader);
      entries.put(id, entry);
    }
    return entry;
  }

  public synchronized void deleteReportEntry(String id) {
    entries.remove(id);
  }
}
