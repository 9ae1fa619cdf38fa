/*
 * Serves one already-built report for every report id, with last-modified time fixed at 0 whatever
 * the id.
 */
package com.ixrotor.group.domain;

import com.runqian.report4.usermodel.IReport;
import com.runqian.report4.usermodel.IReportDefineLoader;

public class newGroupSheetLoader implements IReportDefineLoader{
	
	private IReport report;
	
	public newGroupSheetLoader(IReport report){
		this.report=report;
	}
	
	@Override
	public long lastModified(String reportId) {
		return 0;
	}

	@Override
	public IReport load(String reportId) {
		return report;
	}

}
