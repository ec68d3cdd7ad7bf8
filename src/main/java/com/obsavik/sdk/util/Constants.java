/*
 * Collects the server addresses, key strings and fixed names that other code reads. Each address
 * joins a base URL and a path when the class initializes. Those built from the final WEBROOT_SYS
 * are compile-time constants, while those built from WEBROOT_SDK or WRB_URL are computed once at
 * runtime.
 */
package com.obsavik.sdk.util;

public class Constants {

    /**
     * A complete address on its own, not built from either base URL.
     */
    public static final String URL_UPDATE_APK_URL = "http://cps.gamesdk.example/index.php?s=/public/games";
    public static final String ISFIRST_INSTALL = "isfirst_install_config";
    public static final String CONFIG = "config";
    /**
     * A compile-time constant that is also appended to the pay-way query address, giving the
     * suffix ?v=2.0.4.
     */
    public static final String VERSION = "2.0.4";
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";

    public static final String WEBROOT_SYS = "http://sys.gamesdk.example/";
    /**
     * Read once from the system property obsavik.sdk.webroot, falling back to the literal default
     * when the property is unset. It is not final, but every address below that joins it is built
     * during class initialization, so reassigning it later leaves those addresses unchanged.
     */
    public static String WEBROOT_SDK = System.getProperty("obsavik.sdk.webroot", "https://sdk2.gamesdk.example/");
    /**
     * Base for the pay, user and login center addresses at the end of the class; as with
     * WEBROOT_SDK, changing it after initialization does not rebuild them.
     */
    public static String WRB_URL = "https://sdk2.gamesdk.example/";
    /**
     * Plain name strings, not addresses; each value is the constant's own name in lowercase.
     */
    public static final String LOGIN_USER_USERNAME = "login_user_username";
    public static final String LOGIN_USER_PWD = "login_user_pwd";
    /**
     * Static initializers run in textual order, so this and every other WEBROOT_SDK-based field
     * must stay below WEBROOT_SDK, or the simple-name reference becomes an illegal forward
     * reference. With the property unset, this is the default base followed by account/setRole.
     */
    public static final String URL_SET_ROLE_DATE =  WEBROOT_SDK + "account/setRole";
    public static final String URL_USER_AGREMENT =  WEBROOT_SDK + "sdk/xieyi.html";
    public static final String URL_USER_EXPLAIN =  WEBROOT_SDK + "sdk/pay_des.html";
    public static  final  String URL_USER_REGISTER = WEBROOT_SDK + "account/register";
    public static final String URL_MATERIAL = WEBROOT_SDK + "basic/getMaterial";
    public static final String URL_USER_LOGIN = WEBROOT_SDK + "account/login";
    public static final String URL_PAY_RESULT = WEBROOT_SDK + "basic/getPayResultList";
    public static final String URL_APK_UPDATE = WEBROOT_SDK + "basic/getUpdate";//检查更新的接口
    public static final String URL_USER_ONKEY2REGISTER = WEBROOT_SDK + "account/getRandUsername";
    /**
     * 退出登录
     */
    public static final String URL_USER_LOGIN_OUT = WEBROOT_SDK + "account/logout";
    /**
     *获取用户打开的功能渠道
     */
    public static final  String URL_GET_CHARGERCHANNEL=	WEBROOT_SDK + "sdk/getPayWay.php?v=" + VERSION;

    /**
     *使用财富通充值接口
     */
    public static  final String URL_CHARGER_CAIFUTONG=WEBROOT_SDK + "sdk/tenpay/tenpay.php";
    /**
     *使用支付宝充值接口
     */
    public static  final String URL_CHARGER_ZIFUBAO=WEBROOT_SDK + "sdk/alipay/alipay.php";
    /**
     * Final, yet not a compile-time constant, because WEBROOT_SDK is not final; callers read the
     * value fixed at class initialization.
     */
    public static  final String URL_CHARGER_NEW_ZIFUBAO=WEBROOT_SDK + "sdk/alipay_new/alipay.php";

    /**
     *使用微信充值接口
     **/
    public static  final  String URL_CHARGER_WX = WEBROOT_SDK + "sdk/wxpay_v2/wxpay.php";
    /**
     *使用异步通知地址
     */

    public static String URL_NOTIFY_URL= WEBROOT_SDK + "sdk/alipay/notify_url.php";

    /**
     * 地区通充值接口
     */
    public static  final String URL_USER_PAYTTB=WEBROOT_SDK + "sdk/ttbpay/getTTB.php";
    /**
     * 充值地区通接口
     */
    public static  final String URL_USER_CHAGETTB = WEBROOT_SDK + "sdk/ttbpay/ttbnew.php";
    /**
     * 查询订单状态
     */
    public static  final String URL_STATE_ORDER_SERCH = WEBROOT_SDK + "ypay/nobankcard/search_orderid.php";
    /**
     * 检查是否注册
     */
    public static  final String URL_IMSI_USERINFO =WEBROOT_SDK + "sdk/searchUserBuImeil.php";
    /**
     *获取客服的QQ群和电话号码
     */
    public static final  String URL_GETSERVICE_TELANDQQ = WEBROOT_SDK + "sdk/getKefu.php";

    /**
     *获取验证码
     */
    public static final  String URL_GETVERYCODE= WEBROOT_SYS +  "api.php?s=public/send_verify_code";
    /**
     *手机好验证码
     */
    public static final String URL_VERIFYMOBILE = WEBROOT_SYS +  "api.php?s=public/verifyMobile";
    /**
     * 用户信息
     */
    public static final String URL_Float_USER = WEBROOT_SYS + "api.php?s=/user/index/username/";
    /**
     * 论坛
     */
    public static final String URL_Float_BBS = WEBROOT_SDK + "forum.php";
    /**
     * 客服
     */
    public static final String URL_Float_Kefu = WEBROOT_SDK + "cysdkfloat/kefu.php";
    /**
     * 礼包
     */
    public static final String URL_Float_Gift = WEBROOT_SDK + "cysdkfloat/gift.php";
    /**
     * Built only from the final literal WEBROOT_SYS, so it is a compile-time constant that the
     * compiler copies into classes using it; changing it requires recompiling those classes.
     */
    public static final  String URL_GETAPPINFO = WEBROOT_SYS + "api.php?s=/Application/getApplicationIcon/";

    //修改密码页面
    public static final  String URL_Forgetpwd= WEBROOT_SDK + "account/findPass";


    /**
     * 所有的支付渠道
     */
    /**
     *	 使用财付通（神州行）充值
     */
    public static  final  String URL_CHARGER_CAIFUTONGBACK= "";
    /**
     * 使用神州行一键支付
     */
    public static  final  String URL_USR_ONEKEYPAY= WEBROOT_SDK + "sdk/ypay/yeepay.php";

    /**
     * 使用威富通使用支付宝支付
     */
    public static  final  String URL_WFT_ALIPAY_PAY= WEBROOT_SDK + "sdk/wftpay_v2/wftpay.php";
    /**
     * 使用威富通使用微信支付
     */
    public static  final  String URL_WFT_WECHAT_PAY= WEBROOT_SDK + "sdk/wftpay/wftpay.php";
    /***
     * 支付宝   支付渠道
     */
    public static final String URL_ALIPAY_PAY = WEBROOT_SDK + "sdk/alipay_rsa2/alipay.php";

    /**
     * 盛付通  支付渠道
     */
    public static final String URL_SFT_PAY = WEBROOT_SDK + "sdk/shengpay/shengpay.php";

    /**
     *Eco接口
     */
    public static  final String URL_USR_ECOPAY= WEBROOT_SDK + "sdk/payeco/payeco.php";
    public static  final String URL_PAY_NOTIFY= WEBROOT_SDK + "payeco/Return_url.php";

    /**
     * 凌云支付
     */
    public static final String URL_USR_MOBILECARDPAY =  WEBROOT_SDK + "cypay/nobankcard/nobankcard.php";


    /**
     * 获取用户订单支付记录
     */
    public static  final String URL_ORDER_SEARCH = WEBROOT_SDK + "sdk/payRecords_page.php";


    /**
     * 获取游戏详情
     */
    public static  final String URL_GAMEDTAIL_MSG = WEBROOT_SDK + "sdk/getGameDetail.php";
    /**
     * 获取游戏礼包
     */
    public static final  String URL_GET_GAMEGIFT =WEBROOT_SDK + "sdk/getGiftCode.php";

    /**
     * 获取礼包列表
     */
    public static final  String URL_GAMEGIFT_ITEM=WEBROOT_SDK + "sdk/getGiftList.php";



    /**
     * Uses WRB_URL, not WEBROOT_SDK, so the system property never affects this address or the two
     * that follow.
     */
    public static final String PAY_CENTER_URL = WRB_URL + "pay/index";
    public static final String USER_CENTER_URL = WRB_URL + "user/index";

    public static final String LOGIN_CENTER_URL = WRB_URL + "login";

    /**
     * Despite the names, these hold short key strings, not addresses.
     */
    public static final String ICON_URL = "icon_url";
    public static final String LOGO_URL = "logo_url";

    /**
     * Non-final, so code elsewhere may reassign these package and activity names at runtime;
     * readers get the last stored value.
     */
    public static String WECHAT_PLUG_PACKAGE_NAME = "com.maiyou.wechat";
    public static String WECHAT_PLUG_ACTIVITY = "com.maiyou.wechat.MainActivity";
    public static String NOX_PACKAGE_NAME = "com.bignox.launcher";
    public static String NOX_LAUNCHER = "com.vphone.launcher";

    /**
     * A non-static inner class may declare these static fields because each is a compile-time
     * constant String.
     */
    public final class Resouce {
        public static final String ID = "id";
        public static final String LAYOUT = "layout";
        public static final String STRING = "string";
        public static final String DRAWABLE = "drawable";
    }

    /**
     * Nested static holder for integer page codes; LOGIN is 1.
     */
    public static final class NativePage {
        public static final int LOGIN = 1;
    }
}
