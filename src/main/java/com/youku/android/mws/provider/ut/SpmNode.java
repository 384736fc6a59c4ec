/*
 * Carries a page's spm chain from page to page. handleSpmInfo fills it from the intent that opened
 * the page, addSpmInfo writes it one step along into the next page's intent, and getUtSpmMap
 * exports it for tracking. All three pass values through isValidSpmValue, so an empty or "null"
 * value never overwrites a stored one and never reaches an intent or a map.
 */
package com.youku.android.mws.provider.ut;

import android.content.Intent;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The spm chain of a page: spmSelf is this page's address (spm-cnt), spmFrom the address that led
 * here (spm-url) and spmPre the one before that (spm-pre). An spm address is "a.b.c.d".
 */
public class SpmNode implements Serializable {
    public static final long serialVersionUID = 1L;

    public static final String SPM_CNT = "spm-cnt";
    public static final String SPM_URL = "spm-url";
    public static final String SPM_PRE = "spm-pre";

    public String spmSelf;
    public String spmFrom;
    public String spmPre;

    /**
     * A page that only forwards (a proxy) hands on the address that led to it instead of its own.
     */
    public boolean skipProxy;

    public SpmNode() {
    }

    /**
     * The parameter order is from first, then self.
     */
    public SpmNode(String spmFrom, String spmSelf) {
        this.spmFrom = spmFrom;
        this.spmSelf = spmSelf;
    }

    /**
     * With a null other, every field stays null and skipProxy stays false.
     */
    public SpmNode(SpmNode other) {
        if (other != null) {
            this.spmSelf = other.spmSelf;
            this.spmFrom = other.spmFrom;
            this.spmPre = other.spmPre;
            this.skipProxy = other.skipProxy;
        }
    }

    /**
     * A value is valid unless it is empty or the text "null".
     */
    public static boolean isValidSpmValue(String value) {
        // The comparison ignores case, so "NULL" and "Null" are rejected too.
        return !TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value);
    }

    /**
     * Puts spmD in place of the fourth part of spm, e.g. ("a.b.c.1", "5") gives "a.b.c.5"; an spm
     * of fewer than four parts or an empty spmD comes back unchanged.
     */
    public static String replaceSpmD(String spm, String spmD) {
        if (TextUtils.isEmpty(spm) || TextUtils.isEmpty(spmD)) {
            return spm;
        }
        // split takes a regex, which is why the dot is escaped. Trailing empty parts are dropped,
        // so "a.b.c." gives three parts and comes back unchanged.
        String[] parts = spm.split("\\.");
        if (parts.length < 4) {
            return spm;
        }
        // Parts after the fourth are kept, so ("a.b.c.d.e", "5") gives "a.b.c.5.e".
        parts[3] = spmD;
        return TextUtils.join(".", parts);
    }

    public String getSpmSelf() {
        return spmSelf;
    }

    public void setSpmSelf(String spmSelf) {
        this.spmSelf = spmSelf;
    }

    public String getSpmFrom() {
        return spmFrom;
    }

    public void setSpmFrom(String spmFrom) {
        this.spmFrom = spmFrom;
    }

    public String getSpmPre() {
        return spmPre;
    }

    /**
     * Returns this for chaining. No method here sets the flag back to false; the copy constructor
     * only carries it over.
     */
    public SpmNode skipProxy() {
        skipProxy = true;
        return this;
    }

    /**
     * Writes the chain into the intent that opens the next page: this page becomes its spm-url
     * and the address that led here its spm-pre.
     */
    public void addSpmInfo(Intent intent) {
        if (intent == null) {
            return;
        }
        // Example: with self "a.b.c.1", from "x.y.z.2" and pre "p.q.r.3", the next page normally
        // gets spm-url "a.b.c.1" and spm-pre "x.y.z.2". With skipProxy it gets "x.y.z.2" and
        // "p.q.r.3", as if this page were not in the chain.
        String url = skipProxy ? spmFrom : spmSelf;
        String pre = skipProxy ? spmPre : spmFrom;
        // Invalid values are not put at all, so the extras never carry an empty or "null" entry.
        if (isValidSpmValue(url)) {
            intent.putExtra(SPM_URL, url);
        }
        if (isValidSpmValue(pre)) {
            intent.putExtra(SPM_PRE, pre);
        }
    }

    /**
     * Reads the chain from the intent that opened this page; spmInfo, when valid, is this page's
     * own address.
     */
    public void handleSpmInfo(Intent intent, String spmInfo) {
        // spmSelf is set before the null-intent check, so a page opened without an intent still
        // gets its own address.
        if (isValidSpmValue(spmInfo)) {
            spmSelf = spmInfo;
        }
        if (intent == null) {
            return;
        }
        // An invalid extra leaves the previous value in place, so a missing spm-url does not wipe
        // a spmFrom set by the constructor.
        String url = intent.getStringExtra(SPM_URL);
        if (isValidSpmValue(url)) {
            spmFrom = url;
        }
        String pre = intent.getStringExtra(SPM_PRE);
        if (isValidSpmValue(pre)) {
            spmPre = pre;
        }
    }

    /**
     * Adds the valid parts of the chain to args under their tracking keys and returns args.
     */
    public Map<String, String> getUtSpmMap(Map<String, String> args) {
        // A null args gets a fresh map. Otherwise the caller's map is changed in place, and these
        // keys overwrite any values it already holds.
        if (args == null) {
            args = new HashMap<>();
        }
        if (isValidSpmValue(spmSelf)) {
            args.put(SPM_CNT, spmSelf);
        }
        if (isValidSpmValue(spmFrom)) {
            args.put(SPM_URL, spmFrom);
        }
        if (isValidSpmValue(spmPre)) {
            args.put(SPM_PRE, spmPre);
        }
        return args;
    }

    /**
     * Returns only the valid parts of the chain, in a new map each call.
     */
    public Map<String, String> getUpdateSpmProperties() {
        return getUtSpmMap(new HashMap<String, String>());
    }

    @Override
    public String toString() {
        return "SpmNode[self: " + spmSelf + ", from: " + spmFrom + ", pre: " + spmPre + "]";
    }
}
