/*
 * Runs a report group as one combined calculation and exposes per-item names, titles, contexts and
 * results. calc has the helper merge the items into one report, computes it with a fresh Engine,
 * then stores and splits the result per item. get runs calc lazily. The validity and auto-calc
 * expressions are rewritten in place, with each ${id.expr} placeholder turned into an
 * item-qualified name built from the items' HTML ids.
 */
package com.ixrotor.group.engine;

import com.runqian.base4.util.Sentence;
import com.runqian.report4.cache.ReportEntry;
import com.runqian.report4.ide.GroupEngine;
import com.runqian.report4.ide.base.DataSource;
import com.runqian.report4.model.engine.ExtCellSet;
import com.runqian.report4.model.expression.Expression;
import com.runqian.report4.model.expression.Variant2;
import com.runqian.report4.usermodel.Context;
import com.runqian.report4.usermodel.Engine;
import com.runqian.report4.usermodel.IReport;
import com.runqian.report4.usermodel.ReportGroup;
import com.runqian.report4.usermodel.ReportGroupItem;
import com.runqian.report4.usermodel.input.AutoCalc;
import com.runqian.report4.usermodel.input.Validity;
import com.runqian.report4.util.MacroResolver2;
import com.runqian.report4.util.ReportUtils;
import com.ixrotor.common.log.Logger;
import com.ixrotor.group.service.ReportGroupHelper;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

public class ReportGroupEngine{
	private ReportGroup rpg=null;
	private Context ctx=null;
	private GroupEngine engine=null;
	private ReportGroupHelper helper=null;
	
	public ReportGroupEngine(ReportGroup rpg,Context ctx){
		this.rpg=rpg;
		this.helper = new ReportGroupHelper(rpg);
		this.ctx=ctx;		
		engine=new GroupEngine(rpg,ctx);
	}

	public ReportGroupEngine(ReportGroup rpg,String srcType,String beanName,HttpSession session,Context ctx){
		this.rpg=rpg;
		this.helper = new ReportGroupHelper(rpg, srcType, beanName, session);
		this.ctx=ctx;		
		engine=new GroupEngine(rpg,ctx);
	}
	
	
	/**
	 * Any failure reading the group file is logged and rethrown as IllegalArgumentException before
	 * the other fields are set.
	 */
	public ReportGroupEngine(String rpgFile,Context ctx){
		try {
			rpg=ReportUtils.readReportGroup(rpgFile);
		} catch (Exception e) {
			Logger.error(e.getMessage());
			e.printStackTrace();
			throw new IllegalArgumentException(e);
		}
		this.ctx=ctx;
		this.helper = new ReportGroupHelper(rpg);
		engine=new GroupEngine(rpg,ctx);
	}

	public boolean isCrossDomainGroup(){
		return helper.isCrossDomainGroup();
	}
	
	/**
	 * Local ctx and engine shadow the fields: the combined report uses a new Engine, while the
	 * GroupEngine field only supplies names, titles and HTML ids.
	 */
	public List<ReportEntry> calc(){
		IReport report = helper.combineReportGroupItem();
		Context ctx = helper.getCombineReportContext(this.ctx);
		Engine engine = new Engine(report, ctx);
		IReport calculatedReport = engine.calc();
		helper.setCombineReport(calculatedReport);
		return helper.splitReportGroupItem();
	}
	
	public IReport get(int index){		
		List<IReport> reportList = helper.getSubReports();
		// A null or empty sub-report list means no results are stored yet, so the whole group is
		// computed once before indexing.
		if(reportList==null||reportList.size()==0){
			calc();
			reportList = helper.getSubReports();
		}
		return reportList.get(index);
	}
	
	public int count(){
		return rpg.getItemCount();
	}
	
	public String getName(int index){
		return engine.getName(index);
	}
	
	public String getTitle(int index){
		return engine.getTitle(index);
	}
	
	public String getHtmlId(int index){
		return engine.getHtmlId(index);
	}
	
	public Context getContext(int index){	
		// Indexes at or past the item count yield null.
		if(index>=rpg.getItemCount()){
			return null;
		}
		
		Context context=null;
		ReportGroupItem item=rpg.getItem(index);
		if(item!=null){
			context=new Context(ctx);
			int count=item.getMacroCount();
			String[] names=item.getParamNames();
			String[] values=item.getParamValues();
			String[] macroNames=item.getMacroNames();
			String[] macroValues=item.getGroupMacroNames();
			if(count>0){
				//重新设置context中的mcro变量
				for(int j=0;j<count;j++){
					// Each item macro takes the matching group macro's value from the group
					// context; when that is unset, the group macro's name itself becomes the
					// value.
					String macroName=macroValues[j];//报表组中宏
					String value=ctx.getMacroValue(macroName);
					String name=macroNames[j];//item中宏,即报表中宏
					if(value!=null){
						context.setMacroValue(name,value);
					}
					else{
						context.setMacroValue(name,macroName);
					}
				}
			}
			
			count=item.getParamCount();
			for(int j=0;j<count;j++){
				String name=names[j];
				String value;
				// Null or empty values are skipped. A leading '=' marks an expression, which has
				// macros substituted and is then evaluated against the group context; other text
				// is parsed as a literal.
				if((value=values[j])!=null&&value.length()>0){
					if(value.charAt(0)=='='){
						value = value.substring(1);
						value = MacroResolver2.replaceMacros(value, ctx);
						context.setParamValue(name,Variant2.getValue(new Expression(ctx,value).calculate(ctx, false),false,false));
					}
					else{
						context.setParamValue(name,Variant2.parse(value));
					}					
				}
			}
		}
		return context;
	}

	/**
	 * Reads the group from the first argument when given, registers one HSQLDB source as the
	 * default and runs calc.
	 */
	public static void main(String[] args) throws Exception{
		ExtCellSet.setLicenseFileName("Server2011-08-31V4.0Windows.lic");
		ReportGroup rpg=ReportUtils.readReportGroup(args.length>0?args[0]:"C:\\Users\\user\\Desktop\\用例及报表\\用例3,4\\group_4.rpg");
		Context ctx=new Context();
		
		
		String dsName = "demo";
		DataSource ds = new DataSource();
		try{
			ds.setDBType(0);
			ds.setDriver("org.hsqldb.jdbcDriver");
			ds.setUrl("jdbc:hsqldb:hsql://localhost/runqianDB");
			ds.setUser("sa");
			ds.setPassword("");		
		}
		catch (Exception e){
			e.printStackTrace();
		}
		ctx.setConnectionFactory(dsName, ds);
		ctx.setDataSourceConfig(dsName, ds);		
		ctx.setDefDataSourceName(dsName);
		
		ReportGroupEngine rpgEngine=new ReportGroupEngine(rpg,ctx);

		rpgEngine.calc();
	}

	public List getValidityList(){
		int size=count();
		List idList=new ArrayList(size);
		List rptList=new ArrayList(size);
		List ctxList=new ArrayList(size);
		// Reports stay null here, so resolving validity expressions never computes the group.
		for(int i=0;i<size;i++){
			String id=getHtmlId(i);
			IReport report=null;
			Context ctx=getContext(i);
			idList.add(id);
			rptList.add(report);
			ctxList.add(ctx);
		}
		
		List vl=rpg.getValidityList();
		if(vl==null){
			size=0;
		}else{
			size=vl.size();
		}
		for(int i=0;i<size;i++){
			Validity v=(Validity)vl.get(i);
			
			String exp=v.getExp();
			String vs=parseVExp(exp, idList, rptList, ctxList);
			v.setExp(vs);
		}
		
		return vl;
	}
	
	public List getAutoCalcList(){
		int size=count();
		List idList=new ArrayList(size);
		List rptList=new ArrayList(size);
		List ctxList=new ArrayList(size);
		for(int i=0;i<size;i++){
			String id=getHtmlId(i);
			IReport report=null;
			try{
				// This may run the full group calculation; a failure leaves that item's report
				// null and the loop continues.
				report=get(i);
			}catch(Throwable e){
				e.printStackTrace();
			}
			
			Context ctx=getContext(i);
			idList.add(id);
			rptList.add(report);
			ctxList.add(ctx);
		}
		
		List vl=rpg.getAutoCalcList();
		if(vl==null){
			size=0;
		}else{
			size=vl.size();
		}
		for(int i=0;i<size;i++){
			AutoCalc v=(AutoCalc)vl.get(i);
			
			String exp=v.getExp();
			String vs=parseVExp(exp, idList, rptList, ctxList);
			v.setExp(vs);
			
			String cellName = v.getCellName();
			// Cell names are resolved like expressions.
			vs=parseVExp(cellName, idList, rptList, ctxList);
			v.setCellName(vs);
		}
		
		return vl;
	}	
	
	/**
	 * Text between placeholders is copied unchanged and each ${...} is replaced by calcVExp's
	 * result; null input yields "". With ids [r1, r2], "a${r2.B1}b" becomes "ar2_B1b".
	 */
	private String parseVExp(String s, List idList, List rptList, List ctxList){
		String result = "";
		if(s==null){
			return result;
		}
		
		int seek=0;
		while(true){
			int start=s.indexOf("${", seek);
			if(start<0) break;
			// The result is used as the matching closing brace's index; if none is found, the rest
			// of the text is appended unchanged.
			int end=Sentence.scanBrace(s, start+1);
			if(end<0){
				result+=s.substring(seek);
				return result;
			}
			String exp=s.substring(start+2, end);
			Object res=calcVExp(exp, idList, rptList, ctxList);
			if(res==null){
				result+=s.substring(seek,start);
			}else{
				result+=s.substring(seek,start)+Variant2.toString(res);
			}
			seek=end+1;
		}
		result+=s.substring(seek);
		
		return result;
	}
	/**
	 * Splits at the first dot into an item id and an expression, then prefixes the expression with
	 * that item's HTML id; a blank input gives "". Without a dot, or with an unknown id, the first
	 * item's id is used: with ids [r1, r2], "A1" and "x.A1" give "r1_A1", "r2.A1" gives "r2_A1".
	 */
	private Object calcVExp(String s, List idList, List rptList, List ctxList){
		if(s==null||s.trim().length()<1) return "";
		
		int loc=s.indexOf(".");
		int index=0;
		String exp=s;
		if(loc>0){
			String fid=s.substring(0, loc);
			exp=s.substring(loc+1);
			int find=idList.indexOf(fid);
			if(find>0){
				index=find;
			}
		}
		String id=(String)idList.get(index);
		
		return id+"_"+exp;
	}
}
