/*
 * Holds one network interface's IP settings as strings, plus integer event and reason codes, and
 * checks whether those settings parse as valid addresses. Getters and setters read and write the
 * public fields directly. isIpConfigFieldsValid parses the address, netmask, gateway and first DNS
 * through Android's NetworkUtils. toString prints those same four fields.
 */
package com.yunos.setting.lib;

import android.net.LinkAddress;
import android.net.NetworkUtils;
import android.text.TextUtils;

public class NetworkState {


	public static final int ETHERNET_NOT_PLUGIN = -1;
	public static final int ETHERNET_SUCCESS = 0;
	public static final int ETHERNET_NOT_ACTIVE = -2;
	public static final int CONFIGURATION_SUCCESS = 1;

	public String IpAddress = "0.0.0.0";
	public String Netmask = "0.0.0.0";
	public String Gateway = "0.0.0.0";
	public String Dns1 = "0.0.0.0";
	public String Dns2 = "0.0.0.0";
	public String HwAddress = null;

	/**
	 * Both codes start at -1, the same value as ETHERNET_NOT_PLUGIN.
	 */
	public int reason = -1;
	public int event = -1;

	public NetworkState() {
	};

	public String getDns1() {
		return Dns1;
	}

	public String getDns2() {
		return Dns2;
	}

	public int getEvent() {
		return event;
	}

	public String getGateway() {
		return Gateway;
	}

	public String getHwAddress() {
		return HwAddress;
	}

	public String getIpAddress() {
		return IpAddress;
	}

	public String getNetmask() {
		return Netmask;
	}

	public int getReason() {
		return reason;
	}

	/**
	 * Returns false if any of the four required strings is null or empty; Dns2 and HwAddress are
	 * not checked.
	 */
	public boolean isIpConfigFieldsValid() {
		if (TextUtils.isEmpty(IpAddress)
				|| TextUtils.isEmpty(Netmask)
				|| TextUtils.isEmpty(Gateway)
				|| TextUtils.isEmpty(Dns1)) {
			return false;
		}

		// A parse failure reported as IllegalArgumentException yields false; the parsed results
		// are thrown away, so these calls serve only as validation.
		try {
			byte[] netmasks = NetworkUtils.numericToInetAddress(Netmask)
					.getAddress();
			// netmask bytes packed in little-endian order
			int netmask = netmasks[0] & 0xff | (netmasks[1] & 0xff) << 8
					| (netmasks[2] & 0xff) << 16 | (netmasks[3] & 0xff) << 24;
			int prefixLength = NetworkUtils.netmaskIntToPrefixLength(netmask);
			// Building a LinkAddress checks the IP address together with the prefix length; the
			// object itself is not kept.
			new LinkAddress(NetworkUtils.numericToInetAddress(IpAddress),
					prefixLength);

			NetworkUtils.numericToInetAddress(Gateway);
			NetworkUtils.numericToInetAddress(Dns1);
		} catch (IllegalArgumentException e) {
			return false;
		}
		return true;
	}

	public void setDns1(String pDns1) {
		Dns1 = pDns1;
	}

	public void setDns2(String pDns2) {
		Dns2 = pDns2;
	}

	public void setEvent(int event) {
		this.event = event;
	}

	public void setGateway(String pGateway) {
		Gateway = pGateway;
	}

	public void setHwAddress(String pHwAddress) {
		this.HwAddress = pHwAddress;
	}

	public void setIpAddress(String pIpAddress) {
		this.IpAddress = pIpAddress;
	}

	public void setNetmask(String pNetmask) {
		this.Netmask = pNetmask;
	}

	public void setReason(int reason) {
		this.reason = reason;
	}

	@Override
	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append(String.format("ip(%s) netmask(%s) gateway(%s) dns(%s)",
				IpAddress, Netmask, Gateway, Dns1));
		return s.toString();
	}

	@Override
	public NetworkState clone() {
		NetworkState state = new NetworkState();
		state.IpAddress = this.IpAddress;
		state.Netmask = this.Netmask;
		state.Gateway = this.Gateway;
		state.Dns1 = this.Dns1;
		state.Dns2 = this.Dns2;
		state.HwAddress = this.HwAddress;
		state.reason = this.reason;
		return state;
	}

}
