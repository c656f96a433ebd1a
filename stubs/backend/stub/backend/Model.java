// Backend stand-in: the state it keeps in memory (members, cards, orders, posts ...); tests read these fields.
package stub.backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Model {

    public static class Member {
        public long id;
        public String phone;
        public String loginPwd;
        public String payPwd;
        public String nickName;
        public String headImage;
        public int sex;
        public String birthday;
        public String describe;
        public String identityType;
        public String contacts;
        public String identityNum;
        public String contactPhone;
        public String area;
        public String addressDetail;
        public String appOpenid;
        public boolean sellerAdmin;
        public boolean deregistered;
        public Date createTime = new Date();
        public BigDecimal account = new BigDecimal("0.00");
        public int water;
        public int integral;
        public BigDecimal totalRecharge = BigDecimal.ZERO;
        public Date plusExpire;
        public String cardNumber;
        public Card realCard;
        public final List<Loss> losses = new ArrayList<>();
        public final Set<String> signDays = new LinkedHashSet<>();
        public final List<Coupon> coupons = new ArrayList<>();
        public final List<Message> messages = new ArrayList<>();
        public final List<Detail> details = new ArrayList<>();
        public final List<Purchase> purchases = new ArrayList<>();
    }

    /** The physical water card: status APPLY, LOSS or LOSS_REISSUE. */
    public static class Card {
        public String cardNumber;
        public String status;
        public String statusText;
        public String area;
        public String detail;
        public Date applyTime = new Date();
    }

    /** A card loss and its reissue; status 0 not paid, 1 paid. */
    public static class Loss {
        public int id;
        public String oldCardNumber;
        public int status;
        public String statusText;
        public String address;
        public String orderNumber;
        public final List<String[]> steps = new ArrayList<>();
    }

    public static class Order {
        public String orderNumber;
        public long memberId;
        public String kind; // RECHARGE, PLUS, REISSUE
        public BigDecimal amount;
        public int waterNum;
        public int lossId;
        public boolean paid;
        public boolean cancelled;
        public String payChannel;
        public Date createTime = new Date();
    }

    public static class Detail {
        public String moneyType; // ACCOUNT, WATER_CARD, INTEGRAL
        public String sourceType;
        public String sourceTypeText;
        public String moneyMode; // IN, OUT
        public String money;
        public Date createTime = new Date();
    }

    public static class Message {
        public int id;
        public String title;
        public String context;
        public boolean read;
        public Date createTime = new Date();
    }

    public static class Coupon {
        public String idStr;
        public String couponName;
        public String type;
        public String fullAmount;
        public String reduction;
        public Date startTime;
        public Date endTime;
        public boolean used;
    }

    public static class Purchase {
        public String deviceId;
        public int configId;
        public String money;
        public int waterNum;
        public Date createTime = new Date();
    }

    public static class Post {
        public long id;
        public long publisherId;
        public String title;
        public int uploadType;
        public final List<String> images = new ArrayList<>();
        public String productId;
        public String categoryId;
        public String normsId;
        public final Set<Long> likes = new HashSet<>();
        public final List<Comment> comments = new ArrayList<>();
        public Date createTime = new Date();
    }

    public static class Comment {
        public long memberId;
        public String comment;
        public Date createTime = new Date();
    }

    public static class Feedback {
        public long memberId;
        public String title;
        public String context;
        public Date createTime = new Date();
    }
}
