/*
 * Holds a refund summary (count, amount, description and help link) plus a list of RefundNode
 * entries. parseField fills the four strings from nodes named refundnum, refundamount, desc and
 * helpurl; the list is set only through setRefundNodes or the Parcel. The Parcel constructor and
 * writeToParcel move the fields in the same order after the base fields, so adding a field means
 * changing both at the same position.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.RefundNode;

import java.util.List;

import org.xml.sax.Attributes;

public class RefundNodesResponse extends BaseResponse {

	private String refundNum;
    private String refundAmount;
	private String desc;
    private String helpUrl;
    
    private List<RefundNode> refundNodes;
    
    public RefundNodesResponse() {
		super();
	}

	public RefundNodesResponse(Attributes attrs) {
		super(attrs);
	}
	
	@Override
	public void parseField(String nodeName, String value){
		super.parseField(nodeName, value);
		// Node names are matched case-sensitively, so "RefundNum" is ignored here.
		if("refundnum".equals(nodeName)){
			this.refundNum = value;
		}else if("refundamount".equals(nodeName)){
			this.refundAmount = value;
		}else if("desc".equals(nodeName)){
			this.desc = value;
		}else if("helpurl".equals(nodeName)){
			this.helpUrl = value;
		}
	}
	public RefundNodesResponse(Parcel in) {
		super(in);
		this.refundNum = in.readString();
		this.refundAmount = in.readString();
		this.desc = in.readString();
		this.helpUrl = in.readString();
		// readArrayList rebuilds each element with this class's loader; a list written as null
		// reads back as null.
		this.refundNodes = in.readArrayList(RefundNodesResponse.class.getClassLoader());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.refundNum);
		dest.writeString(this.refundAmount);
		dest.writeString(this.desc);
		dest.writeString(this.helpUrl);
		dest.writeList(this.refundNodes);
	}
	
	public static final Parcelable.Creator<RefundNodesResponse> CREATOR = new RefundNodesResponseCreator();

	public String getRefundNum() {
		// Each string getter maps null to "" and trims, so " 3 " gives "3".
		return refundNum==null?"":refundNum.trim();
	}

	public void setRefundNum(String refundNum) {
		this.refundNum = refundNum;
	}

	public String getRefundAmount() {
		return refundAmount==null?"":refundAmount.trim();
	}

	public void setRefundAmount(String refundAmount) {
		this.refundAmount = refundAmount;
	}

	public String getDesc() {
		return desc==null?"":desc.trim();
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getHelpUrl() {
		return helpUrl==null?"":helpUrl.trim();
	}

	public void setHelpUrl(String helpUrl) {
		this.helpUrl = helpUrl;
	}

	public List<RefundNode> getRefundNodes() {
		return refundNodes;
	}

	public void setRefundNodes(List<RefundNode> refundNodes) {
		this.refundNodes = refundNodes;
	}

}
