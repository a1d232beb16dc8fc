/*
 * Holds the integer codes the tasks in this package switch on under the "OPERATE" map key. Codes
 * are grouped by hundreds, one block per record kind. Within the 100 to 800 blocks the last digit
 * picks the task that handles a code: 0, 1 and 5 go to ListLoadTask, 2 to SaveRecordTask, 3 to
 * BooleanOperationTask and 4 to StringOperationTask.
 */
package com.obdania.genebook.task;

public class OperateCodes {

	public static final int OPERATE_100 = 100;
	public static final int OPERATE_101 = 101;        //查询获取列表：血糖列表
	public static final int OPERATE_102 = 102;        //增加 修改： 血糖
	public static final int OPERATE_103 = 103;        //显示否 delete：血糖
	public static final int OPERATE_104 = 104;        //修改：血糖
	public static final int OPERATE_105 = 105;        //时间段插叙：血糖
	
	public static final int OPERATE_200 = 200;
	public static final int OPERATE_201 = 201;        //查询获取列表：血氧
	public static final int OPERATE_202 = 202;        //保存 血氧
	public static final int OPERATE_203 = 203;        //显示否：血氧
	public static final int OPERATE_204 = 204;        //修改 血氧
	public static final int OPERATE_205 = 205;        //时间段插叙：血氧
	
	public static final int OPERATE_300 = 300;
	public static final int OPERATE_301 = 301;        //查询获取列表：脂肪
	public static final int OPERATE_302 = 302;        //增加： 脂肪
	public static final int OPERATE_303 = 303;        //显示否：脂肪
	public static final int OPERATE_304 = 304;        //修改：脂肪
	public static final int OPERATE_305 = 305;        //时间段插叙：脂肪

	public static final int OPERATE_400 = 400;
	public static final int OPERATE_401 = 401;        //查询获取列表：体重
	public static final int OPERATE_402 = 402;        //增加 修改：体重
	public static final int OPERATE_403 = 403;        //显示否：体重
	public static final int OPERATE_404 = 404;        //修改：体重
	public static final int OPERATE_405 = 405;        //时间段插叙：体重
	
	/**
	 * Both names equal 500, so either matches code 500; ListLoadTask uses this one as its case
	 * label because a switch allows only one label per value.
	 */
	public static final int OPERATE_500_ALT = 500;
	public static final int OPERATE_500 = 500;
	public static final int OPERATE_501 = 501;        //查询获取列表：运动
	public static final int OPERATE_502 = 502;        //添加运动
	public static final int OPERATE_503 = 503;		  //删除: 运动
	public static final int OPERATE_504 = 504;		  //更新：运动
	
	public static final int OPERATE_600 = 600;
	public static final int OPERATE_601 = 601;        //查询获取列表：血压
	public static final int OPERATE_602 = 602;        //保存 血压
	public static final int OPERATE_603 = 603;        //显示否:血压
	public static final int OPERATE_604 = 604;        //修改 血压
	public static final int OPERATE_605 = 605;        //时间段插叙：血压
	
	public static final int OPERATE_700 = 700;
	public static final int OPERATE_701 = 701;        //查询获取列表：血脂
	public static final int OPERATE_702 = 702;        //增加：血脂
	public static final int OPERATE_703 = 703;        //显示否 delete：血脂
	public static final int OPERATE_704 = 704;        //修改：血脂
	public static final int OPERATE_705 = 705;
	public static final int OPERATE_706 = 706;		  //查询获取列表：血脂

	public static final int OPERATE_800 = 800;
	public static final int OPERATE_801 = 801;        //查询饮食列表
	public static final int OPERATE_802 = 802;        //保存 饮食
	public static final int OPERATE_803 = 803;        //删除： 饮食
	public static final int OPERATE_804 = 804;        //更新：饮食
	
	public static final int OPERATE_900 = 900;
	public static final int OPERATE_901 = 901;        //查询获取列表：心电
	
	/**
	 * 1000 is listed by ListLoadTask, 1002 is sent to SaveRecordTask and 1004 to
	 * StringOperationTask; both of the latter call the same symptom save method with a
	 * ReportSymptom.
	 */
	public static final int OPERATE_1000 = 1000;
	public static final int OPERATE_1002 = 1002;       //编辑提交问答
	public static final int OPERATE_1004 = 1004;       //完善基本信息

	/**
	 * ListLoadTask handles 1100 and 1101, while 1102 is a delete and belongs to
	 * BooleanOperationTask despite ending in 2.
	 */
	public static final int OPERATE_1100 = 1100;
	public static final int OPERATE_1101 = 1101;       //请求获取对应id的图片
	public static final int OPERATE_1102 = 1102;       //显示否 delete:心电

	/**
	 * ListLoadTask handles both; 1202 needs "examinationId" and "typeName" in the map.
	 */
	public static final int OPERATE_1201 = 1201;       //请求获取体检项列表
	public static final int OPERATE_1202 = 1202;	   //获取体检详情内容
	
	public static final int OPERATE_1301 = 1301;	   //健康报告
	
	public static final int OPERATE_1401 = 1401;       //请求基因代谢表
	public static final int OPERATE_1501 = 1501;       //请求基因表
	
	/**
	 * SaveRecordTask handles this code by passing the "obj" value's toString to the food service
	 * rather than a Diet.
	 */
	public static final int OPERATE_2000 = 2000;       //添加食物
	
	

}
