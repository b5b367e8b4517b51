/*
 * Holds the shared fixed values of the network layer: server base URLs, request paths, server
 * result codes, and integer or string codes for trip, order, certificate, timestamp and ad kinds.
 * BaseService passes the path strings to Retrofit @POST annotations, and ErrorObserver compares
 * the code of a thrown APIException against CODE_LOGIN_OVERDUE and CODE_NEED_UPDATE with equals.
 * URL_FAQ is a constant concatenation of SERVER_UPLOAD and a fixed page path, so it changes
 * whenever SERVER_UPLOAD does.
 */
package com.rennovik.go.android.api;

import java.util.ArrayList;

/**
 * Fields carry no modifiers because fields of an interface are implicitly public, static and
 * final.
 */
public interface APIConstants {
    /**
     * 测试环境
     */
    String SERVER_DEBUG = "http://test-server.example:30080/";

    /**
     * 接口名称
     */
    String SERVER_NAME = "api/";
    /**
     * 发布环境
     */
    String SERVER_RELEASE = "https://api-server.example/";
    /**
     * 发布上传环境
     */
    String SERVER_UPLOAD = "https://res-server.example/";
    int AD_ACTION_URL = 1;
    int AD_ACTION_FUNCTION = 2;
    int AD_ACTION_IMAGE = 3;
    /**
     * 每次请求的条数，默认
     */
    int LIMIT_COMMON = 10;
    /**
     * 每次请求的条数，多
     */
    int LIMIT_MORE = 20;
    /**
     * 页码，都是从1开始
     */
    int PAGE_START = 1;
    /**
     * 成功
     */
    String CODE_SUCCESS = "0000";
    /**
     * 登录过期
     */
    String CODE_LOGIN_OVERDUE = "0010";
    /**
     * Result codes are four-character strings matched with equals, so leading zeros count: "0010"
     * means login expired, while a code of "10" would match none of these.
     */
    String CODE_ERROR_API = "9999";
    /**
     * 需要重置密码
     */
    String CODE_RESET_PASSWORD = "9995";
    /**
     * app版本低，需要更新
     */
    String CODE_NEED_UPDATE = "9996";
    /**
     * 机票价格变化
     */
    String CODE_TICKET_PRICE_CHANGE = "0300";
    String CODE_NO_SEAT = "0301";
    /**
     * An anonymous ArrayList subclass whose instance initializer adds the price-change code and
     * then the no-seat code, giving ["0300", "0301"]. The list is built once with the interface
     * and is one mutable object shared by every reader, so an add or remove made anywhere is seen
     * everywhere.
     */
    ArrayList<String> CODE_NEED_REFRESH_LIST = new ArrayList<String>() {
        {
            add(CODE_TICKET_PRICE_CHANGE);
            add(CODE_NO_SEAT);
        }
    };
    int TIME_OUT = 40;


    /**
     * 接口路径
     */
    String API_TIMESTAMP_LIST = "api/service/resource/listTimestamp";
    String API_ICON_LIST = "api/service/icon/listIcon";
    String API_SYSTEM_PARAM_LIST = "api/service/resource/listSystemParams";
    String API_AD_LIST = "api/service/adv/listAdv";
    String API_CITY_LIST = "api/supplier/cities/myGetCityList";
    String API_CITY_HOT_LIST = "api/supplier/cities/getPopularCity";
    String API_FLIGHT_LIST = "api/supplier/flights/queryFlights";
    String API_LOGIN = "api/member/member/login";
    String API_RESET_PASSWORD = "api/member/member/pseudoResetPassword";
    String API_LOG_OUT = "api/member/member/logout";
    String API_CHANGE_PASSWORD = "api/member/member/updatePassword";
    String API_CERTIFICATE_INFO = "api/member/employee/queryEmployeeId";
    String API_INVOICE_COMPANY_LIST = "api/member/employee/queryInvoiceAddress";
    String API_DOMESTIC_ORDER_CREATE = "api/order/domesticAirTicket/createOrder";
    String API_DOMESTIC_ORDER_CANCEL = "api/order/domesticAirTicket/cancelOrder";
    String API_DOMESTIC_ORDER_REFUND = "api/order/domesticAirTicket/refundOrder";
    String API_DOMESTIC_ORDER_CHANGE = "api/order/domesticAirTicket/changeOrder";
    String API_DOMESTIC_ORDER_REFUND_CHANGE_REASON_LIST = "api/supplier/orders/getChangeAndRefundReasons";
    String API_INTERNATIONAL_SUBMIT = "api/order/internationalAirTicket/createTravelDemand";
    String API_INTERNATIONAL_CANCEL = "api/order/internationalAirTicket/cancelTravelDemand";
    String API_INTERNATIONAL_PLAN_LIST = "api/order/internationalAirTicket/listTravelPlan";
    String API_INTERNATIONAL_PLAN_CONFIRM = "api/order/internationalAirTicket/chooseTravelPlan";
    String API_ORDER_LIST_DOMESTIC = "api/order/domesticAirTicket/listOrder";
    String API_ORDER_LIST_INTERNATIONAL = "api/order/internationalAirTicket/listTravelDemand";
    String API_ORDER_GET_PAY_MODE = "api/order/order/getPaymentMode";
    String API_MESSAGE_GROUP = "api/service/news/listNews";
    String API_MESSAGE_LIST = "api/service/news/listNewsByType";
    String API_TRAVEL_EMPLOYEE = "api/member/employee/queryTravelEmployee";
    String API_ORDER_INVOICE_PRICE = "api/order/domesticAirTicket/getInvoiceOrderPrice";
    String API_ORDER_INVOICE_INFO = "api/order/domesticAirTicket/getInvoiceInfo";
    String API_ORDER_INVOICE_SUBMIT = "api/order/domesticAirTicket/makeInvoice";
    String API_BUSINESS_TRIP_LIST = "api/order/tripApply/listTripApply";
    String API_BUSINESS_TRIP_DETAIL = "api/order/tripApply/getTripApply";
    String API_BUSINESS_TRIP_RULE = "api/member/employee/queryTravelPolicy";
    String API_QUERY_TRIP_RULE = "api/member/employee/queryEmployeeTravelPolicy";
    String API_INTERNATIONAL_TRIP_LIST = "api/order/internationalAirTicket/listOrder";
    String API_FEEDBACK = "api/service/feedback/submit";
    String API_QINIUYUN_PARAMS = "api/service/resource/queryQiNiuYunParams";

    /**
     * 常量
     */
    // 1 国内 2 国际 3 火车
    int TYPE_DOMESTIC = 1;
    int TYPE_INTERNATIONAL = 2;
    int TYPE_TRAIN = 3;
    // 出行方式 1:商旅 0:私旅
    int TRAVEL_TYPE_PRIVATE = 0;
    int TRAVEL_TYPE_BUSINESS = 1;
    // 商务出行方式：1.飞机 2.火车 3.飞机+火车 4.船 5.汽车 6.汽车+火车 7,公司车
    int BUSINESS_WAY_PLANE = 1;
    int BUSINESS_WAY_TRAIN = 2;
    int BUSINESS_WAY_PLANE_TRAIN = 3;
    int BUSINESS_WAY_SHIP = 4;
    int BUSINESS_WAY_CAR = 5;
    /**
     * Combined modes have their own codes and are not bit sums: plane 1 plus train 2 happens to
     * give 3, but car 5 plus train 2 gives 7, which is company car, while car plus train is 6.
     */
    int BUSINESS_WAY_CAR_TRAIN = 6;
    int BUSINESS_WAY_COMPANY_CAR = 7;
    // 单程多程
    int BOOK_TRIP_TYPE_SINGLE = 1;// 单程
    int BOOK_TRIP_TYPE_MULTI = 2;// 多程
    // 是否有飞机餐：0:无 1:有
    int MEAL_NO = 0;
    int MEAL_HAVE = 1;
    // 查询类型
    int QUERY_TYPE_NOR = 1;  // 普通查询流程
    int QUERY_TYPE_CHANGE = 2; // 改签查询流程
    // 出行规则
    int TRIP_RULE_NO = -1; // 不考虑商务出行规则
    /**
     * Cabin codes rise from economy 1 to first 3, and TRIP_RULE_NO sits at -1, outside that range,
     * to mark that no rule applies.
     */
    int TRIP_RULE_ECONOMY = 1; // 经济舱
    int TRIP_RULE_BUSINESS = 2; // 商务舱
    int TRIP_RULE_FIRST = 3; // 头等舱
    // 订单状态：0 确认中；1 出票中；2 改签中；3 退款中；4已出票；5已改签；6 已退款；7 已完结
    // （已使用）；8 订单完成（已改签）；9 订单完成（已退款）
    // 关闭情况:  10 订单关闭（确认、出票）；11 订单关闭（改签）；12 订单关闭（退款）；13 订单关闭（已取消）
    // 14 待付款
    int ORDER_STATUS_CONFIRMING = 0;// 确认中
    int ORDER_STATUS_TICKETING = 1;// 出票中
    int ORDER_STATUS_CHANGING = 2;// 改签中
    int ORDER_STATUS_REFUNDING = 3;// 退款中
    int ORDER_STATUS_ISSUED = 4;// 已出票
    int ORDER_STATUS_CHANGED = 5;// 已改签
    int ORDER_STATUS_REFUNDED = 6;// 已退款
    int ORDER_STATUS_COMPLETED_USED = 7;// 已使用
    int ORDER_STATUS_COMPLETED_CHANGED = 8;// 已完结（已改签）
    int ORDER_STATUS_COMPLETED_REFUNDED = 9;// 已完结（已退款）
    /**
     * The four closed states are the contiguous values 10 to 13, and unpaid is 14, placed after
     * them rather than with the open states 0 to 3.
     */
    int ORDER_STATUS_CLOSED_ISSUE = 10;// 订单关闭（出票）
    int ORDER_STATUS_CLOSED_CHANGE = 11;// 订单关闭（改签）
    int ORDER_STATUS_CLOSED_REFUND = 12;// 订单关闭（退款）
    int ORDER_STATUS_CLOSED_CANCEL = 13;// 订单关闭（取消）
    int ORDER_STATUS_UNPAID = 14;// 待付款
    // 结算方式:1 集团月结 2 个人垫付
    int ORDER_SETTLEMENT_TYPE_GROUP_MONTHLY = 1;
    int ORDER_SETTLEMENT_TYPE_PERSONAL = 2;
    // 国际差旅审批状态:1 待放票 2 待确定 3 已确定 4 已关闭
    int ORDER_INTERNATIONAL_STATUS_TO_RELEASE = 1;
    int ORDER_INTERNATIONAL_STATUS_TO_CONFIRM = 2;
    int ORDER_INTERNATIONAL_STATUS_CONFIRMED = 3;
    int ORDER_INTERNATIONAL_STATUS_CLOSED = 4;
    // 改签退款原因类型100-自愿 200-非自愿
    int ORDER_REFUND_CHANGE_TYPE_VOLUNTARY = 100;
    int ORDER_REFUND_CHANGE_TYPE_INVOLUNTARY = 200;
    // 图标类型：1.底部导航栏
    int ICON_TYPE_NAV = 1;

    /**
     * 证件类型：1.身份证 2.商旅护照 3.商旅港澳M字证 4.商旅台湾通行证 5.私旅护照 6.私旅港澳M字证 7.私旅台湾通行证
     */
    int CERTIFICATE_TYPE_ID = 1;
    int CERTIFICATE_TYPE_BUSINESS_PASSPORT = 2;
    int CERTIFICATE_TYPE_BUSINESS_HK_M = 3;
    int CERTIFICATE_TYPE_BUSINESS_TAIWAN = 4;
    /**
     * Private certificate codes 5 to 7 repeat business codes 2 to 4 in the same order, each three
     * higher: private passport 5 is business passport 2 plus 3.
     */
    int CERTIFICATE_TYPE_PRIVATE_PASSPORT = 5;
    int CERTIFICATE_TYPE_PRIVATE_HK_M = 6;
    int CERTIFICATE_TYPE_PRIVATE_TAIWAN = 7;

    /**
     * 更新时间戳 key 常量 string 对象
     */
    String TIMESTAMP_TYPE_ICON = "CRRC_TIMESTAMP_ICON";
    /**
     * There is one key per resource whose update time the timestamp list reports; by name, the
     * four match the icon, city, system-parameter and ad list calls in BaseService.
     */
    String TIMESTAMP_TYPE_CITY = "CRRC_TIMESTAMP_AIRPLANE_CITY";
    String TIMESTAMP_TYPE_SYSTEM_PARAM = "CRRC_TIMESTAMP_SYSTEM_PARAM";
    String TIMESTAMP_TYPE_AD = "CRRC_TIMESTAMP_ADV";

    /**
     * 广告类型 string
     */
    String AD_TYPE_START_PAGE = "KP-001";
    String AD_TYPE_LOGIN = "DL-001";
    String AD_TYPE_HOME_BANNER_TOP = "BN-001";
    String AD_TYPE_HOME_BANNER_MIDDLE = "SL-001";
    String AD_TYPE_HOME_BANNER_BOTTOM = "FC-001";
    String AD_TYPE_HOME_DIALOG = "CN-001";
    /**
     * FAQ
     */
    String URL_FAQ = SERVER_UPLOAD + "html-faq/faq-list.html";
}
