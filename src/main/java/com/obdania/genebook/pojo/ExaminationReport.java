/*
 * Holds an examination report and serializes it through ksoap2's KvmSerializable as five
 * properties in alphabetical order: createTime, examinationId, id, reportFile and reportIcon.
 * equals and hashCode both look only at id. Two reports with the same id but different files
 * therefore compare equal and share a hash bucket, and two reports whose ids are both null are
 * also equal. toString prints all five fields.
 */
package com.obdania.genebook.pojo;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

@SuppressWarnings("unused")
public class ExaminationReport implements KvmSerializable {

	private String id;

	private String examinationId;

	private String reportFile;

	private String reportIcon;

	private Date createTime;

	public ExaminationReport() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getExaminationId() {
		return examinationId;
	}

	public void setExaminationId(String examinationId) {
		this.examinationId = examinationId;
	}

	public String getReportFile() {
		return reportFile;
	}

	public void setReportFile(String reportFile) {
		this.reportFile = reportFile;
	}

	public String getReportIcon() {
		return reportIcon;
	}

	public void setReportIcon(String reportIcon) {
		this.reportIcon = reportIcon;
	}

	public Date getCreateTime() {
		return createTime;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Comparing getClass rather than using instanceof means a subclass instance never equals
		// an ExaminationReport, even when the ids match.
		if (getClass() != obj.getClass()) {
			return false;
		}
		ExaminationReport other = (ExaminationReport) obj;
		// A null id equals only another null id. A non-null id is compared with String.equals.
		if (id == null) {
			if (other.id != null) {
				return false;
			}
		} else if (!id.equals(other.id)) {
			return false;
		}
		return true;
	}

	@Override
	public Object getProperty(int arg0) {
		switch (arg0) {
		case 0:
			return createTime;
		case 1:
			return examinationId;
		case 2:
			return id;
		case 3:
			return reportFile;
		case 4:
			return reportIcon;
		default:
			break;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 5;
	}

	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		// There is no default case, so an index beyond 4 leaves arg2 as the caller passed it.
		switch (arg0) {
		case 0:
			arg2.type = Date.class;
			arg2.name = "createTime";
			break;
		case 1:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "examinationId";
			break;
		case 2:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "id";
			break;
		case 3:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "reportFile";
			break;
		case 4:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "reportIcon";
			break;
		}
	}

	@Override
	public int hashCode() {
		// With id "a" the result is 31 * 1 + 97 = 128, and a null id gives 31. Like equals, it
		// depends on id alone, which keeps the two consistent.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
	}

	@Override
	public String toString() {
		return "ExaminationReport [id=" + id + ", examinationId="
				+ examinationId + ", reportFile=" + reportFile
				+ ", reportIcon=" + reportIcon + ", createTime=" + createTime
				+ "]";
	}

}
