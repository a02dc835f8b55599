/*
 * Holds one list entry's strings and timestamp, filled either from a BoardData by boardDataToModel
 * or from a Parcel. writeToParcel and the Parcel constructor pass eleven fields in one fixed
 * order, so a field added or moved in one must be matched in the other. The id is not parcelled,
 * so a copy rebuilt from a Parcel has a null id. Its time is never null, because writeToParcel
 * substitutes the current time.
 */
package com.obtelor.android.project.readKids.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obtelor.android.project.readKids.data.bean.BoardData;

import java.util.Date;

public class NewWebAppModel implements Parcelable{
    private Long id;
    private String no_id;
    private String icon;
    private String title;
    private String content;
    private java.util.Date time;
    private String owner_jid;
    private String url;
    private String deleteflag;
    private String listorder;
    private String base_index;
    private String city_index;
    
    public NewWebAppModel() {
    }

    public NewWebAppModel(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow field order, with owner_jid before url; both are Strings, so swapped
     * arguments still compile.
     */
    public NewWebAppModel(Long id, String no_id, String icon, String title, String content, java.util.Date time, String owner_jid, String url,
            String deleteflag, String listorder, String base_index, String city_index) {
        this.id = id;
        this.no_id = no_id;
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.time = time;
        this.owner_jid = owner_jid;
        this.url = url;
        this.deleteflag = deleteflag;
        this.listorder = listorder;
        this.base_index = base_index;
        this.city_index = city_index;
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

    public String getOwner_jid() {
        return owner_jid;
    }

    public void setOwner_jid(String owner_jid) {
        this.owner_jid = owner_jid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDeleteflag() {
        return deleteflag;
    }

    public void setDeleteflag(String deleteflag) {
        this.deleteflag = deleteflag;
    }

    public String getListorder() {
        return listorder;
    }

    public void setListorder(String listorder) {
        this.listorder = listorder;
    }

    public String getBase_index() {
        return base_index;
    }

    public void setBase_index(String base_index) {
        this.base_index = base_index;
    }

    public String getCity_index() {
        return city_index;
    }

    public void setCity_index(String city_index) {
        this.city_index = city_index;
    }
    
    /**
     * 将BoardData对象转换为NewWebAppModel对象
     */
    public static NewWebAppModel boardDataToModel(BoardData boardData) {
        // Only icon, title, url, content (taken from the description), deleteflag, listorder and
        // time are copied. The id, no_id, owner_jid, base_index and city_index fields stay null. A
        // null boardData throws NullPointerException at the first getter.
        NewWebAppModel model = new NewWebAppModel();
        model.setIcon(boardData.getIcon());
        model.setTitle(boardData.getTitle());
        model.setUrl(boardData.getUrl());
        model.setContent(boardData.getDescription());
        // If reading the flag throws NumberFormatException, the stored value falls back to the
        // string "0"; any other exception propagates to the caller.
        try {
            model.setDeleteflag(String.valueOf(boardData.getDeleteflag()));
        } catch (NumberFormatException e) {
            model.setDeleteflag("0");
        }
        try {
            // Same fallback to "0" for the list order.
            model.setListorder(String.valueOf(boardData.getListorder()));
        } catch (NumberFormatException e) {
            model.setListorder("0");
        }
        model.setTime(boardData.getUpdatetime());
        return model;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
    
    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static Parcelable.Creator<NewWebAppModel> CREATOR = new Parcelable.Creator<NewWebAppModel>(){

        @Override
        public NewWebAppModel[] newArray(int size) {
            return new NewWebAppModel[size];
        }

        @Override
        public NewWebAppModel createFromParcel(Parcel source) {
            return new NewWebAppModel(source);
        }
        
    };
    
    /**
     * Reads in exactly the order writeToParcel writes; id is not in the stream and stays null.
     */
    public NewWebAppModel(Parcel source) {
        no_id = source.readString();
        icon = source.readString();
        title = source.readString();
        content = source.readString();
        // The long is milliseconds since the epoch, as produced by Date.getTime in writeToParcel.
        time = new Date(source.readLong());
        url = source.readString();
        owner_jid = source.readString();
        base_index = source.readString();
        city_index = source.readString();
        deleteflag = source.readString();
        listorder = source.readString();
    }
    @Override
    public void writeToParcel(Parcel dest , int flags) {
        dest.writeString(no_id);
        dest.writeString(icon);
        dest.writeString(title);
        dest.writeString(content);
        // A null time is replaced by the current clock, so after a round trip time is never null,
        // even if the sender's was.
        if (time == null)
            dest.writeLong(System.currentTimeMillis());
        else 
            dest.writeLong(time.getTime());
        dest.writeString(url);
        dest.writeString(owner_jid);
        dest.writeString(base_index);
        dest.writeString(city_index);
        dest.writeString(deleteflag);
        dest.writeString(listorder);
    }

}
