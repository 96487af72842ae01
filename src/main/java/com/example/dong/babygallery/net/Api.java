/*
 * Collects the success code, the base host and the relative endpoint paths as constants. The
 * account endpoints share ACCOUNT_PATH as a prefix, while the three video endpoints are relative
 * paths without that prefix.
 */
package com.example.dong.babygallery.net;

public class Api {

  public static final int SUCCESS_CODE = 1;

  public final static String HOST="https://api.service.example/";

  /**
   * Prefix that the six account endpoint constants below prepend to their own paths.
   */
  private static final String ACCOUNT_PATH = "ijianji/api/v1/";
  /**
   * 登陆
   */
  public static final String LANDING = ACCOUNT_PATH + "Oauth/authorize";
  /**
   * 发送注册短信
   */
  public static final String SENDSMS = ACCOUNT_PATH + "Oauth/send_register_code";
  /**
   * 注册接口
   */
  public static final String REGISTERED = ACCOUNT_PATH + "Oauth/register";

  /**
   * 忘记密码的发送短信
   */
  public static final String FORGETPWD_CODE = ACCOUNT_PATH + "Oauth/sendCodeByPhone";

  /**
   * 忘记密码
   */
  public static final String FORGETPWD = ACCOUNT_PATH + "Oauth/saveUserPasswordByPhone";

  /**
   * 用户中心接口
   */
  public static final String USERINFO = ACCOUNT_PATH + "Message/getUserInfo";

  //获取截图列表
  public final static String GETVIDEO="youtubeVideo/getVideo";
  //获取播放地址
  public final static String GETPLAYURL="youtubeVideo/getPlayUrl";
  //根据搜索标签获取截图列表
  public final static String SEARCHDETAILBYTAG="youtubeVideo/searchDetailByTag";

}
