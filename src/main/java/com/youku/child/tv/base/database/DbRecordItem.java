/*
 * Converts a program history or favorite entry to and from the generic MetaData row used by the
 * data-center database. The table name, ChildLastPlayLogTable or ChildFavoriteTable, ties each
 * record to a ProgramHistory or a ProgramFavor. That program is either created empty by the
 * one-argument constructor or passed in through fromProgram. toMetaData fills the indexed columns
 * from the program and the current account and packs the remaining program fields into a JSON text
 * column. fromMetaData reads them back the same way, and parseTextData depends on the same JSON
 * keys that toTextData writes.
 */
package com.youku.child.tv.base.database;

import android.text.TextUtils;

import app.exception.ExceptionHandler;
import app.router.RouteHelper;
import app.account.AccountManager;
import app.core.log.LogFacade;
import db.metadata.DataItem;
import db.metadata.MetaData;

import com.youku.child.tv.base.entity.IEntity;
import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.entity.program.ProgramFavor;
import com.youku.child.tv.base.entity.program.ProgramHistory;
import com.youku.child.tv.base.entity.program.ProgramRecordItem;
import com.youku.child.tv.video.constants.VideoDefinition;
import com.yunos.tv.datacenter.db.Const;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Database record of a program play history or favorite entry.
 */
public class DbRecordItem extends DataItem implements IEntity {

    private static final String TAG = "DbRecordItem";

    /**
     * program info
     */
    public ProgramRecordItem program = null;

    /**
     * account ID.
     */
    public String accountId;

    /**
     * account type.
     */
    public int accountType;

    /**
     * Read from the flag1 column, where a nonzero value means synced; the value is also copied
     * into the program.
     */
    public boolean isSynced;

    /**
     * program URI
     */
    public String uri;

    /**
     * Constructor - a history or favorite table name creates a matching empty program.
     *
     * @param type the table name
     */
    public DbRecordItem(String type) {
        super(type);
        // Any other table name leaves program null, and fromMetaData then fills only the account,
        // uri and sync fields.
        if ("ChildLastPlayLogTable".equals(type)) {
            program = new ProgramHistory();
        } else if ("ChildFavoriteTable".equals(type)) {
            program = new ProgramFavor();
        }
    }

    public DbRecordItem(String type, ProgramRecordItem program) {
        super(type);
        this.program = program;
    }

    public static DbRecordItem fromProgram(ProgramRecordItem program) {
        String type = null;
        // Returns null for a program that is neither a ProgramHistory nor a ProgramFavor,
        // including a null program.
        if (program instanceof ProgramHistory) {
            type = "ChildLastPlayLogTable";
        } else if (program instanceof ProgramFavor) {
            type = "ChildFavoriteTable";
        }
        DbRecordItem item = null;
        if (!TextUtils.isEmpty(type)) {
            item = new DbRecordItem(type, program);
        }
        return item;
    }

    @Override
    public MetaData toMetaData() {
        MetaData metaData = super.toMetaData();
        AccountManager accountManager = AccountManager.getInstance();


        // Records written while logged out are stored under account id "0".
        String ytid = accountManager.isLoggedIn() ? accountManager.getYtidOrDefault() : "0";

        metaData.accountId = ytid;
        metaData.accountType = Const.AccountType.getByType(accountManager.getAccountType());
        // Requires a non-null program, which only the two known table names or fromProgram
        // provide.
        Program program = this.program;
        metaData.naturalId = program.programId;
        metaData.name = program.showName;
        metaData.picUrl = program.showVthumbUrl;
        metaData.action = generalProgramUri();
        long modify = this.program.modify;
        // A modify time of zero or less is replaced by the current time, so 0 becomes
        // System.currentTimeMillis().
        metaData.gmtModified = modify <= 0 ? System.currentTimeMillis() : modify;
        metaData.flag1 = this.program.isSynced ? 1 : 0;
        metaData.txtData = toTextData();
        // seriesId is kept in the flag2 column rather than in the JSON text.
        metaData.flag2 = this.program.seriesId;
        return metaData;
    }

    @Override
    public void fromMetaData(MetaData metaData) {
        this.accountId = metaData.accountId;
        this.accountType = metaData.accountType.getType();
        this.uri = metaData.action;
        // Any nonzero flag1 counts as synced, matching the 1 or 0 written by toMetaData.
        this.isSynced = metaData.flag1 != 0;
        if (program != null) {
            program.showName = metaData.name;
            program.showVthumbUrl = metaData.picUrl;
            program.programId = metaData.naturalId;
            program.modify = metaData.gmtModified;
            program.isSynced = this.isSynced;
            parseTextData(metaData.txtData);
            // flag2 values of zero or below keep the program's current seriesId; positive values
            // are narrowed to int.
            if (metaData.flag2 > 0) {
                program.seriesId = (int) metaData.flag2;
            }
        }
    }

    public ProgramRecordItem getProgram() {
        return program;
    }

    private String toTextData() {
        try {
            JSONObject json = new JSONObject();
            json.put("showId", program.showId);
            json.put("showType", program.showType);
            json.put("fileCount", program.episodeTotal);
            json.put("getAbsDynCount", program.dynCount);
            json.put("from_", program.from);
            // A missing definition is stored as id -1.
            json.put("pelmevioIndex", (program.lastTimeDefinition) != null ? program.lastTimeDefinition.id : -1);
            json.put("lastplayFileName", program.lastTimeSequence);
            json.put("lastplayPosition", program.lastTimePosition);
            json.put("duration", program.duration);
            json.put("lastSequence", program.lastSequence);
            json.put("startPlayTime", program.startPlayTime);
            json.put("endPlayTime", program.endPlayTime);
            json.put("picHorizontal", program.showHThumbUrl);
            json.put("lastFileId", program.lastTimeVideoId);
            json.put("mark", program.mark);
            json.put("audiolang", program.audiolang);
            json.put("lastTsInfo", program.lastTsInfo);
            // Returns null only if a put throws JSONException, and the text column is then written
            // as null.
            return json.toString();
        } catch (JSONException e) {
            ExceptionHandler.handle(e);
        }
        return null;
    }

    private void parseTextData(String txtData) {
        LogFacade.debug(TAG, "parseTextData check nullpointer...");
        try {
            // Empty or null text leaves the program's JSON-backed fields unchanged.
            if (!TextUtils.isEmpty(txtData)) {
                JSONObject json = new JSONObject(txtData);
                if (null != program) {
                    // Missing keys fall back to the opt defaults (an empty string, 0, 0L or
                    // false), so partial text still parses.
                    program.showId = json.optString("showId");
                    program.showType = json.optInt("showType");
                    program.episodeTotal = json.optInt("fileCount");
                    program.dynCount = json.optBoolean("getAbsDynCount");
                    program.from = json.optInt("from_");
                    program.lastTimeDefinition = VideoDefinition.fromId(json.optInt("pelmevioIndex"));
                    program.lastTimeSequence = json.optString("lastplayFileName");
                    program.lastTimePosition = json.optLong("lastplayPosition");
                    program.duration = json.optLong("duration");
                    program.lastSequence = json.optString("lastSequence");
                    program.startPlayTime = json.optLong("startPlayTime");
                    program.endPlayTime = json.optLong("endPlayTime");
                    program.showHThumbUrl = json.optString("picHorizontal");
                    program.lastTimeVideoId = json.optString("lastFileId");

                    program.audiolang = json.optString("audiolang");
                    program.mark = json.optString("mark");
                    program.lastTsInfo = json.optString("lastTsInfo");
                    // Marks the record as needing a status query after it is loaded from the
                    // database.
                    program.needQueryStatus = true;
                }
            }
        } catch (Exception e) {
            // Malformed text is only logged, and the program keeps whatever fields were assigned
            // before the error.
            LogFacade.error(TAG, "parseTextData exception!!!");
            e.printStackTrace();
        }
    }

    private String generalProgramUri() {
        String result = null;
        if (program != null) {
            Map<String, String> uriParams = new HashMap<>();
            // The URI targets the program_detail route with the program id and from=datacenter; it
            // is null when there is no program.
            uriParams.put("id", program.programId);
            uriParams.put("from", "datacenter");
            result = RouteHelper.buildUri("program_detail", uriParams).toString();
        }
        return result;
    }
}
