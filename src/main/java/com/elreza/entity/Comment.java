/*
 * Holds one review record as strings, two flags and three lists. It is filled either by setField
 * from named attributes (several names can feed one field) or by the Parcel constructor, and
 * writeToParcel writes it back out in the same order the constructor reads. Getters turn null into
 * "" and mostly trim; getStar falls back to "0"; getScoreLevel and getDeliverLevel turn the score
 * strings into a whole level clamped to 1–5. The selected flag is never written to the parcel, so
 * it is lost across a parcel round trip.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.FloatMath;

import java.util.List;

import org.xml.sax.Attributes;

/**
 * 评论实体
 *
 * @Package com.elreza.entity
 */
public class Comment extends BaseEntity {
	/**
	 * id
	 */
	private String id;
	/**
	 * username
	 */
	private String username;
	/**
	 * score
	 */
	private String score;
	/**
	 * date
	 */
	private String date;
	/**
	 * content
	 */
	private String content;

    /**
     * The parcel layout of the fields from here on does not follow declaration order: for example,
     * title is written before vendorName, and cmtType comes before the lists. writeToParcel and
     * the Parcel constructor, not this list, define the layout.
     */
    private String orderId;
    private String status;
    private String deliverScore;
    private String goodsId;
    private String goodsUrl;
    private String vendorName;
    private String title;
    private boolean canComment;
    private String star;
    private String encryptStr;
    private boolean canModify;
    private String handle;
    private String desc;
    private String cmtType;//点评类型
    private String money;//金额
    private String type;
    private String cashDesc;//点评积分情况描述
    private String shopId;//商家id
    private List<Reply> replies;
    private List<Thumimg> thumimgs;//缩略图标签
    private List<StarItem> starItems;//客户点评各项评分

    /**
     * Starts false and changes only through setSelected.
     */
    private boolean selected = false;//是否被选中

	public Comment() {
		super();
	}

	public Comment(Attributes attributes) {
		super(attributes);
	}

	/**
	 * 序列化构造方法
	 */
	public Comment(Parcel source) {
		// 必须按照写入的顺序读取
		id = source.readString();
		// A Parcel carries no field names, so each read here must sit at the same position as its
		// write in writeToParcel. In all there are 21 strings, two ints and three lists; one
		// shifted read misaligns every value after it.
		username = source.readString();
		score = source.readString();
		date = source.readString();
		content = source.readString();

        orderId = source.readString();
        status = source.readString();
        deliverScore = source.readString();
        goodsId = source.readString();
        goodsUrl = source.readString();
        title = source.readString();
        vendorName = source.readString();
        // Booleans travel as ints: 1 reads back as true, and any other value reads back as false.
        canComment = source.readInt() == 1;
        star = source.readString();
        encryptStr = source.readString();
        canModify = source.readInt() == 1;
        handle = source.readString();
        desc = source.readString();
        cmtType = source.readString();
        // List elements are resolved through the class loader that loaded Comment. A list written
        // as null reads back as null, not as an empty list.
        replies = source.readArrayList(Comment.class.getClassLoader());
        thumimgs = source.readArrayList(Comment.class.getClassLoader());
        starItems = source.readArrayList(Comment.class.getClassLoader());
        type = source.readString();
        money = source.readString();
        cashDesc = source.readString();
        shopId = source.readString();
	}

	@Override
	public void setField(String name, String value) {
		// Matches lower-case attribute names, some with aliases; for example, "name" and "uname"
		// both set username. Names not listed are ignored, and when two aliases of one field are
		// applied, the one applied last wins.
		if ("id".equals(name)) {
			id = value;
		} else if ("username".equals(name) || "name".equals(name) || "uname".equals(name) ) {
			username = value;
		} else if ("score".equals(name) || "goodsscore".equals(name)) {
			score = value;
		} else if ("date".equals(name) || "time".equals(name) || "lasttime".equals(name) ) {// 点评时间
			date = value;
		} else if ("content".equals(name) || "text".equals(name) || "innertext".equals(name) ) {
			content = value;
		} else if("orderid".equals(name)){
            orderId = value;
        } else if("status".equals(name)){
           status = value;
        } else if("deliverscore".equals(name)){
            deliverScore = value;
        } else if("goodsid".equals(name)){
            goodsId = value;
        } else if("goodsurl".equals(name)){
            goodsUrl = value;
        } else if("title".equals(name) || "stitle".equals(name) || "goodsname".equals(name)){
            title = value;
        } else if("vendername".equals(name) || "vendorname".equals(name)){
            vendorName = value;
        } else if("cancomment".equals(name)){
            // Only the exact string "1" gives true; "true", "0", null or anything else gives
            // false. canModify below follows the same rule.
            canComment = "1".equals(value);
        } else if("star".equals(name)){
            star = value;
        } else if("encryptstr".equals(name)){
           encryptStr = value;
        } else if("canmodify".equals(name)){
           canModify = "1".equals(value);
        } else if("handle".equals(name)){
           handle = value;
        } else if("desc".equals(name)){
            desc = value;
        } else if("cmttype".equals(name)){
            cmtType = value;
        } else if("money".equals(name)){
            money = value;
        } else if("cashdesc".equals(name)){
            cashDesc = value;
        } else if("type".equals(name)){
            type = value;
        } else if("shopid".equals(name)){
            shopId = value;
        }
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// 注意序列化顺序
		dest.writeString(id);
		dest.writeString(username);
		dest.writeString(score);
		dest.writeString(date);
		dest.writeString(content);

        dest.writeString(orderId);
        dest.writeString(status);
        dest.writeString(deliverScore);
        dest.writeString(goodsId);
        dest.writeString(goodsUrl);
        dest.writeString(title);
        dest.writeString(vendorName);
        dest.writeInt(canComment? 1 : 0);
        dest.writeString(star);
        dest.writeString(encryptStr);
        dest.writeInt(canModify ? 1 : 0);
        dest.writeString(handle);
        dest.writeString(desc);
        dest.writeString(cmtType);
        dest.writeList(replies);
        dest.writeList(thumimgs);
        dest.writeList(starItems);
        dest.writeString(type);
        dest.writeString(money);
        dest.writeString(cashDesc);
        dest.writeString(shopId);
	}

	/**
	 * 实现Parcelable协议
	 */
	public static final Parcelable.Creator<Comment> CREATOR = new CommentCreator();

	public String getId() {
		// Maps null to "" and trims, so " 42 " comes back as "42" and a missing id comes back as
		// "".
		return id == null ? "" : id.trim();
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username == null ? "" : username.trim();
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getScore() {
		return score == null ? "" : score.trim();
	}

	public void setScore(String score) {
		this.score = score;
	}

	/**
	 * Parses the trimmed score, rounds it up and clamps it into 1–5: "3.2" gives 4, "0" gives 1,
	 * and "7.5" gives 8 and then 5. An empty or non-numeric score throws inside the try, which
	 * leaves 0 and so also yields 1.
	 */
	public int getScoreLevel() {
		int scoreLevel = 0;
		try {
			scoreLevel = (int) FloatMath.ceil(Float.parseFloat(getScore()));
		} catch (Exception e) {
		}
		return (scoreLevel < 1 ? 1 : (scoreLevel > 5 ? 5 : scoreLevel));
	}

	/**
	 * Uses the same rounding and clamping as getScoreLevel, applied to the delivery score; for
	 * example, "4.01" gives 5 and "" gives 1.
	 */
	public int getDeliverLevel() {
		int scoreLevel = 0;
		try {
			scoreLevel = (int) FloatMath.ceil(Float.parseFloat(getDeliverScore()));
		} catch (Exception e) {
		}
		return (scoreLevel < 1 ? 1 : (scoreLevel > 5 ? 5 : scoreLevel));
	}

	public String getDate() {
		return date == null ? "" : date.trim();
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getContent() {
		return content == null ? "" : content.trim();
	}

	public void setContent(String content) {
		this.content = content;
	}

    public String getOrderId() {
        return orderId == null ? "" : orderId.trim();
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStatus() {
        return status == null ? "" : status.trim();
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDeliverScore() {
        return deliverScore == null ? "" : deliverScore.trim();
    }

    public void setDeliverScore(String deliverScore) {
        this.deliverScore = deliverScore;
    }

    public String getGoodsId() {
        return goodsId == null ? "" : goodsId.trim();
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsUrl() {
        return goodsUrl == null ? "" : goodsUrl.trim();
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    public String getTitle() {
        return title == null ? "" : title.trim();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVendorName() {
        return vendorName == null? "" : vendorName.trim();
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public boolean isCanComment() {
        return canComment;
    }

    public void setCanComment(boolean canComment) {
        this.canComment = canComment;
    }

    /**
     * A null or whitespace-only star returns "0" rather than "": "  " gives "0" and " 4 " gives
     * "4".
     */
    public String getStar() {
        return star == null || "".equals(star.trim()) ? "0" : star.trim();
    }

    public void setStar(String star) {
        this.star = star;
    }

    /**
     * This getter and several below map null to "" but do not trim, so surrounding whitespace in
     * the stored value reaches the caller.
     */
    public String getEncryptStr() {
        return encryptStr == null ? "" : encryptStr;
    }

    public void setEncryptStr(String encryptStr) {
        this.encryptStr = encryptStr;
    }

    public boolean isCanModify() {
        return canModify;
    }

    public void setCanModify(boolean canModify) {
        this.canModify = canModify;
    }

    public String getHandle() {
        return handle == null ? "" : handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCmtType() {
        return cmtType == null? "" : cmtType;
    }

    public void setCmtType(String cmtType) {
        this.cmtType = cmtType;
    }

    /**
     * List getters return the stored reference with no null check. The list stays null unless it
     * is set here or read from a parcel that carried a list.
     */
    public List<Reply> getReplies() {
        return replies;
    }

    public void setReplies(List<Reply> replies) {
        this.replies = replies;
    }

    public void setSelected(boolean selected)
    {
    	this.selected = selected;
    }

    public boolean isSelected()
    {
    	return selected;
    }

	public List<Thumimg> getThumimgs() {
		return thumimgs;
	}

	public void setThumimgs(List<Thumimg> thumimgs) {
		this.thumimgs = thumimgs;
	}

	public List<StarItem> getStarItems() {
		return starItems;
	}

	public void setStarItems(List<StarItem> starItems) {
		this.starItems = starItems;
	}

	/**
	 * money, cashDesc, type and shopId have getters but no setters, so they are filled only
	 * through setField or the Parcel constructor.
	 */
	public String getMoney() {
		return money == null ? "" : money;
	}

	public String getCashDesc() {
		return cashDesc == null? "" : cashDesc;
	}

	public String getType() {
		return type == null ? "" : type;
	}

	public String getShopId() {
		return shopId == null ? "" : shopId;
	}

}
