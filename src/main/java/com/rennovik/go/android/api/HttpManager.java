/*
 * Builds one lazily created Retrofit client over OkHttp and offers each backend call as a method
 * that turns its arguments into a parameter map and subscribes the caller's RxJava observer to the
 * response. Every public request method first calls checkServer. That call drops the observer's
 * earlier subscription when it is an ErrorObserver and builds the client if there is none. Only
 * when a client exists does the method create an Observable from mBaseService, with headers from
 * HttpReqUtil.genReqHeaderMap and the same map as body. toSubscribe then does the network work on
 * the io scheduler, delivers on the main thread and unwraps each HttpResult through
 * HttpResultFunction. The client and service are shared state of the single instance from
 * getInstance, and updateServerHost rebuilds both.
 */
package com.rennovik.go.android.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.rennovik.go.android.App;
import com.rennovik.go.android.BuildConfig;
import com.rennovik.go.android.R;
import com.rennovik.go.android.api.convert.FastJsonConverterFactory;
import com.rennovik.go.android.model.Ad;
import com.rennovik.go.android.model.BusinessTrip;
import com.rennovik.go.android.model.BusinessTripRule;
import com.rennovik.go.android.model.CertificateInfo;
import com.rennovik.go.android.model.City;
import com.rennovik.go.android.model.Employee;
import com.rennovik.go.android.model.Flight;
import com.rennovik.go.android.model.FlightPrice;
import com.rennovik.go.android.model.HttpResult;
import com.rennovik.go.android.model.Icon;
import com.rennovik.go.android.model.InternationalPlan;
import com.rennovik.go.android.model.InvoiceAddress;
import com.rennovik.go.android.model.InvoiceCompany;
import com.rennovik.go.android.model.InvoiceInfo;
import com.rennovik.go.android.model.LoginResult;
import com.rennovik.go.android.model.Message;
import com.rennovik.go.android.model.MessageGroup;
import com.rennovik.go.android.model.Order;
import com.rennovik.go.android.model.OrderInternational;
import com.rennovik.go.android.model.OrderPay;
import com.rennovik.go.android.model.Passenger;
import com.rennovik.go.android.model.QiniuYunParams;
import com.rennovik.go.android.model.RefundChangeReason;
import com.rennovik.go.android.model.SystemParam;
import com.rennovik.go.android.model.TicketRule;
import com.rennovik.go.android.model.TravelEmployee;
import com.rennovik.go.android.model.UpdateTimeStamp;
import com.rennovik.go.android.util.ToastUtil;
import com.igexin.sdk.PushManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit管理类
 */
@SuppressWarnings("rawtypes")
public class HttpManager {
    /**
     * Retrofit proxy for BaseService, set by initServices only after a successful build. Every
     * request method calls through it, and each of them reads it only after checkServer has seen a
     * non-null client.
     */
    private BaseService mBaseService;
    /**
     * Lazily built client. Null means it is not built yet or the last build failed on the base
     * URL; in either case getRetrofit tries to build again on its next call.
     */
    private Retrofit mRetrofit;
    /**
     * One shared Throwable passed to onError of any observer whose request is refused because no
     * client could be built. Its stack trace is captured once, when the class is loaded, not at
     * each failure.
     */
    private static final Throwable THROWABLE_ERROR_SERVER = new Throwable("服务器地址格式错误！");

    /**
     * Private, so the only instance is the one SingletonHolder creates.
     */
    private HttpManager() {
    }

    /**
     * Returns the shared client, building it on first use or after it was cleared. The OkHttp
     * client gets the request header interceptor, one timeout constant used for connect, read and
     * write, an IPv4-first DNS resolver, a cookie jar bound to the application context, and retry
     * on connection failure.
     */
    private Retrofit getRetrofit() {
        if (mRetrofit == null) {
            // The lock is the Retrofit class object, which updateServerHost also locks, so a build
            // here and a clear there never run at the same time.
            synchronized (Retrofit.class) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .addInterceptor(new RequestHeaderInterceptor())
                        .connectTimeout(APIConstants.TIME_OUT, TimeUnit.SECONDS)
                        .readTimeout(APIConstants.TIME_OUT, TimeUnit.SECONDS)
                        .writeTimeout(APIConstants.TIME_OUT, TimeUnit.SECONDS)
                        .dns(new Inet4FirstDns())
                        .cookieJar(new CookiesManager(App.getInstance().getApplication()))
                        .retryOnConnectionFailure(true);
                // Full-body logging is added only in debug builds. It comes after
                // RequestHeaderInterceptor in the chain, so the logged request already includes
                // any changes that interceptor makes.
                if (BuildConfig.DEBUG) {
                    // Log信息拦截器
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    builder.addInterceptor(loggingInterceptor);
                }
                OkHttpClient okHttpClient = builder.build();
                try {
                    // Base URL choice: a non-null BuildConfig.SERVER_URL wins. Otherwise debug
                    // builds use APIConstants.SERVER_DEBUG and release builds use
                    // APIConstants.SERVER_RELEASE. fastjson converts bodies, and the RxJava2 call
                    // adapter lets BaseService methods return Observable.
                    mRetrofit = new Retrofit.Builder()
                            .baseUrl(BuildConfig.SERVER_URL != null ? BuildConfig.SERVER_URL
                                    : BuildConfig.DEBUG ? APIConstants.SERVER_DEBUG : APIConstants.SERVER_RELEASE)
                            .addConverterFactory(FastJsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .client(okHttpClient)
                            .build();
                    // Runs only after build() returned, so on this path mBaseService is created
                    // from the client just built.
                    initServices();
                } catch (IllegalArgumentException e) {
                    // Retrofit throws IllegalArgumentException for a base URL that is not a valid
                    // HTTP URL or whose path does not end in a slash. The user gets a toast
                    // instead of a crash.
                    ToastUtil.showShortSafe(R.string.invalid_server_address);
                    // Cleared so that callers see null, which checkServer reports through onError,
                    // and so that the next call tries the build again.
                    mRetrofit = null;
                    if (BuildConfig.DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Null here when the build above failed.
        return mRetrofit;
    }

    /**
     * Replaces only mRetrofit. mBaseService, which every request method uses, is left as it was,
     * while getBaseUrl now reports the new instance's URL.
     */
    public void setRetrofit(Retrofit retrofit) {
        this.mRetrofit = retrofit;
    }

    public String getBaseUrl() {
        // Does not start a build, so it returns an empty string until some request has built the
        // client.
        return mRetrofit == null ? "" : mRetrofit.baseUrl().toString();
    }

    /**
     * Rebuilds the client and the service so that the base URL is chosen again. It does nothing
     * when no client exists, because the next request builds one anyway.
     */
    public void updateServerHost() {
        if (mRetrofit != null) {
            synchronized (Retrofit.class) {
                // Clearing under the shared lock makes the following getRetrofit call take its
                // build branch, which also recreates mBaseService through initServices.
                mRetrofit = null;
            }
            getRetrofit();
        }
    }

    /**
     * 获取各个Service的Api
     * 从而获取Service所对应的Observable<T>
     */
    private void initServices() {
        // Called from getRetrofit right after a successful build. It dereferences mRetrofit, so it
        // must not run while that field is null.
        mBaseService = mRetrofit.create(BaseService.class);
    }

    /**
     * 静态私有内部类
     */
    private static class SingletonHolder {
        /**
         * The JVM initializes this holder class once, on the first getInstance call, so the single
         * instance is created lazily without explicit locking.
         */
        private static final HttpManager INSTANCE = new HttpManager();
    }

    public static HttpManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Gate run before every request: returns true when a client exists or can be built now, and
     * false otherwise, in which case the caller makes no request.
     */
    private boolean checkServer(Observer observer) {
        // Starting a new request with the same ErrorObserver first disposes the subscription it
        // still holds, so the earlier request's results stop reaching it.
        if (observer instanceof ErrorObserver) {
            ErrorObserver errorObserver = (ErrorObserver) observer;
            if (errorObserver.getDisposable() != null && !errorObserver.getDisposable().isDisposed()) {
                errorObserver.getDisposable().dispose();
            }
        }
        // If the build fails, a non-null observer gets THROWABLE_ERROR_SERVER through onError
        // right away, without any network call. A null observer just gets false.
        if (getRetrofit() != null) {
            return true;
        } else {
            if (observer != null) {
                observer.onError(THROWABLE_ERROR_SERVER);
            }
            return false;
        }
    }

    /**
     * The observable is cold, so the network call starts only at subscribe here. Subscription and
     * disposal run on the io scheduler, and results switch to the main thread. HttpResultFunction
     * comes after observeOn, so that mapping also runs on the main thread. Observable and Observer
     * are raw types, so the compiler does not check the response type against what the caller's
     * observer expects.
     */
    private void toSubscribe(Observable observable, Observer subscriber) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunction<>())
                .subscribe(subscriber);
    }

    /**
     * 公用方法：登录
     *
     * @param observer         请求返回数据处理的观察者
     * @param employeeCode     员工号
     * @param password         密码
     */
    public void login(Observer observer, String employeeCode, String password) {
        // Besides the credentials, termType 0 and the push client id are sent. The id comes from
        // PushManager for the application context and is put into the map as returned.
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            reqParams.put("employeeCode", employeeCode);
            reqParams.put("password", password);
            reqParams.put("termType", 0);
            reqParams.put("pushId", PushManager.getInstance().getClientid(App.getInstance().getApplication()));
            // Every entry is in the map before genReqHeaderMap receives it, so the headers are
            // derived from the final parameters. The same map is then the request body. All
            // request methods below follow this order.
            Observable<HttpResult<LoginResult>> observable = mBaseService.login(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 公用方法：注销
     *
     * @param observer 请求返回数据处理的观察者
     */
    public void logOut(Observer observer) {
        // An empty map still goes through genReqHeaderMap and is sent as the body, as in the other
        // calls that take no arguments.
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            Observable<HttpResult<Object>> observable = mBaseService.logOut(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 公用方法：重设密码
     *
     * @param observer            请求返回数据处理的观察者
     * @param employeeCode        员工号
     * @param passwordOriginal    原密码
     * @param passwordNew         新密码
     */
    public void resetPassword(Observer observer, String employeeCode, String passwordOriginal, String passwordNew) {
        // Unlike changePassword, this sends employeeCode together with termType and pushId, like
        // login, and the response is a LoginResult.
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            reqParams.put("employeeCode", employeeCode);
            reqParams.put("oldPassword", passwordOriginal);
            reqParams.put("newPassword", passwordNew);
            reqParams.put("termType", 0);
            reqParams.put("pushId", PushManager.getInstance().getClientid(App.getInstance().getApplication()));
            Observable<HttpResult<LoginResult>> observable = mBaseService.resetPassword(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 公用方法：更改密码
     *
     * @param observer            请求返回数据处理的观察者
     * @param passwordOriginal    原密码
     * @param passwordNew         新密码
     */
    public void changePassword(Observer observer, String passwordOriginal, String passwordNew) {
        // Only the old and new passwords are sent; no employee code or push id is put into the
        // map.
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            reqParams.put("oldPassword", passwordOriginal);
            reqParams.put("newPassword", passwordNew);
            Observable<HttpResult<Object>> observable = mBaseService.changePassword(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 公用方法：更新数据时间戳及更新数据列表
     *
     * @param observer   请求返回数据处理的观察者
     */
    public void timeStampList(Observer observer) {
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            // Takes no filters; the server returns the whole list of UpdateTimeStamp entries in
            // one response.
            Observable<HttpResult<ArrayList<UpdateTimeStamp>>> observable = mBaseService.timeStampList(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 公用方法：获取广告列表
     *
     * @param observer   请求返回数据处理的观察者
     */
    public void adList(Observer observer) {
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            // No paging parameters are sent, unlike businessTripList or messageList.
            Observable<HttpResult<ArrayList<Ad>>> observable = mBaseService.adList(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 公用方法：获取icon列表
     *
     * @param observer   请求返回数据处理的观察者
     */
    public void iconList(Observer observer) {
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            Observable<HttpResult<ArrayList<Icon>>> observable = mBaseService.iconList(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 公用方法：获取系统参数
     *
     * @param observer   请求返回数据处理的观察者
     */
    public void systemParamList(Observer observer) {
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            // Same empty-body pattern as adList and iconList; only the service method and element
            // type differ.
            Observable<HttpResult<ArrayList<SystemParam>>> observable = mBaseService.systemParamList(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 公用方法：获取员工的出差事由
     *
     * @param observer   请求返回数据处理的观察者
     * @param travelType 出差类型
     * @param policyType 审批方式
     */
    public void getTravelEmployee(Observer observer, Integer travelType, Integer policyType) {
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            // Null filters are left out of the map rather than sent as null values. With both
            // null, the body is an empty map.
            if (travelType != null) {
                reqParams.put("travelType", travelType);
            }
            if (policyType != null) {
                reqParams.put("policyType", policyType);
            }
            Observable<HttpResult<TravelEmployee>> observable = mBaseService.getTravelEmployee(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 公用方法：获取目的地城市列表
     *
     * @param observer 请求返回数据处理的观察者
     * @param cityType 城市类型
     */
    public void cityList(Observer observer, int cityType) {
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            // cityType is always sent, because the primitive parameter cannot be null.
            reqParams.put("cityType", cityType);
            Observable<HttpResult<ArrayList<City>>> observable = mBaseService.cityList(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 公用方法：获取热门出发城市列表
     *
     * @param observer 请求返回数据处理的观察者
     */
    public void cityHotList(Observer observer) {
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            // No cityType is sent here, unlike cityList, though both return a list of City.
            Observable<HttpResult<ArrayList<City>>> observable = mBaseService.cityHotList(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 公用方法：获取七牛云配置参数
     *
     * @param observer 请求返回数据处理的观察者
     */
    public void getQiniuYunParams(Observer observer) {
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            // Returns a single QiniuYunParams object rather than a list.
            Observable<HttpResult<QiniuYunParams>> observable = mBaseService.getQiniuYunParams(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 出差申请：分页获取我的出差申请列表
     *
     * @param observer   请求返回数据处理的观察者
     * @param page       当前页码
     * @param buyTicket  是否购票
     * @param tripType   出差类型
     * @param travelWay  出行方式
     */
    public void businessTripList(Observer observer, int page, boolean buyTicket, int tripType, int travelWay) {
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            reqParams.put("page", page);
            // Page size is fixed by APIConstants.LIMIT_COMMON. The caller keeps the page counter
            // and passes it unchanged. The two flags and travelWay are always sent, because all
            // are primitives.
            reqParams.put("limit", APIConstants.LIMIT_COMMON);
            reqParams.put("buyTicket", buyTicket);
            reqParams.put("tripType", tripType);
            reqParams.put("travelWay", travelWay);
            Observable<HttpResult<ArrayList<BusinessTrip>>> observable = mBaseService.businessTripList(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 出差申请：获取出差申请详情
     *
     * @param observer       请求返回数据处理的观察者
     * @param businessNumber 出差流水号
     */
    public void businessTripDetail(Observer observer, String businessNumber) {
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            // The trip serial number goes out under the key tripApplyCode, the same key
            // domesticOrderCreate and internationalSubmit use.
            reqParams.put("tripApplyCode", businessNumber);
            Observable<HttpResult<BusinessTrip>> observable = mBaseService.businessTripDetail(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 国内机票订单：机票列表查询
     *
     * @param observer                 请求返回数据处理的观察者
     * @param queryType                查询类型
     * @param originCityCode           出发城市
     * @param destinationCityCode      目的地城市
     * @param date                     出发日期
     * @param tripRule                 差标等级
     * @param companyCode              员工所属公司代码
     * @param supplierType             供应商类型，仅查询类型为2时使用
     * @param protocolPrice            协议价格，仅查询类型为2时使用
     * @param flightNo                 航班号，仅查询类型为2时使用
     * @param travelId                 中标记录ID，仅查询类型为2时使用
     * @param failureSupplierType      失败的供应商类型
     */
    public void flightList(Observer observer, int queryType, String originCityCode, String destinationCityCode,
                           String date, int tripRule, String companyCode, String supplierType, Integer protocolPrice, String flightNo,
                           String travelId, String failureSupplierType) {
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            // Key names differ from parameter names: originCityCode becomes departCity,
            // destinationCityCode becomes arriveCity and tripRule becomes topGrades.
            reqParams.put("departCity", originCityCode);
            reqParams.put("arriveCity", destinationCityCode);
            reqParams.put("date", date);
            reqParams.put("topGrades", tripRule);
            reqParams.put("companyCode", companyCode);
            reqParams.put("queryType", queryType);
            // TextUtils.isEmpty treats both null and an empty string as absent, so
            // failureSupplierType is sent only when it has content.
            if (!TextUtils.isEmpty(failureSupplierType)) {
                reqParams.put("failureSupplierType", failureSupplierType);
            }
            // The four change-related keys are put only when queryType equals
            // APIConstants.QUERY_TYPE_CHANGE. For any other query type they are left out even if
            // the caller passed values. Inside this branch each is put as given, so a null
            // protocolPrice becomes a null map entry.
            if (APIConstants.QUERY_TYPE_CHANGE == queryType) {
                reqParams.put("supplierType", supplierType);
                reqParams.put("protocolPrice", protocolPrice);
                reqParams.put("flightNo", flightNo);
                reqParams.put("travelId", travelId);
            }
            Observable<HttpResult<ArrayList<Flight>>> observable = mBaseService.flightList(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 国内机票订单：创建国内机票订单
     *
     * @param observer                 请求返回数据处理的观察者
     * @param businessNumber           出差流水号
     * @param cityOrigin               出发城市
     * @param cityDestination          目的地城市
     * @param passengerList            出行人列表
     * @param tripRule                 差标等级
     * @param flight                   往程航班
     * @param flightPrice              往程机票信息
     */
    public void domesticOrderCreate(Observer observer, String businessNumber, City cityOrigin, City cityDestination,
                                    ArrayList<Employee> passengerList, int tripRule, Flight flight, FlightPrice flightPrice) {
        // Flattens the route, flight and price objects into one flat body. cityOrigin,
        // cityDestination, flight, flightPrice and passengerList are all dereferenced, so a null
        // one throws NullPointerException after checkServer has already run and disposed the
        // observer's previous subscription.
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            reqParams.put("tripApplyCode", businessNumber);
            // Each city contributes its code and Chinese name, under depart keys for the origin
            // and arrive keys for the destination.
            reqParams.put("departCityCode", cityOrigin.getCode());
            reqParams.put("departCityName", cityOrigin.getChineseName());
            reqParams.put("arriveCityCode", cityDestination.getCode());
            reqParams.put("arriveCityName", cityDestination.getChineseName());
            reqParams.put("topGrades", tripRule);
            reqParams.put("flightNo", flight.getFlightNo());
            reqParams.put("airlineName", flight.getAirlineName());
            reqParams.put("departAirportName", flight.getDepartAirportName());
            reqParams.put("arriveAirportName", flight.getArriveAirportName());
            reqParams.put("departAirportCode", flight.getDepartAirportCode());
            reqParams.put("arriveAirportCode", flight.getArriveAirportCode());
            reqParams.put("departTerminal", flight.getDepartTerminal());
            reqParams.put("arriveTerminal", flight.getArriveTerminal());
            reqParams.put("departDate", flight.getDepartDate());
            reqParams.put("departTime", flight.getDepartTime());
            reqParams.put("arriveDate", flight.getArriveDate());
            reqParams.put("arriveTime", flight.getArriveTime());
            reqParams.put("flyTime", flight.getFlyTime());
            reqParams.put("stopType", flight.getStopType());
            reqParams.put("meal", flight.getMeal());
            reqParams.put("shareFlight", flight.getShareFlight());
            reqParams.put("shareAirlineName", flight.getShareAirlineName());
            reqParams.put("shareFlightNo", flight.getShareFlightNo());
            reqParams.put("planeMode", flight.getPlaneMode());
            // From here on the values come from flightPrice, the cabin and price the user picked,
            // while the keys above come from flight.
            reqParams.put("flightId", flightPrice.getFlightId());
            reqParams.put("supplierType", flightPrice.getSupplierType());
            reqParams.put("supplierParameters", flightPrice.getSupplierParameters());
            reqParams.put("cabinClass", flightPrice.getCabinClass());
            reqParams.put("cabinType", flightPrice.getCabinType());
            reqParams.put("discount", flightPrice.getDiscount());
            reqParams.put("ticketPrice", flightPrice.getTicketPrice());
            reqParams.put("fuelFee", flightPrice.getFuelFee());
            // The key is airportFee while the getter is getAirPortFee; the server key must stay as
            // written.
            reqParams.put("airportFee", flightPrice.getAirPortFee());
            reqParams.put("serviceFee", flightPrice.getServiceFee());
            reqParams.put("protocolPrice", flightPrice.getProtocolPrice());
            reqParams.put("priceId", flightPrice.getPriceId());
            reqParams.put("airProductType", flightPrice.getAirProductType());
            reqParams.put("priceSource", flightPrice.getPriceSource());
            // The change, refund and sign policies are wrapped in a TicketRule and serialized by
            // fastjson to a string. The body therefore carries policyStr as JSON text, not as a
            // nested object.
            reqParams.put("policyStr", JSON.toJSONString(
                    new TicketRule(flightPrice.getChangePolicy(), flightPrice.getRefundPolicy(), flightPrice.getSignPolicy())));
            ArrayList<Passenger> passengers = new ArrayList<>();
            // Each Employee is converted with convertToPassenger in list order. An empty list
            // sends an empty travelEmployeeList.
            for (Employee employee : passengerList) {
                passengers.add(employee.convertToPassenger());
            }
            reqParams.put("travelEmployeeList", passengers);
            // The response is an OrderPay, the same type orderGetPayMode returns.
            Observable<HttpResult<OrderPay>> observable = mBaseService.domesticOrderCreate(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 国内机票订单：国内机票订单取消
     *
     * @param observer 请求返回数据处理的观察者
     * @param orderId  机票订单号
     */
    public void domesticOrderCancel(Observer observer, String orderId) {
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            // Only the order id is sent; the response body is typed as plain Object.
            reqParams.put("orderId", orderId);
            Observable<HttpResult<Object>> observable = mBaseService.domesticOrderCancel(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 国内机票订单：国内机票订单改签
     *
     * @param observer          请求返回数据处理的observer
     * @param order             需要改签的机票订单
     * @param flight            新的航班信息
     * @param flightPrice       新的机票信息
     * @param reasonType        改签原因类型
     */
    public void domesticOrderChange(Observer observer, Order order, Flight flight, FlightPrice flightPrice, Integer reasonType) {
        // Builds the same flight and price keys as domesticOrderCreate, but the city fields and
        // topGrades come from the existing order. priceId, airProductType and a passenger list are
        // not sent.
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();

            // orderId links the change to the existing order; everything from flight and
            // flightPrice describes the new segment.
            reqParams.put("orderId", order.getOrderId());
            reqParams.put("airlineName", flight.getAirlineName());
            reqParams.put("flightNo", flight.getFlightNo());
            reqParams.put("departCityName", order.getDepartCityName());
            reqParams.put("departCityCode", order.getDepartCityCode());
            reqParams.put("arriveCityName", order.getArriveCityName());
            reqParams.put("arriveCityCode", order.getArriveCityCode());
            reqParams.put("topGrades", order.getTopGrades());
            reqParams.put("departAirportName", flight.getDepartAirportName());
            reqParams.put("departAirportCode", flight.getDepartAirportCode());
            reqParams.put("departTerminal", flight.getDepartTerminal());
            reqParams.put("departDate", flight.getDepartDate());
            reqParams.put("departTime", flight.getDepartTime());
            reqParams.put("arriveAirportName", flight.getArriveAirportName());
            reqParams.put("arriveAirportCode", flight.getArriveAirportCode());
            reqParams.put("arriveTerminal", flight.getArriveTerminal());
            reqParams.put("arriveDate", flight.getArriveDate());
            reqParams.put("arriveTime", flight.getArriveTime());
            reqParams.put("flyTime", flight.getFlyTime());
            reqParams.put("stopType", flight.getStopType());
            reqParams.put("meal", flight.getMeal());
            reqParams.put("shareFlight", flight.getShareFlight());
            reqParams.put("shareAirlineName", flight.getShareAirlineName());
            reqParams.put("shareFlightNo", flight.getShareFlightNo());
            reqParams.put("planeMode", flight.getPlaneMode());
            reqParams.put("flightId", flightPrice.getFlightId());
            reqParams.put("supplierType", flightPrice.getSupplierType());
            reqParams.put("supplierParameters", flightPrice.getSupplierParameters());
            reqParams.put("cabinClass", flightPrice.getCabinClass());
            reqParams.put("cabinType", flightPrice.getCabinType());
            reqParams.put("discount", flightPrice.getDiscount());
            reqParams.put("ticketPrice", flightPrice.getTicketPrice());
            reqParams.put("fuelFee", flightPrice.getFuelFee());
            reqParams.put("airportFee", flightPrice.getAirPortFee());
            reqParams.put("serviceFee", flightPrice.getServiceFee());
            reqParams.put("protocolPrice", flightPrice.getProtocolPrice());
            reqParams.put("priceSource", flightPrice.getPriceSource());
            reqParams.put("policyStr", JSON.toJSONString(
                        new TicketRule(flightPrice.getChangePolicy(), flightPrice.getRefundPolicy(), flightPrice.getSignPolicy())));
            // 无原因类型时为100，否则为200并附带原因类型
            if (reasonType == null) {
                reqParams.put("changeOrRefundType", APIConstants.ORDER_REFUND_CHANGE_TYPE_VOLUNTARY);
            } else {
                reqParams.put("changeOrRefundType", APIConstants.ORDER_REFUND_CHANGE_TYPE_INVOLUNTARY);
                reqParams.put("changeOrRefundReasonType", reasonType);
            }

            Observable<HttpResult<Object>> observable = mBaseService.domesticOrderChange(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 国内机票订单：国内机票订单申请退票
     *
     * @param observer      请求返回数据处理的observer
     * @param orderId       需要退票的机票订单id
     * @param reasonType    退票原因类型
     */
    public void domesticOrderRefund(Observer observer, String orderId, Integer reasonType) {
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            // Reason handling matches domesticOrderChange: the change-or-refund type constant,
            // plus the reason only when one is given. Apart from that, the body holds just
            // orderId.
            reqParams.put("orderId", orderId);
            // 无原因类型时为100，否则为200并附带原因类型
            if (reasonType == null) {
                reqParams.put("changeOrRefundType", APIConstants.ORDER_REFUND_CHANGE_TYPE_VOLUNTARY);
            } else {
                reqParams.put("changeOrRefundType", APIConstants.ORDER_REFUND_CHANGE_TYPE_INVOLUNTARY);
                reqParams.put("changeOrRefundReasonType", reasonType);
            }

            Observable<HttpResult<Object>> observable = mBaseService.domesticOrderRefund(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 国内机票订单：国内机票订单退改签原因列表
     *
     * @param observer      请求返回数据处理的observer
     */
    public void domesticOrderRefundChangeReasonList(Observer observer) {
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();

            // Sends an empty map. The reasons come back as a list of RefundChangeReason.
            Observable<HttpResult<ArrayList<RefundChangeReason>>> observable = mBaseService.domesticOrderRefundChangeReasonList(
                    HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 国际机票：国际机票提交需求
     *
     * @param observer                 请求返回数据处理的observer
     * @param businessNumber           出差流水号
     * @param cityOrigin               出发城市名
     * @param cityDestination          到达城市名
     * @param passengerList            出行人列表
     * @param tripRule                 差标等级
     * @param tripType                 出差类型
     * @param date                     出发日期
     * @param tripTitle                出差标题
     * @param remark                   其他事项
     */
    public void internationalSubmit(Observer observer, String businessNumber, ArrayList<Employee> passengerList,
                                    int tripRule, int tripType, String cityOrigin, String cityDestination, String date,
                                    String tripTitle, String remark) {
        // In the signature, passengerList, tripRule and tripType come before the city names, date,
        // title and remark. The cities are plain names, not City objects, so no city codes are
        // sent.
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            reqParams.put("tripApplyCode", businessNumber);
            reqParams.put("topGrades", tripRule);
            // tripType is sent as travelStatus, and further down remark is sent as travelDemand.
            reqParams.put("travelStatus", tripType);
            reqParams.put("departCityName", cityOrigin);
            reqParams.put("arriveCityName", cityDestination);
            reqParams.put("departDate", date);
            reqParams.put("travelTitle", tripTitle);
            reqParams.put("travelDemand", remark);
            ArrayList<Passenger> passengers = new ArrayList<>();
            // Passengers are converted exactly as in domesticOrderCreate, in list order.
            for (Employee employee : passengerList) {
                passengers.add(employee.convertToPassenger());
            }
            reqParams.put("travelEmployeeList", passengers);
            Observable<HttpResult<Object>> observable = mBaseService.internationalSubmit(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 国际机票：国际机票取消需求
     *
     * @param observer                 请求返回数据处理的observer
     * @param demandId                 取消的需求id
     */
    public void internationalCancel(Observer observer, String demandId) {
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            // The demand is identified only by demandId, the same key internationalPlanList and
            // internationalPlanConfirm send.
            reqParams.put("demandId", demandId);
            Observable<HttpResult<Object>> observable = mBaseService.internationalCancel(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 国内机票：分页获取机票订单列表
     *
     * @param observer          请求返回数据处理的observer
     * @param page              当前页码
     * @param orderQueryStatus  订单状态
     */
    public void domesticOrderList(Observer observer, int page, Integer orderQueryStatus) {
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            reqParams.put("page", page);
            reqParams.put("limit", APIConstants.LIMIT_COMMON);
            // ticketState is put even when orderQueryStatus is null, unlike the optional filters
            // in getTravelEmployee.
            reqParams.put("ticketState", orderQueryStatus);
            Observable<HttpResult<ArrayList<Order>>> observable = mBaseService.domesticOrderList(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 会员：获取员工差标信息
     *
     * @param observer              请求返回数据处理的observer
     * @param employeeCode          员工代码
     * @param companyCode           单位代码
     */
    public void queryTripRule(Observer observer, String employeeCode, String companyCode) {
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            reqParams.put("employeeCode", employeeCode);
            reqParams.put("companyCode", companyCode);
            // policyType is fixed at 1 here, while getTravelEmployee sends it only when the caller
            // passes one.
            reqParams.put("policyType", 1);
            Observable<HttpResult<BusinessTripRule>> observable = mBaseService.queryTripRule(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 会员：员工差标等级列表
     *
     * @param observer              请求返回数据处理的observer
     */
    public void businessTripRuleList(Observer observer) {
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            // No parameters; returns every trip-rule level as a list of BusinessTripRule.
            Observable<HttpResult<ArrayList<BusinessTripRule>>> observable = mBaseService.businessTripRuleList(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 会员：获取员工身份证信息介绍
     *
     * @param observer              请求返回数据处理的observer
     */
    public void certificateInfo(Observer observer) {
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            // Empty body; the response is a single CertificateInfo.
            Observable<HttpResult<CertificateInfo>> observable = mBaseService.certificateInfo(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 消息：获取消息分组列表
     *
     * @param observer              请求返回数据处理的observer
     */
    public void messageGroup(Observer observer) {
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            // Empty body; the groups come back as a list of MessageGroup.
            Observable<HttpResult<ArrayList<MessageGroup>>> observable = mBaseService.messageGroup(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 消息：分页获取消息列表
     *
     * @param observer              请求返回数据处理的observer
     * @param page                  页码
     * @param type                  消息分类
     */
    public void messageList(Observer observer, int page, Integer type) {
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            reqParams.put("page", page);
            reqParams.put("limit", APIConstants.LIMIT_COMMON);
            // type goes out as newsType and is put even when null; page and limit follow the same
            // paging pattern as the order lists.
            reqParams.put("newsType", type);
            Observable<HttpResult<ArrayList<Message>>> observable = mBaseService.messageList(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 国际机票：分页获取机票订单列表
     *
     * @param observer          请求返回数据处理的observer
     * @param page              当前页码
     * @param orderQueryStatus  订单状态
     */
    public void internationalOrderList(Observer observer, int page, Integer orderQueryStatus) {
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            reqParams.put("page", page);
            reqParams.put("limit", APIConstants.LIMIT_COMMON);
            reqParams.put("ticketState", orderQueryStatus);
            // Same page, limit and ticketState body as domesticOrderList and
            // internationalTripList; only the service method and element type differ.
            Observable<HttpResult<ArrayList<OrderInternational>>> observable = mBaseService.internationalOrderList(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 国际机票：获取机票计划列表
     *
     * @param observer          请求返回数据处理的observer
     * @param demandId          需求id
     */
    public void internationalPlanList(Observer observer, String demandId) {
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            reqParams.put("demandId", demandId);
            // The response nests two list levels, so after unwrapping the observer receives an
            // ArrayList of ArrayList of InternationalPlan.
            Observable<HttpResult<ArrayList<ArrayList<InternationalPlan>>>> observable = mBaseService.internationalPlanList(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 国际机票：国际机票计划确定，用于出票
     *
     * @param observer          请求返回数据处理的observer
     * @param demandId          需求id
     * @param planId            计划id
     */
    public void internationalPlanConfirm(Observer observer, String demandId, String planId) {
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            reqParams.put("demandId", demandId);
            // Both ids are sent together; the response is typed as a list of Object.
            reqParams.put("planId", planId);
            Observable<HttpResult<ArrayList<Object>>> observable = mBaseService.internationalPlanConfirm(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 国际机票：国际机票申请出差列表
     *
     * @param observer             请求返回数据处理的observer
     * @param page                 页码
     * @param orderQueryStatus     订单状态
     */
    public void internationalTripList(Observer observer, int page, Integer orderQueryStatus) {
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            reqParams.put("page", page);
            reqParams.put("limit", APIConstants.LIMIT_COMMON);
            reqParams.put("ticketState", orderQueryStatus);
            // Identical body to internationalOrderList and the same OrderInternational element
            // type, but sent to a different service method.
            Observable<HttpResult<ArrayList<OrderInternational>>> observable = mBaseService.internationalTripList(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 机票订单支付：获取订单支付方式及金额
     *
     * @param observer             请求返回数据处理的observer
     * @param orderId              订单id
     * @param orderSort            订单类型
     */
    public void orderGetPayMode(Observer observer, String orderId, int orderSort) {
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            reqParams.put("orderId", orderId);
            // Both values pass through unchanged; orderSort is a primitive, so it is always
            // present.
            reqParams.put("orderSort", orderSort);
            Observable<HttpResult<OrderPay>> observable = mBaseService.orderGetPayMode(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 机票发票：获取发票信息
     *
     * @param observer       请求返回数据处理的observer
     * @param order          机票订单
     */
    public void orderInvoicePrice(Observer observer, Order order) {
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            // Only the order's travelId is sent. orderInvoiceInfo sends the same body to a
            // different service method and also expects an InvoiceInfo.
            reqParams.put("travelId", order.getTravelId());
            Observable<HttpResult<InvoiceInfo>> observable = mBaseService.orderInvoicePrice(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 机票发票：提交发票信息
     *
     * @param observer       请求返回数据处理的observer
     * @param order          机票订单
     * @param price          机票信息
     * @param address        邮寄信息
     */
    public void orderInvoiceSubmit(Observer observer, Order order, InvoiceInfo price, InvoiceAddress address) {
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            // Combines three sources: travelId and company code from the order, the four amounts
            // from price, and the mailing fields from address. getPhone goes out as telephone and
            // getAddress as mailingAddress.
            reqParams.put("travelId", order.getTravelId());
            reqParams.put("companyCode", order.getTravelEmployeeCompanyCode());
            reqParams.put("ticketPrice", price.getTicketPrice());
            reqParams.put("changeFee", price.getChangeFee());
            reqParams.put("refundFee", price.getRefundFee());
            reqParams.put("serviceFee", price.getServiceFee());
            reqParams.put("invoiceTitle", address.getInvoiceTitle());
            reqParams.put("taxId", address.getTaxId());
            reqParams.put("contact", address.getContact());
            reqParams.put("telephone", address.getPhone());
            reqParams.put("mailingAddress", address.getAddress());
            Observable<HttpResult<Object>> observable = mBaseService.orderInvoiceSubmit(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 机票发票：获取用户已设置的发票信息
     *
     * @param observer       请求返回数据处理的observer
     * @param order          机票订单
     */
    public void orderInvoiceInfo(Observer observer, Order order) {
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            reqParams.put("travelId", order.getTravelId());
            // Body identical to orderInvoicePrice; only the service method differs.
            Observable<HttpResult<InvoiceInfo>> observable = mBaseService.orderInvoiceInfo(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 机票发票：获取发票单位列表
     *
     * @param observer       请求返回数据处理的observer
     */
    public void invoiceCompanyList(Observer observer) {
        if (checkServer(observer)) {
            Map<String, Object> reqParams = new HashMap<>();
            // Empty body; the invoice companies come back as a list of InvoiceCompany.
            Observable<HttpResult<ArrayList<InvoiceCompany>>> observable = mBaseService.invoiceCompanyList(HttpReqUtil.genReqHeaderMap(reqParams), reqParams);
            toSubscribe(observable, observer);
        }
    }

    /**
     * 设置页：问题反馈
     *
     * @param observer       请求返回数据处理的observer
     * @param params         反馈参数
     */
    public void submitFeedback(Observer observer, Map<String, Object> params) {
        if (checkServer(observer)) {
            // The caller's map is used directly, both for genReqHeaderMap and as the body. No map
            // is built here, so the caller supplies every feedback key.
            Observable<HttpResult<Object>> observable = mBaseService.submitFeedback(HttpReqUtil.genReqHeaderMap(params), params);
            toSubscribe(observable, observer);
        }
    }
}
