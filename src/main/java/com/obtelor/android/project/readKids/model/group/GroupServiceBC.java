/*
 * Broadcast receiver inside the background service that turns group requests from the UI into XMPP
 * IQ exchanges over the shared Smack Connection, and stores the results with greenDAO. It must be
 * registered with createIntentFilter so the six action strings reach onReceive. Fetching groups
 * takes two round trips: an IQGroupService query finds the group service's address, then an
 * IQGroups query to that address returns the groups, which are bulk-inserted. Fetching members
 * sends IQGroupMembers to the group JID and replaces that group's stored members. Each request
 * runs on its own thread and ends by broadcasting a result that the members screen listens for.
 */
package com.obtelor.android.project.readKids.model.group;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.lzdevstructrue.utillog.LZL;
import com.obtelor.android.project.readKids.BeemService;
import com.obtelor.android.project.readKids.db.dao.GreenDaoHelper;
import com.obtelor.android.project.readKids.db.dao.GroupModelDao;
import com.obtelor.android.project.readKids.db.dao.impl.GroupMembersDaoImpl;
import com.obtelor.android.project.readKids.db.dao.impl.GroupModelDaoImpl;
import com.obtelor.android.project.readKids.db.model.GroupMembers;
import com.obtelor.android.project.readKids.model.IBroadCastReceiver;
import com.obtelor.android.project.readKids.model.groupUI.AC_GroupMembers;

import de.greenrobot.dao.Property;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

public class GroupServiceBC extends IBroadCastReceiver{
	//去服务器获取所有群组
	public static final String AC_GET_GROUPS = "~! AC_GET_GROUPS #@#" +AC_SUFFIX ;//获取所有群组
	//获取群成员
	public static final String AC_GET_GROUPS_MEMBERS = "~! AC_GET_GROUPS_MEMBERS #@#" +AC_SUFFIX;
	//更改群名称
	public static final String AC_CHANGE_GROUPNAME = "~! AC_CHANGE_GROUPNAME #@#" +AC_SUFFIX;
	//创建群
	public static final String AC_CREATE_GROUP = "~! AC_CREATE_GROUP #@#" +AC_SUFFIX;
	//退出群
	public static final String AC_QUIT_GROUP = "~! AC_QUIT_GROUP #@#" + AC_SUFFIX;
	//增加群成员
	public static final String AC_ADD_MEMBERS = "~! AC_ADD_MEMBERS #@#" + AC_SUFFIX;
	
	private Connection connection;
	private BeemService beemService;
	
	/**
	 * Longest wait for each IQ reply, in milliseconds (60 * 1000 = one minute); nextResult returns
	 * null once it elapses.
	 */
	private static final int IQ_TIME_OUT = 60 * 1000;
	
	public GroupServiceBC(BeemService obtelorService, Connection connection) {
		this.beemService = obtelorService;
		this.connection = connection;
	}

	public IntentFilter createIntentFilter() {
		IntentFilter itf = new IntentFilter();
		itf.addAction(AC_GET_GROUPS);
		itf.addAction(AC_GET_GROUPS_MEMBERS);
		itf.addAction(AC_CHANGE_GROUPNAME);
		itf.addAction(AC_CREATE_GROUP);
		itf.addAction(AC_QUIT_GROUP);
		itf.addAction(AC_ADD_MEMBERS);
		return itf;
	}

	@Override
	public void onReceive(Context context, final Intent intent) {
		String action = intent.getAction();
		if(AC_GET_GROUPS.equals(action)) {
			// Work moves off the receiver's thread because each nextResult call can block for up
			// to IQ_TIME_OUT.
			new Thread(new Runnable() {
				@Override
				public void run() {
					//获取所有群组
					//首先去获取服务地址
					//然后去获取群组信息
					//如果群组信息不为空，就批量插入数据库
					int isSuccess = -1;
					// isSuccess stays -1 when offline or when either reply times out; it becomes 1
					// when groups were stored and 0 when the server returned an empty list.
					if(connection != null && connection.isConnected()) {
						// The filter keeps only IQGroupService packets, so the collector ignores
						// unrelated traffic on the connection.
						PacketFilter filter = new PacketFilter() {
							@Override
							public boolean accept(Packet packet) {
								if(packet instanceof IQGroupService) {
									return true;
								}
								return false;
							}
						};
						IQGroupService iqgroupService  = new IQGroupService();
						iqgroupService.setType(IQ.Type.GET);
						// The collector is created before sendPacket so a fast reply is not
						// missed, and it is cancelled afterwards so the connection stops queueing
						// packets for it.
						PacketCollector response = connection.createPacketCollector(filter);
						connection.sendPacket(iqgroupService);
						IQGroupService result = (IQGroupService) response.nextResult(IQ_TIME_OUT);
						response.cancel();
						if(result != null) {
							PacketFilter filterGroups = new PacketFilter() {
								
								@Override
								public boolean accept(Packet packet) {
									if(packet instanceof IQGroups) {
										return true;
									}
									return false;
								}
							};
							PacketCollector responseGroups = connection.createPacketCollector(filterGroups);
							IQGroups iqGroups = new IQGroups();
							iqGroups.setType(IQ.Type.GET);
							// The second query is addressed to the service name from the first
							// reply, so it cannot run until that reply has arrived.
							iqGroups.setTo(result.getServiceName());
							connection.sendPacket(iqGroups);
							IQGroups groups = (IQGroups) responseGroups.nextResult(IQ_TIME_OUT);
							responseGroups.cancel();
							if(groups != null) {
								if(groups.getGroups().size() > 0) {
									//插入数据库
									isSuccess = 1;
									GroupModelDaoImpl.insertInTxs(groups.getGroups());
									// The packet's list is emptied only after the transactional
									// insert has consumed it.
									groups.getGroups().clear();
								}else 
									isSuccess = 0;
							}
						}
					}
					// This action literal must equal the one AC_GroupMembers.ConferenceInfoBC
					// registers and compares against, or the reply goes unheard.
					Intent it = new Intent(")_ %^ AC_GET_GROUPS AA");
					it.putExtra("result", isSuccess);
					beemService.sendBroadcast(it);
				}
			}).start();
		}else if(AC_GET_GROUPS_MEMBERS.equals(action)) {
			//获取群成员
			new Thread(new Runnable() {
				@Override
				public void run() {
					LZL.e("==================================================");
					boolean isSuccess = false;
					// The group JID read from the request intent is both the IQ target and the key
					// written into each stored member row.
					if(connection != null && connection.isConnected()){
						//获取group JID
						String groupJID = intent.getStringExtra(
								GroupModelDao.Properties.GroupJID.columnName);
						PacketFilter filterGroups = new PacketFilter() {
							
							@Override
							public boolean accept(Packet packet) {
								if(packet instanceof IQGroupMembers) {
									return true;
								}
								return false;
							}
						};
						PacketCollector responseGroups = connection.createPacketCollector(filterGroups);
						IQGroupMembers iqMembers = new IQGroupMembers();
						iqMembers.setType(IQ.Type.GET);
						iqMembers.setTo(groupJID);
						connection.sendPacket(iqMembers);
						IQGroupMembers members = (IQGroupMembers) responseGroups.nextResult(IQ_TIME_OUT);
						responseGroups.cancel();
						if(members != null) {
							// Copied before ids and the group JID are set, so clearing the
							// packet's own list afterwards leaves the inserted rows intact.
							List<GroupMembers> groupMembers = new ArrayList<GroupMembers>(members.getGroupMembers());
							if(groupMembers.size() > 0) {
								for(GroupMembers m : groupMembers) {
									// Each member gets a new id from a random UUID's hash and is
									// tagged with the group it was fetched for, which the delete
									// and later queries filter on.
									m.setId(UUID.randomUUID().hashCode());
									m.setGroupJID(groupJID);
									LZL.i("<%s>,<%s>,<%s>", m.getGroupMembName(), m.getId(),System.nanoTime());
								}
								//先清除所有成员
								GroupMembersDaoImpl.delete(new Property[]{GroupModelDao.Properties.GroupJID},
										new String[]{groupJID});
								// Together with the delete just above, this replaces the group's
								// stored member set instead of adding duplicates; the insert
								// itself is batched in one transaction.
								GreenDaoHelper.getInstance().groupMembersDao.insertInTx(groupMembers);
								isSuccess = true;
								members.getGroupMembers().clear();
							}
						}
					}
					
					// Reports true only when a non-empty member list was stored; an empty list, a
					// timeout or a lost connection all report false.
					Intent it = new Intent(AC_GroupMembers.AC_GET_MEMBERS);
					it.putExtra("result", isSuccess);
					beemService.sendBroadcast(it);
				}
			}).start();
		}
	}
}
