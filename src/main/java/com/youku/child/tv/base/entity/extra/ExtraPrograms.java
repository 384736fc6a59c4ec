/*
 * Builds an ordered list of programs from a JSON array and picks the next one to play. Both
 * constructors feed init. init turns each entry's "program" object into a Program, carries the
 * entry's scm onto it, and records the entry flagged "first". getNextProgram uses getProgramIndex
 * to find the current program, then starts either at the first-flagged slot or at a random other
 * slot. From there it walks forward, skipping blacklisted entries and the current one. Parse
 * failures are caught and printed, which leaves mPrograms null, so size() is 0 and lookups return
 * null.
 */
package com.youku.child.tv.base.entity.extra;

import android.text.TextUtils;

import child.lifecycle.AppConfig;
import app.history.JsonUtils;
import app.core.log.LogFacade;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.child.tv.base.entity.IEntity;
import com.youku.child.tv.base.entity.program.Program;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ExtraPrograms implements IEntity {
    public static final String TAG = "ExtraPrograms";

    /**
     * Stays null when the input is empty, null or fails to parse before the first entry, so every
     * reader checks for null.
     */
    public ArrayList<Program> mPrograms;
    /**
     * Index of the entry marked "first", or -1 when none is marked; if several are marked, the
     * last one wins.
     */
    public int mFirstIndex = -1;
    /**
     * Seeded from the clock, so each instance draws its own random sequence.
     */
    public Random mRandom = new Random(System.currentTimeMillis());

    public ExtraPrograms(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                init(JSON.parseArray(json));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public ExtraPrograms(JSONArray array) {
        try {
            init(array);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws if an entry lacks a "program" object; the constructors catch this, and any programs
     * added before the failure stay in mPrograms.
     */
    private void init(JSONArray array) {
        if (array == null) {
            return;
        }
        int size = array.size();
        if (size > 0) {
            mPrograms = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                JSONObject object = array.getJSONObject(i);
                JSONObject programs = object.getJSONObject("program");
                // scm sits beside "program" in each entry, so it is copied into the program object
                // before parsing, which lets it reach Program.scm.
                if (object.getString("scm") != null) {
                    programs.put("scm", object.getString("scm"));
                }
                if (object.getBooleanValue("first")) {
                    mFirstIndex = i;
                }
                // Round-trips through a string so JsonUtils maps the fields, including Program's
                // alternate names.
                Program program = JsonUtils.parseObject(programs.toString(), Program.class);
                mPrograms.add(program);
            }
            if (AppConfig.debug) {
                LogFacade.debug(TAG, "First index" + mFirstIndex + (mFirstIndex >= 0 ? " name:" + mPrograms.get(mFirstIndex).showName : ""));
            }
        }

    }

    public Program getProgram(int index) {
        if (mPrograms != null && index >= 0 && index < mPrograms.size()) {
            return mPrograms.get(index);
        }
        return null;
    }

    /**
     * Tries equals first, then falls back to matching programId, so a separately parsed copy of
     * the same program is still found; returns -1 for null input, no list, or no match.
     */
    public int getProgramIndex(Program program) {
        if (program != null && mPrograms != null) {
            int index = mPrograms.indexOf(program);
            final int size = mPrograms.size();
            if (index < 0 && size > 0) {
                for (int i = 0; i < size; i++) {
                    if (TextUtils.equals(program.programId, mPrograms.get(i).programId)) {
                        return i;
                    }
                }
                return index;
            } else {
                return index;
            }
        }
        return -1;
    }

    public Program getNextProgram(Program p) {
        if (mPrograms != null) {
            final int len = mPrograms.size();
            if (len > 0) {
                int index = getProgramIndex(p);
                int count = 0;
                // When p is not found and an entry is marked first, play starts there; otherwise
                // randomProgram picks a slot other than p's index, or any slot when p is not found
                // and nothing is marked.
                if (index < 0 && mFirstIndex >= 0) {
                    index = mFirstIndex;
                } else {
                    index = randomProgram(index);
                }
                // Makes at most len tries. Example with no first entry, len 3, p at 0 and a random
                // start of 2: if entry 2 is blacklisted, the index wraps to 0, which is p and is
                // skipped, and entry 1 is returned.
                while (count < len) {
                    if (index >= 0 && index < len) {
                        Program program = mPrograms.get(index);
                        if (program != null && program != p && !program.isBlackList()) {
                            return program;
                        }
                        // Leaving the first-flagged slot jumps to a random other slot instead of
                        // stepping forward.
                        if (mFirstIndex == index) {
                            index = randomProgram(mFirstIndex);
                        } else {
                            index++;
                            index = index % len;
                        }
                    }
                    count++;
                }
                return null;
            }
        }
        LogFacade.debug(TAG, "mPrograms is empty");
        return null;
    }

    /**
     * Draws a uniform index in [0, len); if it equals index, it moves to the next slot, wrapping,
     * so the result differs from index whenever len > 1. Example: len 4, index 3 and a draw of 3
     * give 0. Returns -1 when the list is empty.
     */
    private int randomProgram(int index) {
        int len = size();
        if (len > 0) {
            int next = mRandom.nextInt(len);
            if (next != index) {
                return next;
            }
            return ((next + 1) % len);
        }
        return -1;
    }

    public int size() {
        return mPrograms != null ? mPrograms.size() : 0;
    }

    /**
     * Returns the backing list itself, or null when nothing was parsed.
     */
    public List<Program> getPrograms() {
        return mPrograms;
    }
}
