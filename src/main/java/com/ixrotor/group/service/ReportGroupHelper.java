/*
 * Lays the sheets of a report group out as one combined report definition, and can cut that
 * combined definition back into one cached slice per sheet. The constructors that take a group
 * load each sheet from the session or from its configured source. They size the combined report to
 * the sheets' summed rows and columns plus one gap row and column between neighbours.
 * combineReportGroupItem then prefixes each sheet's expressions, tags cells with row and column
 * formatting, merges parameters, places each sheet below and to the right of the previous one, and
 * merges datasets. splitReportGroupItem reads that combined report to rebuild one definition per
 * sheet and registers it in the report cache. The lists of sheets, HTML ids and item names are
 * paired by index throughout.
 */
package com.ixrotor.group.service;

import com.runqian.report4.cache.CacheManager;
import com.runqian.report4.cache.ReportEntry;
import com.runqian.report4.model.ReportDefine;
import com.runqian.report4.model.ReportDefine2;
import com.runqian.report4.usermodel.Area;
import com.runqian.report4.usermodel.ByteMap;
import com.runqian.report4.usermodel.Context;
import com.runqian.report4.usermodel.DataSetConfig;
import com.runqian.report4.usermodel.DataSetMetaData;
import com.runqian.report4.usermodel.ExportConfig;
import com.runqian.report4.usermodel.IByteMap;
import com.runqian.report4.usermodel.ICell;
import com.runqian.report4.usermodel.IColCell;
import com.runqian.report4.usermodel.INormalCell;
import com.runqian.report4.usermodel.IReport;
import com.runqian.report4.usermodel.IRowCell;
import com.runqian.report4.usermodel.Macro;
import com.runqian.report4.usermodel.MacroMetaData;
import com.runqian.report4.usermodel.Param;
import com.runqian.report4.usermodel.ParamMetaData;
import com.runqian.report4.usermodel.ReportGroup;
import com.runqian.report4.usermodel.ReportGroupItem;
import com.runqian.report4.usermodel.SQLDataSetConfig;
import com.runqian.report4.usermodel.SubReportConfig;
import com.runqian.report4.util.ReportUtils;
import com.ixrotor.common.log.Logger;
import com.ixrotor.group.domain.Block;
import com.ixrotor.group.domain.newGroupSheetLoader;
import com.ixrotor.schedule.utils.PathUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpSession;

/**
 * @ClassName: ReportGroupHelper
 * @Description: 组报表辅助类
 */

public class ReportGroupHelper {


  /**
   * 组报表对象
   */
  private ReportGroup rpgObj = null;
  /**
   * 报表文件类型
   */
  private String srcType = null;
  /**
   * 报表文件加载路径或者snapshot保存在session中的名字
   */
  private String beanName = null;
  /**
   * 用于在session中获取或保存snapshot
   */
  private HttpSession session = null;
  /**
   * 多报表合并后的报表对象
   */
  private IReport combineReport = null;
  /**
   * 子报表对象
   */
  private List<IReport> subReports = null;
  /**
   * 子报表逻辑名称（表格名称）
   */
  private List<String> subReportLogicNames = null;
  /**
   * 子报表文件名称（文件名称）
   */
  private List<String> subReportNames = null;
  /**
   * 子报表标题
   */
  private List<String> subReportTitles = null;
  /**
   * 子报表区块
   */
  private List<Block> blocks = null;
  /**
   * 报表组内所有表格中的变量
   */
  private List<String> paramNames = new ArrayList<String>();

  /**
   * With srcType "file", getReport never looks in the session, so the sheets are read from their
   * configured sources while init runs here.
   */
  public ReportGroupHelper(ReportGroup rpgObj) {
    this.rpgObj = rpgObj;
    this.srcType = "file";
    this.beanName = "";
    this.session = null;
    init();
  }

  /**
   * When srcType is anything but "file", each sheet is first looked up in the session under
   * beanName + "_" + the sheet's config name. init runs here, so a sheet that cannot be loaded
   * makes this constructor throw.
   */
  public ReportGroupHelper(ReportGroup rpgObj, String srcType, String beanName, HttpSession session) {
    this.rpgObj = rpgObj;
    this.srcType = srcType;
    this.beanName = beanName;
    this.session = session;
    //初始化SubReports,SubReportLogicNames
    init();
  }

  /**
   * 报表组合并前预处理，保存报表信息等
   */
  public IReport combineReportGroupItem() {
    // preprocess prefixes expressions before combineCell turns the prefixed references into
    // combined positions. saveRowType and saveColType tag the cells that combineCell then places.
    // combineParam fills paramNames, which both combineCell and combineDataset use to rename
    // @parameters.
    preprocess();
    saveRowType();
    saveColType();
    combineParam();   //合并参数。
    combineCell();    //合并单元格。
    combineDataset(); //合并数据集
    return combineReport;
  }


  /**
   * 把报表组拆分成独立的切片返回
   *
   * @return : java.util.List<com.runqian.report4.cache.ReportEntry>
   **/
  public List<ReportEntry> splitReportGroupItem() {
    // Needs combineReportGroupItem to have run first: the blocks are found from the combined
    // report's empty gap rows and columns, and the slices read the formatting stored in its cells.
    List<ReportEntry> entries = new ArrayList<>();
    blocks = getBlocks();
    CacheManager cm = CacheManager.getInstance();
    // Loads the sheets again from their sources; these copies supply only the export settings,
    // while makeupDefine reads cells from the combined report and metadata from the subReports
    // field.
    List<IReport> subReports = getSubReport();
    for (int i = 0; i < blocks.size(); i++) {
      Block block = blocks.get(i);
      ReportDefine define = makeupDefine(block, i);
      // The config is looked up by the item name at the block's index, which relies on items,
      // sub-report configs and blocks sharing one order.
      SubReportConfig config = rpgObj.getReportMetaData().getSubReportConfig(subReportNames.get(i));
      String subReportUrl = config.getURL();
      //删除切片加载器
      cm.deleteReportEntry(subReportUrl);
      IReport report = subReports.get(i);
      ExportConfig exportConfig = report.getExportConfig();
      // A sheet without export settings gets a default ExportConfig, so every slice's define
      // carries one.
      if (exportConfig == null) {
        exportConfig = new ExportConfig();
      }
      define.setExportConfig(exportConfig);
      newGroupSheetLoader loader = new newGroupSheetLoader(define);
      ReportEntry entry = cm.getReportEntry(subReportUrl, loader);
      entries.add(entry);
    }
    return entries;
  }

  private ReportDefine makeupDefine(Block block, int index) {
    // The slice is exactly the block's size; a block spanning combined rows 5-6 and columns 4-7
    // gives 2 rows by 4 columns.
    ReportDefine define = new ReportDefine2(block.getEndRow() - block.getStartRow() + 1, block.getEndCol() - block.getStartCol() + 1);
    //一些基础性的设置
    IReport report = subReports.get(index);
    define.setUnit(report.getUnit());
    define.setInput(report.getInput());
    define.setSubmit(report.getSubmit());
    define.setReportType(report.getReportType());
    define.setParamMetaData(report.getParamMetaData());
    define.setDataSetMetaData(report.getDataSetMetaData());
    List<Area> areas = new ArrayList<>();
    // 获取聚合报表切片的每个Cell对象信息
    for (int i = block.getStartRow(), x = 1; x <= define.getRowCount() && i <= block.getEndRow(); x++, i++) {
      for (int j = block.getStartCol(), y = 1; y <= define.getColCount() && j <= block.getEndCol(); y++, j++) {
        // The combined report's cell object goes into the slice, so the row and column formatting
        // stored under keys 101 and 102 is there for setRowProperties and setColProperties.
        define.setCell(x, (short) y, combineReport.getCell(i, (short) j));
        // 如果后面某个切片和前面的切片存在合并单元格，且位置有重合，延时到后面的切片时，会出现单元格合并越界的问题
        if (index > 0) {
          /**
           * 拆分切片时,切片的大小依赖于需要拆分报表行数和列数。cell扩展会向右边进行，因此体现在MergeArea上时右边列会出现越界。
           */
          Area area = combineReport.getCell(i, (short) j).getMergedArea();
          // 后面的切片和前面的切片如果存在合并单元格，单元格切片会被提前创建，此时不能新增合并单元格时，需要进行判断
          if (area != null && !isInsideAny(areas, area)) {
            // 主要是修改MergeArea的列坐标
            area.setArea(area.getBeginRow() - block.getStartRow() + 1, (short) (area.getBeginCol() - block.getStartCol() + 1),
                area.getEndRow() - block.getStartRow() + 1, (short) (area.getEndCol() - block.getStartCol() + 1));
            // The area was moved to slice coordinates by subtracting the block's start and adding
            // 1. With a block starting at row 5, column 4, rows 6-7 and columns 5-6 become rows
            // 2-3 and columns 2-3. The first block starts at row 1, column 1, so its areas are not
            // shifted, and an area inside one already in areas is not set again.
            define.getCell(x, (short) y).setMergedArea(area);
            areas.add(area);
          }
        }
      }
    }
    // Row and column properties are applied only after all cells are placed, because they read
    // their models from the slice's first column and first row.
    setRowProperties(define);
    setColProperties(define);
    return define;
  }

  /**
   * 判断两个MergeArea的间是否存在包含关系
   * @param areas 待比较的区域集合
   * @param area1 待比较的区域
   * @return : boolean
   **/
  private boolean isInsideAny(List<Area> areas, Area area1) {
    // Stops at the first listed area that contains area1; an empty list gives false.
    boolean contains = false;
    for (Area area : areas) {
      contains = area.contains(area1);
      if (contains) {
        break;
      }
    }
    return contains;
  }

  /**
   * 列宽设置
   *
   * @param define
   * @return : void
   **/
  private void setColProperties(ReportDefine define) {
    // Requires the first cell of each slice column to carry the IColCell clone that saveColType
    // stored under key 102; each column setting is copied from that clone.
    for (int j = 1; j <= define.getColCount(); j++) {
      ICell cell = define.getCell(1, (short) j);
      IColCell col = define.getColCell((short) j);
      IColCell modelCol = (IColCell) cell.getCustomPropertiesMap().get((byte) 102);
      col.setBreakPage(modelCol.getBreakPage());
      col.setBreakPageExp(modelCol.getBreakPageExp());
      col.setColType(modelCol.getColType());
      col.setColVisible(modelCol.getColVisible());
      col.setColVisibleExp(modelCol.getColVisibleExp());
      col.setColWidth(modelCol.getColWidth());
      col.setColWidthExp(modelCol.getColWidthExp());
      col.setCustomPropertiesExpMap(modelCol.getCustomPropertiesExpMap());
      col.setCustomPropertiesMap(modelCol.getCustomPropertiesMap());
      col.setExpMap(modelCol.getExpMap());
      col.setNotes(modelCol.getNotes());
      col.setPropertyMap(modelCol.getPropertyMap());
    }
  }

  /**
   * 设置行高
   *
   * @param define
   * @return : void
   **/
  private void setRowProperties(ReportDefine define) {
    // Requires the first cell of each slice row to carry the IRowCell clone that saveRowType
    // stored under key 101; each row setting is copied from that clone.
    for (int i = 1; i <= define.getRowCount(); i++) {
      ICell cell = define.getCell(i, (short) 1);
      IRowCell row = define.getRowCell(i);
      IRowCell modelRow = (IRowCell) cell.getCustomPropertiesMap().get((byte) 101);
      row.setBreakPage(modelRow.getBreakPage());
      row.setBreakPageExp(modelRow.getBreakPageExp());
      row.setCustomPropertiesExpMap(modelRow.getCustomPropertiesExpMap());
      row.setCustomPropertiesMap(modelRow.getCustomPropertiesMap());
      row.setExpMap(modelRow.getExpMap());
      row.setGroupHeaderLevel(modelRow.getGroupHeaderLevel());
      row.setNotes(modelRow.getNotes());
      row.setPropertyMap(modelRow.getPropertyMap());
      row.setRowHeight(modelRow.getRowHeight());
      row.setRowHeightExp(modelRow.getRowHeightExp());
      row.setRowType(modelRow.getRowType());
      row.setRowVisible(modelRow.getRowVisible());
      row.setRowVisibleExp(modelRow.getRowVisibleExp());
    }
  }

  private List<Block> getBlocks() {
    // Blocks come from the combined report, not from sheet sizes alone. Each block starts two past
    // the previous end, skipping the gap, and ends before the first empty row or column found from
    // its start plus the sheet's size. For a first sheet of 3x2, empty row 4 and column 3 give
    // rows 1-3 and columns 1-2, and the next block starts at row 5, column 4.
    List<Block> blocks = new ArrayList<>();
    int startX = 1;
    int startY = 1;
    for (int i = 0; i < subReportLogicNames.size(); i++) {
      IReport report = subReports.get(i);
      Block block = new Block();
      block.setName(subReportLogicNames.get(i));
      block.setStartRow(startX);
      block.setStartCol(startY);
      block.setEndRow(getEndRowIndex(startX + report.getRowCount()));
      block.setEndCol(getEndColIndex(startY + report.getColCount()));
      blocks.add(block);
      startX = block.getEndRow() + 2;
      startY = block.getEndCol() + 2;
    }
    return blocks;
  }

  private int getEndColIndex(int start) {
    // Defaults to the last column, where the final block ends since no gap follows it; otherwise
    // the result is the column before the first empty column from start.
    int result = combineReport.getColCount();
    for (int i = start; i <= combineReport.getColCount(); i++) {
      if (isNullCol(i)) {
        result = i - 1;
        break;
      }
    }
    return result;
  }

  /**
   * A column counts as empty when getCell returns null for it at each row index the loop checks.
   */
  private boolean isNullCol(int colNo) {
    for (int i = 0; i < combineReport.getRowCount(); i++) {
      if (combineReport.getCell(i, (short) colNo) != null) {
        return false;
      }
    }
    return true;
  }

  private int getEndRowIndex(int start) {
    // Mirrors getEndColIndex for rows: the last row if no empty row follows start, otherwise the
    // row before the first empty one.
    int result = combineReport.getRowCount();
    for (int i = start; i <= combineReport.getRowCount(); i++) {
      if (isNullRow(i)) {
        result = i - 1;
        break;
      }
    }
    return result;
  }

  /**
   * A row counts as empty when getCell returns null for it at each column index the loop checks.
   */
  private boolean isNullRow(int rowNo) {
    for (int i = 0; i < combineReport.getColCount(); i++) {
      if (combineReport.getCell(rowNo, (short) i) != null) {
        return false;
      }
    }
    return true;
  }


  private boolean isEndCol(int row, int col, IReport report) {
    // True only when every cell right of col in this row is null up to the last column; when col
    // is at or past the last column the loop never runs and the result is false.
    int colEnd = report.getColCount();
    for (int i = col + 1; i < colEnd + 1; i++) {
      INormalCell cell = report.getCell(row, (short) i);
      if (cell != null) {
        break;
      } else if (i == colEnd) {
        return true;
      }
    }
    return false;
  }

  private boolean isEndRow(int row, int col, IReport report) {
    // True only when every cell below row in this column is null up to the last row; when row is
    // at or past the last row the result is false.
    int rowEnd = report.getRowCount();
    for (int i = row + 1; i < rowEnd + 1; i++) {
      INormalCell cell = report.getCell(i, (short) col);
      if (cell != null) {
        break;
      } else if (i == rowEnd) {
        return true;
      }
    }
    return false;
  }

  public Map<String, int[]> getSubEndCell(IReport report) {
    // Scans the combined size from getRowAndCol over the given report. A non-null cell with
    // nothing after it in its row and column counts as a sheet's end, stored under the next HTML
    // id as its offset from the previous end. The bottom-right position of that size is also
    // stored, under the HTML id at the current count.
    Map<String, int[]> map = new HashMap<String, int[]>();
    int subReportNum = 0;
    int row = getRowAndCol()[0];
    int col = getRowAndCol()[1];

    int rowStart = 0, colStart = 0;
    for (int i = 1; i <= row; i++) {
      for (int j = 1; j <= col; j++) {
        INormalCell cell = report.getCell(i, (short) j);
        if (cell != null && isEndRow(i, j, report) && isEndCol(i, j, report)) {
          map.put(subReportLogicNames.get(subReportNum), new int[]{i - rowStart, j - colStart});
          rowStart = i;
          colStart = j;
          subReportNum++;
        }
        if (i == row && j == col) {
          map.put(subReportLogicNames.get(subReportNum), new int[]{i - rowStart, j - colStart});
        }
      }
    }
    return map;
  }


  private List<IReport> splitDemo() {
    List<IReport> result = new ArrayList<>();
    return result;
  }


  /**
   * 合并报表组的所有数据集设置
   */
  private void combineDataset() {
    //拼凑数据集， 各个数据集要加上报表名作为前缀
    // 判断是否有数据集
    DataSetMetaData dsmd = new DataSetMetaData();
    // Each dataset of each sheet is deep-cloned into one new DataSetMetaData, so the sheets' own
    // configs keep their names.
    int reportCount = this.subReports.size();
    //为拼凑成的组报表设置数据集
    for (int i = 0; i < reportCount; i++) {
      IReport report = subReports.get(i);
      if (report.getDataSetMetaData() != null) {
        int dataSetConfigCount = report.getDataSetMetaData().getDataSetConfigCount();
        for (int j = 0; j < dataSetConfigCount; j++) {
          DataSetConfig sdc = (DataSetConfig) report.getDataSetMetaData().getDataSetConfig(j).deepClone();
          //调用设置数据集配置信息的方法中对SQL数据集中的变量信息进行处理
          setDataSetConfigParams(sdc, this.subReportLogicNames.get(i));
          // The name comes from the sheet's own config and gets the sheet's prefix, e.g. ds1 in
          // sheet r1 becomes r1_ds1, the same rename preprocess applied to cell expressions.
          String
              oldDSName =
              report.getDataSetMetaData().getDataSetConfig(j).getName(),
              newDSName = this.subReportLogicNames.get(i) + SEPARATOR + oldDSName;
          sdc.setName(newDSName);
          dsmd.addDataSetConfig(sdc);
        }
      }
    }
    this.combineReport.setDataSetMetaData(dsmd);
  }


  /**
   * 用于数据集SQL语句中变量的处理
   * 1). 由于scr的参数在组报表中是没有的，在构造报表组的时候需要对子报表的数据集中所用到的参数进行重新包装
   * 2). 命名成功的报表，他们使用变量的格式为@变量名  ；
   * 3). 在参数名性后加上报表的HMTLID，并且在前面加上@，就可以得到报表组中某个数据集用到了那些前数
   *
   * @param dsc
   */
  private void setDataSetConfigParams(DataSetConfig dsc, String reportName) {
    // Only SQL datasets have parameter expressions rewritten. The rewrite matches against
    // paramNames, so combineParam must already have collected the sheets' parameter names.
    if (dsc instanceof SQLDataSetConfig) {
      SQLDataSetConfig sqldsc = (SQLDataSetConfig) dsc;
      String exp;
      for (int k = 0; k < sqldsc.getParamCount(); k++) {
        // With '@', each known name is rewritten inside the text: "@userId" for sheet r1 becomes
        // "r1_userId". Without '@', the expression is renamed only when it equals a parameter
        // name, so "userId" also becomes "r1_userId".
        if (sqldsc.getParamExp(k).indexOf('@') >= 0) {
          exp = sqldsc.getParamExp(k);
          for (int o = 0; o < paramNames.size(); o++) {
            if (exp.contains("@" + paramNames.get(o))) {
              exp = exp.replace("@" + paramNames.get(o), reportName + SEPARATOR + paramNames.get(o));
            }
          }
          sqldsc.setParamExp(k, exp);
        } else {
          exp = sqldsc.getParamExp(k);
          for (int o = 0; o < paramNames.size(); o++) {
            if (exp.equals(paramNames.get(o))) {
              sqldsc.setParamExp(k, reportName + SEPARATOR + exp);
            }
          }
        }
      }
    }
  }


  private void combineParam() {
    //拼凑参数，报表组内部各个子表的参数需要加上表的HTMLID前缀
    ParamMetaData pmd = new ParamMetaData();
    //先合并参数
    Param[] params = getReportGroupParam();
    // Group parameters go in first as they are, without cloning or prefixing, ahead of the sheets'
    // renamed parameters.
    for (Param param : params) {
      pmd.addParam(param);
    }
    // Maps each prefixed sheet parameter name to the value its group item passes, which
    // addParamMetaData uses in place of the sheet's own value.
    Map<String, String> paramMap = getSheetParam();
    //先加上表的参数
    for (int i = 0; i < this.subReportLogicNames.size(); i++) {
      //getSubReport 返回的顺序与subReportNames的顺序一一对应。
      addParamMetaData(params, this.subReports.get(i), pmd, this.subReportLogicNames.get(i), paramMap);
    }
    this.combineReport.setParamMetaData(pmd);
  }

  private void addMacroMetaData(IReport report, String reportName, MacroMetaData mmd) {
    Macro macro;
    if (report.getMacroMetaData() != null) {
      for (int j = 0; j < report.getMacroMetaData().getMacroCount(); j++) {
        macro = report.getMacroMetaData().getMacro(j);
        macro.setMacroName(reportName + SEPARATOR + macro.getMacroName());
        mmd.addMacro(macro);
      }
    }
  }

  private void addParamMetaData(Param[] params, IReport report, ParamMetaData pmd, String reportName, Map<String, String> paramMap) {
    Param param;
    if (report.getParamMetaData() != null) {
      for (int j = 0; j < report.getParamMetaData().getParamCount(); j++) {
        // Cloned so the sheet's own metadata keeps its names; the unprefixed name goes into
        // paramNames for the later @name rewrites.
        param = (Param) report.getParamMetaData().getParam(j).deepClone();
        paramNames.add(param.getParamName());
        param.setParamName(reportName + SEPARATOR + param.getParamName());
        // 修改 param value 里表达式中包含的其它参数 @username -> 表HTMLID_username
        String v = paramMap.get(param.getParamName()); //经过 getSheetParam() 后格式为xxx_(param name)
        // A value passed by the group item has each @name of a group parameter replaced by that
        // parameter's current value, with null giving an empty string: "@region" with region set
        // to "east" gives "east".
        if (v != null) {
          for (int i = 0; i < params.length; i++) {
            if (v.contains("@" + params[i].getParamName())) {
              v =
                  v.replace("@" + params[i].getParamName(),
                      Objects.toString(params[i].getValue(), ""));
            }
          }
          param.setValue(v);
        } else if (param.getParamType() == 1) {
          // Otherwise a type 1 parameter has references to its sibling parameters renamed: in
          // sheet r1, "@start" becomes "r1_start". replaceAll reads the name as a regular
          // expression.
          String value = param.getValue();
          for (int i = 0; i < report.getParamMetaData().getParamCount(); i++) {
            if (i != j) {
              Param p = report.getParamMetaData().getParam(i);
              if (value.contains("@" + p.getParamName())) {
                value = value.replaceAll("@" + p.getParamName(), reportName + SEPARATOR + p.getParamName());
              }
            }
          }
          param.setValue(value);
        }
        pmd.addParam(param);
      }
    }
  }

  private Map<String, String> getSheetParam() {
    // Returns an empty map when the group has no parameter metadata, even if items pass parameter
    // values.
    Map<String, String> map = new HashMap<String, String>();
    ParamMetaData pmd = this.rpgObj.getParamMetaData();
    if (pmd == null) {
      return map;
    }
    for (int i = 0; i < this.rpgObj.getItemCount(); i++) {
      ReportGroupItem groupItem = this.rpgObj.getItem(i);
      for (int j = 0; j < groupItem.getParamCount(); j++) {
        // Only the text after the first '=' is kept, so "a=@x" yields "@x", and a value without
        // '=' is kept whole. The key joins the item's HTML id with its own parameter name, e.g.
        // "r1_region".
        String paramValue = this.rpgObj.getItem(i).getParamValues()[j];
        if (paramValue.indexOf('=') >= 0) {
          paramValue = paramValue.substring(paramValue.indexOf('=') + 1);
        }
        map.put(this.subReportLogicNames.get(i) + SEPARATOR + groupItem.getParamNames()[j], paramValue);
      }
    }
    return map;
  }

  private Param[] getReportGroupParam() {
    // An absent parameter metadata yields an empty array, so combineParam and addParamMetaData can
    // loop it directly.
    int paramCount = 0;
    ParamMetaData pmd = this.rpgObj.getParamMetaData();
    if (pmd != null) {
      paramCount = pmd.getParamCount();
    }
    Param[] params = new Param[paramCount];
    for (int i = 0; i < paramCount; i++) {
      params[i] = this.rpgObj.getParamMetaData().getParam(i);
    }
    return params;
  }

  /////////////////////////////////////////Cell//////////////////////////////////////////////////
  private void combineCell() {
    setReportDefineCell();
  }

  private void setReportDefineCell() {
    // Sheet i sits at 0-based offset (startRow, startCol), each the previous sheet's end plus one
    // gap. With a 3x2 sheet then a 2x4 sheet the combined report is 6x7: rows 1-3 and columns 1-2
    // for the first, rows 5-6 and columns 4-7 for the second.
    int row = combineReport.getRowCount(),
        col = combineReport.getColCount(),
        endRow = 0,
        endCol = 0;
    List<Area> areas = null;
    for (int i = 0; i < this.subReports.size(); i++) {
      INormalCell cell;
      IReport report = this.subReports.get(i);
      areas = new ArrayList<>();
      int startRow = endRow;
      int startCol = endCol;
      endRow = endRow + report.getRowCount();
      endCol = endCol + report.getColCount();
      // Each pass visits rows from startRow down only, nulling cells outside the current sheet's
      // box. Earlier sheets lie above startRow and stay placed, and later sheets overwrite the
      // nulls in their own boxes.
      for (int j = startRow; j < row; j++) {
        for (int j2 = 0; j2 < col; j2++) {
          if ((startRow <= j && j < endRow) && (startCol <= j2 && j2 < endCol)) {
            // Maps the combined 0-based (j, j2) back to the sheet's 1-based coordinates.
            cell = report.getCell(j - startRow + 1, (short) (j2 - startCol + 1));
            IByteMap map = cell.getExpMap();
            for (int s = 0; (map != null) && (s < map.size()); s++) {
              // 修改其中表达式表达的变量
              // ① 检查表达式中是否涉及命名过的变量，并在其前面加上HTMLID
              // ② 检查表达式中是否涉及合并报表组中有依赖的表达式，并更改其表达式位置
              String oldExp = map.getValue(s).toString();
              // Parameter references are renamed to the names combineParam gave them, e.g.
              // "@region" in sheet r1 becomes "r1_region".
              if (oldExp.contains("@")) {
                for (int o = 0; o < paramNames.size(); o++) {
                  if (oldExp.contains("@" + paramNames.get(o))) {
                    oldExp = oldExp.replace("@" + paramNames.get(o),
                        subReportLogicNames.get(i) + SEPARATOR + paramNames.get(o));
                  }
                }
              }
              // 判断是否有其它报表组中的位置应用，若有则修改
              while (hasReferenced(oldExp)) {
                // Each call rewrites "sheet.A1" references into combined positions; the loop
                // repeats while the text still contains an HTML id followed by a dot.
                oldExp = getNewExp(oldExp, report, subReportLogicNames.get(i));
              }
              map.setValue(s, oldExp);
            }
            //cell赋值
            combineReport.setCell(j + 1, (short) (j2 + 1), cell);
            //本身带镂空位置信息的cell直接赋值
            Area area = null;
            // Only later sheets need their merged areas cloned and shifted by the sheet's offset.
            // An area on rows 2-3, columns 2-3 of a sheet at offset (4, 3) moves to rows 6-7,
            // columns 5-6; areas starts empty for each sheet.
            if (i >= 1) {
              area = cell.getMergedArea();
              if (area != null&&!areas.contains(area)) {
                area = (Area) area.deepClone();
                area.setArea(area.getBeginRow() + startRow, (short) (area.getBeginCol() + startCol),
                    area.getEndRow() + startRow, (short) (area.getEndCol() + startCol));
                combineReport.getCell(j + 1, (short) (j2 + 1)).setMergedArea(area);
                areas.add(area);
              }
            }
          } else {
            combineReport.setCell(j + 1, (short) (j2 + 1), null);
          }
        }
      }
      // No gap follows the last sheet, so the total matches getRowAndCol.
      if (i < this.subReports.size() - 1) {
        endRow = endRow + 1;  //+1 表示多出来的一次修饰；
        endCol = endCol + 1;
      }
    }
  }

  /**
   * 返回修改了表达式的exp内容；
   */
  private String getNewExp(String exp, IReport report, String reportName) {
    // Finds references made of one or two capital letters, a digit 1-9 and more digits. Those
    // preceded by "sheet." are rewritten to the cell's position in the combined report. For sheet
    // r2 after a 3x2 sheet, "r2.B2" becomes "E6": rows move by 3 + 1, columns by 2 + 1.
    for (int i = 0, j = 0; i < exp.length() && j < exp.length(); i++) {
      //以一个命名的单元格为单位开始寻找
      int start = i;
      j++;
      if (j > exp.length()) {
        break;
      }
      String s1 = exp.substring(i, j);
      if (("ABCDEFGHIJKLMNOPQRSTUVWXYZ").contains(s1)) {
        i++;
        j++;
        if (j > exp.length()) {
          return exp;
        }
        String s2 = exp.substring(i, j);
        int end = 0;
        if (("ABCDEFGHIJKLMNOPQRSTUVWXYZ").contains(s2)) {
          i++;
          j++;
          if (j > exp.length()) {
            return exp;
          }
          String s3 = exp.substring(i, j);
          if (("123456789").contains(s3)) {
            end = j;
          } else {
            continue;
          }
          for (int k = j; k < exp.length(); k++) {
            String s4 = exp.substring(k, k + 1);
            if (("0123456789").contains(s4)) {
              end = end + 1;
            } else {
              break;
            }
          }
        } else {
          if (("123456789").contains(s2)) {
            end = j;
          } else {
            continue;
          }
          for (int k = j; k < exp.length(); k++) {
            String s3 = exp.substring(k, k + 1);
            if (("0123456789").contains(s3)) {
              end = end + 1;
            } else {
              break;
            }
          }

        }
        // Only a reference preceded by '.' is rewritten. The sheet name is found by walking back
        // over letters, digits and '_' to the first other character, or to the start of the text.
        if (start > 0 && exp.charAt(start - 1) == '.') {
          int m = 0;
          // 向前查找，用于确定命名的表名字符串的起始位置
          for (int n = start - 2; n >= 0; n--) {
            String nameChar = exp.substring(n, n + 1);
            if (!(("ABCDEFGHIJKLMNOPQRSTUVWXYZ").contains(nameChar.toUpperCase())
                || ("1234567890_").contains(nameChar))) {
              m = n + 1;
              break;
            }
          }
          String prefix = exp.substring(m, start - 1);
          int index = subReportLogicNames.indexOf(prefix);

          // The offsets add up each earlier sheet's size plus one gap, using the sheet's index
          // among the HTML ids.
          int pointX = 0;
          int pointY = 0;
          for (int rptIndex = 0; rptIndex < index; rptIndex++) {
            //此处报表的行列数+1以上偏移到下一个起点
            IReport rpt = subReports.get(rptIndex);
            pointX = pointX + rpt.getRowCount() + 1;
            pointY = pointY + rpt.getColCount() + 1;
          }
          //获取新的位置
          String newPosition = getPosition(pointX, pointY, exp.substring(start, end));
          // The sheet name, the dot and the reference are all replaced by the new position.
          exp = exp.substring(0, m) + newPosition + exp.substring(end);
        }
      }
    }
    return exp;
  }

  private String getPosition(int pointX, int pointY, String pos) {
    // Adds the offsets to the reference's row and column: "B2" with offsets (4, 3) gives row 6,
    // column 5, written "E6".
    int[] no = getNumericalPosition(pos);
    int newRowNo = no[0] + pointX;
    int newColNo = no[1] + pointY;
    return int2Char(newColNo) + newRowNo;
  }


  /**
   * 将数字转成英文字母格式
   *
   */
  private String int2Char(int value) {
    // Builds column letters from the 1-based indexes toLetter returns: 5 gives "E", 28 gives "AB",
    // 52 gives "AZ".
    String result = "";
    String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    List<Integer> indexes = new ArrayList<>();
    toLetter(value, indexes);
    for (Integer num : indexes) {
      result = result + letters.charAt(num - 1);
    }
    return result;
  }

  private void toLetter(int value, List<Integer> indexes) {
    // Splits a column number into letter indexes where 26 stands for Z instead of carrying: 26
    // adds [26], 52 adds [1, 26], and 701 adds [26, 25] for "ZY".
    if (value / 26 > 26) {
      toLetter(value / 26, indexes);
      indexes.add(value % 26);
    } else if (value / 26 == 0) {
      indexes.add(value % 26);
    } else if (value == 26) {
      indexes.add(26);
    } else if ((value % 26) == 0) {
      indexes.add((value / 26 - 1));
      indexes.add(26);
    } else {
      indexes.add(value / 26);
      indexes.add(value % 26);
    }
  }


  /**
   * 根据元素EXP返回该元素的行列坐标数值
   */
  private int[] getNumericalPosition(String pos) {
    // Splits at the first digit 1-9: "AB12" gives row 12 and letters "AB", which char2Int turns
    // into 28.
    int index = 0;
    //索引找到第一个数字出现的位置，推出。
    for (int i = 0; i < pos.length(); i++) {
      String sub = pos.substring(i, i + 1);
      if (("123456789").contains(sub)) {
        index = i;
        break;
      }
    }
    String rowNo = pos.substring(index);
    String colNo = pos.substring(0, index);
    int newRowNo = Integer.parseInt(rowNo);
    int newColNo = char2Int(colNo);
    return new int[]{newRowNo, newColNo};
  }

  /**
   * 将字母转换成数字序号
   */
  private int char2Int(String value) {
    // Reads the letters in base 26 with A=1, starting from the rightmost: "AB" is 1*26 + 2 = 28.
    String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    int v;
    int rtn = 0;
    int powIndex = 0;
    for (int i = value.length() - 1; i >= 0; i--) {
      v = letters.indexOf(value.substring(i, i + 1)) + 1;
      rtn = rtn + (int) Math.pow(26, powIndex) * v;
      powIndex++;
    }
    return rtn;
  }

  //判断exp是否包含有依赖的组报表中的前缀
  private boolean hasReferenced(String exp) {
    // Looks for an HTML id followed by '.', the form preprocess gives cell references.
    for (String reportName : subReportLogicNames) {
      if (exp.contains(reportName + ".")) {
        return true;
      }
    }
    return false;
  }


  /*
   *  求合并后的报表的行数 和 列数 。
   */
  private int[] getRowAndCol() {

    // Sums the sheet sizes plus one gap between neighbours: 3x2 and 2x4 sheets give 3+1+2 = 6 rows
    // and 2+1+4 = 7 columns.
    int row = 0;
    int col = 0;
    for (int i = 0; i < this.subReports.size(); i++) {
      IReport report = this.subReports.get(i);
      row = row + report.getRowCount();
      col = col + report.getColCount();
      if (i < this.subReports.size() - 1) {
        row = row + 1;  //表中间间隔一行
        col = col + 1;
      }
    }
    return new int[]{row, col};
  }


  /*
   *  合并之前处理数据在Report的Cells中加表名;
   */
  private void preprocess() {
    // Rewrites each cell expression of each sheet in place so that it names its own sheet. An
    // expression that already carries the sheet's prefix is skipped, so a second pass leaves it
    // unchanged.
    for (int index = 0; index < this.subReports.size(); index++) {
      IReport report = this.subReports.get(index);
      for (int i = 1; i <= report.getRowCount(); i++) {
        for (int j = 1; j <= report.getColCount(); j++) {
          INormalCell cell = report.getCell(i, (short) j);
          IByteMap map = cell.getExpMap();
          for (int k = 0; (map != null) && (k < map.size()); k++) {
            String exp = (String) map.getValue(k);
            // Datasets are renamed before cell references, so an uppercase dataset name such as
            // DS1 first becomes r1_DS1. The '_' before it then stops setPrefixInExp from taking
            // DS1 for a cell.
            if (!isPrefixed(exp, report, this.subReportLogicNames.get(index))) {
              // ② 对单元格表达式中涉及到的数据集名字进行处理，并再数据集前加上HTMLID,此代码需要放在修改命令单元格前
              exp = setDatasetNameInExp(exp, report, this.subReportLogicNames.get(index));
              // ① 检查单元格表达式中是否包含表内其它单元格，有则在其前面加上表名称作为前缀
              exp = setPrefixInExp(exp, report, this.subReportLogicNames.get(index));
              // 修改单元格中表达式的值
              map.setValue(k, exp);
            }
          }
        }
      }
    }
  }

  /*
   *  检查是否已经处理过本exp;
   */
  private boolean isPrefixed(String exp, IReport report, String prefix) {
    //防止重复对同一表里的多个区域进行操作  此处认为组合所涉及的表名没有相同的。
    if (exp.contains(prefix + ".") || exp.contains(prefix + SEPARATOR)) {
      // Either form counts: "r1." from setPrefixInExp or "r1_" from setDatasetNameInExp.
      return true;
    }
    return false;
  }

  /**
   * 表达式的合并前预处理； ① 检查表达式中是否包含表内其它单元格，有则在其前面加上表名称作为前缀
   *
   * @param exp
   * @param report
   * @return : java.lang.String
   **/
  private String setPrefixInExp(String exp, IReport report, String reportName) {
    // Scans for references such as A1 or AB12 and puts the sheet's HTML id and a dot in front, so
    // "A1+B2" in sheet r1 becomes "r1.A1+r1.B2".
    for (int i = 0, j = 0; i < exp.length() && j < exp.length(); i++) {
      //以一个命名的单元格为单位开始寻找
      int start = i; //EXP 表达式我开始字符串的位置
      j++;
      if (j > exp.length()) {
        break;
      }
      String s1 = exp.substring(i, j);
      if (("ABCDEFGHIJKLMNOPQRSTUVWXYZ").contains(s1)) {
        i++;
        j++;
        if (j > exp.length()) {
          return exp;
        }
        String s2 = exp.substring(i, j);
        int end = 0;
        if (("ABCDEFGHIJKLMNOPQRSTUVWXYZ").contains(s2)) {
          i++;
          j++;
          if (j > exp.length()) {
            return exp;
          }
          String s3 = exp.substring(i, j);
          if (("123456789").contains(s3)) {
            end = j;
          } else {
            continue;
          }
          for (int k = j; k < exp.length(); k++) {
            String s4 = exp.substring(k, k + 1);
            if (("123456789").contains(s4)) {
              end = end + 1;
            } else {
              break;
            }
          }
        } else {
          if (("123456789").contains(s2)) {
            end = j;
          } else {
            continue;
          }
          for (int k = j; k < exp.length(); k++) {
            String s3 = exp.substring(k, k + 1);
            if (("123456789").contains(s3)) {
              end = end + 1;
            } else {
              break;
            }
          }

        }
        //exp.substring(start, end) 指到该命名的单元格的字符串
        //判断 start -1 的字符是否是 点 如果是， 则前不在进行处理了
        if (start > 0 && exp.charAt(start - 1) == '.') {
          // 认为是已经带有表名的;
        } else if (start > 0 && (Character.isLetterOrDigit(exp.charAt(start - 1)) || exp.charAt(start - 1) == '_')) {
          // 是其它名字（如加了表名前缀的数据集名）中的字符，不是单元格;
        } else {
          // Reached only when the reference starts the text or follows a character that is not
          // '.', a letter, a digit or '_'.
          exp = exp.substring(0, start) + reportName + "." + exp.substring(start);
          // 跳过插入的表名，从原位置继续寻找
          i = i + reportName.length() + 1;
          // i moves by the inserted length so it points at the same character as before the
          // insertion, with j one past it; scanning resumes after that character.
          j = i + 1;
        }
      }
    }
    return exp;
  }

  /**
   * 表达式的合并前预处理； ② 对单元格表达式中涉及到的数据集名字进行处理， 再数据集前加上HTMLID 所以在比较时不可以是简单的相同放 ，应该判断是否已经处理过
   *
   * @param exp
   * @param report
   * @return : java.lang.String
   **/
  private String setDatasetNameInExp(String exp, IReport report, String reportName) {
    DataSetMetaData dsmd = report.getDataSetMetaData();
    if (null == dsmd) { //如果该表是个空表 清空表 ；则返回 exp
      return exp;
    }
    int dataSetConfigCount = dsmd.getDataSetConfigCount();
    for (int i = 0; i < dataSetConfigCount; i++) {
      String oldDSName = report.getDataSetMetaData().getDataSetConfig(i).getName();
      // Example: "ds1.select(name)" in sheet r1 becomes "r1_ds1.select(name)", while "ds10" stays
      // as it is when only ds1 is defined.
      String newDSName = reportName + SEPARATOR + oldDSName;
      // Only the whole name is rewritten, not a longer name or field that contains it.
      exp = exp.replaceAll("(?<!\\w)" + Pattern.quote(oldDSName) + "(?!\\w)", Matcher.quoteReplacement(newDSName));
    }
    return exp;
  }


  //////////////////////////////////////Init&&getter&&setter//////////////////////////////////
  private void init() {
    //初始子报表
    this.subReports = this.getSubReport();
    Logger.info("报表组信息：" + this.subReports.size() + "个报表项");
    //初始化子报表逻辑名称
    this.subReportLogicNames = this.getSubReportLogicName();
    Logger.info("报表项名称：" + this.subReportLogicNames);
    //初始化子报表名称
    this.subReportNames = this.getSubReportName();
    //初始化标题
    this.subReportTitles = this.getSubReportTitle();
    //初始化报表合并后的对象  行数和 列数分别是 所有行数大和 加 所有列数大和
    int[] rowAndCol = this.getRowAndCol();
    // Sized to all the sheets' rows and columns plus one gap between neighbours, the grid
    // setReportDefineCell fills.
    this.combineReport = new ReportDefine2(rowAndCol[0], rowAndCol[1]);
    // 设置新的报表对象为填报表的报表
    this.combineReport.setInput((byte) 1);
  }

  private List<String> getSubReportTitle() {
    return null;
  }

  private List<String> getSubReportLogicName() {
    // Each logic name is its item's HTML id, in item order; it is paired by index with subReports,
    // which follows the sub-report config order.
    List<String> result = new ArrayList<>();
    int itemCount = this.rpgObj.getItemCount();
    for (int j = 0; j < itemCount; j++) {
      //获取子报表的logicname(HTML_ID)
      result.add(this.rpgObj.getItem(j).getHtmlId());
    }
    return result;
  }

  private List<String> getSubReportName() {
    List<String> result = new ArrayList<>();
    int itemCount = this.rpgObj.getItemCount();
    for (int j = 0; j < itemCount; j++) {
      //获取子报表的名称
      result.add(this.rpgObj.getItem(j).getName());
    }
    return result;
  }


  /**
   * A sheet that cannot be loaded is logged and stops the group, as the loops here pair this list
   * with subReportLogicNames by index.
   */
  private List<IReport> getSubReport() {
    int reportCount = this.rpgObj.getReportMetaData().getSubReportCount();
    List<IReport> result = new ArrayList<>(reportCount);
    for (int i = 0; i < reportCount; i++) {
      SubReportConfig subRptConf = this.rpgObj.getReportMetaData().getSubReportConfig(i);
      try {
        result.add(getReport(subRptConf));
      } catch (Exception e) {
        Logger.error(e.getMessage());
        // The original exception is kept as the cause, next to the sheet's name.
        throw new IllegalStateException("sub-report " + subRptConf.getName() + " could not be loaded", e);
      }
    }
    return result;
  }

  private IReport getReport(SubReportConfig config) throws Exception {
    IReport report = null;

    byte urlType = config.getURLType();
    String url = config.getURL();
    // A session copy is tried only when srcType is not "file" and a session exists, under beanName
    // + "_" + the sheet's config name.
    if (!"file".equals(this.srcType)) {
      String sessionKey = this.beanName + "_" + config.getName();
      if (this.session != null) {
        report = (IReport) this.session.getAttribute(sessionKey);
      }
    }
    if (report == null) {
      // URL type 0 resolves under the application's physical path and the report main directory.
      // Type 3 uses the define held in the config, and types 1 and 2 read a local file or a URL
      // stream.
      if (urlType == 0) {
        String reportNamePath = PathUtils.getAppPhyPath() + Context.getMainDir() + "/" + config.getURL();
        report = ReportUtils.read(reportNamePath);
      } else if (urlType == 3) {
        report = (ReportDefine) config.getSubReportDefine();
      } else {
        InputStream in = null;
        switch (urlType) {
          case 1:
            in = new FileInputStream(url);
            break;
          case 2:
            in = new URL(url).openStream();
            break;
        }
        // try-with-resources closes the stream once read.
        try (InputStream stream = in) {
          report = (ReportDefine) ReportUtils.read(stream);
        }
      }
    }
    return report;
  }


  public Context getCombineReportContext(Context rpgCtx) {
    return new Context(rpgCtx);
  }

  /**
   * Joins an HTML id to a parameter or dataset name, e.g. r1_region; isPrefixed also looks for it.
   */
  private static String SEPARATOR = "_";


  /**
   * init does not run here, so the helper has no sheets, names or combined report until they are
   * set.
   */
  public ReportGroupHelper() {
    super();
  }

  public ReportGroup getRpgObj() {
    return this.rpgObj;
  }

  public void setRpgObj(ReportGroup rpgObj) {
    this.rpgObj = rpgObj;
  }

  public IReport getCombineReport() {
    return this.combineReport;
  }

  public void setCombineReport(IReport combineReport) {
    this.combineReport = combineReport;
  }

  public List<IReport> getSubReports() {
    return this.subReports;
  }

  public void setSubReports(List<IReport> subReports) {
    this.subReports = subReports;
  }

  public List<String> getsubReportLogicNames() {
    return this.subReportLogicNames;
  }

  public void setsubReportLogicNames(List<String> subReportLogicNames) {
    this.subReportLogicNames = subReportLogicNames;
  }


  /**
   * Stores a clone of each sheet row's IRowCell under key 101 in the custom properties of that
   * row's first-column cell, creating the map if missing. The cell carries it into the combined
   * report and slices for setRowProperties. An empty custom-expression map is set where none
   * existed.
   */
  private void saveRowType() {
    for (int i = 0; i < this.subReports.size(); i++) {
      for (int j = 0; j < this.subReports.get(i).getRowCount(); j++) {
        IRowCell rowCell = (IRowCell) this.subReports.get(i).getRowCell(j + 1).deepClone();
        IByteMap map = null;
        IByteMap expMap = null;
        if (this.subReports.get(i).getCell(j + 1, (short) 1).getCustomPropertiesMap() == null) {
          map = new ByteMap();
        } else {
          map = this.subReports.get(i).getCell(j + 1, (short) 1).getCustomPropertiesMap();
        }
        if (this.subReports.get(i).getCell(j + 1, (short) 1).getCustomPropertiesExpMap() == null) {
          expMap = new ByteMap();
        } else {
          expMap = this.subReports.get(i).getCell(j + 1, (short) 1).getCustomPropertiesExpMap();
        }
        map.add((byte) 101, rowCell);
        this.subReports.get(i).getCell(j + 1, (short) 1).setCustomPropertiesMap(map);
        this.subReports.get(i).getCell(j + 1, (short) 1).setCustomPropertiesExpMap(expMap);
      }
    }
  }

  /**
   * Stores a clone of each sheet column's IColCell under key 102 in the custom properties of that
   * column's first-row cell, creating the map if missing. It is read back by setColProperties, and
   * an empty custom-expression map fills in where none existed.
   */
  private void saveColType() {
    for (int i = 0; i < this.subReports.size(); i++) {
      for (int j = 0; j < this.subReports.get(i).getColCount(); j++) {
        IColCell colCell = (IColCell) this.subReports.get(i).getColCell((short) (j + 1)).deepClone();
        IByteMap map = null;
        IByteMap expMap = null;
        if (this.subReports.get(i).getCell(1, (short) (j + 1)).getCustomPropertiesMap() == null) {
          map = new ByteMap();
        } else {
          map = this.subReports.get(i).getCell(1, (short) (j + 1)).getCustomPropertiesMap();
        }
        if (this.subReports.get(i).getCell(1, (short) (j + 1)).getCustomPropertiesExpMap() == null) {
          expMap = new ByteMap();
        } else {
          expMap = this.subReports.get(i).getCell(1, (short) (j + 1)).getCustomPropertiesExpMap();
        }
        map.add((byte) 102, colCell);
        this.subReports.get(i).getCell(1, (short) (j + 1)).setCustomPropertiesMap(map);
        this.subReports.get(i).getCell(1, (short) (j + 1)).setCustomPropertiesExpMap(expMap);
      }
    }
  }

  private void setRowType(IReport report) {
    int reportRowNum = 1;
    for (int i = 0; i < this.subReports.size(); i++) {
      for (int j = 0; j < this.subReports.get(i).getRowCount(); j++) {
        report.setRowCell(reportRowNum, (IRowCell) this.subReports.get(i).getRowCell(j + 1).deepClone());
        reportRowNum++;
      }
    }
  }

  private void setColType(IReport report) {
    int reportColNum = 1;
    for (int i = 0; i < this.subReports.size(); i++) {
      for (int j = 0; j < this.subReports.get(i).getColCount(); j++) {
        report.setColCell((short) reportColNum, (IColCell) this.subReports.get(i).getColCell((short) (j + 1)).deepClone());
        reportColNum++;
      }
    }
  }

  // 判断是否是跨域报表组
  public boolean isCrossDomainGroup() {
    // Returns true at the first expression in any sheet that contains an HTML id followed by '.'.
    // It reads the sheets' current expressions, so after preprocess the answer also reflects the
    // prefixes it added.
    IReport report;
    for (int r = 0; r < this.subReports.size(); r++) {
      report = this.subReports.get(r);
      for (int i = 1; i <= report.getRowCount(); i++) {
        for (int j = 1; j <= report.getColCount(); j++) {
          INormalCell cell = report.getCell(i, (short) j);
          IByteMap map = cell.getExpMap();
          for (int s = 0; (map != null) && (s < map.size()); s++) {
            String exp = map.getValue(s).toString();
            if (hasReferenced(exp)) {
              return true;
            }
          }
        }
      }
    }
    return false;
  }


}
