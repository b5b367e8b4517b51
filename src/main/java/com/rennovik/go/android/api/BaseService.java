package com.rennovik.go.android.api;

import com.rennovik.go.android.model.Ad;
import com.rennovik.go.android.model.BusinessTrip;
import com.rennovik.go.android.model.BusinessTripRule;
import com.rennovik.go.android.model.CertificateInfo;
import com.rennovik.go.android.model.City;
import com.rennovik.go.android.model.Flight;
import com.rennovik.go.android.model.HttpResult;
import com.rennovik.go.android.model.Icon;
import com.rennovik.go.android.model.InternationalPlan;
import com.rennovik.go.android.model.InvoiceCompany;
import com.rennovik.go.android.model.InvoiceInfo;
import com.rennovik.go.android.model.LoginResult;
import com.rennovik.go.android.model.Message;
import com.rennovik.go.android.model.MessageGroup;
import com.rennovik.go.android.model.Order;
import com.rennovik.go.android.model.OrderInternational;
import com.rennovik.go.android.model.OrderPay;
import com.rennovik.go.android.model.QiniuYunParams;
import com.rennovik.go.android.model.RefundChangeReason;
import com.rennovik.go.android.model.SystemParam;
import com.rennovik.go.android.model.TravelEmployee;
import com.rennovik.go.android.model.UpdateTimeStamp;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Retrofit service. Every method is a POST to a path from APIConstants, resolved against the base
 * URL of the Retrofit instance that creates it. The header map is sent as request headers, and the
 * body map goes through the configured converter as the request body.
 */
interface BaseService {

    /**
     * 获取更新接口最后时间戳
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_TIMESTAMP_LIST)
    Observable<HttpResult<ArrayList<UpdateTimeStamp>>> timeStampList(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 图标列表
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_ICON_LIST)
    Observable<HttpResult<ArrayList<Icon>>> iconList(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 获取系统参数库里的常量
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_SYSTEM_PARAM_LIST)
    Observable<HttpResult<ArrayList<SystemParam>>> systemParamList(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 广告列表
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_AD_LIST)
    Observable<HttpResult<ArrayList<Ad>>> adList(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 获取城市/机场列表
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_CITY_LIST)
    Observable<HttpResult<ArrayList<City>>> cityList(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 获取城市/机场热门列表
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_CITY_HOT_LIST)
    Observable<HttpResult<ArrayList<City>>> cityHotList(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 查询航班信息
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_FLIGHT_LIST)
    Observable<HttpResult<ArrayList<Flight>>> flightList(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 提交订单，国内机票
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_DOMESTIC_ORDER_CREATE)
    Observable<HttpResult<OrderPay>> domesticOrderCreate(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 国内：取消订单
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_DOMESTIC_ORDER_CANCEL)
    Observable<HttpResult<Object>> domesticOrderCancel(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 国内：退票
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_DOMESTIC_ORDER_REFUND)
    Observable<HttpResult<Object>> domesticOrderRefund(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 国内：改签
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_DOMESTIC_ORDER_CHANGE)
    Observable<HttpResult<Object>> domesticOrderChange(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 国内：获取改签/退款原因列表
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_DOMESTIC_ORDER_REFUND_CHANGE_REASON_LIST)
    Observable<HttpResult<ArrayList<RefundChangeReason>>> domesticOrderRefundChangeReasonList(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 国际机票出行需求提交
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_INTERNATIONAL_SUBMIT)
    Observable<HttpResult<Object>> internationalSubmit(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 国际机票取消出行需求
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_INTERNATIONAL_CANCEL)
    Observable<HttpResult<Object>> internationalCancel(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 国际订单查询规划单
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_INTERNATIONAL_PLAN_LIST)
    Observable<HttpResult<ArrayList<ArrayList<InternationalPlan>>>> internationalPlanList(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 国际机票规划单确认
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_INTERNATIONAL_PLAN_CONFIRM)
    Observable<HttpResult<ArrayList<Object>>> internationalPlanConfirm(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 登录接口
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_LOGIN)
    Observable<HttpResult<LoginResult>> login(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 重设密码
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_RESET_PASSWORD)
    Observable<HttpResult<LoginResult>> resetPassword(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 修改密码
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_CHANGE_PASSWORD)
    Observable<HttpResult<Object>> changePassword(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 退出登录
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_LOG_OUT)
    Observable<HttpResult<Object>> logOut(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 获取证件信息
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_CERTIFICATE_INFO)
    Observable<HttpResult<CertificateInfo>> certificateInfo(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 发票信息列表
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_INVOICE_COMPANY_LIST)
    Observable<HttpResult<ArrayList<InvoiceCompany>>> invoiceCompanyList(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 国内机票订单列表数据
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_ORDER_LIST_DOMESTIC)
    Observable<HttpResult<ArrayList<Order>>> domesticOrderList(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 国际机票订单列表数据
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_ORDER_LIST_INTERNATIONAL)
    Observable<HttpResult<ArrayList<OrderInternational>>> internationalOrderList(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 支付订单，获取支付方式
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_ORDER_GET_PAY_MODE)
    Observable<HttpResult<OrderPay>> orderGetPayMode(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 消息列表：消息分组
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_MESSAGE_GROUP)
    Observable<HttpResult<ArrayList<MessageGroup>>> messageGroup(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 消息列表：按类型查询消息
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_MESSAGE_LIST)
    Observable<HttpResult<ArrayList<Message>>> messageList(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 查询出行员工信息
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_TRAVEL_EMPLOYEE)
    Observable<HttpResult<TravelEmployee>> getTravelEmployee(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 查询开票订单价格信息
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_ORDER_INVOICE_PRICE)
    Observable<HttpResult<InvoiceInfo>> orderInvoicePrice(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 获取开票信息
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_ORDER_INVOICE_INFO)
    Observable<HttpResult<InvoiceInfo>> orderInvoiceInfo(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 申请开票保存
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_ORDER_INVOICE_SUBMIT)
    Observable<HttpResult<Object>> orderInvoiceSubmit(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 出差申请列表数据
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_BUSINESS_TRIP_LIST)
    Observable<HttpResult<ArrayList<BusinessTrip>>> businessTripList(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 出差申请详情
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_BUSINESS_TRIP_DETAIL)
    Observable<HttpResult<BusinessTrip>> businessTripDetail(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 差旅标准
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_BUSINESS_TRIP_RULE)
    Observable<HttpResult<ArrayList<BusinessTripRule>>> businessTripRuleList(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 获取员工的出行规则
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_QUERY_TRIP_RULE)
    Observable<HttpResult<BusinessTripRule>> queryTripRule(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 国际订单列表
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_INTERNATIONAL_TRIP_LIST)
    Observable<HttpResult<ArrayList<OrderInternational>>> internationalTripList(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 意见反馈
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_FEEDBACK)
    Observable<HttpResult<Object>> submitFeedback(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);

    /**
     * 查询七牛云信息
     *
     * @param headerMap 头信息
     * @param bodyMap   参数信息
     * @return observable
     */
    @POST(APIConstants.API_QINIUYUN_PARAMS)
    Observable<HttpResult<QiniuYunParams>> getQiniuYunParams(@HeaderMap Map<String, String> headerMap, @Body Map<String, Object> bodyMap);
}
