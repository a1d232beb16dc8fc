/*
 * Lists, adds and deletes third-party partner tokens for the current customer on the partner token
 * SOAP service. Each remote call wraps customerIdParam's value in a new customerId parameter.
 * parsePartnerTokens turns the list reply into PartnerToken objects, keeping only enabled entries.
 * toJsonArray goes the other way, putting each token's toJSON output into a JSONArray.
 */
package com.obdania.genebook.service2;

import com.obdania.genebook.pojo.PartnerToken;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;

public class PartnerTokenService extends BaseService {

    public static String serviceUrl = serverBaseUrl
            + "/services/partnerTokenService?wsdl";

    /**
     * 获取第三方信息列表
     *
     * @return 第三方列表
     */
    public static String getPartnerTokenList() {
        SoapParam p1 = new SoapParam("customerId", customerIdParam.getValue());
        Object obj = request(vipNamespace, "getPartnerTokenList", serviceUrl, p1);
        return obj != null ? obj.toString() : null;
    }

    /**
     * 添加第三方信息
     *
     * @return 服务端返回结果，无结果时返回空字符串
     */
    public static String addPartnerToken(String objJsonString) {
        SoapParam p1 = new SoapParam("jsonStr", objJsonString);
        SoapParam p2 = new SoapParam("customerId", customerIdParam.getValue());

        Object obj = request(vipNamespace, "addPartnerToken", serviceUrl, p2, p1);

        // Unlike getPartnerTokenList, a null reply yields "" here.
        return obj != null ? obj.toString() : "";
    }

    public static JSONArray toJsonArray(List<PartnerToken> data) {
        JSONArray ja = new JSONArray();
        for (PartnerToken to : data) {
            ja.put(to.toJSON());
        }
        return ja;
    }

    /**
     * 根据第三方id删除第三方数据
     *
     * @param partnerTokenId 第三方id
     * @return 是否删除成功
     */
    public static boolean deletePartnerToken(String partnerTokenId) {
        SoapParam p1 = new SoapParam("partnerTokenId", partnerTokenId);
        SoapParam p2 = new SoapParam("customerId", customerIdParam.getValue());
        Object obj = request(vipNamespace, "deletePartnerToken", serviceUrl, p2, p1);
        // A null reply counts as not deleted; only "true", ignoring case, counts as deleted.
        return obj != null ? Boolean.valueOf(obj.toString()) : false;
    }

    public static List<PartnerToken> parsePartnerTokens(String json) {
        List<PartnerToken> list;
        // Returns null only when parsing throws. A null or empty array falls through to the empty
        // list. For example, [{"enable":"1"},{"enable":"0"}] gives one token.
        try {
            JSONArray jsonArrayResult = JSONArray.fromString(json);
            list = new ArrayList<PartnerToken>();
            if (jsonArrayResult != null && jsonArrayResult.length() > 0) {
                for (int i = 0; i < jsonArrayResult.length(); i++) {
                    // optString gives "" for a missing enable key, so such entries are skipped
                    // along with any value other than "1".
                    if (jsonArrayResult.getJSONObject(i).optString("enable")
                            .equals("1")) {
                        list.add(new PartnerToken().fromJSON(jsonArrayResult
                                .getJSONObject(i)));
                    }
                }
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

}
