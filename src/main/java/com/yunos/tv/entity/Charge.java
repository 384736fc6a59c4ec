/*
 * Purchase state shown on a video's detail page. It can be built from a JSONObject, from a
 * streaming JsonReader, or from a Parcel through CREATOR, and each path fills a different set of
 * fields. The JSON constructor reads the pay flags, promotions, third-party pay info, token, item,
 * charge type, VIP days and both episode maps. readFromReader reads a similar set plus isLogin,
 * but not chargeType or tvPayInfoResp. The Parcel form carries only the flags, ids, chargeType,
 * vipDays, prom and the two maps. Transient fields are also left out of Java serialization.
 */
package com.yunos.tv.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.tv.uiutils.json.GsonUtils;
import com.yunos.tv.bean.CouponButton;
import com.yunos.tv.bean.RenewalButton;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *         详情页 购买周边实体类
 */
public class Charge implements Parcelable, Serializable {
	public static final long serialVersionUID = 1;
	public boolean isPay = false;//是否能播
	public boolean isPurchased = false;//是否可消费
	public String packageId = "0";//套餐id 如果已经消费，会返回已消费的套餐id，没有消费返回0
	public boolean isVip = false;//商品是否是vip
	public boolean hasPromoTicket;
	public String usedPromoTicketText;
	public String usedCouponNo;
	public boolean isBelongTBO = false; //源拍商品，是否通过alixtd打开商品详情页
	public boolean isBelongMovies = false;	//电影套票

	public boolean tokenValid = false;//token是否有效
	public String itemId;//商品ID 如果已经消费返回已消费的商品id
	public boolean isLogin = false;//是否登陆
	public int chargeType;//收费类型
	public long vipDays;//剩余vip天数

	/**
	 * Keys are Integers parsed from the JSON object's string keys. The map stays null when the
	 * source has no such object.
	 */
	public Map<Integer, Long> paidPlaySetMap;//收费剧集
	public Map<Integer, Long> loginPlaySetMap;//登陆剧集

	public ArrayList<PromInfo> prom;//优惠券数组

	public RenewalButton renewalButton;//续费按钮
	public OpenVipButton openVipButton;//开通vip按钮
	public DiscountButton discountButton;//优惠按钮
	public boolean allowDiscount = false;
	public boolean allowCoupon = false;
	public CouponButton couponButton;//优惠券按钮

	public boolean isMangoVip = false;	//芒果vip绑定状态
	public boolean onlyVip;	//只对vip开放

	/**
	 * 黄金会员升级钻石会员开关
	 */
	public boolean goldenUpgradeDiamondEnable;

	public FreeLook freeLook;

	public String disCountText; // 周边折扣信息

	public String promoTicketNum;

	public boolean golive;
	public GoliveInfo goliveInfo;
	public String periodText; //日期
	
	public long price;
	public long currentPrice;
	
	public TvPayInfoResp tvPayInfoResp;		//第三方收费信息

	public FreeLook optFreeLook;//新的收费试看状态
	public FreeLook originFreeLook;//原有的收费试看状态

	/**
	 * These transient fields are not filled by any reader in this class.
	 */
	public transient boolean isYouKuPackage = false;// 是否游酷版套餐
	public transient boolean isYouKuPackagePurchased = false;// 是否已购买游酷版套餐
	public transient List<ChargeButton> chargeButtonList;//新版价格按钮
	public transient OpenBuyTips openBuyTips;

	public static final Parcelable.Creator<Charge> CREATOR = new Parcelable.Creator<Charge>() {
		@Override
		public Charge createFromParcel(Parcel source) {
			// Reads must follow the exact order and types used by writeToParcel. A boolean comes
			// back true only when the int read is 1.
			Charge charge = new Charge();
			charge.isPay = source.readInt() == 1;
			charge.isPurchased = source.readInt() == 1;
			charge.packageId = source.readString();
			charge.isVip = source.readInt() == 1;

			charge.tokenValid = source.readInt() == 1;
			charge.itemId = source.readString();
			charge.chargeType = source.readInt();
			charge.vipDays = source.readLong();
			// Parcel 只向已有容器中读入
			charge.prom = new ArrayList<PromInfo>();
			source.readList(charge.prom, PromInfo.class.getClassLoader());

			// Both maps are created before reading, so they are non-null after unparcelling.
			charge.paidPlaySetMap = new HashMap<Integer, Long>();
			charge.loginPlaySetMap = new HashMap<Integer, Long>();
			source.readMap(charge.paidPlaySetMap, Long.class.getClassLoader());
			source.readMap(charge.loginPlaySetMap, Long.class.getClassLoader());

			return charge;
		}

		@Override
		public Charge[] newArray(int size) {
			return new Charge[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the format CREATOR reads back. A field added here must be read at
		// the same position there.
		dest.writeInt(this.isPay ? 1 : 0);
		dest.writeInt(this.isPurchased ? 1 : 0);
		dest.writeString(this.packageId);
		dest.writeInt(this.isVip ? 1 : 0);

		dest.writeInt(this.tokenValid ? 1 : 0);
		dest.writeString(this.itemId);
		dest.writeInt(this.chargeType);
		dest.writeLong(this.vipDays);
		dest.writeList(prom);

		dest.writeMap(paidPlaySetMap);
		dest.writeMap(loginPlaySetMap);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Returns 0 for null, empty, non-numeric or out-of-range text. For example, "" from a missing
	 * key, "12a" or "3000000000" all give 0, while "30" gives 30.
	 */
	private int StringToInt(String value) {
		int iValue = 0;
		try {
			iValue = Integer.valueOf(value);
		} catch (Exception e) {
		}

		return iValue;
	}

	public Charge() {
	}

	public Charge(JSONObject charge) {
		isPay = charge.optBoolean("isPay");
		isPurchased = charge.optBoolean("isPurchased");
		packageId = charge.optString("packageId");
		isVip = charge.optBoolean("isVip");
		// If PromInfo throws partway through, prom keeps its old value. The null check below still
		// makes sure prom is never null after this constructor.
		if(charge.has("prom")){
			try{
				JSONArray promArray = charge.optJSONArray("prom");
				if(promArray != null){
					ArrayList<PromInfo> al = new ArrayList<PromInfo>();
					for(int i=0;i<promArray.length();i++){
						al.add(new PromInfo(promArray.optJSONObject(i)));
					}
					prom = al;
				}
			}catch(Exception e){

			}
		}
		if(prom == null){
			prom = new ArrayList<PromInfo>();
		}
		JSONObject payInfo = charge.optJSONObject("tvPayInfoResp");
		if (payInfo != null) {
			tvPayInfoResp = new TvPayInfoResp();
			// The null fallback keeps absent keys null rather than empty strings.
			tvPayInfoResp.playerBarList = payInfo.optString("playerBarList", null);
			tvPayInfoResp.tips = payInfo.optString("tips", null);
		}
		tokenValid = charge.optBoolean("tokenValid");		
		itemId = charge.optString("itemId");
		// optString turns a JSON number into text, so both 30 and "30" give 30. A value like 30.5
		// becomes "30.5" and then 0.
		chargeType = StringToInt(charge.optString("chargeType"));
		vipDays = StringToInt(charge.optString("vipDays"));

		try{
			// Each key must be an integer string. With {"1":100,"2":0} the result is {1=100, 2=0}.
			// A key like "a" throws inside the loop, and the catch leaves paidPlaySetMap unset. A
			// non-numeric value is stored as 0 by optLong.
			if(charge.has("paidPlaySetMap")) {
				JSONObject obj = charge.optJSONObject("paidPlaySetMap");
				if(obj != null) {
					Map<Integer, Long> al = new HashMap<Integer, Long>();
					Iterator<String> it = obj.keys();
					while(it.hasNext()){
						String key = it.next();
						Long value = obj.optLong(key);
						al.put(Integer.valueOf(key), value);
					}
					paidPlaySetMap = al;
					if(LogProviderProxy.isLoggable(Log.DEBUG)) {
						LogProviderProxy.d("paidPlaySetMap", "paidPlaySetMap==" + paidPlaySetMap.size());
					}
				}

			}
		}catch(Exception e){
			e.printStackTrace();
		}

		try{
			// Same parsing rules as paidPlaySetMap. It sits in its own try, so a bad paid map does
			// not stop this one.
			if(charge.has("loginPlaySetMap")) {
				JSONObject obj = charge.optJSONObject("loginPlaySetMap");
				if(obj != null) {
					Map<Integer, Long> al = new HashMap<Integer, Long>();
					Iterator<String> it = obj.keys();
					while(it.hasNext()){
						String key = it.next();
						Long value = obj.optLong(key);
						al.put(Integer.valueOf(key), value);
					}
					loginPlaySetMap = al;
					if(LogProviderProxy.isLoggable(Log.DEBUG)) {
						LogProviderProxy.d("loginPlaySetMap", "loginPlaySetMap==" + loginPlaySetMap.size());
					}
				}

			}
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	public Map<Integer, Long> getPaidPlaySetMap() {
		return paidPlaySetMap;
	}

	public Map<Integer, Long> getLoginPlaySetMap() {
		return loginPlaySetMap;
	}

	/**
	 * Only these six fields go into the string. prom, the maps, tokenValid and vipDays are left
	 * out.
	 */
	public String ChargeToString(){
		JSONObject obj = new JSONObject();
		try {
			obj.put("isPay", isPay);
			obj.put("isPurchased", isPurchased);
			obj.put("packageId", packageId);
			obj.put("chargeType", chargeType);
			obj.put("isVip", isVip);
			obj.put("itemId", itemId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	/**
	 * The reader must sit at the start of an object, and it is consumed through endObject. Names
	 * not matched below are passed over with skipValue.
	 */
	public static Charge readFromReader(JsonReader reader) throws IOException {
		Charge obj = new Charge();
		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			switch (name) {
				case "isPay":
					obj.isPay = GsonUtils.parseBoolean(reader, obj.isPay);
					break;
				case "isPurchased":
					obj.isPurchased = GsonUtils.parseBoolean(reader, obj.isPurchased);
					break;
				case "packageId":
					// nextString accepts strings and numbers but throws on JSON null or nested
					// values, and that exception leaves readFromReader.
					obj.packageId = reader.nextString();
					break;
				case "isVip":
					obj.isVip = GsonUtils.parseBoolean(reader, obj.isVip);
					break;
				case "prom":
					obj.prom = new ArrayList<PromInfo>();
					reader.beginArray();
					while (reader.hasNext()) {
						// Null entries from PromInfo.readFromReader are dropped, so prom holds
						// only parsed items.
						PromInfo promItem = PromInfo.readFromReader(reader);
						if(promItem != null)
							obj.prom.add(promItem);
					}
					reader.endArray();
					break;
				case "tokenValid":
					obj.tokenValid = GsonUtils.parseBoolean(reader, obj.tokenValid);
					break;
				case "itemId":
					obj.itemId = reader.nextString();
					break;
				case "isLogin":
					obj.isLogin = GsonUtils.parseBoolean(reader, obj.isLogin);
					break;
				case "vipDays":
					obj.vipDays = GsonUtils.parseLong(reader);
					break;
				case "paidPlaySetMap": {
					// Gson consumes the whole nested object from the same reader and converts keys
					// to Integer. The loop then resumes at the next name.
					java.lang.reflect.Type type = new TypeToken<Map<Integer, Long>>() {
					}.getType();
					Gson gson = new GsonBuilder().create();
					obj.paidPlaySetMap = gson.fromJson(reader, type);
					break;
				}
				case "loginPlaySetMap": {
					java.lang.reflect.Type type = new TypeToken<Map<Integer, Long>>() {
					}.getType();
					Gson gson = new GsonBuilder().create();
					obj.loginPlaySetMap = gson.fromJson(reader, type);
					break;
				}
				default:
					reader.skipValue();
					break;
			}
		}
		reader.endObject();
		return obj;
	}

	public void processYouKuPackage() {
	}
}
