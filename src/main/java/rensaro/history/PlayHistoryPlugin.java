/*
 * Saves a reading-history record for the book being read each time the activity stops. The record
 * is built from the player context's extras and the player's current position, then handed to
 * ReadRecordUploader. The plugin registers on the event bus in onCreate and unregisters when the
 * activity is destroyed.
 */
package rensaro.history;

import app.daltenix.record.ReadRecordUploader;
import c.o.l.c.config.PluginConfig;

import app.core.log.LogFacade;
import com.yc.main.db.PbReadRecord;
import com.youku.child.tv.daltenix.dto.ChildDaltenixDTO;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.pbplayer.player.RensaRoContext;
import com.youku.rensaro.player.plugin.AbsPlugin;

public class PlayHistoryPlugin extends AbsPlugin {
    public static final String TAG = "a";

    public PlayHistoryPlugin(RensaRoContext context, PluginConfig config) {
        super(context, config);
        mAttachToParent = true;
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_stop")
    public void onActivityStop(Event event) {
        // Runs on every stop, so one reading session can produce several saves.
        saveReadRecord();
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy")
    public void onActivityDestroy(Event event) {
        mPlayerContext.getEventBus().unregister(this);
    }

    /**
     * Fields from the book detail are copied only when the extra holds a ChildDaltenixDTO;
     * otherwise only id, pages and time are set.
     */
    public final void saveReadRecord() {
        PbReadRecord record = new PbReadRecord();
        // The book id always comes from the extras. The detail fields are copied only when the
        // detail extra exists and has the right type.
        record.bookId = mPlayerContext.getExtras().getLong("playing_book_id");
        Object bookDetailInfo = mPlayerContext.getExtras().get("book_detail_info");
        if (bookDetailInfo != null && bookDetailInfo instanceof ChildDaltenixDTO) {
            ChildDaltenixDTO dto = (ChildDaltenixDTO) bookDetailInfo;
            record.bookName = dto.bookName;
            record.verticalThumburl = dto.verticalThumburl;
            record.thumburl = dto.thumburl;
            record.paid = dto.paid;
            record.ageMax = dto.ageMax;
            record.ageMin = dto.ageMin;
            record.publisher = dto.publisher;
            record.tags = dto.tags;
            record.area = dto.area;
            record.desc = dto.desc;
            record.audioLang = dto.audioLang;
            record.subsLang = dto.subsLang;
            record.author = dto.author;
            record.purchaseLinks = dto.purchaseLinks;
            record.prizeList = dto.prizeList;
            record.parentTips = dto.parentTips;
            record.badge = dto.badge;
            record.category = dto.category;
            // The record's difficultyType and bookSerieSeq are filled from the DTO's
            // difficultyLevel and bookSerieId.
            record.difficultyType = dto.difficultyLevel;
            record.bookSerieSeq = dto.bookSerieId;
            record.totalPages = dto.totalPages;
        }
        // The player's getDuration value is stored plus one. For example, 4 is stored as readPages
        // 5.
        record.readPages = mPlayerContext.getPlayer().getDuration() + 1;
        // The time is in whole seconds: milliseconds divided by 1000, with integer truncation.
        record.readTime = System.currentTimeMillis() / 1000;
        // The log shows the raw getDuration value, which is one less than the stored readPages.
        LogFacade.debug(TAG, "save playhistory, readPages: " + mPlayerContext.getPlayer().getDuration());
        ReadRecordUploader.saveAndUpload(record);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayerContext.getEventBus().register(this);
    }
}
