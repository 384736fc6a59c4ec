/*
 * Holds one book's metadata, two Timestamps, package details and purchase state as public fields,
 * and carries them between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, because the parcel holds no field
 * names. genPicBookInfo copies a subset of the fields into a PageData. The getters derive display
 * strings: getLocalPayInfo builds and caches a validity text from effectiveDays, and
 * getFormatExpireTime reformats expireTime. getUtCommonParam packs the id and name into a string
 * map.
 */
package com.youku.child.tv.daltenix.dto;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.daltenix.dto.DaltenixDtoCreator;
import page.model.PageData;

import com.youku.child.tv.base.entity.IEntity;

import java.net.URLDecoder;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ChildDaltenixDTO implements IEntity, Parcelable {

    public long bookId;

    public boolean hilightReading;

    public boolean parentTips;

    public long zipFileSize;

    public Timestamp begAuthTime;

    public Timestamp endAuthTime;

    public String zipVersion;

    public String zipUrl;

    public String secretKey;

    public String zipPageSizeInfo;

    public String horizontalThumburl;

    public boolean online;

    public String uploaderUserid;

    public String brand;

    public String difficultyType;


    public String alias;


    /**
     * Both series ids start at 0. Only bookSerieId is copied into PageData by genPicBookInfo,
     * while both are parcelled.
     */
    public long bookSerieId = 0L;

    public long bookSerieLongId = 0L;

    public List<String> prizeList;



    public String bookName;

    public long readTime;

    public long readPages;

    public long lastUpdateTime;

    /**
     * getCDImgUrl URL-decodes this value before returning it, so it is expected in encoded form.
     */
    public String verticalThumburl;

    public String thumburl;

    public String isbn;

    public String bookSeries;

    public long bookSeriesSeq;

    public boolean paid;

    public long ageMax;

    public long ageMin;

    public String publisher;

    public String tags;

    public String area;

    public String desc;

    public String audioLang;

    public String subsLang;

    public String author;

    public String purchaseLinks;

    public String prize;

    public int totalPages;

    public String badge;

    public String type;

    public String category;

    public String difficultyLevel;

    public String guideline;

    public int hwclass;

    public String devicename;

    public String devicenameReal;

    public int source;

    public long starPrice;

    /**
     * getFormatExpireTime parses this as text in the yyyy-MM-dd hh:mm:ss shape, and any other
     * shape makes that getter return null.
     */
    public String expireTime;

    public boolean purchase;

    /**
     * getLocalPayInfo adds this many days to the current date. It is cast to int there, so values
     * outside the int range are cut down by the cast.
     */
    public long effectiveDays;

    /**
     * Cache for getLocalPayInfo: once it is non-empty it is returned as is. It is also parcelled,
     * so the cached text survives a trip through a Parcel.
     */
    public String localPayInfo;

    public boolean isLocal;


    /**
     * Leaves every field at its Java default: numbers 0, booleans false, and strings, lists and
     * Timestamps null.
     */
    public ChildDaltenixDTO(){

    }

    /**
     * Builds a new PageData on each call from a fixed subset of fields, and fields not assigned
     * here, such as zipUrl, isbn or readPages, are not carried over. prizeList and the two
     * Timestamps are assigned by reference, so the PageData shares those objects with this DTO.
     */
    public PageData genPicBookInfo(){
        PageData item = new PageData();
        item.startTime = bookId;
        item.coverUrl = this.bookName;
        item.endTime = this.bookSerieId;
        item.videoId = this.verticalThumburl;
        item.showId = this.thumburl;
        item.type = this.totalPages;
        item.isFree = this.paid;
        item.playCount = this.ageMax;
        item.likeCount = this.ageMin;
        item.author = this.category;
        item.commentCount = this.zipFileSize;
        item.createTime = this.begAuthTime;
        item.updateTime = this.endAuthTime;
        item.isRead = this.online;
        item.summary = this.brand;
        item.category = this.difficultyType;
        item.tags = this.prizeList;
        item.imageUrl = this.publisher;
        item.shareUrl = this.tags;
        item.actionUrl = this.area;
        item.iconUrl = this.desc;
        item.badge = this.audioLang;
        item.label = this.author;
        item.extra = this.purchaseLinks;
        item.remark = this.badge;
        item.note = guideline;
        item.pageIndex = source;
        item.pageSize = starPrice;
        item.duration = effectiveDays;
        item.isVip = purchase;
        item.title = this.expireTime;
        item.subtitle = this.zipPageSizeInfo;
        return item;
    }

    /**
     * Builds the text on the first call where the cache is null or empty: the book name in corner
     * brackets, a line break, then the date effectiveDays after now. For example, effectiveDays 30
     * moves the calendar 30 days ahead and prints that day as year.month.day. Later calls return
     * the cached text even if bookName or effectiveDays have changed since. A null bookName
     * appears as the word null.
     */
    public String getLocalPayInfo() {
        if (TextUtils.isEmpty(localPayInfo)) {
            String name = this.bookName;
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, (int) effectiveDays);
            localPayInfo = "《" + name + "》" + "\n有效期至: " + formatDate(calendar.getTime());
        }
        return localPayInfo;
    }

    /**
     * Creates a new SimpleDateFormat per call, using the default locale and time zone, and yields
     * the dotted year.month.day form shared by both getters.
     */
    private String formatDate(Date date) {
        SimpleDateFormat createdAtFormat = new SimpleDateFormat("yyyy.MM.dd");
        return createdAtFormat.format(date);
    }

    /**
     * Returns null for a null or empty verticalThumburl and otherwise its URL-decoded form. The
     * single-argument URLDecoder.decode uses the platform default charset.
     */
    public String getCDImgUrl() {
        return !TextUtils.isEmpty(verticalThumburl) ? URLDecoder.decode(verticalThumburl) : null;
    }

    public String getCDTitle() {
        return bookName;
    }

    /**
     * Returns bookId in decimal, so an unset id yields "0".
     */
    public String getEntityId() {
        return String.valueOf(bookId);
    }

    /**
     * Parses expireTime as a dash-separated date plus time and reformats it through formatDate, so
     * the time part is dropped. Null or empty input gives null, and so does a ParseException.
     */
    public String getFormatExpireTime() {
        if (!TextUtils.isEmpty(expireTime)) {
            SimpleDateFormat expireFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            try {
                return formatDate(expireFormat.parse(expireTime));
            } catch (ParseException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Android reads this static CREATOR field to rebuild instances when unparcelling. The creator
     * object comes from DaltenixDtoCreator.
     */
    public static final Creator<ChildDaltenixDTO> CREATOR = new DaltenixDtoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order below is the wire format. Each write must stay in step with the matching
     * read in the Parcel constructor, so a field added or moved here must be added or moved the
     * same way there. Booleans go out as one byte, 1 for true and 0 for false, and the Timestamps
     * are Java-serialized.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.hilightReading ? (byte) 1 : (byte) 0);
        dest.writeByte(this.parentTips ? (byte) 1 : (byte) 0);
        dest.writeLong(this.zipFileSize);
        dest.writeSerializable(this.begAuthTime);
        dest.writeSerializable(this.endAuthTime);
        dest.writeString(this.zipVersion);
        dest.writeString(this.zipUrl);
        dest.writeString(this.secretKey);
        dest.writeString(this.zipPageSizeInfo);
        dest.writeString(this.horizontalThumburl);
        dest.writeByte(this.online ? (byte) 1 : (byte) 0);
        dest.writeString(this.uploaderUserid);
        dest.writeString(this.brand);
        dest.writeString(this.difficultyType);
        dest.writeString(this.alias);
        dest.writeLong(this.bookSerieId);
        dest.writeLong(this.bookSerieLongId);
        dest.writeStringList(this.prizeList);
        dest.writeLong(this.bookId);
        dest.writeString(this.bookName);
        dest.writeLong(this.readTime);
        dest.writeLong(this.readPages);
        dest.writeLong(this.lastUpdateTime);
        dest.writeString(this.verticalThumburl);
        dest.writeString(this.thumburl);
        dest.writeString(this.isbn);
        dest.writeString(this.bookSeries);
        dest.writeLong(this.bookSeriesSeq);
        dest.writeByte(this.paid ? (byte) 1 : (byte) 0);
        dest.writeLong(this.ageMax);
        dest.writeLong(this.ageMin);
        dest.writeString(this.publisher);
        dest.writeString(this.tags);
        dest.writeString(this.area);
        dest.writeString(this.desc);
        dest.writeString(this.audioLang);
        dest.writeString(this.subsLang);
        dest.writeString(this.author);
        dest.writeString(this.purchaseLinks);
        dest.writeString(this.prize);
        dest.writeInt(this.totalPages);
        dest.writeString(this.badge);
        dest.writeString(this.type);
        dest.writeString(this.category);
        dest.writeString(this.difficultyLevel);
        dest.writeString(this.guideline);
        dest.writeInt(this.hwclass);
        dest.writeString(this.devicename);
        dest.writeString(this.devicenameReal);
        dest.writeInt(this.source);
        dest.writeLong(this.starPrice);
        dest.writeString(this.expireTime);
        dest.writeByte(this.purchase ? (byte) 1 : (byte) 0);
        dest.writeLong(this.effectiveDays);
        dest.writeString(this.localPayInfo);
        dest.writeByte(this.isLocal ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, and any nonzero byte becomes
     * true. A read out of order would shift every later value onto the wrong field.
     */
    public ChildDaltenixDTO(Parcel in) {
        this.hilightReading = in.readByte() != 0;
        this.parentTips = in.readByte() != 0;
        this.zipFileSize = in.readLong();
        this.begAuthTime = (Timestamp) in.readSerializable();
        this.endAuthTime = (Timestamp) in.readSerializable();
        this.zipVersion = in.readString();
        this.zipUrl = in.readString();
        this.secretKey = in.readString();
        this.zipPageSizeInfo = in.readString();
        this.horizontalThumburl = in.readString();
        this.online = in.readByte() != 0;
        this.uploaderUserid = in.readString();
        this.brand = in.readString();
        this.difficultyType = in.readString();
        this.alias = in.readString();
        this.bookSerieId = in.readLong();
        this.bookSerieLongId = in.readLong();
        this.prizeList = in.createStringArrayList();
        this.bookId = in.readLong();
        this.bookName = in.readString();
        this.readTime = in.readLong();
        this.readPages = in.readLong();
        this.lastUpdateTime = in.readLong();
        this.verticalThumburl = in.readString();
        this.thumburl = in.readString();
        this.isbn = in.readString();
        this.bookSeries = in.readString();
        this.bookSeriesSeq = in.readLong();
        this.paid = in.readByte() != 0;
        this.ageMax = in.readLong();
        this.ageMin = in.readLong();
        this.publisher = in.readString();
        this.tags = in.readString();
        this.area = in.readString();
        this.desc = in.readString();
        this.audioLang = in.readString();
        this.subsLang = in.readString();
        this.author = in.readString();
        this.purchaseLinks = in.readString();
        this.prize = in.readString();
        this.totalPages = in.readInt();
        this.badge = in.readString();
        this.type = in.readString();
        this.category = in.readString();
        this.difficultyLevel = in.readString();
        this.guideline = in.readString();
        this.hwclass = in.readInt();
        this.devicename = in.readString();
        this.devicenameReal = in.readString();
        this.source = in.readInt();
        this.starPrice = in.readLong();
        this.expireTime = in.readString();
        this.purchase = in.readByte() != 0;
        this.effectiveDays = in.readLong();
        this.localPayInfo = in.readString();
        this.isLocal = in.readByte() != 0;
    }

    /**
     * Returns a new map on each call holding a fixed scm value of book, the decimal bookId and
     * bookName. HashMap accepts a null bookName as a value.
     */
    public HashMap<String, String> getUtCommonParam(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("scm","book");
        params.put("book_id",String.valueOf(bookId));
        params.put("book_name",bookName);
        return params;
    }
}
