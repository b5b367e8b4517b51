/*
 * Stand-in for the app's backend (see BackendServer): its data, loaded from backend/seed/*.json, and
 * its answers to every path of api/BaseService. Answers are {code, message, data} with the shapes of
 * the app's models; keys starting with "_" are the server's own and are never sent.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.rennovik.go.android.api.APIConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class BackendApi {
    static final String CODE_BAD_REQUEST = "0001";
    static final String CODE_BAD_LOGIN = "0002";
    static final String CODE_NOT_FOUND = "0004";
    static final String CODE_BAD_STATE = "0005";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final String[] ORDER_STATES = {"确认中", "出票中", "改签中", "退款中", "已出票", "已改签", "已退款",
            "已完结", "已完结（已改签）", "已完结（已退款）", "订单关闭", "订单关闭", "订单关闭", "已取消", "待付款"};

    private final BackendServer mServer;
    final List<JSONObject> employees, cities, tripApplies, policies, invoiceCompanies, ads, icons, params, reasons;
    private final JSONObject mRoutes, mMessages;
    final List<JSONObject> orders = new ArrayList<>(), demands = new ArrayList<>(), tickets = new ArrayList<>(),
            feedback = new ArrayList<>();
    /** Fare changes played by a test: "flightNo/cabinType" -> ticket price (fen). */
    final Map<String, Integer> farePrices = new HashMap<>();
    private final Map<String, Integer> mSeatsTaken = new HashMap<>();
    private final Map<String, String> mTokens = new HashMap<>();
    private final Map<String, Long> mUploadTokens = new HashMap<>();
    private final Map<String, Handler> mHandlers = new HashMap<>();
    private final Set<String> mOpenPaths = new HashSet<>();
    private final String mStartTime = LocalDateTime.now().format(TIME);
    private String mToken;
    private int mSequence = 100;

    private interface Handler {
        Object handle(JSONObject me, JSONObject body);
    }

    private static class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A fare of one flight on one day. */
    private static class Fare {
        JSONObject route, flight, fare;
        LocalDate date;
    }

    BackendApi(BackendServer server) {
        mServer = server;
        cities = list("cities");
        employees = list("employees");
        policies = list("travelPolicies");
        mRoutes = (JSONObject) load("routes");
        tripApplies = list("tripApplies");
        invoiceCompanies = list("invoiceCompanies");
        mMessages = (JSONObject) load("messages");
        ads = list("ads");
        icons = list("icons");
        params = list("systemParams");
        reasons = list("reasons");
        seedOrders();
        seedDemands();

        // 不需要登录的接口：登录、重设密码及启动时缓存的资源
        open(APIConstants.API_LOGIN, (me, b) -> login(b));
        open(APIConstants.API_RESET_PASSWORD, (me, b) -> resetPassword(b));
        open(APIConstants.API_TIMESTAMP_LIST, (me, b) -> timestamps());
        open(APIConstants.API_AD_LIST, (me, b) -> ads);
        open(APIConstants.API_ICON_LIST, (me, b) -> icons);
        open(APIConstants.API_SYSTEM_PARAM_LIST, (me, b) -> params);
        on(APIConstants.API_LOG_OUT, (me, b) -> {
            mTokens.remove(mToken);
            return null;
        });
        on(APIConstants.API_CHANGE_PASSWORD, this::changePassword);
        on(APIConstants.API_CITY_LIST, (me, b) -> cityList(b));
        on(APIConstants.API_CITY_HOT_LIST, (me, b) -> hotCities());
        on(APIConstants.API_FLIGHT_LIST, (me, b) -> flights(b));
        on(APIConstants.API_TRAVEL_EMPLOYEE, (me, b) -> travelEmployees(me));
        on(APIConstants.API_CERTIFICATE_INFO, (me, b) -> certificateInfo(me));
        on(APIConstants.API_BUSINESS_TRIP_RULE, (me, b) -> travelPolicies(me));
        on(APIConstants.API_QUERY_TRIP_RULE, this::employeeTravelPolicy);
        on(APIConstants.API_BUSINESS_TRIP_LIST, this::tripApplyList);
        on(APIConstants.API_BUSINESS_TRIP_DETAIL, (me, b) -> found(find(tripApplies, "tripApplyCode", str(b, "tripApplyCode")), "出差申请单不存在"));
        on(APIConstants.API_DOMESTIC_ORDER_CREATE, this::createOrder);
        on(APIConstants.API_DOMESTIC_ORDER_CANCEL, this::cancelOrder);
        on(APIConstants.API_DOMESTIC_ORDER_REFUND, this::refundOrder);
        on(APIConstants.API_DOMESTIC_ORDER_CHANGE, this::changeOrder);
        on(APIConstants.API_DOMESTIC_ORDER_REFUND_CHANGE_REASON_LIST, (me, b) -> reasons);
        on(APIConstants.API_ORDER_LIST_DOMESTIC, this::orderList);
        on(APIConstants.API_ORDER_GET_PAY_MODE, (me, b) -> payMode(myOrder(me, str(b, "orderId"))));
        on(APIConstants.API_ORDER_INVOICE_PRICE, (me, b) -> invoicePrice(invoiceOrder(me, b, false)));
        on(APIConstants.API_ORDER_INVOICE_INFO, (me, b) -> invoiceInfo(invoiceOrder(me, b, true)));
        on(APIConstants.API_ORDER_INVOICE_SUBMIT, this::makeInvoice);
        on(APIConstants.API_INVOICE_COMPANY_LIST, (me, b) -> filter(invoiceCompanies, c -> companyCodes(me).contains(c.getString("companyCode"))));
        on(APIConstants.API_INTERNATIONAL_SUBMIT, this::createDemand);
        on(APIConstants.API_INTERNATIONAL_CANCEL, this::cancelDemand);
        on(APIConstants.API_INTERNATIONAL_PLAN_LIST, (me, b) -> {
            JSONArray plans = myDemand(me, str(b, "demandId")).getJSONArray("_plans");
            return plans == null ? new JSONArray() : plans;
        });
        on(APIConstants.API_INTERNATIONAL_PLAN_CONFIRM, this::choosePlan);
        on(APIConstants.API_ORDER_LIST_INTERNATIONAL, (me, b) -> page(filter(demands,
                d -> mine(me, d) && (b.get("ticketState") == null || d.getIntValue("demandState") == b.getIntValue("ticketState"))), b));
        on(APIConstants.API_INTERNATIONAL_TRIP_LIST, (me, b) -> page(filter(tickets,
                t -> mine(me, t) && (b.getIntValue("ticketState") != 1 || !day(t.getString("departDate")).isBefore(LocalDate.now()))), b));
        on(APIConstants.API_MESSAGE_GROUP, (me, b) -> messageGroups(me));
        on(APIConstants.API_MESSAGE_LIST, (me, b) -> page(messages(me, b.getInteger("newsType")), b));
        // 启动时由首页壳取一次，未登录也要给（登录后不再重取）
        open(APIConstants.API_QINIUYUN_PARAMS, (me, b) -> qiniuParams());
        on(APIConstants.API_FEEDBACK, this::submitFeedback);
    }

    private void on(String path, Handler handler) {
        mHandlers.put(path, handler);
    }

    private void open(String path, Handler handler) {
        on(path, handler);
        mOpenPaths.add(path);
    }

    boolean hasPath(String path) {
        return mHandlers.containsKey(path);
    }

    /** Answers one POST of the app: {code, message, data}. */
    synchronized JSONObject call(String path, String token, String body) {
        JSONObject result = new JSONObject(true);
        try {
            JSONObject request = body.trim().isEmpty() ? new JSONObject() : JSON.parseObject(body);
            JSONObject me = null;
            if (!mOpenPaths.contains(path)) {
                me = token == null ? null : find(employees, "code", mTokens.get(token));
                if (me == null) {
                    throw new ApiError(APIConstants.CODE_LOGIN_OVERDUE, "登录已过期，请重新登录");
                }
            }
            mToken = token;
            Object data = mHandlers.get(path).handle(me, request == null ? new JSONObject() : request);
            result.put("code", APIConstants.CODE_SUCCESS);
            result.put("message", "成功");
            result.put("data", pub(data));
        } catch (ApiError e) {
            result.put("code", e.code);
            result.put("message", e.getMessage());
            result.put("data", null);
        } catch (JSONException | ClassCastException | NumberFormatException e) {
            result.put("code", CODE_BAD_REQUEST);
            result.put("message", "请求参数格式错误");
            result.put("data", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            result.put("code", APIConstants.CODE_ERROR_API);
            result.put("message", "服务器内部错误");
            result.put("data", null);
        }
        return result;
    }

    // ---- account ----

    private Object login(JSONObject b) {
        JSONObject e = checkPassword(str(b, "employeeCode"), b.getString("password"), "员工号或密码错误");
        if (e.getBooleanValue("_mustReset")) {
            throw new ApiError(APIConstants.CODE_RESET_PASSWORD, "首次登录请修改初始密码");
        }
        return loginResult(e, b);
    }

    private Object resetPassword(JSONObject b) {
        JSONObject e = checkPassword(str(b, "employeeCode"), b.getString("oldPassword"), "员工号或原密码错误");
        setPassword(e, b);
        e.put("_mustReset", false);
        return loginResult(e, b);
    }

    private Object changePassword(JSONObject me, JSONObject b) {
        checkPassword(me.getString("code"), b.getString("oldPassword"), "原密码错误");
        setPassword(me, b);
        return null;
    }

    private JSONObject checkPassword(String code, String password, String message) {
        require(!code.isEmpty() && password != null && !password.isEmpty(), CODE_BAD_REQUEST, "请输入员工号和密码");
        JSONObject e = find(employees, "code", code);
        if (e == null || !e.getString("_password").equals(password)) {
            throw new ApiError(CODE_BAD_LOGIN, message);
        }
        return e;
    }

    private void setPassword(JSONObject e, JSONObject b) {
        String password = b.getString("newPassword");
        require(password != null && password.length() >= 8 && password.length() <= 20, CODE_BAD_REQUEST, "密码长度为8-20位");
        require(!password.equals(e.getString("_password")), CODE_BAD_REQUEST, "新密码不能与原密码相同");
        e.put("_password", password);
    }

    private Object loginResult(JSONObject e, JSONObject b) {
        String token = UUID.randomUUID().toString().replace("-", "");
        mTokens.put(token, e.getString("code"));
        e.put("_pushId", b.getString("pushId"));
        JSONObject result = new JSONObject(true);
        result.put("employee", employeeView(e));
        result.put("token", token);
        return result;
    }

    /** The employee as the app's Employee model reads it, with the travel policy of its company. */
    private JSONObject employeeView(JSONObject e) {
        JSONObject view = copyOf(e);
        JSONObject policy = find(policies, "_companyCode", e.getString("_policyCompany"));
        if (policy != null) {
            view.put("domesticAirplanePolicy", policy.get("domesticAirplanePolicy"));
            view.put("internationalAirplanePolicy", policy.get("internationalAirplanePolicy"));
        }
        return view;
    }

    private Set<String> companyCodes(JSONObject e) {
        Set<String> codes = new LinkedHashSet<>();
        for (JSONObject organization : objects(e.getJSONArray("organizationList"))) {
            codes.add(organization.getString("companyCode"));
        }
        return codes;
    }

    private Object travelEmployees(JSONObject me) {
        JSONObject result = new JSONObject(true);
        boolean auth = me.getBooleanValue("_auth");
        JSONArray list = new JSONArray();
        for (JSONObject e : employees) {
            if (auth && e != me && !java.util.Collections.disjoint(companyCodes(e), companyCodes(me))) {
                list.add(employeeView(e));
            }
        }
        result.put("auth", auth);
        result.put("travelEmployeeInfo", employeeView(me));
        result.put("authTravelEmployeeInfoList", list);
        return result;
    }

    private Object certificateInfo(JSONObject me) {
        JSONObject result = new JSONObject(true);
        result.put("employee", employeeView(me));
        result.put("certificateList", me.getJSONArray("certificateList"));
        return result;
    }

    private Object travelPolicies(JSONObject me) {
        return filter(policies, p -> companyCodes(me).contains(p.getString("_companyCode")));
    }

    private Object employeeTravelPolicy(JSONObject me, JSONObject b) {
        JSONObject e = found(find(employees, "code", str(b, "employeeCode")), "员工不存在");
        JSONObject policy = find(policies, "_companyCode", e.getString("_policyCompany"));
        if (policy == null) {
            // 没有差旅标准：只有单位名称，没有国内/国际策略
            policy = new JSONObject();
            JSONObject company = find(invoiceCompanies, "companyCode", str(b, "companyCode"));
            policy.put("companyName", company == null ? "" : company.getString("companyName"));
        }
        return policy;
    }

    private Object tripApplyList(JSONObject me, JSONObject b) {
        boolean buyTicket = b.getBooleanValue("buyTicket");
        Integer tripType = b.getInteger("tripType");
        int travelWay = b.getIntValue("travelWay");
        return page(filter(tripApplies, t -> me.getString("code").equals(t.getString("tripUserCode"))
                && (tripType == null || tripType == t.getIntValue("tripType"))
                // 出行方式 1 飞机：飞机及飞机+火车的申请
                && (travelWay != APIConstants.BUSINESS_WAY_PLANE || t.getIntValue("tripTransport") == APIConstants.BUSINESS_WAY_PLANE
                || t.getIntValue("tripTransport") == APIConstants.BUSINESS_WAY_PLANE_TRAIN)
                // 可购票：已同意且未结束
                && (!buyTicket || (t.getIntValue("tripStats") == 1 && !day(t.getString("tripEnd")).isBefore(LocalDate.now())))), b);
    }

    // ---- cities and flights ----

    private Object cityList(JSONObject b) {
        int type = b.containsKey("cityType") ? b.getIntValue("cityType") : 1;
        List<JSONObject> list = filter(cities, c -> c.getIntValue("type") == type);
        list.sort(Comparator.comparing(c -> c.getString("pinyin")));
        return list;
    }

    private Object hotCities() {
        return filter(cities, c -> c.getIntValue("type") == 1 && c.getBooleanValue("_hot"));
    }

    private JSONObject cityByCode(String code) {
        return find(cities, "code", code);
    }

    private JSONObject cityByName(String name) {
        for (JSONObject city : cities) {
            String chineseName = city.getString("chineseName");
            if (chineseName.equals(name) || (chineseName + "市").equals(name) || city.getString("englishName").equalsIgnoreCase(name)) {
                return city;
            }
        }
        return null;
    }

    private JSONObject route(String from, String to) {
        for (JSONObject route : objects(mRoutes.getJSONArray("routes"))) {
            if (route.getString("from").equals(from) && route.getString("to").equals(to)) {
                return route;
            }
        }
        return null;
    }

    private Object flights(JSONObject b) {
        String from = str(b, "departCity");
        String to = str(b, "arriveCity");
        LocalDate date = day(str(b, "date"));
        require(!from.isEmpty() && !to.isEmpty() && date != null, CODE_BAD_REQUEST, "请选择出发城市、到达城市和出发日期");
        require(!from.equals(to), CODE_BAD_REQUEST, "出发城市和到达城市不能相同");
        int topGrades = b.getIntValue("topGrades");
        String failedSupplier = str(b, "failureSupplierType");
        List<JSONObject> list = new ArrayList<>();
        JSONObject route = route(from, to);
        if (route == null || date.isBefore(LocalDate.now())) {
            return list;
        }
        for (JSONObject flight : objects(route.getJSONArray("flights"))) {
            JSONArray prices = new JSONArray();
            for (JSONObject fare : objects(route.getJSONArray("fares"))) {
                if ((topGrades <= 0 || fare.getIntValue("grade") <= topGrades) && !fare.getString("supplierType").equals(failedSupplier)) {
                    JSONObject price = price(fare(route, flight, fare, date));
                    if (price != null) {
                        prices.add(price);
                    }
                }
            }
            if (!prices.isEmpty()) {
                JSONObject f = flightOn(route, flight, date);
                f.put("priceList", prices);
                list.add(f);
            }
        }
        return list;
    }

    private static Fare fare(JSONObject route, JSONObject flight, JSONObject fare, LocalDate date) {
        Fare f = new Fare();
        f.route = route;
        f.flight = flight;
        f.fare = fare;
        f.date = date;
        return f;
    }

    /** The fare of this flight, day, supplier and cabin, or null. */
    private Fare findFare(String flightNo, LocalDate date, String supplierType, String cabinType) {
        for (JSONObject route : objects(mRoutes.getJSONArray("routes"))) {
            for (JSONObject flight : objects(route.getJSONArray("flights"))) {
                if (flight.getString("flightNo").equals(flightNo)) {
                    for (JSONObject fare : objects(route.getJSONArray("fares"))) {
                        if (fare.getString("cabinType").equals(cabinType)
                                && (supplierType.isEmpty() || fare.getString("supplierType").equals(supplierType))) {
                            return date == null ? null : fare(route, flight, fare, date);
                        }
                    }
                }
            }
        }
        return null;
    }

    /** The flight on that day as the app's Flight model reads it (without prices). */
    private JSONObject flightOn(JSONObject route, JSONObject flight, LocalDate date) {
        JSONObject f = new JSONObject(true);
        f.put("meal", APIConstants.MEAL_NO);
        f.put("stopType", 0);
        f.put("shareFlight", 2);
        for (Map.Entry<String, Object> entry : flight.entrySet()) {
            if (!"priceFactor".equals(entry.getKey())) {
                f.put(entry.getKey(), entry.getValue());
            }
        }
        LocalTime depart = LocalTime.parse(flight.getString("departTime"));
        LocalTime arrive = LocalTime.parse(flight.getString("arriveTime"));
        int days = arrive.isBefore(depart) ? 1 : 0;
        f.put("departDate", DAY.format(date));
        f.put("arriveDate", DAY.format(date.plusDays(days)));
        if (!flight.containsKey("flyTime")) {
            f.put("flyTime", hours(Duration.between(depart, arrive).toMinutes() + days * 24 * 60));
        }
        return f;
    }

    private static String hours(long minutes) {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    private static long minutes(String hours) {
        String[] parts = hours.split(":");
        return Long.parseLong(parts[0]) * 60 + Long.parseLong(parts[1]);
    }

    private JSONObject grade(int grade) {
        return mRoutes.getJSONObject("grades").getJSONObject(String.valueOf(grade));
    }

    private static String priceId(Fare f) {
        return f.flight.getString("flightNo") + "-" + f.date.format(DateTimeFormatter.BASIC_ISO_DATE) + "-"
                + f.fare.getString("supplierType") + "-" + f.fare.getString("cabinType");
    }

    /** Seats left: -1 for plenty ("A"), else the count left. */
    private int seatsLeft(Fare f) {
        String seatNum = f.fare.getString("seatNum");
        if (seatNum == null || "A".equals(seatNum)) {
            return -1;
        }
        return Math.max(0, Integer.parseInt(seatNum) - mSeatsTaken.getOrDefault(priceId(f), 0));
    }

    private int ticketPrice(Fare f) {
        Integer changed = farePrices.get(f.flight.getString("flightNo") + "/" + f.fare.getString("cabinType"));
        if (changed != null) {
            return changed;
        }
        double full = f.route.getJSONObject("fullPrice").getIntValue(f.fare.getString("grade"));
        double factor = f.flight.containsKey("priceFactor") ? f.flight.getDoubleValue("priceFactor") : 1.0;
        // 按折扣计算，取整到10元（单位：分）
        return (int) Math.round(full * f.fare.getDoubleValue("discount") / 10 * factor / 1000) * 1000;
    }

    /** The fare as the app's FlightPrice model reads it, or null when sold out. */
    private JSONObject price(Fare f) {
        int seats = seatsLeft(f);
        if (seats == 0) {
            return null;
        }
        JSONObject grade = grade(f.fare.getIntValue("grade"));
        JSONObject supplier = find(objects(mRoutes.getJSONArray("suppliers")), "supplierType", f.fare.getString("supplierType"));
        JSONObject fees = mRoutes.getJSONObject("fees");
        JSONObject p = new JSONObject(true);
        p.put("flightId", f.flight.getString("flightNo") + "-" + f.date.format(DateTimeFormatter.BASIC_ISO_DATE));
        p.put("priceId", priceId(f));
        p.put("supplierType", supplier.getString("supplierType"));
        p.put("supplierName", supplier.getString("supplierName"));
        p.put("supplierIconUrl", supplier.getString("supplierIconUrl"));
        p.put("supplierParameters", priceId(f));
        p.put("airProductType", supplier.getString("airProductType"));
        p.put("priceSource", supplier.getString("priceSource"));
        p.put("cabinType", f.fare.getString("cabinType"));
        p.put("cabinClass", grade.getString("cabinClass"));
        p.put("discount", f.fare.getDoubleValue("discount"));
        p.put("seatNum", seats < 0 ? "A" : String.valueOf(seats));
        p.put("protocolPrice", f.fare.getIntValue("protocolPrice"));
        p.put("ticketPrice", ticketPrice(f));
        p.put("airPortFee", fees.getIntValue("airportFee"));
        p.put("fuelFee", fees.getIntValue("fuelFee"));
        p.put("serviceFee", fees.getIntValue("serviceFee"));
        p.put("changePolicy", grade.getString("changePolicy"));
        p.put("refundPolicy", grade.getString("refundPolicy"));
        p.put("signPolicy", grade.getString("signPolicy"));
        return p;
    }

    /** Checks a fare the app books against the server's: 0300 on another price, 0301 without seats. */
    private JSONObject checkFare(Fare f, JSONObject b, int passengers, int topGrades) {
        require(f != null, CODE_NOT_FOUND, "航班或舱位不存在，请重新查询");
        require(!f.date.isBefore(LocalDate.now()), CODE_BAD_REQUEST, "不能预订已起飞的航班");
        require(topGrades <= 0 || f.fare.getIntValue("grade") <= topGrades, CODE_BAD_REQUEST, "所选舱位超出差旅标准");
        JSONObject price = price(f);
        int seats = seatsLeft(f);
        if (price == null || (seats >= 0 && seats < passengers)) {
            throw new ApiError(APIConstants.CODE_NO_SEAT, "该舱位座位不足，请重新选择");
        }
        if (price.getIntValue("ticketPrice") != b.getIntValue("ticketPrice")) {
            throw new ApiError(APIConstants.CODE_TICKET_PRICE_CHANGE, "机票价格已变化，请重新查询");
        }
        return price;
    }

    // ---- domestic orders ----

    private Object createOrder(JSONObject me, JSONObject b) {
        List<JSONObject> passengers = objects(b.getJSONArray("travelEmployeeList"));
        require(!passengers.isEmpty(), CODE_BAD_REQUEST, "请选择出行人");
        Fare f = findFare(str(b, "flightNo"), day(str(b, "departDate")), str(b, "supplierType"), str(b, "cabinType"));
        require(f == null || (f.route.getString("from").equals(str(b, "departCityCode"))
                && f.route.getString("to").equals(str(b, "arriveCityCode"))), CODE_BAD_REQUEST, "航班与出发、到达城市不符");
        checkFare(f, b, passengers.size(), b.getIntValue("topGrades"));
        String tripApplyCode = str(b, "tripApplyCode");
        require(tripApplyCode.isEmpty() || find(tripApplies, "tripApplyCode", tripApplyCode) != null, CODE_NOT_FOUND, "出差申请单不存在");
        List<JSONObject> created = new ArrayList<>();
        for (JSONObject passenger : passengers) {
            JSONObject traveller = found(find(employees, "code", str(passenger, "travelEmployeeCode")), "出行人不存在");
            require(!str(passenger, "idNumber").isEmpty(), CODE_BAD_REQUEST, traveller.getString("name") + "没有可用的证件");
            JSONObject organization = organization(traveller, passenger);
            created.add(newOrder(nextId("D"), me.getString("code"), passenger, organization, f, tripApplyCode, b.getIntValue("topGrades")));
        }
        mSeatsTaken.merge(priceId(f), created.size(), Integer::sum);
        orders.addAll(0, created);
        StringBuilder ids = new StringBuilder();
        for (JSONObject order : created) {
            if (order.getIntValue("orderState") == APIConstants.ORDER_STATUS_UNPAID) {
                ids.append(ids.length() == 0 ? "" : ",").append(order.getString("orderId"));
            }
        }
        return payMode(ids.toString());
    }

    /** The accounting entity the passenger chose (Passenger.accountEntity = Organization.fullName). */
    private JSONObject organization(JSONObject traveller, JSONObject passenger) {
        List<JSONObject> organizations = objects(traveller.getJSONArray("organizationList"));
        JSONObject organization = find(organizations, "fullName", str(passenger, "accountEntity"));
        if (organization == null) {
            organization = find(organizations, "companyCode", str(passenger, "travelEmployeeCompanyCode"));
        }
        return organization != null ? organization : organizations.get(0);
    }

    private JSONObject newOrder(String orderId, String buyer, JSONObject passenger, JSONObject organization, Fare f,
                                String tripApplyCode, int topGrades) {
        JSONObject o = new JSONObject(true);
        String number = orderId.substring(1);
        o.put("orderId", orderId);
        o.put("ourOrderId", "W" + number);
        o.put("supplierOrderId", "S" + number);
        o.put("travelId", "T" + number);
        o.put("ticketType", 1);
        o.put("sourceType", 1);
        o.put("commentState", 1);
        putFlight(o, f);
        o.put("topGrades", topGrades);
        o.put("buyEmployeeCode", buyer);
        o.put("travelEmployeeCode", str(passenger, "travelEmployeeCode"));
        o.put("travelEmployeeName", str(passenger, "travelEmployeeName"));
        o.put("travelEmployeePhone", str(passenger, "travelEmployeePhone"));
        o.put("travelEmployeeEmail", str(passenger, "travelEmployeeEmail"));
        o.put("travelEmployeeIdType", passenger.getIntValue("idType"));
        o.put("travelEmployeeIdNumber", str(passenger, "idNumber"));
        o.put("travelEmployeeTeamCode", organization.getString("departmentCode"));
        o.put("travelEmployeeCompanyCode", organization.getString("companyCode"));
        o.put("accountEntity", organization.getString("fullName"));
        o.put("travelType", 1);
        o.put("tripApplyCode", tripApplyCode);
        o.put("settlementType", organization.getIntValue("_settlementType"));
        o.put("invoiceState", 2);
        o.put("_created", System.nanoTime());
        if (o.getIntValue("settlementType") == APIConstants.ORDER_SETTLEMENT_TYPE_GROUP_MONTHLY) {
            // 集团月结：直接出票
            issue(o);
        } else {
            o.put("orderState", APIConstants.ORDER_STATUS_UNPAID);
            o.put("paymentLimitTime", LocalDateTime.now().plusMinutes(30).format(TIME));
            o.put("orderMessage", "请在支付时限内完成支付，逾期订单将自动取消");
        }
        return o;
    }

    /** Writes the flight and fare of f into the order (create and change). */
    private void putFlight(JSONObject o, Fare f) {
        JSONObject flight = flightOn(f.route, f.flight, f.date);
        JSONObject price = price(f);
        for (String key : new String[]{"flightNo", "airlineName", "airlineIconUrl", "planeMode", "departDate", "departTime",
                "departAirportName", "departTerminal", "arriveDate", "arriveTime", "arriveAirportName", "arriveTerminal",
                "flyTime", "stopType", "meal", "shareFlight", "shareAirlineName", "shareFlightNo"}) {
            o.put(key, flight.get(key));
        }
        o.put("departCityName", cityByCode(f.route.getString("from")).getString("chineseName"));
        o.put("arriveCityName", cityByCode(f.route.getString("to")).getString("chineseName"));
        o.put("departCityCode", f.route.getString("from"));
        o.put("arriveCityCode", f.route.getString("to"));
        for (String key : new String[]{"supplierType", "supplierName", "supplierIconUrl", "cabinClass", "cabinType",
                "ticketPrice", "fuelFee", "serviceFee", "protocolPrice"}) {
            o.put(key, price.get(key));
        }
        o.put("airportFee", price.get("airPortFee"));
        JSONObject policy = new JSONObject(true);
        policy.put("changePolicy", price.get("changePolicy"));
        policy.put("refundPolicy", price.get("refundPolicy"));
        policy.put("signPolicy", price.get("signPolicy"));
        o.put("policyStr", policy.toJSONString());
        o.put("totalPrice", price.getIntValue("ticketPrice") + price.getIntValue("airPortFee") + price.getIntValue("fuelFee")
                + price.getIntValue("serviceFee"));
        o.put("_priceId", priceId(f));
        o.put("_grade", f.fare.getIntValue("grade"));
    }

    private void issue(JSONObject o) {
        o.put("orderState", APIConstants.ORDER_STATUS_ISSUED);
        o.put("ticketNo", "880-" + (2400000000L + nextNumber()));
        o.put("issueTime", LocalDateTime.now().format(STAMP));
        o.put("orderMessage", "出票成功");
        o.remove("paymentLimitTime");
    }

    private JSONObject myOrder(JSONObject me, String orderId) {
        JSONObject order = orderById(orderId);
        require(order != null && mine(me, order), CODE_NOT_FOUND, "订单不存在");
        return order;
    }

    private static boolean mine(JSONObject me, JSONObject item) {
        String code = me.getString("code");
        return code.equals(item.getString("buyEmployeeCode")) || code.equals(item.getString("travelEmployeeCode"));
    }

    private Object orderList(JSONObject me, JSONObject b) {
        Integer ticketState = b.getInteger("ticketState");
        // ticketState 1：可出行的机票（已出票、已改签）；不传：全部订单
        return page(filter(orders, o -> mine(me, o) && (ticketState == null || ticketState != 1
                || o.getIntValue("orderState") == APIConstants.ORDER_STATUS_ISSUED
                || o.getIntValue("orderState") == APIConstants.ORDER_STATUS_CHANGED)), b);
    }

    private Object payMode(JSONObject order) {
        return payMode(order.getIntValue("orderState") == APIConstants.ORDER_STATUS_UNPAID ? order.getString("orderId") : "");
    }

    private Object payMode(String unpaidOrderIds) {
        JSONObject pay = new JSONObject(true);
        pay.put("needPayment", unpaidOrderIds.isEmpty() ? 0 : 1);
        if (!unpaidOrderIds.isEmpty()) {
            JSONObject h5 = new JSONObject();
            h5.put("paymentUrl", mServer.url() + "pay/h5?orderId=" + unpaidOrderIds);
            pay.put("h5Payment", h5);
        }
        return pay;
    }

    private Object cancelOrder(JSONObject me, JSONObject b) {
        JSONObject order = myOrder(me, str(b, "orderId"));
        require(order.getIntValue("orderState") == APIConstants.ORDER_STATUS_UNPAID, CODE_BAD_STATE, "当前订单状态不能取消");
        order.put("orderState", APIConstants.ORDER_STATUS_CLOSED_CANCEL);
        order.put("orderMessage", "订单已取消");
        order.remove("paymentLimitTime");
        mSeatsTaken.merge(order.getString("_priceId"), -1, Integer::sum);
        return null;
    }

    /** 100 voluntary (no reason type), 200 involuntary with one of the reasons. */
    private String reason(JSONObject b, String voluntary) {
        if (b.getIntValue("changeOrRefundType") == APIConstants.ORDER_REFUND_CHANGE_TYPE_INVOLUNTARY) {
            JSONObject reason = find(reasons, "type", b.getInteger("changeOrRefundReasonType"));
            require(reason != null, CODE_BAD_REQUEST, "请选择非自愿原因");
            return reason.getString("reason");
        }
        require(b.getIntValue("changeOrRefundType") == APIConstants.ORDER_REFUND_CHANGE_TYPE_VOLUNTARY, CODE_BAD_REQUEST, "请选择退改类型");
        return voluntary;
    }

    private void requireIssued(JSONObject order, String message) {
        int state = order.getIntValue("orderState");
        require(state == APIConstants.ORDER_STATUS_ISSUED || state == APIConstants.ORDER_STATUS_CHANGED, CODE_BAD_STATE, message);
    }

    private int fee(JSONObject order, int base, String rate, boolean voluntary) {
        return voluntary ? base * grade(order.getIntValue("_grade")).getIntValue(rate) / 100 / 100 * 100 : 0;
    }

    private Object refundOrder(JSONObject me, JSONObject b) {
        JSONObject order = myOrder(me, str(b, "orderId"));
        requireIssued(order, "当前订单状态不能退票");
        String reason = reason(b, "自愿退票");
        refund(order, b.getIntValue("changeOrRefundType"), reason);
        return null;
    }

    private void refund(JSONObject order, int type, String reason) {
        order.put("refundFee", fee(order, order.getIntValue("ticketPrice"), "refundRate", type == APIConstants.ORDER_REFUND_CHANGE_TYPE_VOLUNTARY));
        order.put("orderState", APIConstants.ORDER_STATUS_REFUNDING);
        order.put("ticketType", 3);
        order.put("changeOrRefundType", type);
        order.put("changeOrRefundReason", reason);
        order.put("orderMessage", "退票申请已提交，等待航司审核");
    }

    private Object changeOrder(JSONObject me, JSONObject b) {
        JSONObject order = myOrder(me, str(b, "orderId"));
        requireIssued(order, "当前订单状态不能改签");
        String reason = reason(b, "自愿改签");
        Fare f = findFare(str(b, "flightNo"), day(str(b, "departDate")), str(b, "supplierType"), str(b, "cabinType"));
        require(f == null || (f.route.getString("from").equals(order.getString("departCityCode"))
                && f.route.getString("to").equals(order.getString("arriveCityCode"))), CODE_BAD_REQUEST, "改签航班与原航班城市不符");
        require(f == null || !priceId(f).equals(order.getString("_priceId")), CODE_BAD_REQUEST, "请选择其他航班或日期");
        checkFare(f, b, 1, order.getIntValue("topGrades"));
        boolean voluntary = b.getIntValue("changeOrRefundType") == APIConstants.ORDER_REFUND_CHANGE_TYPE_VOLUNTARY;
        int oldPrice = order.getIntValue("ticketPrice");
        int oldTotal = order.getIntValue("totalPrice");
        int changeFee = fee(order, oldPrice, "changeRate", voluntary);
        mSeatsTaken.merge(order.getString("_priceId"), -1, Integer::sum);
        putFlight(order, f);
        mSeatsTaken.merge(priceId(f), 1, Integer::sum);
        // 改签费：手续费加升舱差价
        changeFee += Math.max(0, order.getIntValue("ticketPrice") - oldPrice);
        order.put("changeFee", changeFee);
        order.put("totalPrice", oldTotal + changeFee);
        order.put("orderState", APIConstants.ORDER_STATUS_CHANGING);
        order.put("ticketType", 2);
        order.put("changeOrRefundType", b.getIntValue("changeOrRefundType"));
        order.put("changeOrRefundReason", reason);
        order.put("orderMessage", "改签申请已提交，等待航司确认");
        return null;
    }

    // ---- invoices ----

    /** getInvoiceOrderPrice and getInvoiceInfo: the order named by travelId (or orderId). */
    private JSONObject invoiceOrder(JSONObject me, JSONObject b, boolean invoiced) {
        require(!str(b, "travelId").isEmpty() || !str(b, "orderId").isEmpty(), CODE_BAD_REQUEST, "请指定订单");
        JSONObject found = null;
        for (JSONObject order : orders) {
            boolean named = str(b, "travelId").equals(order.getString("travelId")) || str(b, "orderId").equals(order.getString("orderId"));
            if (mine(me, order) && named && (invoiced ? order.containsKey("_invoice") : invoiceable(order))) {
                found = order;
            }
        }
        require(found != null, CODE_NOT_FOUND, invoiced ? "没有开票信息" : "该订单不能申请开票");
        return found;
    }

    private static boolean invoiceable(JSONObject order) {
        int state = order.getIntValue("orderState");
        return state >= APIConstants.ORDER_STATUS_COMPLETED_USED && state <= APIConstants.ORDER_STATUS_COMPLETED_REFUNDED
                && order.getIntValue("settlementType") == APIConstants.ORDER_SETTLEMENT_TYPE_PERSONAL
                && order.getIntValue("invoiceState") != 1;
    }

    private static JSONObject invoicePrice(JSONObject order) {
        JSONObject price = new JSONObject(true);
        for (String key : new String[]{"ticketPrice", "changeFee", "refundFee", "serviceFee"}) {
            price.put(key, order.getIntValue(key));
        }
        return price;
    }

    private static JSONObject invoiceInfo(JSONObject order) {
        JSONObject info = invoicePrice(order);
        info.putAll(order.getJSONObject("_invoice"));
        return info;
    }

    private Object makeInvoice(JSONObject me, JSONObject b) {
        JSONObject order = null;
        for (JSONObject o : orders) {
            if (mine(me, o) && o.getString("travelId").equals(str(b, "travelId"))) {
                order = o;
            }
        }
        require(order != null, CODE_NOT_FOUND, "订单不存在");
        require(order.getString("travelEmployeeCompanyCode").equals(str(b, "companyCode")), CODE_BAD_REQUEST, "开票单位与订单不符");
        require(invoiceable(order), CODE_BAD_STATE, "当前订单不能申请开票");
        for (String key : new String[]{"invoiceTitle", "taxId", "contact", "telephone", "mailingAddress"}) {
            require(!str(b, key).isEmpty(), CODE_BAD_REQUEST, "请选择发票邮寄信息");
        }
        JSONObject invoice = new JSONObject(true);
        invoice.put("invoiceTitle", str(b, "invoiceTitle"));
        invoice.put("taxId", str(b, "taxId"));
        invoice.put("contact", str(b, "contact"));
        invoice.put("phone", str(b, "telephone"));
        invoice.put("address", str(b, "mailingAddress"));
        invoice.put("_time", LocalDateTime.now().format(TIME));
        order.put("_invoice", invoice);
        order.put("invoiceState", 1);
        return null;
    }

    // ---- international demands, plans and tickets ----

    private Object createDemand(JSONObject me, JSONObject b) {
        List<JSONObject> passengers = objects(b.getJSONArray("travelEmployeeList"));
        require(!passengers.isEmpty(), CODE_BAD_REQUEST, "请选择出行人");
        int travelStatus = b.getIntValue("travelStatus");
        if (travelStatus == APIConstants.BOOK_TRIP_TYPE_MULTI) {
            require(!str(b, "travelTitle").isEmpty() && !str(b, "travelDemand").isEmpty(), CODE_BAD_REQUEST, "请填写行程标题和行程说明");
        } else {
            require(!str(b, "departCityName").isEmpty() && !str(b, "arriveCityName").isEmpty(), CODE_BAD_REQUEST, "请填写出发城市和到达城市");
            require(!str(b, "departCityName").equals(str(b, "arriveCityName")), CODE_BAD_REQUEST, "出发城市和到达城市不能相同");
        }
        LocalDate date = day(str(b, "departDate"));
        require(date != null && !date.isBefore(LocalDate.now()), CODE_BAD_REQUEST, "请选择正确的出发日期");
        String tripApplyCode = str(b, "tripApplyCode");
        require(tripApplyCode.isEmpty() || find(tripApplies, "tripApplyCode", tripApplyCode) != null, CODE_NOT_FOUND, "出差申请单不存在");
        List<JSONObject> created = new ArrayList<>();
        for (JSONObject passenger : passengers) {
            JSONObject traveller = found(find(employees, "code", str(passenger, "travelEmployeeCode")), "出行人不存在");
            require(!str(passenger, "idNumber").isEmpty(), CODE_BAD_REQUEST, traveller.getString("name") + "没有可用的证件");
            JSONObject d = new JSONObject(true);
            d.put("demandId", nextId("I"));
            for (String key : new String[]{"topGrades", "travelStatus", "departCityName", "arriveCityName", "departDate",
                    "travelTitle", "travelDemand", "tripApplyCode"}) {
                d.put(key, b.get(key));
            }
            d.put("buyEmployeeCode", me.getString("code"));
            putTraveller(d, passenger, organization(traveller, passenger));
            release(d);
            created.add(d);
        }
        demands.addAll(0, created);
        return created;
    }

    private static void putTraveller(JSONObject d, JSONObject passenger, JSONObject organization) {
        for (String key : new String[]{"travelEmployeeCode", "travelEmployeeName", "travelEmployeePhone", "travelEmployeeEmail"}) {
            d.put(key, str(passenger, key));
        }
        d.put("travelEmployeeIdType", passenger.getIntValue("idType"));
        d.put("travelEmployeeIdNumber", str(passenger, "idNumber"));
        d.put("travelEmployeeTeamCode", organization.getString("departmentCode"));
        d.put("travelEmployeeCompanyCode", organization.getString("companyCode"));
        d.put("accountEntity", organization.getString("fullName"));
        d.put("travelType", 1);
    }

    /** The agency's release: a demand it can plan from its routes goes to "to confirm" with its plans. */
    private void release(JSONObject d) {
        JSONArray plans = plans(d);
        d.put("demandState", plans.isEmpty() ? APIConstants.ORDER_INTERNATIONAL_STATUS_TO_RELEASE : APIConstants.ORDER_INTERNATIONAL_STATUS_TO_CONFIRM);
        d.put("programId", "");
        if (!plans.isEmpty()) {
            d.put("_plans", plans);
        }
    }

    /** Plans for a single-city demand: direct flights, then one change of plane, at most three. */
    private JSONArray plans(JSONObject d) {
        JSONArray plans = new JSONArray();
        JSONObject from = cityByName(str(d, "departCityName"));
        JSONObject to = cityByName(str(d, "arriveCityName"));
        LocalDate date = day(str(d, "departDate"));
        if (d.getIntValue("travelStatus") == APIConstants.BOOK_TRIP_TYPE_MULTI || from == null || to == null || date == null) {
            return plans;
        }
        List<List<Fare>> options = new ArrayList<>();
        JSONObject direct = route(from.getString("code"), to.getString("code"));
        if (direct != null) {
            for (JSONObject flight : objects(direct.getJSONArray("flights"))) {
                List<Fare> legs = new ArrayList<>();
                legs.add(fare(direct, flight, null, date));
                options.add(legs);
            }
        }
        for (JSONObject first : objects(mRoutes.getJSONArray("routes"))) {
            JSONObject second = route(first.getString("to"), to.getString("code"));
            if (first.getString("from").equals(from.getString("code")) && second != null) {
                JSONObject flight = objects(first.getJSONArray("flights")).get(0);
                JSONObject arrival = flightOn(first, flight, date);
                LocalDateTime ready = LocalDateTime.parse(arrival.getString("arriveDate") + "T" + arrival.getString("arriveTime")).plusMinutes(90);
                Fare next = null;
                for (JSONObject connection : objects(second.getJSONArray("flights"))) {
                    LocalDate day = ready.toLocalDate();
                    if (LocalTime.parse(connection.getString("departTime")).isBefore(ready.toLocalTime())) {
                        day = day.plusDays(1);
                    }
                    if (next == null || day.isBefore(next.date)) {
                        next = fare(second, connection, null, day);
                    }
                }
                List<Fare> legs = new ArrayList<>();
                legs.add(fare(first, flight, null, date));
                legs.add(next);
                options.add(legs);
            }
        }
        for (int i = 0; i < options.size() && i < 3; i++) {
            plans.add(plan(d, i + 1, options.get(i)));
        }
        return plans;
    }

    private JSONArray plan(JSONObject d, int planNum, List<Fare> legs) {
        JSONArray plan = new JSONArray();
        String planId = d.getString("demandId") + "-P" + planNum;
        int total = 0;
        long flyMinutes = 0;
        for (int k = 0; k < legs.size(); k++) {
            Fare f = legs.get(k);
            // 差标内最高的舱位
            for (JSONObject fare : objects(f.route.getJSONArray("fares"))) {
                int grade = fare.getIntValue("grade");
                if ((d.getIntValue("topGrades") <= 0 ? grade == 1 : grade <= d.getIntValue("topGrades"))
                        && (f.fare == null || grade > f.fare.getIntValue("grade"))) {
                    f.fare = fare;
                }
            }
            if (f.fare == null) {
                f.fare = f.route.getJSONArray("fares").getJSONObject(0);
            }
            JSONObject flight = flightOn(f.route, f.flight, f.date);
            JSONObject grade = grade(f.fare.getIntValue("grade"));
            JSONObject supplier = find(objects(mRoutes.getJSONArray("suppliers")), "supplierType", f.fare.getString("supplierType"));
            JSONObject leg = new JSONObject(true);
            leg.put("id", planId + "-" + (k + 1));
            leg.put("planId", planId);
            leg.put("planNum", planNum);
            leg.put("rangeNum", String.valueOf(k + 1));
            leg.put("planType", legs.size() == 1 ? "直飞" : "中转");
            leg.put("planState", 0);
            for (String key : new String[]{"flightNo", "airlineName", "airlineIconUrl", "departAirportName", "departTerminal",
                    "departDate", "departTime", "arriveAirportName", "arriveTerminal", "arriveDate", "arriveTime", "flyTime"}) {
                leg.put(key, flight.get(key));
            }
            leg.put("departCityName", cityByCode(f.route.getString("from")).getString("chineseName"));
            leg.put("arriveCityName", cityByCode(f.route.getString("to")).getString("chineseName"));
            leg.put("airplaneModel", flight.get("planeMode"));
            leg.put("cabinClass", grade.getString("cabinClass"));
            leg.put("policy", "改期：" + grade.getString("changePolicy") + "\n退票：" + grade.getString("refundPolicy")
                    + "\n签转：" + grade.getString("signPolicy"));
            leg.put("baggageNum", grade.getIntValue("baggageNum"));
            leg.put("baggageKg", grade.getString("baggageKg"));
            leg.put("remark", supplier.getString("supplierName") + "出票");
            leg.put("supplierType", supplier.getString("supplierType"));
            leg.put("supplierIconUrl", supplier.getString("supplierIconUrl"));
            leg.put("ticketPrice", ticketPrice(f));
            leg.put("taxationFee", f.route.getIntValue("taxationFee"));
            leg.put("serviceFee", mRoutes.getJSONObject("fees").getIntValue("internationalServiceFee"));
            leg.put("travelEmployeeCode", d.getString("travelEmployeeCode"));
            leg.put("tripApplyCode", d.getString("tripApplyCode"));
            total += leg.getIntValue("ticketPrice") + leg.getIntValue("taxationFee") + leg.getIntValue("serviceFee");
            flyMinutes += minutes(leg.getString("flyTime"));
            plan.add(leg);
        }
        for (JSONObject leg : objects(plan)) {
            leg.put("totalTicketPrice", total);
            leg.put("totalFlyTime", hours(flyMinutes));
        }
        return plan;
    }

    private JSONObject myDemand(JSONObject me, String demandId) {
        JSONObject d = find(demands, "demandId", demandId);
        require(d != null && mine(me, d), CODE_NOT_FOUND, "出行需求不存在");
        return d;
    }

    private Object choosePlan(JSONObject me, JSONObject b) {
        JSONObject d = myDemand(me, str(b, "demandId"));
        require(d.getIntValue("demandState") == APIConstants.ORDER_INTERNATIONAL_STATUS_TO_CONFIRM, CODE_BAD_STATE, "当前需求状态不能确认方案");
        List<JSONObject> plan = null;
        for (Object p : d.getJSONArray("_plans")) {
            if (((JSONArray) p).getJSONObject(0).getString("planId").equals(str(b, "planId"))) {
                plan = objects((JSONArray) p);
            }
        }
        require(plan != null, CODE_NOT_FOUND, "方案不存在");
        List<JSONObject> issued = new ArrayList<>();
        issued.add(choose(d, plan));
        return issued;
    }

    /** Confirms the plan and issues its ticket. */
    private JSONObject choose(JSONObject d, List<JSONObject> plan) {
        d.put("demandState", APIConstants.ORDER_INTERNATIONAL_STATUS_CONFIRMED);
        d.put("programId", plan.get(0).getString("planId"));
        StringBuilder range = new StringBuilder(plan.get(0).getString("departCityName"));
        StringBuilder ticketNo = new StringBuilder();
        for (JSONObject leg : plan) {
            leg.put("planState", 1);
            range.append("-").append(leg.getString("arriveCityName"));
            ticketNo.append(ticketNo.length() == 0 ? "" : "/").append("781-").append(2400000000L + nextNumber());
        }
        JSONObject ticket = copyOf(d);
        ticket.remove("_plans");
        JSONObject first = plan.get(0);
        for (String key : new String[]{"departCityName", "departAirportName", "departTerminal", "departDate", "departTime", "supplierIconUrl"}) {
            ticket.put(key, first.get(key));
        }
        ticket.put("arriveCityName", plan.get(plan.size() - 1).getString("arriveCityName"));
        ticket.put("allRange", range.toString());
        ticket.put("ticketNo", ticketNo.toString());
        tickets.add(0, ticket);
        return ticket;
    }

    private Object cancelDemand(JSONObject me, JSONObject b) {
        JSONObject d = myDemand(me, str(b, "demandId"));
        int state = d.getIntValue("demandState");
        require(state == APIConstants.ORDER_INTERNATIONAL_STATUS_TO_RELEASE || state == APIConstants.ORDER_INTERNATIONAL_STATUS_TO_CONFIRM,
                CODE_BAD_STATE, "当前需求状态不能取消");
        d.put("demandState", APIConstants.ORDER_INTERNATIONAL_STATUS_CLOSED);
        return null;
    }

    // ---- messages, resources, feedback ----

    private List<JSONObject> messages(JSONObject me, Integer type) {
        List<JSONObject> list = filter(objects(mMessages.getJSONArray("messages")), m -> (type == null || type == m.getIntValue("_type"))
                && (!m.containsKey("_employeeCode") || me.getString("code").equals(m.getString("_employeeCode"))));
        list.sort((a, c) -> c.getString("time").compareTo(a.getString("time")));
        return list;
    }

    private Object messageGroups(JSONObject me) {
        List<JSONObject> groups = new ArrayList<>();
        for (JSONObject group : objects(mMessages.getJSONArray("groups"))) {
            JSONObject g = copyOf(group);
            List<JSONObject> list = messages(me, group.getInteger("type"));
            if (!list.isEmpty()) {
                g.put("content", list.get(0).getString("content"));
                g.put("time", list.get(0).getString("time"));
                groups.add(g);
            }
        }
        return groups;
    }

    private Object timestamps() {
        List<JSONObject> list = new ArrayList<>();
        for (String type : new String[]{APIConstants.TIMESTAMP_TYPE_ICON, APIConstants.TIMESTAMP_TYPE_CITY,
                APIConstants.TIMESTAMP_TYPE_SYSTEM_PARAM, APIConstants.TIMESTAMP_TYPE_AD}) {
            JSONObject stamp = new JSONObject(true);
            stamp.put("type", type);
            stamp.put("timestamp", mStartTime);
            list.add(stamp);
        }
        return list;
    }

    /** A Qiniu upload token (accessKey:sign:policy) valid for an hour, and this server as the domain. */
    private Object qiniuParams() {
        long deadline = System.currentTimeMillis() / 1000 + 3600;
        JSONObject policy = new JSONObject(true);
        policy.put("scope", "feedback");
        policy.put("deadline", deadline);
        String encoded = Base64.getUrlEncoder().encodeToString(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
        String token;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            // The HMAC-SHA1 key is a fresh random value rather than the secret key of a Qiniu
            // account, so Qiniu itself would reject this token; only isUploadToken, which looks it
            // up in mUploadTokens, accepts it.
            mac.init(new SecretKeySpec(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            token = "backend-ak:" + Base64.getUrlEncoder().encodeToString(mac.doFinal(encoded.getBytes(StandardCharsets.UTF_8))) + ":" + encoded;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        mUploadTokens.put(token, deadline);
        JSONObject result = new JSONObject(true);
        result.put("token", token);
        // The upload domain is this server without its trailing slash, not a Qiniu storage domain,
        // so submitFeedback checks the pictures against mServer.uploads() rather than Qiniu
        // storage.
        result.put("domainName", mServer.url().substring(0, mServer.url().length() - 1));
        return result;
    }

    synchronized boolean isUploadToken(String token) {
        Long deadline = token == null ? null : mUploadTokens.get(token);
        return deadline != null && deadline > System.currentTimeMillis() / 1000;
    }

    private Object submitFeedback(JSONObject me, JSONObject b) {
        require(!str(b, "type").isEmpty(), CODE_BAD_REQUEST, "请选择反馈类型");
        require(!str(b, "target").isEmpty(), CODE_BAD_REQUEST, "请选择反馈对象");
        require(!str(b, "content").isEmpty(), CODE_BAD_REQUEST, "请填写反馈内容");
        Map<String, byte[]> uploads = mServer.uploads();
        if (!str(b, "pic").isEmpty()) {
            for (String pic : str(b, "pic").split(",")) {
                require(uploads.containsKey(pic.startsWith("/") ? pic.substring(1) : pic), CODE_BAD_REQUEST, "图片不存在，请重新上传");
            }
        }
        JSONObject item = copyOf(b);
        item.put("employeeCode", me.getString("code"));
        item.put("time", LocalDateTime.now().format(TIME));
        feedback.add(item);
        return null;
    }

    // ---- H5 payment page ----

    /** The cashier page: shows the orders; paying answers that the payment did not go through. */
    synchronized String payPage(Map<String, String> query, boolean submitted) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>订单支付</title></head><body><h3>订单支付</h3>");
        String ids = query.getOrDefault("orderId", "");
        boolean unpaid = !ids.isEmpty();
        int total = 0;
        for (String id : ids.split(",")) {
            JSONObject order = orderById(id);
            if (order == null) {
                html.append("<p>订单").append(escape(id)).append("不存在</p>");
                unpaid = false;
                continue;
            }
            int state = order.getIntValue("orderState");
            unpaid &= state == APIConstants.ORDER_STATUS_UNPAID;
            total += order.getIntValue("totalPrice");
            html.append("<p>订单号：").append(escape(id)).append("<br>").append(escape(order.getString("departCityName")))
                    .append(" - ").append(escape(order.getString("arriveCityName"))).append(" ").append(escape(order.getString("flightNo")))
                    .append(" ").append(escape(order.getString("departDate"))).append(" ").append(escape(order.getString("departTime")))
                    .append("<br>乘机人：").append(escape(order.getString("travelEmployeeName")))
                    .append("<br>金额：￥").append(String.format("%.2f", order.getIntValue("totalPrice") / 100.0))
                    .append("<br>状态：").append(ORDER_STATES[state]).append("</p>");
        }
        if (unpaid) {
            html.append("<p>应付金额：￥").append(String.format("%.2f", total / 100.0)).append("</p>");
            if (submitted) {
                html.append("<p id=\"result\">支付未完成：支付渠道未开通，订单仍为待付款</p>");
            }
            html.append("<form method=\"post\"><input type=\"hidden\" name=\"orderId\" value=\"").append(escape(ids))
                    .append("\"><button type=\"submit\">确认支付</button></form>");
        }
        return html.append("</body></html>").toString();
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- seed ----

    private void seedOrders() {
        for (JSONObject seed : list("orders")) {
            JSONObject traveller = find(employees, "code", seed.getString("travelEmployeeCode"));
            JSONObject organization = traveller.getJSONArray("organizationList").getJSONObject(seed.getIntValue("org"));
            JSONObject policy = find(policies, "_companyCode", traveller.getString("_policyCompany"));
            int topGrades = policy == null ? APIConstants.TRIP_RULE_NO : policy.getJSONObject("domesticAirplanePolicy").getIntValue("topGrades");
            Fare f = findFare(seed.getString("flightNo"), day(seed.getString("departDate")), seed.getString("supplierType"), seed.getString("cabinType"));
            JSONObject o = newOrder(seed.getString("orderId"), seed.getString("buyEmployeeCode"), passenger(traveller, organization, 1),
                    organization, f, str(seed, "tripApplyCode"), topGrades);
            int state = seed.getIntValue("orderState");
            if (seed.getIntValue("ticketType") == 3) {
                refund(o, APIConstants.ORDER_REFUND_CHANGE_TYPE_VOLUNTARY, "自愿退票");
            } else if (seed.getIntValue("ticketType") == 2) {
                o.put("ticketType", 2);
                o.put("changeOrRefundType", APIConstants.ORDER_REFUND_CHANGE_TYPE_INVOLUNTARY);
                o.put("changeOrRefundReason", reasons.get(1).getString("reason"));
            }
            if (state != APIConstants.ORDER_STATUS_UNPAID) {
                if (!o.containsKey("ticketNo")) {
                    issue(o);
                }
                o.remove("paymentLimitTime");
                o.put("orderMessage", ORDER_STATES[state]);
            }
            if (state <= APIConstants.ORDER_STATUS_TICKETING || state >= APIConstants.ORDER_STATUS_CLOSED_ISSUE) {
                o.remove("ticketNo");
                o.remove("issueTime");
            }
            o.put("orderState", state);
            o.put("sourceType", seed.containsKey("sourceType") ? seed.getIntValue("sourceType") : 1);
            if (seed.containsKey("_invoice")) {
                o.put("_invoice", seed.getJSONObject("_invoice"));
                o.put("invoiceState", 1);
            }
            orders.add(o);
        }
    }

    private void seedDemands() {
        for (JSONObject seed : list("demands")) {
            JSONObject traveller = find(employees, "code", seed.getString("travelEmployeeCode"));
            JSONObject organization = traveller.getJSONArray("organizationList").getJSONObject(seed.getIntValue("org"));
            JSONObject d = new JSONObject(true);
            for (Map.Entry<String, Object> entry : seed.entrySet()) {
                if (!"org".equals(entry.getKey())) {
                    d.put(entry.getKey(), entry.getValue());
                }
            }
            putTraveller(d, passenger(traveller, organization, APIConstants.CERTIFICATE_TYPE_BUSINESS_PASSPORT), organization);
            int state = d.getIntValue("demandState");
            release(d);
            if (state == APIConstants.ORDER_INTERNATIONAL_STATUS_CONFIRMED) {
                choose(d, objects(d.getJSONArray("_plans").getJSONArray(0)));
            } else if (state != APIConstants.ORDER_INTERNATIONAL_STATUS_TO_CONFIRM) {
                d.remove("_plans");
            }
            d.put("demandState", state);
            demands.add(d);
        }
    }

    /** The passenger as Employee.convertToPassenger() sends it. */
    private static JSONObject passenger(JSONObject e, JSONObject organization, int certificateType) {
        List<JSONObject> certificates = objects(e.getJSONArray("certificateList"));
        JSONObject certificate = find(certificates, "type", certificateType);
        if (certificate == null) {
            certificate = certificates.get(0);
        }
        JSONObject p = new JSONObject(true);
        p.put("travelEmployeeCode", e.getString("code"));
        p.put("travelEmployeeName", e.getString("name"));
        p.put("travelEmployeePhone", e.getString("phone"));
        p.put("travelEmployeeEmail", e.getString("businessEmail"));
        p.put("idType", certificate.getIntValue("type"));
        p.put("idNumber", certificate.getString("number"));
        p.put("travelEmployeeTeamCode", organization.getString("departmentCode"));
        p.put("travelEmployeeCompanyCode", organization.getString("companyCode"));
        p.put("accountEntity", organization.getString("fullName"));
        return p;
    }

    private List<JSONObject> list(String name) {
        return objects((JSONArray) load(name));
    }

    /** Reads /backend/seed/NAME.json; {{D+n}} becomes the date n days from today, {{SERVER}} this server's url. */
    private Object load(String name) {
        try (InputStream in = BackendApi.class.getResourceAsStream("/backend/seed/" + name + ".json")) {
            if (in == null) {
                throw new IllegalStateException("seed file missing: /backend/seed/" + name + ".json");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            String text = new String(out.toByteArray(), StandardCharsets.UTF_8)
                    .replace("{{SERVER}}", mServer.url().substring(0, mServer.url().length() - 1));
            Matcher matcher = Pattern.compile("\\{\\{D([+-]\\d+)}}").matcher(text);
            StringBuffer sb = new StringBuffer();
            while (matcher.find()) {
                matcher.appendReplacement(sb, LocalDate.now().plusDays(Integer.parseInt(matcher.group(1).replace("+", ""))).format(DAY));
            }
            matcher.appendTail(sb);
            return JSON.parse(sb.toString());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- generic helpers ----

    private String nextId(String prefix) {
        return prefix + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%03d", nextNumber());
    }

    private int nextNumber() {
        return ++mSequence;
    }

    synchronized JSONObject orderById(String orderId) {
        return find(orders, "orderId", orderId);
    }

    static JSONObject find(List<JSONObject> list, String key, Object value) {
        if (value != null) {
            for (JSONObject item : list) {
                if (String.valueOf(value).equals(item.getString(key))) {
                    return item;
                }
            }
        }
        return null;
    }

    private static <T> T found(T item, String message) {
        require(item != null, CODE_NOT_FOUND, message);
        return item;
    }

    private static List<JSONObject> filter(List<JSONObject> list, java.util.function.Predicate<JSONObject> test) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject item : list) {
            if (test.test(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /** One page of the list by the body's page (from 1) and limit (10 when absent). */
    private static List<JSONObject> page(List<JSONObject> list, JSONObject b) {
        int page = Math.max(APIConstants.PAGE_START, b.containsKey("page") ? b.getIntValue("page") : APIConstants.PAGE_START);
        int limit = b.getIntValue("limit") > 0 ? b.getIntValue("limit") : APIConstants.LIMIT_COMMON;
        int from = Math.min(list.size(), (page - 1) * limit);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + limit)));
    }

    private static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                list.add(array.getJSONObject(i));
            }
        }
        return list;
    }

    private static String str(JSONObject o, String key) {
        String value = o.getString(key);
        return value == null ? "" : value.trim();
    }

    private static LocalDate day(String text) {
        try {
            return text == null || text.isEmpty() ? null : LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text, DAY);
        } catch (Exception e) {
            return null;
        }
    }

    private static void require(boolean condition, String code, String message) {
        if (!condition) {
            throw new ApiError(code, message);
        }
    }

    /** A deep copy without the server's own "_" keys, as it goes to the app. */
    private static Object pub(Object data) {
        Object copy = data == null ? null : JSON.parse(JSON.toJSONString(data));
        strip(copy);
        return copy;
    }

    private static void strip(Object data) {
        if (data instanceof JSONObject) {
            ((JSONObject) data).keySet().removeIf(key -> key.startsWith("_"));
            for (Object value : ((JSONObject) data).values()) {
                strip(value);
            }
        } else if (data instanceof JSONArray) {
            for (Object value : (JSONArray) data) {
                strip(value);
            }
        }
    }

    synchronized JSONObject copyOf(JSONObject o) {
        return o == null ? null : JSON.parseObject(o.toJSONString());
    }

    synchronized List<JSONObject> copyAll(List<JSONObject> list) {
        List<JSONObject> copies = new ArrayList<>();
        for (JSONObject o : list) {
            copies.add(copyOf(o));
        }
        return copies;
    }
}
