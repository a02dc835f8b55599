/*
 * Holds one trend item's strings, timestamp and integer type, built either from a TrendsData by
 * trendsDataToModel or from a Parcel. writeToParcel and the Parcel constructor move eleven fields
 * in one fixed order. The id is not among them, so a rebuilt copy has a null id. The time is never
 * null after a round trip, and typeid travels as a tagged value so that null survives.
 */
package com.obtelor.android.project.readKids.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obtelor.android.project.readKids.data.bean.TrendsData;

import java.util.Date;

public class TrendModel implements Parcelable{

    private Long id;
    private String no_id;
    private String icon;
    private String title;
    private String content;
    private java.util.Date time;
    private String owner_jid;
    private String url;
    private String baseindex;
    private String cityindex;
    private Integer typeid;
    private String typename;

    public TrendModel() {
    }

    public TrendModel(Long id) {
        this.id = id;
    }

    /**
     * Unlike NewWebAppModel's full constructor, url is taken before owner_jid; both are Strings,
     * so swapped arguments compile silently.
     */
    public TrendModel(Long id, String no_id, String icon, String title, String content, java.util.Date time, String url, String owner_jid,
            String baseindex, String cityindex, Integer typeid, String typename) {
        this.id = id;
        this.no_id = no_id;
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.time = time;
        this.url = url;
        this.owner_jid = owner_jid;
        this.baseindex = baseindex;
        this.cityindex = cityindex;
        this.typeid = typeid;
        this.typename = typename;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNo_id() {
        return no_id;
    }

    public void setNo_id(String no_id) {
        this.no_id = no_id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public java.util.Date getTime() {
        return time;
    }

    public void setTime(java.util.Date time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOwner_jid() {
        return owner_jid;
    }

    public void setOwner_jid(String owner_jid) {
        this.owner_jid = owner_jid;
    }

    public String getBaseindex() {
        return baseindex;
    }

    public void setBaseindex(String baseindex) {
        this.baseindex = baseindex;
    }

    public String getCityindex() {
        return cityindex;
    }

    public void setCityindex(String cityindex) {
        this.cityindex = cityindex;
    }

    public Integer getTypeid() {
        return typeid;
    }

    public void setTypeid(Integer typeid) {
        this.typeid = typeid;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }
    
    /**
     * 将TrendsData对象转换为TrendModel对象
     */
    public static TrendModel trendsDataToModel(TrendsData trendsData) {
        // Copies content, icon, trendsno (into no_id), datetime, title, url, typeid and typename;
        // id, owner_jid, baseindex and cityindex stay null. A null trendsData throws
        // NullPointerException at the first getter.
        TrendModel trendModel = new TrendModel();
        trendModel.setContent(trendsData.getContent());
        trendModel.setIcon(trendsData.getIcon());
        trendModel.setNo_id(trendsData.getTrendsno());
        trendModel.setTime(trendsData.getDatetime());
        trendModel.setTitle(trendsData.getTitle());
        trendModel.setUrl(trendsData.getUrl());
        trendModel.setTypeid(trendsData.getTypeid());
        trendModel.setTypename(trendsData.getTypename());
        return trendModel;
    }

    /**
     * Android finds this static CREATOR by name when unparcelling; createFromParcel delegates to
     * the Parcel constructor.
     */
    public static Parcelable.Creator<TrendModel> CREATOR = new Parcelable.Creator<TrendModel>(){

        @Override
        public TrendModel[] newArray(int size) {
            return new TrendModel[size];
        }

        @Override
        public TrendModel createFromParcel(Parcel source) {
            return new TrendModel(source);
        }
        
    };

    /**
     * Must mirror writeToParcel field for field. A null typeid comes back as null.
     */
    public TrendModel(Parcel source) {
        no_id = source.readString();
        icon = source.readString();
        title = source.readString();
        content = source.readString();
        // The long read here was written either as time.getTime() or as the parcelling moment, so
        // time is always non-null afterwards.
        time = new Date(source.readLong());
        url = source.readString();
        owner_jid = source.readString();
        baseindex = source.readString();
        cityindex = source.readString();
        // readValue first reads the type tag that writeValue wrote before the number, which is
        // what lets null through; the cast assumes that tag was an Integer.
        typeid = (Integer) source.readValue(Integer.class.getClassLoader());
        typename = source.readString();
    }
    @Override
    public int describeContents() {
        // No file descriptors are parcelled.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order below is the wire format for this class; the Parcel constructor reads it back
        // by position, not by name.
        dest.writeString(no_id);
        dest.writeString(icon);
        dest.writeString(title);
        dest.writeString(content);
        // As in NewWebAppModel, a null time is written as the moment of parcelling.
        if (time == null)
            dest.writeLong(System.currentTimeMillis());
        else
            dest.writeLong(time.getTime());
        dest.writeString(url);
        dest.writeString(owner_jid);
        dest.writeString(baseindex);
        dest.writeString(cityindex);
        // writeValue rather than writeInt, because writeInt would need an unboxed int and unboxing
        // a null typeid throws NullPointerException.
        dest.writeValue(typeid);
        dest.writeString(typename);
    }
}
