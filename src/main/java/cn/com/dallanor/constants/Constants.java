/*
 * Holds the two language choices used to pick localized data and requests, and two share kinds.
 */
package cn.com.dallanor.constants;

public class Constants {

    public enum Language {
        /** 简体中文 */
        ZH_CN,
        /** 英文 */
        EN
    }

    public enum ShareType {

        /** 天气分享 */
        Weather,
        /** 预警分享 */
        Warning
    }
}
