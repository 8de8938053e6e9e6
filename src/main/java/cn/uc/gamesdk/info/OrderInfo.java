/*
 * Order record used during a payment flow, holding amount, order id, pay-way code and pay-way
 * name. getJsonObject and Create convert it to and from a JSONObject with the same four keys. The
 * deprecated payType and amount accessors read and write the same fields as payWay and
 * orderAmount.
 */
package cn.uc.gamesdk.info;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <PRE>
 * SDK内部维护的订单对象，用于在充值流程中使用
 */
public class OrderInfo implements Serializable {

	private static final long serialVersionUID = 4600708995969626505L;
	private float orderAmount;
	private String orderId;
	private int payWay;
	private String payWayName;
	
	public String getPayWayName() {
		return payWayName;
	}
	public void setPayWayName(String payWayName) {
		this.payWayName = payWayName;
	}
	public int getPayWay() {
		return payWay;
	}
	public void setPayWay(int payWay) {
		this.payWay = payWay;
	}
	/**
	 * @see getPayWay()
	 */
	@Deprecated
	public int getPayType() {
		return payWay;
	}
	/**
	 * @param payWay
	 * @see setPayWay()
	 */
	@Deprecated
	public void setPayType(int payWay) {
		this.payWay = payWay;
	}
	/**
	 * @see getPayWayName()
	 */
	@Deprecated
	public String getPayTypeName() {
		return payWayName;
	}
	/**
	 * @param payWayName
	 * @see setPayWayName()
	 */
	@Deprecated
	public void setPayTypeName(String payWayName) {
		this.payWayName = payWayName;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	/**
	 * @see getOrderAmount()
	 */
	@Deprecated
	public float getAmount() {
		return orderAmount;
	}
	/**
	 * @param amount
	 * @see setOrderAmount()
	 */
	@Deprecated
	public void setAmount(float amount) {
		this.orderAmount = amount;
	}
	public float getOrderAmount() {
		return orderAmount;
	}
	public void setOrderAmount(float orderAmount) {
		this.orderAmount = orderAmount;
	}
	
	/**
	 * 把订单对象转换成JSONObject对象
	 * 
	 * @return
	 */
	public JSONObject getJsonObject() {
		// Keys are written in a fixed order. If one put throws, the keys after it are skipped and
		// the partly filled object is still returned.
		JSONObject json = new JSONObject();
		try {
			// org.json removes a key whose value is null, so a null orderId or payWayName is left
			// out, and Create later fills it with an empty string.
			json.put("orderId", orderId);
			// The float is widened to double. A value like 9.99f is stored as about 9.98999977,
			// and Create's cast back to float restores 9.99f. A NaN amount makes put throw, so
			// payWay and payWayName are then missing.
			json.put("orderAmount", orderAmount);
			json.put("payWay", payWay);
			json.put("payWayName", payWayName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 创建订单对象
	 * 
	 * @param jsonObject
	 * @return OrderInfo 对象
	 */
	public static OrderInfo Create(JSONObject jsonObject) {
		OrderInfo order = new OrderInfo();

		float amount = 0.00f;
		String orderId = "";
		int paytype = 0;
		String paytypename = "";
		// All four reads share one try. If payWay holds "abc", getInt throws: the amount and
		// orderId already read are kept, while payWay stays 0 and payWayName stays "". The order
		// is still returned.
		try {
			amount = (float) (jsonObject.has("orderAmount") ? jsonObject.getDouble("orderAmount") : 0);
			orderId = jsonObject.has("orderId") ? jsonObject.getString("orderId") : "";
			paytype = jsonObject.has("payWay") ? jsonObject.getInt("payWay") : 0;
			paytypename = jsonObject.has("payWayName") ? jsonObject.getString("payWayName") : "";
		} catch (JSONException e) {
			e.printStackTrace();
		}

		order.setOrderAmount(amount);
		order.setOrderId(orderId);
		order.setPayWay(paytype);
		order.setPayWayName(paytypename);
		return order;
	}
}
