/*
 * Holds string constants: keys named after header widgets and their text and background colours,
 * resource names such as the app name, avatar and default picture, a theme colour name, and the
 * status values expected from the Java and PHP backends.
 */
package com.braratia.votesdk;

/**
 * 常量
 */
public class Constants {
    
    /*主题颜色*/
    public static final String theme_color = "purse";
    
    /*HTTP状态-java*/
    public static final String HTTP_BACK_STATUS = "true";
    
  //规则:字段_控件名字 命名
    public static final String header_container = "header_container";
    /**
     * Each header key keeps the field_widget-name rule above, and its value is the same as its
     * field name.
     */
    public static final String head_center_tv = "head_center_tv";
    public static final String head_left_btn = "head_left_btn";
    public static final String head_right_btn = "head_right_btn";
    
    public static final String head_title_text_color = "head_title_text_color";
    public static final String head_title_center_text_color = "head_title_center_text_color";
    public static final String head_title_center_bg_color = "head_title_center_bg_color";
     
    /**
     * Unlike the header keys, this value differs from its field name, so code must read the
     * constant and not rebuild the string.
     */
    public static final String appname = "app_name";
    public static final String avatar = "avatar";
    public static final String defaultpic = "defaultpic";
    /*HTTP状态-php*/
	public static final String HTTP_PHP_BACK_STATUS = "OK";
}
