package com.obtelor.android.project.readKids.data.bean;

/**
 * One field of ContactData.UserFieldList (Gson); the given code reads none of its members.
 */
public class ContactDataField {
}
