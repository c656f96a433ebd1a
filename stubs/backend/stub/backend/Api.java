// Backend stand-in: the endpoints the app calls, one routing table, with the state they work on.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import stub.backend.Backend.Fail;
import stub.backend.Backend.Out;
import stub.backend.Backend.Raw;
import stub.backend.Backend.Route;
import stub.backend.Model.Card;
import stub.backend.Model.Comment;
import stub.backend.Model.Coupon;
import stub.backend.Model.Detail;
import stub.backend.Model.Feedback;
import stub.backend.Model.Loss;
import stub.backend.Model.Member;
import stub.backend.Model.Message;
import stub.backend.Model.Order;
import stub.backend.Model.Post;
import stub.backend.Model.Purchase;

class Api {

    static final String API = "/drink-water-api/";
    static final String FILES = "/files/";

    /** SMS kinds, by the "query" the app sends: 0 register, 1 login / WeChat binding, 2 card, 3 password. */
    private static final String[] CODE_KINDS = {"注册", "登录", "水卡", "修改密码"};

    private final Backend backend;
    final JsonObject catalog;
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;

    final List<Member> members = new ArrayList<>();
    final Map<String, Member> phones = new HashMap<>();
    final Map<String, Member> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<Post> posts = new ArrayList<>();
    final List<Feedback> feedback = new ArrayList<>();
    final Map<String, Req.Upload> files = new HashMap<>();
    private final Map<String, String> wxCodes = new HashMap<>();
    private final Map<String, String> wxAccess = new HashMap<>();
    private final Map<String, JsonObject> wxUsers = new HashMap<>();

    Api(Backend backend) {
        this.backend = backend;
        this.catalog = loadCatalog();
        drawPictures(catalog);
    }

    void register(Map<String, Route> t) {
        t.put(API + "utils/sendMsg", this::sendMsg);
        t.put(API + "utils/uploadForm", this::uploadForm);
        t.put(API + "app/authorize/onLogin", this::onLogin);
        t.put(API + "app/authorize/mobileRegisterOne", this::mobileRegisterOne);
        t.put(API + "app/authorize/mobileRegister", this::mobileRegister);
        t.put(API + "app/authorize/wxHandle", this::wxHandle);
        t.put(API + "app/authorize/mobileAuthorizeBinding", this::mobileAuthorizeBinding);
        t.put(API + "app/authorize/authorizeBinding", this::authorizeBinding);
        t.put(API + "integral/share", this::shareIntegral);
        t.put(API + "app/authorize/logout", this::logout);
        t.put(API + "memberInfo/updatePwd", this::updatePwd);
        t.put(API + "memberInfo/getMemberInfoMoney", this::memberInfoMoney);
        t.put(API + "memberInfo/getMemberWaterInfo", this::memberWaterInfo);
        t.put(API + "memberInfo/updateMemberInfo", this::updateMemberInfo);
        t.put(API + "memberInfo/memberLogout", this::memberLogout);
        t.put(API + "memberInfo/getMoneyTotal", this::moneyTotal);
        t.put(API + "memberInfo/getMoneyDetail", this::moneyDetail);
        t.put(API + "system/getUnreadMessages", this::unreadMessages);
        t.put(API + "system/getMessages", this::messages);
        t.put(API + "coupon/getCouponList", this::couponList);
        t.put(API + "home/image/list", r -> catalog.getAsJsonArray("banners"));
        t.put(API + "product/product/list", this::productList);
        t.put(API + "product/getProductCategoryList", r -> catalog.getAsJsonArray("categories"));
        t.put(API + "product/getProductListByCategoryIdPage", this::productsByCategory);
        t.put(API + "product/createShareImg", this::createShareImg);
        t.put(API + "setMeal/getSetMealPackageList", this::setMealPackages);
        t.put(API + "setMeal/getSetMealListByPackageId", this::setMeals);
        t.put(API + "integralMall/productList", r -> page(list(catalog.getAsJsonArray("integralMall")), r, "page", "size"));
        t.put(API + "lbs/getEquipments", this::equipments);
        t.put(API + "helpCenter/getAgreement", this::agreement);
        t.put(API + "helpCenter/getCommonProblems", r -> catalog.getAsJsonArray("helpProblems"));
        t.put(API + "help/getFeedbackTitle", r -> catalog.getAsJsonArray("feedbackTitles"));
        t.put(API + "helpCenter/saveFeedBack", this::saveFeedback);
        t.put(API + "noticeActivity/list", this::activities);
        t.put(API + "buyWater/getBuyWaterConfig", r -> catalog.getAsJsonArray("buyWaterConfig"));
        t.put(API + "buyWater/clickWater", this::clickWater);
        t.put(API + "config/info/getRechargeQuotaConfig", r -> obj("list", catalog.getAsJsonArray("rechargeTiers")));
        t.put(API + "config/info/getIntegralConfig",
                r -> obj("list", catalog.getAsJsonArray("tasks"), "remark", catalog.getAsJsonArray("taskRemarks")));
        t.put(API + "config/info/getUserLevelConfig", this::levelConfig);
        t.put(API + "recharge/createOrder", this::rechargeOrder);
        t.put(API + "plusMember/createOrder", this::plusOrder);
        t.put(API + "aliPay/pay", this::aliPay);
        t.put(API + "wxpay/pay", this::wxPay);
        t.put(API + "waterCard/entityCardApply", this::cardApply);
        t.put(API + "waterCard/entityCardLoss", this::cardLoss);
        t.put(API + "waterCard/entityCardLossOrder", this::cardLossOrder);
        t.put(API + "waterCard/entityCardReissue", this::cardReissue);
        t.put(API + "waterCard/getNewestCardLoss", this::newestCardLoss);
        t.put(API + "sign/getSigns", this::signs);
        t.put(API + "sign/clickSign", this::clickSign);
        t.put(API + "noticeRecommend/list", this::postList);
        t.put(API + "noticeRecommend/commentList", this::commentList);
        t.put(API + "noticeRecommend/dzMember", this::like);
        t.put(API + "noticeRecommend/saveComment", this::saveComment);
        t.put(API + "noticeRecommend/saveNoticeRecommendImgs", this::savePost);
        t.put("/sns/oauth2/access_token", this::wxAccessToken);
        t.put("/sns/userinfo", this::wxUserInfo);
        t.put(FILES, this::file);
    }

    // ---- shared helpers ----

    private static JsonObject loadCatalog() {
        try {
            InputStream in = Api.class.getResourceAsStream("/catalog.json");
            if (in == null) {
                in = Files.newInputStream(Paths.get("stubs/backend/catalog.json"));
            }
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException("catalog.json not found", e);
        }
    }

    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** One page (1-based) of a list, by whichever of the two paging names the caller sends. */
    private static <T> List<T> page(List<T> all, Req r, String pageKey, String sizeKey) {
        int page = Math.max(1, r.getInt(pageKey, 1));
        int size = Math.max(1, r.getInt(sizeKey, 10));
        int from = (page - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static String fmt(String pattern, Date d) {
        return d == null ? null : new SimpleDateFormat(pattern, Locale.ROOT).format(d);
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String require(Req r, String name, String message) {
        String v = r.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw new Fail(message);
        }
        return v.trim();
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format(Locale.ROOT, "%02x", x));
        }
        return sb.toString();
    }

    /** The member the request's token belongs to. */
    private Member me(Req r) {
        String token = r.token();
        Member m = token == null ? null : tokens.get(token);
        if (m == null || m.deregistered) {
            throw new Fail("请先登录", "401");
        }
        return m;
    }

    private Member meOrNull(Req r) {
        String token = r.token();
        Member m = token == null ? null : tokens.get(token);
        return m == null || m.deregistered ? null : m;
    }

    private String login(Member m) {
        String token = hex(16);
        tokens.put(token, m);
        return token;
    }

    private void checkCode(String phone, int kind, String code, boolean consume) {
        String expected = codes.get(phone + "#" + kind);
        if (expected == null || code == null || !expected.equals(code.trim())) {
            throw new Fail("验证码错误");
        }
        if (consume) {
            codes.remove(phone + "#" + kind);
        }
    }

    private static String phoneOf(Req r) {
        String phone = require(r, "mobile", "请输入手机号码");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("请核对手机号码");
        }
        return phone;
    }

    Member createMember(String phone, String loginPwd, String identityType, String contacts, String identityNum,
                        String contactPhone, String area, String addressDetail) {
        if (phones.containsKey(phone)) {
            throw new Fail("该手机号已注册");
        }
        Member m = new Member();
        m.id = ++nextId;
        m.phone = phone;
        m.loginPwd = loginPwd;
        m.identityType = identityType;
        m.contacts = contacts;
        m.identityNum = identityNum;
        m.contactPhone = contactPhone;
        m.area = area;
        m.addressDetail = addressDetail;
        m.cardNumber = "V" + digits(11);
        Calendar c = Calendar.getInstance();
        for (JsonObject gift : list(catalog.getAsJsonArray("newMemberCoupons"))) {
            Coupon coupon = new Coupon();
            coupon.idStr = String.valueOf(++nextId);
            coupon.couponName = str(gift, "couponName");
            coupon.type = str(gift, "type");
            coupon.fullAmount = str(gift, "fullAmount");
            coupon.reduction = str(gift, "reduction");
            coupon.startTime = c.getTime();
            Calendar end = Calendar.getInstance();
            end.add(Calendar.DAY_OF_MONTH, gift.get("validDays").getAsInt());
            coupon.endTime = end.getTime();
            m.coupons.add(coupon);
        }
        members.add(m);
        phones.put(phone, m);
        message(m, "注册成功", "欢迎加入,您的会员卡号为" + m.cardNumber);
        return m;
    }

    private void message(Member m, String title, String context) {
        Message msg = new Message();
        msg.id = (int) ++nextId;
        msg.title = title;
        msg.context = context;
        m.messages.add(msg);
    }

    private void detail(Member m, String moneyType, String sourceType, String text, String mode, String amount) {
        Detail d = new Detail();
        d.moneyType = moneyType;
        d.sourceType = sourceType;
        d.sourceTypeText = text;
        d.moneyMode = mode;
        d.money = amount;
        m.details.add(d);
    }

    private JsonObject product(String idStr) {
        for (JsonObject p : list(catalog.getAsJsonArray("products"))) {
            if (str(p, "idStr").equals(idStr)) {
                return p;
            }
        }
        return null;
    }

    private static Map<String, Object> productRow(JsonObject p) {
        return obj("idStr", str(p, "idStr"), "categoryId", str(p, "categoryId"), "fsaleCount", str(p, "fsaleCount"),
                "lowPrice", str(p, "lowPrice"), "mainImg", str(p, "mainImg"), "productName", str(p, "productName"),
                "videoUrl", str(p, "videoUrl"));
    }

    private List<JsonObject> products() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : list(catalog.getAsJsonArray("products"))) {
            if (!"DELETE".equals(str(p, "status"))) {
                out.add(p);
            }
        }
        return out;
    }

    private String store(Req.Upload u) {
        String name = u.fileName == null ? "" : u.fileName;
        int dot = name.lastIndexOf('.');
        String uri = "upload/" + hex(8) + (dot >= 0 ? name.substring(dot) : "");
        files.put(uri, u);
        return uri;
    }

    // ---- SMS, uploads ----

    private Object sendMsg(Req r) {
        String phone = phoneOf(r);
        int kind = r.getInt("query", -1);
        if (kind < 0 || kind >= CODE_KINDS.length) {
            throw new Fail("验证码类型错误");
        }
        if (kind == 0 && phones.containsKey(phone)) {
            throw new Fail("该手机号已注册");
        }
        if (kind == 3 && !phones.containsKey(phone)) {
            throw new Fail("该手机号未注册");
        }
        String code = digits(6);
        codes.put(phone + "#" + kind, code);
        lastCodes.put(phone, code);
        return new Out(null, CODE_KINDS[kind] + "验证码已发送");
    }

    private Object uploadForm(Req r) {
        if (r.files.isEmpty()) {
            throw new Fail("请选择文件");
        }
        String uri = store(r.files.get(0));
        return obj("uri", uri, "urlConfig", backend.url() + FILES);
    }

    /** A stored file by its uri, asked for under /files/ or at the uri itself. */
    private Object file(Req r) {
        Req.Upload u = files.get(r.path.substring(r.path.startsWith(FILES) ? FILES.length() : 1));
        if (u == null) {
            return new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        return new Raw(200, u.contentType == null ? "application/octet-stream" : u.contentType, u.bytes);
    }

    // ---- sign-in, registration, passwords ----

    private Object onLogin(Req r) {
        String phone = phoneOf(r);
        Member m = phones.get(phone);
        if (m == null) {
            throw new Fail("该手机号未注册");
        }
        String pwdOrCode = r.get("pwdOrCode");
        if (r.getInt("type", 0) == 1) {
            checkCode(phone, 1, pwdOrCode, true);
        } else if (m.loginPwd == null || !m.loginPwd.equals(pwdOrCode)) {
            throw new Fail("密码错误");
        }
        return new Out(login(m), "登录成功");
    }

    private void checkRegistration(Req r, String phone) {
        if (phones.containsKey(phone)) {
            throw new Fail("该手机号已注册");
        }
        String pwd = require(r, "loginPwd", "请输入密码");
        if (!pwd.equals(r.get("confirmPwd"))) {
            throw new Fail("前后密码不一致");
        }
        if (!pwd.matches("(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{6,20}")) {
            throw new Fail("请输入数字和字母组合6-20位");
        }
    }

    private Object mobileRegisterOne(Req r) {
        String phone = phoneOf(r);
        checkRegistration(r, phone);
        checkCode(phone, 0, r.get("code"), false);
        return null;
    }

    private Object mobileRegister(Req r) {
        String phone = phoneOf(r);
        checkRegistration(r, phone);
        String identityType = require(r, "identityType", "请选择身份");
        String contacts = require(r, "contacts", "请输入姓名");
        checkCode(phone, 0, r.get("code"), true);
        Member m = createMember(phone, r.get("loginPwd"), identityType, contacts, r.get("identityNum"), r.get("phone"),
                r.get("area"), r.get("addressDetail"));
        m.nickName = contacts;
        return new Out(null, "注册成功");
    }

    private Object updatePwd(Req r) {
        String phone = phoneOf(r);
        Member m = phones.get(phone);
        if (m == null) {
            throw new Fail("该手机号未注册");
        }
        String pwd = require(r, "pwd", "请输入密码");
        int type = r.getInt("type", 0);
        if (type == 1 && !pwd.matches("\\d{6}")) {
            throw new Fail("请设置新的6位数字密码");
        }
        if (type == 0 && !pwd.matches("(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{6,20}")) {
            throw new Fail("密码必须是数字和字母组合6-20位");
        }
        checkCode(phone, 3, r.get("code"), true);
        if (type == 1) {
            m.payPwd = pwd;
        } else {
            m.loginPwd = pwd;
        }
        return new Out(null, "修改成功");
    }

    private Object logout(Req r) {
        me(r);
        tokens.remove(r.token());
        return new Out(null, "退出成功");
    }

    private Object memberLogout(Req r) {
        Member m = me(r);
        m.deregistered = true;
        phones.remove(m.phone);
        tokens.values().removeAll(Collections.singleton(m));
        return new Out(null, "注销成功");
    }

    // ---- WeChat ----

    String wechatCode(String openid) {
        if (!wxUsers.containsKey(openid)) {
            JsonObject u = new JsonObject();
            u.addProperty("openid", openid);
            u.addProperty("nickname", "微信用户" + openid.substring(Math.max(0, openid.length() - 4)));
            u.addProperty("sex", 1);
            u.addProperty("province", "广东");
            u.addProperty("city", "深圳");
            u.addProperty("country", "中国");
            u.addProperty("headimgurl", backend.url() + FILES + picture(openid + ".png", openid.hashCode()));
            u.add("privilege", new JsonArray());
            u.addProperty("unionid", "u" + openid);
            wxUsers.put(openid, u);
        }
        String code = hex(12);
        wxCodes.put(code, openid);
        return code;
    }

    private static Raw wxJson(JsonObject o) {
        return new Raw(200, "application/json;charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Raw wxError(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", message);
        return wxJson(o);
    }

    private Object wxAccessToken(Req r) {
        // Only the code is checked in this stub. WeChat's oauth2 access_token also requires a
        // matching appid, secret and grant_type=authorization_code, and it answers an errcode when
        // they are wrong.
        String openid = r.get("code") == null ? null : wxCodes.remove(r.get("code"));
        if (openid == null) {
            return wxError(40029, "invalid code");
        }
        // The token is kept here with no end, while WeChat's access_token lapses after the
        // expires_in seconds it reports.
        String access = hex(16);
        wxAccess.put(access, openid);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("expires_in", 7200);
        o.addProperty("refresh_token", hex(16));
        o.addProperty("openid", openid);
        o.addProperty("scope", "snsapi_userinfo");
        o.addProperty("unionid", "u" + openid);
        return wxJson(o);
    }

    private Object wxUserInfo(Req r) {
        String openid = r.get("access_token") == null ? null : wxAccess.get(r.get("access_token"));
        if (openid == null || !openid.equals(r.get("openid"))) {
            return wxError(40001, "invalid credential, access_token is invalid or not latest");
        }
        return wxJson(wxUsers.get(openid));
    }

    private Member byOpenid(String openid) {
        for (Member m : members) {
            if (!m.deregistered && openid.equals(m.appOpenid)) {
                return m;
            }
        }
        return null;
    }

    private String knownOpenid(Req r, String name) {
        String openid = r.get(name);
        if (openid == null || !wxUsers.containsKey(openid)) {
            throw new Fail("微信授权失败");
        }
        return openid;
    }

    private Object wxHandle(Req r) {
        String openid = knownOpenid(r, "openId");
        Member m = byOpenid(openid);
        if (m == null) {
            return obj("status", 2);
        }
        return obj("status", 0, "token", login(m));
    }

    private Object mobileAuthorizeBinding(Req r) {
        String phone = phoneOf(r);
        String openid = knownOpenid(r, "openid");
        Member holder = byOpenid(openid);
        if (holder != null && !holder.phone.equals(phone)) {
            throw new Fail("该微信已绑定其他账号");
        }
        checkCode(phone, 1, r.get("code"), true);
        Member m = phones.get(phone);
        if (m == null) {
            JsonObject wx = wxUsers.get(openid);
            m = createMember(phone, null, "PERSONAL", null, null, null, null, null);
            m.nickName = str(wx, "nickname");
            m.headImage = str(wx, "headimgurl");
            m.sex = wx.get("sex").getAsInt();
        }
        m.appOpenid = openid;
        return new Out(login(m), "绑定成功");
    }

    private Object authorizeBinding(Req r) {
        Member m = me(r);
        String openid = knownOpenid(r, "openid");
        Member holder = byOpenid(openid);
        if (holder != null && holder != m) {
            throw new Fail("该微信已绑定其他账号");
        }
        m.appOpenid = openid;
        if (m.nickName == null) {
            m.nickName = r.get("nickName");
        }
        if (m.headImage == null) {
            m.headImage = r.get("headImage");
        }
        return new Out(openid, "绑定成功");
    }

    /** A share to WeChat: the logged-in member gets the points of the catalogue's share task ("2积分"). */
    private Object shareIntegral(Req r) {
        Member m = me(r);
        for (JsonObject task : list(catalog.getAsJsonArray("tasks"))) {
            if ("task/share.png".equals(str(task, "img"))) {
                int points = Integer.parseInt(str(task, "value").replaceAll("\\D.*", ""));
                m.integral += points;
                detail(m, "INTEGRAL", "TASK_RECEIVE", str(task, "name"), "IN", String.valueOf(points));
                return new Out(null, "获得" + points + "积分");
            }
        }
        throw new Fail("暂无分享任务");
    }

    // ---- member ----

    private JsonObject level(Member m) {
        JsonObject current = null;
        for (JsonObject l : list(catalog.getAsJsonArray("levels"))) {
            if (!l.get("payFlag").getAsBoolean()
                    && m.totalRecharge.compareTo(new BigDecimal(str(l, "rechargeAmount"))) >= 0) {
                current = l;
            }
        }
        return current;
    }

    private boolean isPlus(Member m) {
        return m.plusExpire != null && m.plusExpire.after(new Date());
    }

    private static String sexText(int sex) {
        return sex == 1 ? "男" : sex == 2 ? "女" : null;
    }

    private static String identityText(String type) {
        return "DIRECT".equals(type) ? "企业用户" : "个人用户";
    }

    private Object memberInfoMoney(Req r) {
        Member m = me(r);
        JsonObject level = level(m);
        Map<String, Object> member = obj("memberId", String.valueOf(m.id), "mobile", m.phone, "nickName", m.nickName,
                "headImage", m.headImage, "sexText", sexText(m.sex), "birthday", m.birthday, "describe", m.describe,
                "identityTypeText", identityText(m.identityType), "levelName", str(level, "levelName"),
                "userLevel", str(level, "level"), "createTime", fmt("yyyy-MM-dd", m.createTime),
                "appOpenid", m.appOpenid, "payPassword", m.payPwd == null ? null : "******",
                "plusMemberFlag", isPlus(m), "expireTime", isPlus(m) ? fmt("yyyy-MM-dd'T'HH:mm:ss.SSS", m.plusExpire) : null,
                "goSellerAdminFlag", String.valueOf(m.sellerAdmin), "logout", "true");
        int coupons = 0;
        for (Coupon c : m.coupons) {
            if (!c.used && c.endTime.after(new Date())) {
                coupons++;
            }
        }
        return obj("cardNumber", m.cardNumber, "member", member,
                "memberMoney", obj("accountBalance", money(m.account), "waterBalance", String.valueOf(m.water),
                        "integralBalance", String.valueOf(m.integral)),
                "couponNum", String.valueOf(coupons), "productCltNum", "0");
    }

    private Object memberWaterInfo(Req r) {
        Member m = me(r);
        List<Object> cards = new ArrayList<>();
        cards.add(obj("cardNumber", m.cardNumber, "realName", m.contacts, "idCard", m.identityNum,
                "telephone", m.contactPhone == null ? m.phone : m.contactPhone, "applyStatus", "NORMAL", "applyStatusText", "正常"));
        if (m.realCard != null) {
            cards.add(obj("cardNumber", m.realCard.cardNumber, "realName", m.contacts, "idCard", m.identityNum,
                    "telephone", m.phone, "applyStatus", m.realCard.status, "applyStatusText", m.realCard.statusText));
        }
        return obj("waterCard", cards);
    }

    private Object updateMemberInfo(Req r) {
        Member m = me(r);
        m.nickName = require(r, "nickName", "请输入昵称");
        String describe = r.get("describe");
        if (describe != null && describe.length() > 200) {
            throw new Fail("个人简介最多200字");
        }
        m.describe = describe;
        m.birthday = r.get("birthday");
        m.sex = r.getInt("sex", m.sex);
        if (r.get("headImg") != null) {
            m.headImage = r.get("headImg");
        }
        JsonObject level = level(m);
        return new Out(obj("nickName", m.nickName, "userLevel", str(level, "level"), "sexText", sexText(m.sex),
                "describe", m.describe, "headImage", m.headImage, "plusMemberFlag", isPlus(m), "mobile", m.phone,
                "levelName", str(level, "levelName"), "birthday", m.birthday,
                "identityTypeText", identityText(m.identityType)), "保存成功");
    }

    /** The member's rows of one ledger in one month ("yyyy-MM"), newest first. */
    private List<Detail> rows(Member m, Req r) {
        String type = require(r, "moneyType", "请选择账户类型");
        String month = r.get("time", fmt("yyyy-MM", new Date()));
        List<Detail> out = new ArrayList<>();
        for (int i = m.details.size() - 1; i >= 0; i--) {
            Detail d = m.details.get(i);
            if (d.moneyType.equals(type) && fmt("yyyy-MM", d.createTime).equals(month)) {
                out.add(d);
            }
        }
        return out;
    }

    private Object moneyTotal(Req r) {
        Member m = me(r);
        BigDecimal in = BigDecimal.ZERO;
        BigDecimal out = BigDecimal.ZERO;
        for (Detail d : rows(m, r)) {
            if ("IN".equals(d.moneyMode)) {
                in = in.add(new BigDecimal(d.money));
            } else {
                out = out.add(new BigDecimal(d.money));
            }
        }
        return obj("inMoney", money(in), "outMoney", money(out));
    }

    private Object moneyDetail(Req r) {
        Member m = me(r);
        List<Object> out = new ArrayList<>();
        for (Detail d : page(rows(m, r), r, "page", "size")) {
            out.add(obj("sourceType", d.sourceType, "sourceTypeText", d.sourceTypeText, "moneyMode", d.moneyMode,
                    "money", d.money, "createTime", fmt("yyyy-MM-dd HH:mm:ss", d.createTime)));
        }
        return obj("list", out);
    }

    private static Map<String, Object> messageRow(Message msg) {
        return obj("id", msg.id, "title", msg.title, "context", msg.context,
                "createTime", fmt("yyyy-MM-dd HH:mm:ss", msg.createTime));
    }

    private Object unreadMessages(Req r) {
        Member m = me(r);
        List<Object> out = new ArrayList<>();
        for (int i = m.messages.size() - 1; i >= 0; i--) {
            if (!m.messages.get(i).read) {
                out.add(messageRow(m.messages.get(i)));
            }
        }
        return out;
    }

    private Object messages(Req r) {
        Member m = me(r);
        List<Message> all = new ArrayList<>(m.messages);
        Collections.reverse(all);
        List<Object> out = new ArrayList<>();
        for (Message msg : page(all, r, "page", "size")) {
            msg.read = true;
            out.add(messageRow(msg));
        }
        return out;
    }

    private Object couponList(Req r) {
        Member m = me(r);
        String type = r.get("type");
        int condition = r.getInt("conditionType", 0);
        Date now = new Date();
        List<Object> out = new ArrayList<>();
        for (Coupon c : m.coupons) {
            boolean expired = !c.endTime.after(now);
            boolean match = condition == 1 ? c.used : condition == 2 ? expired && !c.used : !c.used && !expired;
            if (match && (type == null || type.equals(c.type))) {
                out.add(obj("idStr", c.idStr, "couponName", c.couponName, "fullAmount", c.fullAmount,
                        "reduction", c.reduction, "startTime", fmt("yyyy-MM-dd HH:mm:ss", c.startTime),
                        "endTime", fmt("yyyy-MM-dd HH:mm:ss", c.endTime)));
            }
        }
        return page(out, r, "page", "size");
    }

    // ---- catalogue ----

    private Object productList(Req r) {
        String name = r.get("productName");
        List<Object> out = new ArrayList<>();
        for (JsonObject p : products()) {
            if (name == null || str(p, "productName").contains(name.trim())) {
                out.add(productRow(p));
            }
        }
        return page(out, r, "page", "size");
    }

    private Object productsByCategory(Req r) {
        String categoryId = require(r, "categoryId", "请选择分类");
        String id = null;
        for (JsonObject c : list(catalog.getAsJsonArray("categories"))) {
            if (categoryId.equals(str(c, "idStr")) || categoryId.equals(str(c, "id"))) {
                id = str(c, "id");
            }
        }
        if (id == null) {
            throw new Fail("分类不存在");
        }
        List<Object> out = new ArrayList<>();
        for (JsonObject p : products()) {
            if (id.equals(str(p, "categoryId"))) {
                out.add(productRow(p));
            }
        }
        return page(out, r, "pageIndex", "pageSize");
    }

    /** Draws a share picture for the product (a card in a colour of its own) and answers its address. */
    private Object createShareImg(Req r) {
        JsonObject p = product(require(r, "productId", "商品不存在"));
        if (p == null || "DELETE".equals(str(p, "status"))) {
            throw new Fail("该商品已下架");
        }
        return backend.url() + FILES + picture("share_" + str(p, "idStr") + ".png", str(p, "idStr").hashCode());
    }

    /** Stores a small PNG (a card in a colour drawn from the seed) and answers its uri. */
    private String picture(String fileName, int seed) {
        return store(drawn(fileName, seed, true));
    }

    /** Stores each picture that the catalogue names (ending in .jpg or .png) at its name, in a colour of its own. */
    private void drawPictures(JsonElement e) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(f -> drawPictures(f.getValue()));
        } else if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(this::drawPictures);
        } else if (e.isJsonPrimitive() && e.getAsString().matches(".+\\.(jpg|png)")) {
            files.put(e.getAsString(), drawn(e.getAsString(), e.getAsString().hashCode(), false));
        }
    }

    /** A small PNG in a colour drawn from the seed: a card (with a white strip) or a plain solid picture. */
    private static Req.Upload drawn(String fileName, int seed, boolean card) {
        BufferedImage img = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(seed | 0xFF000000, true));
        g.fillRect(0, 0, 240, 320);
        if (card) {
            g.setColor(Color.WHITE);
            g.fillRect(20, 220, 200, 80);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Req.Upload u = new Req.Upload();
        u.fileName = fileName;
        u.contentType = "image/png";
        u.bytes = png.toByteArray();
        return u;
    }

    private Object setMealPackages(Req r) {
        String seller = r.get("sellerId", "0");
        List<Object> out = new ArrayList<>();
        for (JsonObject p : list(catalog.getAsJsonArray("setMealPackages"))) {
            if (seller.equals(str(p, "sellerId"))) {
                out.add(obj("id", str(p, "id"), "idStr", str(p, "idStr"), "packageName", str(p, "packageName")));
            }
        }
        return page(out, r, "page", "size");
    }

    private Object setMeals(Req r) {
        String id = require(r, "packageId", "请选择套餐");
        for (JsonObject p : list(catalog.getAsJsonArray("setMealPackages"))) {
            if (id.equals(str(p, "idStr")) || id.equals(str(p, "id"))) {
                List<Object> out = new ArrayList<>();
                for (JsonObject meal : list(p.getAsJsonArray("meals"))) {
                    out.add(obj("packageId", str(p, "id"), "idStr", str(meal, "idStr"), "categoryId", str(meal, "categoryId"),
                            "mainImage", str(meal, "mainImage"), "price", str(meal, "price"),
                            "productNormsJoin", str(meal, "productNormsJoin"), "setMealName", str(meal, "setMealName")));
                }
                return page(out, r, "page", "size");
            }
        }
        throw new Fail("套餐不存在");
    }

    private Object equipments(Req r) {
        final double lat;
        final double lng;
        try {
            lat = Double.parseDouble(require(r, "lat", "缺少位置"));
            lng = Double.parseDouble(require(r, "lng", "缺少位置"));
        } catch (NumberFormatException e) {
            throw new Fail("位置格式错误");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject e : list(catalog.getAsJsonArray("equipments"))) {
            double d = distance(lat, lng, Double.parseDouble(str(e, "lat")), Double.parseDouble(str(e, "lng")));
            out.add(obj("number", str(e, "number"), "address", str(e, "address"), "area", str(e, "area"),
                    "lat", str(e, "lat"), "lng", str(e, "lng"), "areaLat", str(e, "areaLat"), "areaLng", str(e, "areaLng"),
                    "qrCode", str(e, "number"), "distance", String.format(Locale.ROOT, "%.2f", d), "meters", d));
        }
        Collections.sort(out, (a, b) -> Double.compare((Double) a.get("meters"), (Double) b.get("meters")));
        for (Map<String, Object> e : out) {
            e.remove("meters");
        }
        return out;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private Object agreement(Req r) {
        JsonObject a = catalog.getAsJsonObject("agreements").getAsJsonObject(require(r, "type", "缺少协议类型"));
        if (a == null) {
            throw new Fail("协议不存在");
        }
        return a;
    }

    private Object saveFeedback(Req r) {
        Feedback f = new Feedback();
        Member m = meOrNull(r);
        f.memberId = m == null ? 0 : m.id;
        f.context = require(r, "context", "请输入反馈内容");
        f.title = r.get("title");
        feedback.add(f);
        return new Out(null, "感谢您的反馈");
    }

    private Object activities(Req r) {
        String today = fmt("yyyy-MM-dd", new Date());
        List<JsonObject> all = list(catalog.getAsJsonArray("activities"));
        Collections.sort(all, (a, b) -> str(b, "startTime").compareTo(str(a, "startTime")));
        List<Object> out = new ArrayList<>();
        for (JsonObject a : all) {
            String status = today.compareTo(str(a, "startTime")) < 0 ? "未开始"
                    : today.compareTo(str(a, "endTime")) > 0 ? "已结束" : "进行中";
            out.add(obj("idStr", str(a, "idStr"), "title", str(a, "title"), "mainImg", str(a, "mainImg"), "statusStr", status));
        }
        return page(out, r, "pageIndex", "pageSize");
    }

    private Object levelConfig(Req r) {
        Member m = meOrNull(r);
        JsonObject level = m == null ? list(catalog.getAsJsonArray("levels")).get(0) : level(m);
        return obj("list", catalog.getAsJsonArray("levels"), "userLevel", str(level, "level"),
                "userLevelName", str(level, "levelName"));
    }

    // ---- buying water, orders, payment ----

    private Object clickWater(Req r) {
        Member m = me(r);
        if (m.payPwd == null) {
            throw new Fail("请先设置支付密码");
        }
        if (!m.payPwd.equals(r.get("payPwd"))) {
            throw new Fail("支付密码错误");
        }
        String device = require(r, "deviceId", "设备不存在");
        boolean known = false;
        for (JsonObject e : list(catalog.getAsJsonArray("equipments"))) {
            known |= device.equals(str(e, "number"));
        }
        if (!known) {
            throw new Fail("设备不存在");
        }
        JsonObject config = null;
        for (JsonObject c : list(catalog.getAsJsonArray("buyWaterConfig"))) {
            if (c.get("id").getAsInt() == r.getInt("configId", -1)) {
                config = c;
            }
        }
        if (config == null) {
            throw new Fail("请选择购买水量");
        }
        BigDecimal price = new BigDecimal(str(config, "money"));
        if (m.account.compareTo(price) < 0) {
            throw new Fail("余额不足,请先充值");
        }
        int water = config.get("waterNum").getAsInt();
        m.account = m.account.subtract(price);
        m.water += water;
        detail(m, "ACCOUNT", "BUY_WATER", "购水", "OUT", money(price));
        detail(m, "WATER_CARD", "BUY_WATER", "购水", "IN", String.valueOf(water));
        Purchase p = new Purchase();
        p.deviceId = device;
        p.configId = config.get("id").getAsInt();
        p.money = money(price);
        p.waterNum = water;
        m.purchases.add(p);
        return new Out(null, "购买成功,请在设备" + device + "取水");
    }

    private Order newOrder(Member m, String kind, BigDecimal amount) {
        Order o = new Order();
        o.orderNumber = fmt("yyyyMMddHHmmss", new Date()) + digits(6);
        o.memberId = m.id;
        o.kind = kind;
        o.amount = amount.setScale(2, RoundingMode.HALF_UP);
        orders.add(o);
        return o;
    }

    Order order(String orderNumber) {
        for (Order o : orders) {
            if (o.orderNumber.equals(orderNumber)) {
                return o;
            }
        }
        throw new IllegalArgumentException("no order " + orderNumber);
    }

    private Object rechargeOrder(Req r) {
        Member m = me(r);
        BigDecimal amount;
        int water = 0;
        String other = r.get("otherMoney");
        if (other != null) {
            try {
                amount = new BigDecimal(other.trim());
            } catch (NumberFormatException e) {
                throw new Fail("金额格式错误");
            }
            if (amount.scale() > 2) {
                throw new Fail("金额最多两位小数");
            }
            if (amount.compareTo(BigDecimal.TEN) < 0) {
                throw new Fail("输入的金额不能少于10元");
            }
        } else {
            JsonObject tier = null;
            for (JsonObject t : list(catalog.getAsJsonArray("rechargeTiers"))) {
                if (t.get("id").getAsInt() == r.getInt("configId", -1)) {
                    tier = t;
                }
            }
            if (tier == null) {
                throw new Fail("请选择充值额度");
            }
            amount = new BigDecimal(str(tier, "rechargeMoney"));
            water = Integer.parseInt(str(tier, "waterNum"));
        }
        Order o = newOrder(m, "RECHARGE", amount);
        o.waterNum = water;
        return o.orderNumber;
    }

    private Object plusOrder(Req r) {
        Member m = me(r);
        for (JsonObject l : list(catalog.getAsJsonArray("levels"))) {
            if (l.get("payFlag").getAsBoolean()) {
                return newOrder(m, "PLUS", new BigDecimal(str(l, "rechargeAmount"))).orderNumber;
            }
        }
        throw new Fail("暂无PLUS会员");
    }

    private Order payable(Req r, Member m) {
        String number = require(r, "orderNumber", "订单不存在");
        for (Order o : orders) {
            if (o.orderNumber.equals(number) && o.memberId == m.id) {
                if (o.paid) {
                    throw new Fail("订单已支付");
                }
                if (o.cancelled) {
                    throw new Fail("订单已取消");
                }
                return o;
            }
        }
        throw new Fail("订单不存在");
    }

    private static String subject(Order o) {
        return "RECHARGE".equals(o.kind) ? "账户充值" : "PLUS".equals(o.kind) ? "PLUS会员" : "水卡补办";
    }

    private String sign(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format(Locale.ROOT, "%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Object aliPay(Req r) {
        Order o = payable(r, me(r));
        o.payChannel = "ALIPAY";
        String biz = "{\"out_trade_no\":\"" + o.orderNumber + "\",\"total_amount\":\"" + money(o.amount)
                + "\",\"subject\":\"" + subject(o) + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        String params = "app_id=2021000000000000&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&sign_type=RSA2&timestamp=" + fmt("yyyy-MM-dd HH:mm:ss", new Date()) + "&version=1.0";
        // Under sign_type RSA2, Alipay expects a base64 SHA256withRSA signature made with the
        // merchant's private key, over URL-encoded values. This stub appends a keyless uppercase
        // hex SHA-256 digest of the raw string instead.
        return params + "&sign=" + sign(params);
    }

    private Object wxPay(Req r) {
        Order o = payable(r, me(r));
        o.payChannel = "WXPAY";
        JsonObject wx = catalog.getAsJsonObject("wechat");
        Map<String, Object> result = new TreeMap<>();
        result.put("appid", str(wx, "appid"));
        result.put("partnerid", str(wx, "partnerid"));
        result.put("prepayid", "wx" + o.orderNumber);
        result.put("noncestr", hex(16));
        result.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        result.put("package", "Sign=WXPay");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> e : result.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        // WeChat Pay's APP sign is MD5 or HMAC-SHA256 over the sorted pairs with "&key=" and the
        // merchant API key appended. This stub hashes the sorted pairs with their trailing '&'
        // using plain SHA-256 and no key.
        result.put("sign", sign(text.toString()));
        return result;
    }

    /** The payment provider's notify: the order is paid and takes effect. */
    String settle(Order o) {
        if (o.paid) {
            throw new IllegalStateException("order already paid: " + o.orderNumber);
        }
        o.paid = true;
        Member m = null;
        for (Member x : members) {
            if (x.id == o.memberId) {
                m = x;
            }
        }
        if ("RECHARGE".equals(o.kind)) {
            m.account = m.account.add(o.amount);
            m.totalRecharge = m.totalRecharge.add(o.amount);
            int points = o.amount.intValue();
            m.integral += points;
            detail(m, "ACCOUNT", "RECHARGE", "充值", "IN", money(o.amount));
            detail(m, "INTEGRAL", "RECHARGE", "充值送积分", "IN", String.valueOf(points));
            if (o.waterNum > 0) {
                m.water += o.waterNum;
                detail(m, "WATER_CARD", "GIVE", "充值送水", "IN", String.valueOf(o.waterNum));
            }
            message(m, "充值成功", "您已成功充值" + money(o.amount) + "元,获得" + points + "积分");
        } else if ("PLUS".equals(o.kind)) {
            Calendar c = Calendar.getInstance();
            if (isPlus(m)) {
                c.setTime(m.plusExpire);
            }
            c.add(Calendar.YEAR, 1);
            m.plusExpire = c.getTime();
            message(m, "PLUS会员开通成功", "您的PLUS会员有效期至" + fmt("yyyy-MM-dd", m.plusExpire));
        } else if ("REISSUE".equals(o.kind)) {
            for (Loss l : m.losses) {
                if (l.id == o.lossId) {
                    l.status = 1;
                    l.statusText = "已支付";
                    l.steps.add(new String[]{"补办费用已支付,新卡制作中", fmt("yyyy-MM-dd HH:mm:ss", new Date())});
                }
            }
            m.realCard.cardNumber = "E" + digits(11);
            m.realCard.status = "LOSS_REISSUE";
            m.realCard.statusText = "补办中";
            message(m, "水卡补办", "补办费用已支付,新卡" + m.realCard.cardNumber + "制作中");
        }
        return o.orderNumber;
    }

    // ---- water card ----

    private Object cardApply(Req r) {
        Member m = me(r);
        String area = require(r, "area", "请选择所在地区");
        String detail = require(r, "detail", "请输入详细地址");
        if (m.realCard != null) {
            throw new Fail("您已申请过实体水卡");
        }
        Card c = new Card();
        c.cardNumber = "E" + digits(11);
        c.status = "APPLY";
        c.statusText = "申请中";
        c.area = area;
        c.detail = detail;
        m.realCard = c;
        message(m, "实体水卡申请", "您的实体水卡申请已提交,卡号" + c.cardNumber);
        return new Out(null, "申请成功");
    }

    private void ownPhone(Member m, String phone) {
        if (!m.phone.equals(phone)) {
            throw new Fail("手机号与账户不符");
        }
    }

    private Object cardLoss(Req r) {
        Member m = me(r);
        String phone = phoneOf(r);
        ownPhone(m, phone);
        if (m.realCard == null || m.realCard.cardNumber == null) {
            throw new Fail("您还没有实体水卡");
        }
        if (m.realCard.status.contains("LOSS")) {
            throw new Fail("您的实体水卡已在挂失中");
        }
        checkCode(phone, 2, r.get("code"), true);
        Loss l = new Loss();
        l.id = (int) ++nextId;
        l.oldCardNumber = m.realCard.cardNumber;
        l.statusText = "已挂失";
        l.steps.add(new String[]{"水卡" + l.oldCardNumber + "已挂失", fmt("yyyy-MM-dd HH:mm:ss", new Date())});
        m.losses.add(l);
        m.realCard.status = "LOSS";
        m.realCard.statusText = "挂失中";
        message(m, "水卡挂失", "您的实体水卡" + l.oldCardNumber + "已挂失");
        return new Out(null, "挂失成功");
    }

    private Loss newestLoss(Member m) {
        return m.losses.isEmpty() ? null : m.losses.get(m.losses.size() - 1);
    }

    private Object cardLossOrder(Req r) {
        Loss l = newestLoss(me(r));
        if (l == null) {
            return null;
        }
        return obj("id", l.id, "status", l.status, "statusText", l.statusText, "address", l.address,
                "orderNumber", l.orderNumber, "payMoney", catalog.get("reissueFee").getAsString());
    }

    private Object cardReissue(Req r) {
        Member m = me(r);
        String phone = phoneOf(r);
        ownPhone(m, phone);
        String address = require(r, "address", "请输入详细地址");
        Loss loss = null;
        for (Loss l : m.losses) {
            if (l.id == r.getInt("lossCardId", -1)) {
                loss = l;
            }
        }
        if (loss == null) {
            throw new Fail("您当前并没有申请挂失卡片");
        }
        if (loss.status == 1) {
            throw new Fail("该卡已在补办中");
        }
        checkCode(phone, 2, r.get("code"), true);
        if (loss.orderNumber != null) {
            order(loss.orderNumber).cancelled = true;
        }
        Order o = newOrder(m, "REISSUE", new BigDecimal(catalog.get("reissueFee").getAsString()));
        o.lossId = loss.id;
        loss.address = address;
        loss.orderNumber = o.orderNumber;
        loss.statusText = "未支付";
        loss.steps.add(new String[]{"已申请补办,寄往" + address, fmt("yyyy-MM-dd HH:mm:ss", new Date())});
        return o.orderNumber;
    }

    private Object newestCardLoss(Req r) {
        Loss l = newestLoss(me(r));
        if (l == null) {
            return null;
        }
        if (l.status == 1) {
            List<Object> steps = new ArrayList<>();
            for (int i = l.steps.size() - 1; i >= 0; i--) {
                steps.add(obj("context", l.steps.get(i)[0], "time", l.steps.get(i)[1]));
            }
            return obj("data", obj("text", "补办中", "expressList", steps), "flagExpress", "false");
        }
        return obj("data", obj("text", "您的水卡已挂失," + (l.orderNumber == null ? "尚未申请补办" : "补办费用未支付")),
                "flagExpress", "true");
    }

    // ---- sign-in ----

    private Object signs(Req r) {
        Member m = me(r);
        String month = r.get("time", fmt("yyyy-MM", new Date()));
        Map<String, Integer> days = new TreeMap<>();
        for (String day : m.signDays) {
            if (day.startsWith(month + "-")) {
                days.put(String.valueOf(Integer.parseInt(day.substring(8))), 1);
            }
        }
        return days;
    }

    private Object clickSign(Req r) throws ParseException {
        Member m = me(r);
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        String today = dayFormat.format(new Date());
        if (m.signDays.contains(today)) {
            throw new Fail("今天已经签到过了,明天再来吧");
        }
        m.signDays.add(today);
        int points = catalog.get("signPoints").getAsInt();
        m.integral += points;
        detail(m, "INTEGRAL", "TASK_RECEIVE", "每日签到", "IN", String.valueOf(points));
        int run = 0;
        Calendar c = Calendar.getInstance();
        c.setTime(dayFormat.parse(today));
        while (m.signDays.contains(dayFormat.format(c.getTime()))) {
            run++;
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        return new Out(obj("msg1", "已连续签到" + run + "天", "msg2", "获得" + points + "积分",
                "msg3", "当前积分" + m.integral + ",明天继续签到可再得" + points + "积分"), "签到成功");
    }

    // ---- community ----

    private Post post(Req r) {
        long id;
        try {
            id = Long.parseLong(require(r, "noticeRecommendId", "文章不存在"));
        } catch (NumberFormatException e) {
            throw new Fail("文章不存在");
        }
        for (Post p : posts) {
            if (p.id == id) {
                return p;
            }
        }
        throw new Fail("文章不存在");
    }

    private Member memberById(long id) {
        for (Member m : members) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    private static String nameOf(Member m) {
        if (m == null) {
            return "水友";
        }
        return m.nickName != null ? m.nickName : m.phone.substring(0, 3) + "****" + m.phone.substring(7);
    }

    private Map<String, Object> postRow(Post p) {
        Member author = memberById(p.publisherId);
        JsonObject product = p.productId == null ? null : product(p.productId);
        StringBuilder images = new StringBuilder();
        for (String image : p.images) {
            images.append(images.length() == 0 ? "" : ",").append(image);
        }
        return obj("id", String.valueOf(p.id), "publisherId", String.valueOf(p.publisherId), "publisherName", nameOf(author),
                "publisherImg", author == null ? null : author.headImage, "title", p.title, "images", images.toString(),
                "uploadType", p.uploadType, "createTime", fmt("yyyy-MM-dd'T'HH:mm:ss", p.createTime),
                "dzCount", String.valueOf(p.likes.size()), "plCount", String.valueOf(p.comments.size()),
                "productId", product == null ? null : p.productId, "categoryId", product == null ? null : str(product, "categoryId"),
                "productName", product == null ? null : str(product, "productName"),
                "mainImg", product == null ? null : str(product, "mainImg"),
                "normsPrice", product == null ? null : str(product, "lowPrice"),
                "fsaleCount", product == null ? null : str(product, "fsaleCount"),
                "productStatus", product == null ? null : str(product, "status"));
    }

    private Object postList(Req r) {
        List<Post> all = new ArrayList<>(posts);
        Collections.reverse(all);
        List<Object> out = new ArrayList<>();
        for (Post p : page(all, r, "pageIndex", "pageSize")) {
            out.add(postRow(p));
        }
        return out;
    }

    private Object commentList(Req r) {
        List<Comment> all = new ArrayList<>(post(r).comments);
        Collections.reverse(all);
        List<Object> out = new ArrayList<>();
        for (Comment c : page(all, r, "pageIndex", "pageSize")) {
            out.add(obj("nickName", nameOf(memberById(c.memberId)), "comment", c.comment));
        }
        return out;
    }

    private Object like(Req r) {
        Member m = me(r);
        Post p = post(r);
        if (!p.likes.add(m.id)) {
            throw new Fail("您已经点过赞了");
        }
        return new Out(postRow(p), "点赞成功");
    }

    private Object saveComment(Req r) {
        Member m = me(r);
        Post p = post(r);
        Comment c = new Comment();
        c.memberId = m.id;
        c.comment = require(r, "comment", "请输入评论内容");
        if (c.comment.length() > 200) {
            throw new Fail("评论最多200字");
        }
        p.comments.add(c);
        return new Out(null, "评论成功");
    }

    private Object savePost(Req r) {
        Member m = me(r);
        Post p = new Post();
        p.id = ++nextId;
        p.publisherId = m.id;
        p.title = require(r, "title", "请输入您的购物感想");
        p.uploadType = r.getInt("uploadType", 0);
        p.productId = r.get("productId");
        p.categoryId = r.get("categoryId");
        p.normsId = r.get("normsId");
        if (p.productId != null && product(p.productId) == null) {
            throw new Fail("商品不存在");
        }
        if (p.uploadType == 1 && r.files.size() > 1) {
            throw new Fail("只能上传一个视频");
        }
        if (r.files.size() > 9) {
            throw new Fail("最多上传9张图片");
        }
        for (Req.Upload u : r.files) {
            p.images.add(store(u));
        }
        posts.add(p);
        return new Out(String.valueOf(p.id), "发布成功");
    }
}
