/*
 * Exercises ReportGroupEngine and ReportGroupHelper on sheets built in memory as grids of
 * expressions. Each group gives item i the html id ri and an embedded sheet. The tests check four
 * things: how the combined report places each sheet diagonally with a blank row and column between
 * pieces; how calc rewrites references into combined coordinates and caches one entry per sheet;
 * how parameters, datasets, contexts, validity and auto-calc expressions are renamed or filled;
 * and how sheets load from files, URLs and a session. CacheManager is one instance per JVM, so
 * entries cached by one test stay visible to the others.
 */
package com.ixrotor.group.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixrotor.group.service.ReportGroupHelper;
import com.runqian.report4.cache.CacheManager;
import com.runqian.report4.cache.ReportEntry;
import com.runqian.report4.model.ReportDefine2;
import com.runqian.report4.usermodel.Area;
import com.runqian.report4.usermodel.ByteMap;
import com.runqian.report4.usermodel.Context;
import com.runqian.report4.usermodel.DataSetMetaData;
import com.runqian.report4.usermodel.IReport;
import com.runqian.report4.usermodel.Param;
import com.runqian.report4.usermodel.ParamMetaData;
import com.runqian.report4.usermodel.ReportGroup;
import com.runqian.report4.usermodel.ReportGroupItem;
import com.runqian.report4.usermodel.SQLDataSetConfig;
import com.runqian.report4.usermodel.SubReportConfig;
import com.runqian.report4.usermodel.input.AutoCalc;
import com.runqian.report4.usermodel.input.Validity;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.junit.jupiter.api.Test;

class ReportGroupEngineTest {

  /**
   * A path relative to the working folder, used as a plain path (URL types 0 and 1) and, through
   * File.toURI, as a URL (type 2).
   */
  private static final String SAMPLE_SHEET = "stubs/sample/sheet2.xml";

  /** A sheet whose cells hold the given expressions, row by row; null leaves a cell empty. */
  private static ReportDefine2 sheet(int rows, int cols, String... exps) {
    // ReportDefine2 makes every cell, so getCell below never returns null for a place within rows
    // x cols.
    ReportDefine2 sheet = new ReportDefine2(rows, cols);
    for (int i = 0; i < exps.length; i++) {
      if (exps[i] != null) {
        ByteMap map = new ByteMap();
        map.add((byte) 1, exps[i]);
        // Expressions fill the grid row by row from a flat index: with cols 2, i = 2 gives row 2,
        // column 1. More expressions than rows * cols would index past the grid.
        sheet.getCell(i / cols + 1, (short) (i % cols + 1)).setExpMap(map);
      }
    }
    return sheet;
  }

  private static String exp(IReport report, int row, int col) {
    // Reads the first stored value, which is the one sheet() put under key 1; a cell whose
    // expression map is null throws NullPointerException here.
    return (String) report.getCell(row, (short) col).getExpMap().getValue(0);
  }

  /** A sheet parameter and a SQL dataset that takes it as "@" + name. */
  private static void paramAndDataset(ReportDefine2 sheet, String param, String dataset) {
    ParamMetaData pmd = new ParamMetaData();
    Param p = new Param();
    p.setParamName(param);
    pmd.addParam(p);
    // Each call replaces the sheet's parameter and dataset metadata, so call it at most once per
    // sheet.
    sheet.setParamMetaData(pmd);
    SQLDataSetConfig ds = new SQLDataSetConfig();
    ds.setName(dataset);
    // The dataset names its parameter with a leading "@"; the combined report turns this into the
    // prefixed name without "@" (r2_p2 below).
    ds.addParamExp("@" + param);
    DataSetMetaData dsmd = new DataSetMetaData();
    dsmd.addDataSetConfig(ds);
    sheet.setDataSetMetaData(dsmd);
  }

  private static SubReportConfig config(String name, int urlType, String url) {
    SubReportConfig config = new SubReportConfig();
    config.setName(name);
    // URL type picks the source: the tests use 3 for a sheet embedded in the config, 0 for a path
    // under the application's folder, 1 for a path and 2 for a URL.
    config.setURLType((byte) urlType);
    config.setURL(url);
    return config;
  }

  /** Items sheet1, sheet2, ... with html ids r1, r2, ..., each sheet embedded under URL "test/sheetN". */
  private static ReportGroup group(IReport... sheets) {
    ReportGroup rpg = new ReportGroup();
    for (int i = 1; i <= sheets.length; i++) {
      ReportGroupItem item = new ReportGroupItem();
      item.setName("sheet" + i);
      item.setHtmlId("r" + i);
      item.setTitle("Title " + i);
      rpg.addItem(item);
      // The URL "test/sheetN" is also the id under which calc is expected to cache the split
      // sheet.
      SubReportConfig config = config("sheet" + i, 3, "test/sheet" + i);
      // The embedded define is the object passed in, which lets itemLookups assert identity with
      // assertSame.
      config.setSubReportDefine(sheets[i - 1]);
      rpg.getReportMetaData().addSubReportConfig(config);
    }
    return rpg;
  }

  /** Sheets of 2x2 and 3x2, each with a parameter and a dataset; r2 refers to r1 and has a merged area. */
  private static ReportGroup crossSheetGroup() {
    // A 2x2 sheet with A1 = 1, B1 = 2, A2 = A1+B1 and B2 empty; row 1 is 30 high.
    ReportDefine2 first = sheet(2, 2, "1", "2", "A1+B1", null);
    first.getRowCell(1).setRowHeight(30);
    paramAndDataset(first, "p1", "ds1");
    // A 3x2 sheet: A1 refers to r1's A1 and its own B1, A2 to its own B1; B2 and row 3 are empty.
    ReportDefine2 second = sheet(3, 2, "r1.A1+B1", null, "B1");
    second.getColCell((short) 2).setColWidth(80);
    Area area = new Area();
    // A1:B1 merged, in the sheet's own coordinates.
    area.setArea(1, (short) 1, 1, (short) 2);
    second.getCell(1, (short) 1).setMergedArea(area);
    paramAndDataset(second, "p2", "ds2");
    return group(first, second);
  }

  @Test
  void calcSplitsTheCombinedReportIntoOneCachedEntryPerSheet() {
    List<ReportEntry> entries = new ReportGroupEngine(crossSheetGroup(), new Context()).calc();

    assertEquals(2, entries.size());
    CacheManager cm = CacheManager.getInstance();
    // getReportEntry makes a fresh entry for an id it does not hold, so assertSame passes only if
    // calc cached this entry under the item's URL.
    assertSame(entries.get(0), cm.getReportEntry("test/sheet1", null));
    assertSame(entries.get(1), cm.getReportEntry("test/sheet2", null));
    IReport first = entries.get(0).getReport();
    IReport second = entries.get(1).getReport();
    // Each split sheet keeps its own size, not the combined 6x5.
    assertEquals(Arrays.asList(2, 2, 3, 2), Arrays.asList(first.getRowCount(), first.getColCount(), second.getRowCount(), second.getColCount()));
    assertEquals("A1+B1", exp(first, 2, 1));
    // The row height, the column width and the merged area survive the split in the sheet's own
    // coordinates, while expressions use combined ones.
    assertEquals(30f, first.getRowCell(1).getRowHeight());
    // r2's own B1 moved to the combined position E4; r1's A1 stays at A1.
    assertEquals("A1+E4", exp(second, 1, 1));
    assertEquals("E4", exp(second, 2, 1));
    assertEquals(80f, second.getColCell((short) 2).getColWidth());
    Area area = second.getCell(1, (short) 1).getMergedArea();
    assertEquals(Arrays.asList(1, 1, 1, 2), Arrays.asList(area.getBeginRow(), (int) area.getBeginCol(), area.getEndRow(), (int) area.getEndCol()));
    assertEquals("p2", second.getParamMetaData().getParam(0).getParamName());
  }

  @Test
  void calcMovesEachReferenceOfTheSecondSheetByTheFirstSheetsSize() {
    // r1 takes rows and columns 1-2 and a blank row and column follow, so r2 starts at D4. Each
    // reference then moves by (3, 3): A1 -> D4, B2 -> E5, A10 -> D13, A11 -> D14. This holds for
    // rows past the 3-row sheet, inside SUM ranges and parentheses, and after a leading "=".
    ReportDefine2 second = sheet(3, 2, "A1+B2", "SUM(A1:A10)", "A1+A11", "(A1+1)*2", "=A1");
    // sheet(2, 2) has no expressions; only its size matters here.
    List<ReportEntry> entries = new ReportGroupEngine(group(sheet(2, 2), second), new Context()).calc();

    IReport split = entries.get(1).getReport();
    assertEquals(Arrays.asList("D4+E5", "SUM(D4:D13)", "D4+D14", "(D4+1)*2", "=D4"),
        Arrays.asList(exp(split, 1, 1), exp(split, 1, 2), exp(split, 2, 1), exp(split, 2, 2), exp(split, 3, 1)));
  }

  @Test
  void calcTakesHtmlIdsInUpperCaseAndWithAnUnderscore() {
    // first is 1x3, so s_2 starts at row 1 + 1 + 1 = 3 and column 3 + 1 + 1 = 5: both s_2.A1 and
    // s_2's own A1 become E3.
    ReportDefine2 first = sheet(1, 3, "s_2.A1", "A1*2", "ds1.select(ds1_id)");
    paramAndDataset(first, "p1", "ds1");
    ReportDefine2 second = sheet(1, 2, "A1+1", "DS2.select(A1)");
    paramAndDataset(second, "p2", "DS2");
    ReportGroup rpg = group(first, second);
    // SHEETA1 ends like a cell name and s_2 holds an underscore. The expected text keeps both ids
    // whole, prefixes only the dataset name ds1 (not ds1_id) and leaves r1's own A1*2 alone.
    rpg.getItem(0).setHtmlId("SHEETA1");
    rpg.getItem(1).setHtmlId("s_2");
    // assertTimeoutPreemptively runs calc on another thread and fails after ten seconds instead of
    // waiting for a calc that does not return.
    List<ReportEntry> entries = assertTimeoutPreemptively(Duration.ofSeconds(10), () -> new ReportGroupEngine(rpg, new Context()).calc());

    IReport split = entries.get(0).getReport();
    IReport split2 = entries.get(1).getReport();
    assertEquals(Arrays.asList("E3", "A1*2", "SHEETA1_ds1.select(ds1_id)", "E3+1", "s_2_DS2.select(E3)"),
        Arrays.asList(exp(split, 1, 1), exp(split, 1, 2), exp(split, 1, 3), exp(split2, 1, 1), exp(split2, 1, 2)));
  }

  @Test
  void groupParameterValuesReachTheSheetParametersAsWritten() {
    ReportDefine2 sheet = sheet(1, 1);
    paramAndDataset(sheet, "cost", "ds1");
    ReportGroup rpg = group(sheet);
    rpg.getItem(0).addParam("cost", "=@price+@year");
    ParamMetaData pmd = new ParamMetaData();
    Param price = new Param();
    price.setParamName("price");
    // The Java literal holds three characters: $, 5 and a backslash.
    price.setValue("$5\\");
    pmd.addParam(price);
    Param year = new Param();
    year.setParamName("year");
    pmd.addParam(year);
    rpg.setParamMetaData(pmd);

    // Index 2 holds the sheet's cost parameter, renamed with the prefix r1_.
    Param cost = new ReportGroupHelper(rpg).combineReportGroupItem().getParamMetaData().getParam(2);
    assertEquals("r1_cost", cost.getParamName());
    // @price is replaced by its value exactly as written, dollar sign and backslash included;
    // @year, which has no value, by nothing; and the leading "=" is dropped.
    assertEquals("$5\\+", cost.getValue());
  }

  @Test
  void combinedReportRenamesParamsAndDatasetsAndGivesEachPieceItsSize() {
    ReportGroup rpg = crossSheetGroup();
    ReportGroupHelper helper = new ReportGroupHelper(rpg);
    IReport combined = helper.combineReportGroupItem();

    // 6 = 2 + 1 + 3 rows and 5 = 2 + 1 + 2 columns: the pieces sit on the diagonal with a blank
    // row and column between them.
    assertEquals(6, combined.getRowCount());
    assertEquals(5, combined.getColCount());
    ParamMetaData pmd = combined.getParamMetaData();
    assertEquals(Arrays.asList("r1_p1", "r2_p2"), Arrays.asList(pmd.getParam(0).getParamName(), pmd.getParam(1).getParamName()));
    // r2's dataset is renamed r2_ds2, and its "@p2" parameter expression becomes the renamed
    // parameter without "@".
    SQLDataSetConfig ds = (SQLDataSetConfig) combined.getDataSetMetaData().getDataSetConfig(1);
    assertEquals("r2_ds2", ds.getName());
    assertEquals("r2_p2", ds.getParamExp(0));
    // The sheet keeps its own dataset as it was.
    SQLDataSetConfig own = (SQLDataSetConfig) rpg.getReportMetaData().getSubReportConfig(1).getSubReportDefine().getDataSetMetaData().getDataSetConfig(0);
    assertEquals("ds2", own.getName());
    assertEquals("@p2", own.getParamExp(0));

    // getSubEndCell maps html id to {row, column}: r1 gives (2, 2) and r2 gives (3 + 1, 2 + 1).
    Map<String, int[]> ends = helper.getSubEndCell(combined);
    assertEquals(Arrays.asList(2, 2), Arrays.asList(ends.get("r1")[0], ends.get("r1")[1]));
    // Each piece is measured from the end of the one before, the blank row and column included.
    assertEquals(Arrays.asList(4, 3), Arrays.asList(ends.get("r2")[0], ends.get("r2")[1]));
  }

  @Test
  void itemLookups() {
    IReport second = sheet(3, 2);
    ReportGroupEngine engine = new ReportGroupEngine(group(sheet(2, 2), second), new Context());

    assertEquals(2, engine.count());
    assertEquals("sheet2", engine.getName(1));
    assertEquals("Title 1", engine.getTitle(0));
    assertEquals("r2", engine.getHtmlId(1));
    // An embedded sheet (URL type 3) comes back as the same object, not a copy.
    assertSame(second, engine.get(1));
  }

  @Test
  void contextOfAnItemTakesGroupMacrosAndParameters() {
    ReportGroup rpg = group(sheet(1, 1));
    ReportGroupItem item = rpg.getItem(0);
    item.addMacro("m", "gm");
    item.addMacro("m2", "gm2");
    item.addParam("p1", "5");
    item.addParam("p2", "=a*${gm}");
    item.addParam("p3", "");
    Context ctx = new Context();
    ctx.setMacroValue("gm", "7");
    ctx.setParamValue("a", 2);
    ctx.setParamValue("p3", "kept");
    ReportGroupEngine engine = new ReportGroupEngine(rpg, ctx);

    // Macro m takes ctx's gm value 7, while m2 keeps the literal gm2 since ctx has no such macro.
    // "5" becomes the number 5. In "=a*${gm}", ${gm} becomes 7 and the expression evaluates with a
    // = 2 to 14. The empty value of p3 leaves ctx's "kept" in place.
    Context context = engine.getContext(0);
    assertEquals("7", context.getMacroValue("m"));
    assertEquals("gm2", context.getMacroValue("m2"));
    assertEquals(5, context.getParamValue("p1"));
    assertEquals(14, ((Number) context.getParamValue("p2")).intValue());
    assertEquals("kept", context.getParamValue("p3"));
    // The item context is a copy: ctx itself gets no p1.
    assertNull(ctx.getParamValue("p1"));
    // A one-item group has no index 1, which gives null.
    assertNull(engine.getContext(1));
  }

  @Test
  void validityAndAutoCalcExpressionsNameTheItemCell() {
    ReportGroup rpg = group(sheet(1, 1), sheet(1, 1));
    Validity known = new Validity();
    known.setExp("${r2.A1}>0");
    Validity unknown = new Validity();
    unknown.setExp("${zz.B1}<5");
    Validity open = new Validity();
    open.setExp("x+${r2.A1");
    // Three validity expressions: one with a known id, one with an unknown id and one with an
    // unclosed ${.
    rpg.setValidityList(Arrays.asList(known, unknown, open));
    AutoCalc autoCalc = new AutoCalc();
    autoCalc.setExp("${r2.A1}*2");
    autoCalc.setCellName("${r2.B1}");
    rpg.setAutoCalcList(Arrays.asList(autoCalc));
    ReportGroupEngine engine = new ReportGroupEngine(rpg, new Context());

    // getValidityList and getAutoCalcList rewrite the objects held by the group, so the test reads
    // the results from the same instances.
    engine.getValidityList();
    assertEquals("r2_A1>0", known.getExp());
    // zz matches no item and is expected to come out as the first item's id r1.
    assertEquals("r1_B1<5", unknown.getExp());
    // With no closing brace the text is left unchanged.
    assertEquals("x+${r2.A1", open.getExp());
    engine.getAutoCalcList();
    assertEquals("r2_A1*2", autoCalc.getExp());
    // Both the expression and the cell name of an AutoCalc become id_cell.
    assertEquals("r2_B1", autoCalc.getCellName());
  }

  @Test
  void crossDomainGroupIsToldByReferencesToOtherSheets() {
    // r2 in crossSheetGroup refers to r1.A1, which makes it cross-domain; the second group only
    // uses each sheet's own cells.
    assertTrue(new ReportGroupEngine(crossSheetGroup(), new Context()).isCrossDomainGroup());
    assertFalse(new ReportGroupEngine(group(sheet(1, 1, "A1"), sheet(1, 1, "A1*2")), new Context()).isCrossDomainGroup());
  }

  @Test
  void sheetsAreLoadedFromEachKindOfSource() throws Exception {
    // URL type 3 (sheet1) and 1 (sheet2) from the sample group file.
    ReportGroupEngine sample = new ReportGroupEngine("stubs/sample/group.xml", new Context());
    assertEquals("r2", sample.getHtmlId(1));
    assertEquals(2, sample.get(0).getRowCount());
    assertEquals("r1.A1+B1", exp(sample.get(1), 1, 1));

    // URL type 0 under the application's folder, and type 2 a URL.
    ReportGroup rpg = new ReportGroup();
    // Both configs point at the same 3-row sheet, once as a path and once as a file URL.
    rpg.getReportMetaData().addSubReportConfig(config("a", 0, SAMPLE_SHEET));
    rpg.getReportMetaData().addSubReportConfig(config("b", 2, new File(SAMPLE_SHEET).toURI().toString()));
    ReportGroupEngine engine = new ReportGroupEngine(rpg, new Context());
    assertEquals(3, engine.get(0).getRowCount());
    assertEquals(3, engine.get(1).getRowCount());

    // Outside "file" mode the session's snapshot, named beanName_configName, comes first.
    IReport snapshot = sheet(4, 4);
    // A dynamic proxy serves as the session: getAttribute answers only for "bean_a", and every
    // other call returns null.
    HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{HttpSession.class},
        (proxy, method, args) -> "getAttribute".equals(method.getName()) && "bean_a".equals(args[0]) ? snapshot : null);
    // Config a comes from the session snapshot; config b has no attribute bean_b, so it loads from
    // its URL.
    ReportGroupEngine fromSession = new ReportGroupEngine(rpg, "session", "bean", session, new Context());
    assertSame(snapshot, fromSession.get(0));
    assertEquals(3, fromSession.get(1).getRowCount());

    // A sheet that cannot be loaded stops the group instead of shifting the others into its place.
    rpg.getReportMetaData().addSubReportConfig(config("c", 1, "missing.xml"));
    rpg.getReportMetaData().addSubReportConfig(config("d", 1, SAMPLE_SHEET));
    // The constructor loads every config, so missing.xml makes construction itself throw.
    assertThrows(IllegalStateException.class, () -> new ReportGroupEngine(rpg, new Context()));
  }

  @Test
  void mainCalculatesTheGroupFileGivenOnTheCommandLine() throws Exception {
    // main calculates the group file at that path and leaves its entries in the JVM-wide cache
    // that the next lines read.
    ReportGroupEngine.main(new String[]{"stubs/sample/group.xml"});

    CacheManager cm = CacheManager.getInstance();
    assertEquals(2, cm.getReportEntry("sample/sheet1", null).getReport().getRowCount());
    // The second sample sheet shows the same rewrite as crossSheetGroup's r2: its own B1 -> E4 and
    // r1.A1 -> A1.
    assertEquals("A1+E4", exp(cm.getReportEntry(SAMPLE_SHEET, null).getReport(), 1, 1));
  }
}
