/*
 * Detail-page settings for a video, read from a streaming JsonReader or rebuilt from a Parcel.
 * readFromReader fills only commentsOpen, danmuOpen and moduleSort and skips every other name. The
 * Parcel form carries the same three fields. After either path, snapshotOpen, apppkgName and
 * qrcode keep their defaults.
 */
package com.yunos.tv.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.stream.JsonReader;
import com.youku.tv.uiutils.json.GsonUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description: 视频详情配置RBO实体类 
 */
public class DetailParasRBO  implements Parcelable, Serializable{
	public boolean commentsOpen;
	public boolean danmuOpen;
	public ArrayList<String> moduleSort;
	/**
	 * Neither reader sets this field, so it stays true unless assigned directly.
	 */
	public boolean snapshotOpen = true;//默认可以开启截屏
	public String apppkgName;
	public DetailQrcode qrcode;
	
	public DetailParasRBO(){
	}

	public ArrayList<String> getModuleSort() {
		return moduleSort;
	}

	public static final Creator<DetailParasRBO> CREATOR = new Creator<DetailParasRBO>() {
		@Override
		public DetailParasRBO createFromParcel(Parcel in) {
			return new DetailParasRBO(in);
		}

		@Override
		public DetailParasRBO[] newArray(int size) {
			return new DetailParasRBO[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	public static DetailParasRBO readFromReader(JsonReader reader) throws IOException {
		DetailParasRBO obj = new DetailParasRBO();
		reader.beginObject();
		while(reader.hasNext()){
			String name = reader.nextName();
			switch(name){
				case "commentsOpen":
					obj.commentsOpen = GsonUtils.parseBoolean(reader,obj.commentsOpen);
					break;
				case "danmuOpen":
					obj.danmuOpen = GsonUtils.parseBoolean(reader,obj.danmuOpen);
					break;
				case "moduleSort": {
					// A present moduleSort replaces any earlier list. Each element must be a
					// string or number, because nextString throws on null or nested values.
					obj.moduleSort = new ArrayList<>();
					reader.beginArray();
					while (reader.hasNext()) {
						String item = reader.nextString();
						obj.moduleSort.add(item);
					}
					reader.endArray();
				}
					break;
				default:
					reader.skipValue();
					break;
			}
		}
		reader.endObject();
		return  obj;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order here must match the Parcel constructor. Booleans are written as 1 or 0 and read
		// back as true for any positive int.
		dest.writeInt(this.commentsOpen? 1:0);
		dest.writeInt(this.danmuOpen? 1:0);
		dest.writeStringList(moduleSort);
	}

	public DetailParasRBO(Parcel in) {
		this.commentsOpen = in.readInt() > 0;
		this.danmuOpen = in.readInt() > 0;
		// readStringList 需要已有的列表
		this.moduleSort = new ArrayList<>();
		in.readStringList(this.moduleSort);
	}
}
