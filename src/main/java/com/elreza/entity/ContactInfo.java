package com.elreza.entity;

/**
 * 支付订单信息: what the pay screens hand to the Alipay payment. The callers fill it as
 * name = subject, phone = body, address = total fee and email = order id.
 */
public class ContactInfo {

	private String name;
	private String phone;
	private String email;
	private String address;

	public ContactInfo() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
