package com.obtelor.android.project.readKids.data.bean;

/**
 * One field of ContactData.UserFieldList, as Gson reads it; the app reads none of its members.
 */
public class ContactDataField {
}
