/*
 * Event whose code is EVENT_DELETE_ACCOUNT or EVENT_REFRESH_ACCOUNT, carrying account fields and a
 * list position that the sender fills in after construction.
 */
package com.obtelor.android.project.readKids.event;

public class AssociateAccountEvent extends BaseEvent {

    public static final int EVENT_DELETE_ACCOUNT = 0;
    
    public static final int EVENT_REFRESH_ACCOUNT = 1;
    
    
    public AssociateAccountEvent(int code) {
        super(code);
    }
    
    public String nickname;
    public String loginname;
    public String jid;
    public String password;
    public String groupid;
    public int position;
}
