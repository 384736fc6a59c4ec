/*
 * Holds the full detail record of a show on top of the fields inherited from ShowBaseRBO, and
 * carries it between components as a Parcelable and in from JSON. The Parcel constructor and
 * writeToParcel each handle the base class first, then the same subclass fields in one fixed
 * order, so the two must always change together. readFromReader streams one JSON object, fills the
 * fields it recognizes and hands every other name to ShowBaseRBO.readBaseMember. Only some fields
 * travel through the parcel; the rest, such as skipTail, screenTag and seconds, keep their
 * declared defaults after unparceling.
 */
package com.yunos.tv.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.stream.JsonReader;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.tv.uiutils.json.GsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 视频的详细信息
 */
public class ShowFullRBO extends ShowBaseRBO {
    public String detailMark;
	public String showBannerUrl;
    //横向播放长图
    public String fullScreenPic;
	public List<String> genre;// 剧情标签
	public List<String> starring;// 主演
	public List<String> director;// 导演
	public List<String> guest;// 嘉宾
	public List<String> host;// 主持人
	public List<String> performer;// 表演者
	public List<String> area;// 地区
	public Date releaseDate;// 发行时间
	public String showDesc;// 信息描述
	public List<String> showAlias;// 视频别名
	public int showLength;// 每集长度(秒)
	/**
	 * Defaults to 1, so a record whose JSON has no skipTail key, or one rebuilt from a parcel
	 * (which never carries this field), is treated as skipping the tail.
	 */
	public int skipTail = 1; //片尾跳过标志:0(不跳过片尾),1(跳过片尾)
	public long showTotalVv;
	public String updateNotice;// 更新提示
	@Deprecated
	public String programId;//节目ID
    public int heat;
    public int ageMonthMax;
    public int ageMonthMin;
    public boolean urge;
    public int heatType;
	public List<Integer> showSubcateList;//二级分类ID列表，
	public String seconds;//已播放秒数，start+end，用户观看节目的时间，如果用户的起始时间大于节目的总时间，则判断为重复播放，全新播放
	public String screenTag;//横竖屏标记, “H”-横屏、“V”-竖屏、“HV”-横竖屏
	public String viewTag;//视图类型:横版、竖版
    public long playSet;
    public String tips;
    public String audiolang; //音频语言
    public int subscribe;
    public String matchInfo;
    public String matchId;

    public String extShowId;

    public String seriesId;

    /**清晰度**/
    public String showCapacity;

    /**徽标**/
    public List<String> defIcons;
    /**图文名**/
    public TitleRBO nameLogo;
	/**
	 * Android finds this static field by the name CREATOR to rebuild instances through the Parcel
	 * constructor and to allocate typed arrays of them.
	 */
	public static final Parcelable.Creator<ShowFullRBO> CREATOR = new Parcelable.Creator<ShowFullRBO>() {
		@Override
		public ShowFullRBO createFromParcel(Parcel source) {
			return new ShowFullRBO(source);
		}

		@Override
		public ShowFullRBO[] newArray(int size) {
			return new ShowFullRBO[size];
		}
	};
	public ShowFullRBO() {}

	/**
	 * Reads the base fields first via super(in), then the subclass fields in exactly the order
	 * writeToParcel writes them; reading one out of order or with the wrong type shifts every
	 * later value.
	 */
	public ShowFullRBO(Parcel in) {
		super(in);
		// A list written as null comes back as null, and an empty list comes back as an empty
		// ArrayList.
		this.area = in.createStringArrayList();
		this.director = in.createStringArrayList();
		this.genre = in.createStringArrayList();
		this.guest = in.createStringArrayList();
		this.host = in.createStringArrayList();
		this.performer = in.createStringArrayList();
		// A null releaseDate was written as 0, so it comes back as new Date(0), the epoch, not as
		// null.
		this.releaseDate = new Date(in.readLong());
		this.showAlias = in.createStringArrayList();
		this.showBannerUrl = in.readString();
		this.showDesc = in.readString();
		this.showLength = in.readInt();
		this.showTotalVv = in.readLong();
		this.starring = in.createStringArrayList();
		this.updateNotice = in.readString();
		this.programId = in.readString();
        this.viewTag = in.readString();
        this.playSet = in.readLong();
        this.extShowId = in.readString();
        this.tips = in.readString();
        this.audiolang = in.readString();
        this.subscribe = in.readInt();
        this.detailMark = in.readString();
        this.showCapacity = in.readString();
        this.defIcons = in.createStringArrayList();
        this.seriesId = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Base fields go first because the Parcel constructor calls super(in) before reading
		// anything of its own.
		super.writeToParcel(dest, flags);
		dest.writeStringList(this.area);
		dest.writeStringList(this.director);
		dest.writeStringList(this.genre);
		dest.writeStringList(this.guest);
		dest.writeStringList(this.host);
		dest.writeStringList(this.performer);
		// For example, a date 1000 ms after the epoch is written as 1000, and a null date is
		// written as 0.
		dest.writeLong(this.releaseDate != null ? this.releaseDate.getTime() : 0);
		dest.writeStringList(this.showAlias);
		dest.writeString(this.showBannerUrl);
		dest.writeString(this.showDesc);
		dest.writeInt(this.showLength);
		dest.writeLong(this.showTotalVv);
		dest.writeStringList(this.starring);
		dest.writeString(this.updateNotice);
		dest.writeString(this.programId);
        dest.writeString(this.viewTag);
        dest.writeLong(this.playSet);
        dest.writeString(this.extShowId);
        dest.writeString(this.tips);
        dest.writeString(this.audiolang);
        dest.writeInt(this.subscribe);
        dest.writeString(this.detailMark);
        dest.writeString(this.showCapacity);
        dest.writeStringList(defIcons);
        dest.writeString(this.seriesId);
	}

	public String getShowBannerUrl() {
		return this.showBannerUrl;
	}

	public List<String> getGenre() {
		return this.genre;
	}

	public List<String> getStarring() {
		return this.starring;
	}

	public List<String> getDirector() {
		return this.director;
	}

	public List<String> getGuest() {
		return this.guest;
	}

	public List<String> getHost() {
		return this.host;
	}

	public List<String> getPerformer() {
		return this.performer;
	}

	public List<String> getArea() {
		return this.area;
	}

	public List<String> getShowAlias() {
		return this.showAlias;
	}

	public String getShowDesc() {
		return this.showDesc;
	}

	public long getShowTotalVv() {
		return this.showTotalVv;
	}

	public int getShowLength() {
		return this.showLength;
	}
	public Date getReleaseDate() {
		return this.releaseDate;
	}

	public int getSkipTail() {
	    return skipTail;
	}

	public String getUpdateNotice() {
		return this.updateNotice;
	}

    public String getProgramId() { return programId; }

    public String getViewTag() {
        return this.viewTag;
    }
	public void setProgramId(String id) {
		programId = id;
	}
    public long getPlaySet() {
        return playSet;
    }
    public String getAudiolang() {
        return audiolang;
    }
    public String getExtShowId() {
        return extShowId;
    }
    public String getTips() {
        return tips;
    }
    public int getSubscribe() {
        return subscribe;
    }
    public String getdetailMark() {
        return detailMark;
    }
    public String getShowCapacity() {
        return showCapacity;
    }
    public void setShowCapacity(String showCapacity) {
        this.showCapacity = showCapacity;
    }
    public List<String> getDefIcons() {
        return defIcons;
    }
    public String getSeriesId() {
        return seriesId;
    }
    public String getScreenTag() {
        return screenTag;
    }
    public String getSeconds() {
        return seconds;
    }
    /**
     * Returns the showCategory field inherited from ShowBaseRBO, which readFromReader fills
     * directly from the "showCategory" key.
     */
    public int getShowCategory() {
        return showCategory;
    }
    /**
     * Expects the reader positioned before a JSON object and consumes it up to endObject. Every
     * branch must consume exactly one value for its name, or the next nextName call fails. Because
     * scalars are overwritten and each array builds a fresh list, a key repeated in the JSON keeps
     * only its last occurrence.
     */
    public static ShowFullRBO readFromReader(JsonReader reader) throws IOException {
        ShowFullRBO rbo = new ShowFullRBO();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Matching uses String.equals, so a key must match in exact case to reach its field.
            if (name.equals("showCategory")) {
                rbo.showCategory = GsonUtils.parseInt(reader);
            } else if (name.equals("showDesc")) {
                // Gson's nextString throws IllegalStateException when the value is a JSON null,
                // and accepts a number by returning its text.
                rbo.showDesc = reader.nextString();
            } else if (name.equals("area")) {
                // Each list starts empty, so an empty JSON array yields an empty list, while an
                // absent key leaves the field null.
                rbo.area = new ArrayList<String>();
                reader.beginArray();
                while (reader.hasNext()) {
                    String value = reader.nextString();
                    rbo.area.add(value);
                }
                reader.endArray();
            } else if (name.equals("showLength")) {
                rbo.showLength = GsonUtils.parseInt(reader);
            } else if (name.equals("updateNotice")) {
                rbo.updateNotice = reader.nextString();
            } else if (name.equals("director")) {
                rbo.director = new ArrayList<String>();
                reader.beginArray();
                while (reader.hasNext()) {
                    String value = reader.nextString();
                    rbo.director.add(value);
                }
                reader.endArray();
            } else if (name.equals("starring")) {
                rbo.starring = new ArrayList<String>();
                reader.beginArray();
                while (reader.hasNext()) {
                    String value = reader.nextString();
                    rbo.starring.add(value);
                }
                reader.endArray();
            } else if (name.equals("performer")) {
                rbo.performer = new ArrayList<String>();
                reader.beginArray();
                while (reader.hasNext()) {
                    String value = reader.nextString();
                    rbo.performer.add(value);
                }
                reader.endArray();
            } else if (name.equals("host")) {
                rbo.host = new ArrayList<String>();
                reader.beginArray();
                while (reader.hasNext()) {
                    String value = reader.nextString();
                    rbo.host.add(value);
                }
                reader.endArray();
            } else if (name.equals("guest")) {
                rbo.guest = new ArrayList<String>();
                reader.beginArray();
                while (reader.hasNext()) {
                    String value = reader.nextString();
                    rbo.guest.add(value);
                }
                reader.endArray();
            } else if (name.equals("showTotalVv")) {
                rbo.showTotalVv = GsonUtils.parseLong(reader);
            } else if (name.equals("showBannerUrl")) {
                rbo.showBannerUrl = reader.nextString();
            } else if (name.equals("genre")) {
                rbo.genre = new ArrayList<String>();
                reader.beginArray();
                while (reader.hasNext()) {
                    String value = reader.nextString();
                    rbo.genre.add(value);
                }
                reader.endArray();
            } else if (name.equals("showAlias")) {
                rbo.showAlias = new ArrayList<String>();
                reader.beginArray();
                while (reader.hasNext()) {
                    String value = reader.nextString();
                    rbo.showAlias.add(value);
                }
                reader.endArray();
            } else if (name.equals("releaseDate")) {
                rbo.releaseDate = GsonUtils.parseDate(reader);
            } else if (name.equals("programId")) {
                rbo.programId = reader.nextString();
            } else if (name.equals("viewTag")) {
                rbo.viewTag = reader.nextString();
            } else if (name.equals("skipTail")) {
                // Overrides the default of 1 only when the key is present in the JSON.
                rbo.skipTail = GsonUtils.parseInt(reader);
            } else if (name.equals("playSet")) {
                rbo.playSet = GsonUtils.parseLong(reader);
            } else if (name.equals("extShowId")) {
                rbo.extShowId = reader.nextString();
            } else if (name.equals("tips")) {
                rbo.tips = reader.nextString();
            } else if (name.equals("audiolang")) {
                rbo.audiolang = reader.nextString();
                // DEBUG is checked first so the message string is only built when debug logging
                // is on.
                if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                    LogProviderProxy.d("ShowFullRBO","showFullRBO audiolang : " + rbo.audiolang);
                }
            } else if (name.equals("subscribe")) {
                rbo.subscribe = GsonUtils.parseInt(reader);
            } else if (name.equals("detailMark")) {
                rbo.detailMark = reader.nextString();
            } else if (name.equals("showCapacity")) {
                rbo.showCapacity = reader.nextString();
            } else if (name.equals("defIcons")) {
                rbo.defIcons = new ArrayList<String>();
                reader.beginArray();
                while (reader.hasNext()) {
                    String value = reader.nextString();
                    rbo.defIcons.add(value);
                }
                reader.endArray();
            } else if (name.equals("seriesId")) {
                rbo.seriesId = reader.nextString();
            } else {
                // Any name not matched above is passed on with the reader positioned on its value;
                // the loop relies on that call consuming the value before the next nextName.
                ShowBaseRBO.readBaseMember(rbo, name, reader);
            }
        }
        // Closes the object so the caller's reader sits just after it, for example ready for the
        // next element of an enclosing array.
        reader.endObject();
        return rbo;
    }
}
