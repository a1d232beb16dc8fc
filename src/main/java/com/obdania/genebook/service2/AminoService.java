/*
 * Wraps four remote calls on the amino SOAP endpoint at wsdlUrl. Each method builds named
 * SoapParam values and passes them, with the shared customer id, to the inherited request helper.
 * It returns the reply's text, or null when no reply comes back.
 */
package com.obdania.genebook.service2;

//IOC氨基酸
public class AminoService extends BaseService{
	public static String wsdlUrl  = serverBaseUrl + "/services/aminoService?wsdl";
		
	//getgetMetabolicPathwaysFigure
	public static String getMetabolicPathwaysFigure(String hormoneId){
		// Builds a fresh customer id parameter from the shared value, whereas the other methods
		// here pass the inherited customerIdParam object itself.
		SoapParam customerIdParam = new SoapParam("customerId", BaseService.customerIdParam.value);
		SoapParam hormoneIdParam = new SoapParam("hormoneId", hormoneId);
		Object results = request(vipNamespace, "getgetMetabolicPathwaysFigure", wsdlUrl,customerIdParam,hormoneIdParam);

		// A null reply stays null; any other reply, whatever its type, is turned into its toString
		// text.
		return results == null ? null : results.toString();
	}
	
	////修改复检意见 updateReportRemark
		public static String updateReportRemark(String reportId,String remarkStr) {
			SoapParam reportIdParam = new SoapParam("reportId", reportId);
			SoapParam remarkStrParam = new SoapParam("remarkStr", remarkStr);
			Object results = request(vipNamespace, "updateReportRemark", wsdlUrl,
					customerIdParam, reportIdParam, remarkStrParam);

			return results == null ? null : results.toString();
		}
	
		public static String getAminoById(String id){
			SoapParam idParam = new SoapParam("id", id);
			Object results = request(vipNamespace, "getAminoById", wsdlUrl,customerIdParam,idParam);

			return results == null ? null : results.toString();
		}
		
		//氨基酸摘要getSummary
		public static String getSummary(String aminoId) {
			SoapParam aminoIdParam = new SoapParam("aminoId", aminoId);
			Object results = request(vipNamespace, "getSummary", wsdlUrl,customerIdParam,aminoIdParam);

			return results == null ? null : results.toString();
		}		
		
}
