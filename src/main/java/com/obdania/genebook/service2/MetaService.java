/*
 * Calls the meta report SOAP service under vipNamespace. Single-value calls return the reply text
 * or null. getMetaList and getReportIconList fetch a Vector of SoapObjects through requestSoapList
 * and map each element into a ChargeRecord or ReportRecord. The parse methods read fields through
 * getSoapProperty, which turns a failed lookup into "". Saving hands the whole ReportRecord to
 * doRequestWithMapping and reads the reply as a boolean.
 */
package com.obdania.genebook.service2;

import android.util.Log;

import com.obdania.genebook.pojo.ChargeRecord;
import com.obdania.genebook.pojo.ReportRecord;
import com.obdania.genebook.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class MetaService extends BaseService {
    /**
     * Built once at class load from serverBaseUrl.
     */
    private static String serviceUrl = serverBaseUrl + "/services/metaService?wsdl";

    /**
     * 单个获取检测图片
     *
     * @param valueId valueId
     * @return String
     */
    public static String getMetaOriginalImage(String valueId) {
        SoapParam p2 = new SoapParam("valueId", valueId);
        Object obj = request(vipNamespace, "getMetaOriginalImage", serviceUrl, customerIdParam, p2);
        return obj == null ? null : obj.toString();
    }

    /**
     * 更新检查报告的备注(单个)
     *
     * @param metaId  检查报告id
     * @param remarks 修改的备注
     * @return 服务端返回结果
     */
    public static String updateReportRemark(String metaId, String remarks) {
        SoapParam p2 = new SoapParam("reportId", metaId);
        SoapParam p3 = new SoapParam("remarkStr", remarks);
        Object obj = request(vipNamespace, "updateReportRemark", serviceUrl, customerIdParam, p2, p3);
        return obj == null ? null : obj.toString();
    }

    public static List<ChargeRecord> getMetaList() {
        List<ChargeRecord> myList;
        Vector<SoapObject> myVector = requestSoapList(vipNamespace, "getMetaList", serviceUrl, customerIdParam);

        // When no vector comes back, the inherited requestFailed flag decides the result: null if
        // it is set, otherwise an empty list. This lets callers tell the two cases apart.
        if (myVector == null) {
            myList = requestFailed ? null : new ArrayList<>(0);
        } else {
            myList = parseMetaList(myVector);
        }
        return myList;
    }

    public static List<ChargeRecord> parseMetaList(Vector<SoapObject> myVector) {
        // Logs the whole vector and prints each element to standard output before mapping it.
        Log.i("my", myVector.toString());
        List<ChargeRecord> myList = new ArrayList<>();
        for (SoapObject so : myVector) {
            System.out.println(so);
            String id = getSoapProperty("id", so);
            String createTime = getSoapProperty("createTime", so);
            String metaTime = getSoapProperty("metaTime", so);
            String remark = getSoapProperty("remark", so);
            String chargePerson = getSoapProperty("chargePerson", so);
            String customerId = getSoapProperty("customerId", so);
            String dataType = getSoapProperty("dataType", so);

            ChargeRecord myReport = new ChargeRecord();
            myReport.setId(id);
            // metaTime fills updateTime and dataType fills extraInfo. Both dates go through
            // DateTimeUtil.parseDate, while parseReportIcons uses parseIsoDateTime.
            myReport.setUpdateTime(DateTimeUtil.parseDate(metaTime));
            myReport.setCreateTime(DateTimeUtil.parseDate(createTime));
            myReport.setRemark(remark);
            myReport.setChargePerson(chargePerson);
            myReport.setCustomerId(customerId);
            myReport.setExtraInfo(dataType);
            myList.add(myReport);
        }
        return myList;
    }

    /**
     * 添加检测报告
     */
    public static boolean addReport(ReportRecord dto) {
        // Fixes the remote operation name to addReport.
        return saveMetaReport("addReport", dto);
    }

    /**
     * 保存检测报告
     *
     * @return 是否保存成功
     */
    public static boolean saveMetaReport(String methodName, ReportRecord report) {
        Class<?> clazz = report.getClass();
        String name = "metaReportDto";
        // The report and its runtime class go to doRequestWithMapping under the parameter name
        // metaReportDto, followed by the customer id.
        Object success = doRequestWithMapping(vipNamespace, methodName, serviceUrl, name, report, clazz, customerIdParam);
        // A null reply counts as failure. Otherwise Boolean.valueOf is true only for "true"
        // ignoring case, so any other text is false.
        return success == null ? false : Boolean.valueOf(success.toString());
    }

    /**
     * 获取检测报告详情
     */
    public static String getMetaRecord(String metaId) {
        // The id is sent under the parameter name mateId.
        SoapParam p1 = new SoapParam("mateId", metaId);
        Object obj = request(vipNamespace, "getMetaRecord", serviceUrl, customerIdParam, p1);
        return obj == null ? null : obj.toString();
    }

    public static List<ReportRecord> parseReportIcons(Vector<SoapObject> myVector) {
        List<ReportRecord> myList = new ArrayList<>();
        for (SoapObject so : myVector) {
            String id = getSoapProperty("id", so);
            String createTime = getSoapProperty("createTime", so);
            String reportIcon = getSoapProperty("reportIcon", so);

            ReportRecord myReport = new ReportRecord();
            myReport.setId(id);
            myReport.setCreateTime(DateTimeUtil.parseIsoDateTime(createTime));
            myReport.setReportIcon(reportIcon);
            myList.add(myReport);
        }
        return myList;
    }

    public static String addMetaAndReport(String jsonString) {
        SoapParam p1 = new SoapParam("jsonString", jsonString);
        Object obj = request(vipNamespace, "addMetaAndReport", serviceUrl, customerIdParam, p1);
        return obj == null ? null : obj.toString();
    }

    /**
     * If the lookup throws, the result stays "", so one bad field does not stop a whole list from
     * parsing.
     */
    public static String getSoapProperty(String name, SoapObject so) {
        String str = "";
        try {
            str = so.getPropertyAsString(name);
        } catch (Exception e) {
        }
        return str;
    }

    public static boolean deleteMeta(String metaId) {
        // Wraps the customer id value in a new parameter named customerId and returns
        // requestBoolean's result unchanged.
        SoapParam customerId = new SoapParam("customerId", customerIdParam.value);
        SoapParam p2 = new SoapParam("id", metaId);
        return requestBoolean(vipNamespace, "deleteMeta", serviceUrl, customerId, p2);
    }

    public static String getMetaReportFileById(String metaId) {
        SoapParam p2 = new SoapParam("id", metaId);
        Object ajson = request(vipNamespace, "getMetaReportFileById", serviceUrl, customerIdParam, p2);
        return ajson == null ? null : ajson.toString();
    }

    public static List<ReportRecord> getReportIconList(String valueId) {
        List<ReportRecord> Records;
        SoapParam p1 = new SoapParam("metaId", valueId);
        Vector<SoapObject> myVector = requestSoapList(vipNamespace, "getReportIconList", serviceUrl, customerIdParam, p1);
        // Unlike getMetaList, a null vector always gives null here.
        Records = myVector == null ? null : parseReportIcons(myVector);
        return Records;
    }

}
