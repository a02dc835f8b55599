/*
 * Screen that shows a group's name and members, driven by two broadcast round trips to the
 * service. On create it queues a task that calls presenter.getAllGroups and shows a spinner; when
 * the groups reply reports success it reads the group from the database for the titles, then
 * broadcasts AC_GET_GROUPS_MEMBERS carrying groupJID. The members reply makes it reload
 * groupMembersList from the database and refresh the list. Broadcasts and presenter calls run
 * through addThread and threadTaskHandler, while view changes go through myHandler messages.
 * Tapping a member opens their contact page only if the user has a contact row for them.
 */
package com.obtelor.android.project.readKids.model.groupUI;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.db.dao.GroupMembersDao;
import com.obtelor.android.project.readKids.db.dao.GroupModelDao;
import com.obtelor.android.project.readKids.db.dao.TreeModelDao;
import com.obtelor.android.project.readKids.db.dao.impl.GroupMembersDaoImpl;
import com.obtelor.android.project.readKids.db.dao.impl.GroupModelDaoImpl;
import com.obtelor.android.project.readKids.db.dao.impl.TreeModelDaoImpl;
import com.obtelor.android.project.readKids.db.model.GroupMembers;
import com.obtelor.android.project.readKids.db.model.GroupModel;
import com.obtelor.android.project.readKids.db.model.TreeModel;
import com.obtelor.android.project.readKids.model.IBroadCastReceiver;
import com.obtelor.android.project.readKids.model.avatar.AvatarShowAdapter;
import com.obtelor.android.project.readKids.model.group.GroupServiceBC;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.ui.BaitaiBaseActivity;
import com.obtelor.android.project.readKids.ui.ContactInfo;
import com.obtelor.android.project.readKids.utils.DialogManager;

import de.greenrobot.dao.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员Activity
 */
public class AC_GroupMembers extends BaitaiBaseActivity implements AC_GroupsIV{
    //导航条的标题
    private TextView tv_navigator_title;
    //加载群成员
    private ProgressBar pb_loading_members;
    //群成员列表
    private ListView lv_members;
    //添加群成员按钮
    private Button btn_addMembers;
    //退出群按钮
    private Button btn_exitGroup;
    //修改名称按钮(其实是一个textview)
    private TextView tv_changeGroupName;
    /**
     * Backed directly by groupMembersList; changes appear only after notifyDataSetChanged, which
     * the handler_initdata message triggers.
     */
    private GroupMemberAdapter adapter;

    /**
     * Filled only from the database after a successful members reply; cleared and set to null in
     * onDestroy.
     */
    private List<GroupMembers> groupMembersList = new ArrayList<>();

    /**
     * These codes serve two roles: handler_initdata and handler_load_groups_start are task ids for
     * threadTaskHandler and also message codes for handlerMessage, with different effects in each.
     */
    private static final int handler_initdata = 1;
    private static final int handler_loadmember_start = 2;
    private static final int handler_loadmember_end = 3;

    private static final int handler_load_groups_start = 4;
    private static final int handler_load_groups_end = 5;

    /**
     * Result extra a child screen can set to true to make this screen finish along with it, as
     * handled in onActivityResult.
     */
    public static final String IF_FINISH = "IF_FINISH";

    /**
     * Target group, passed in by createIntent under "groupJID"; used for the title query, the
     * members request and the members query.
     */
    private String groupJID;


    //关联的presenter
    private AC_GroupsIP presenter;

    /**
     * Registered only between onResume and onPause, so replies broadcast while the screen is
     * paused are not received.
     */
    private ConferenceInfoBC cpnInfoBC;
    private IntentFilter intentFilter;
    
    /**
     * GroupServiceBC broadcasts this action when a members request finishes; its boolean "result"
     * extra tells ConferenceInfoBC whether to reload.
     */
    public static final String AC_GET_MEMBERS = "@*%^ AC_GET_MEMBERS *("+IBroadCastReceiver.AC_SUFFIX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conference_info);
        presenter = new AC_GroupsIP(this, this);

        cpnInfoBC = new ConferenceInfoBC();
        intentFilter = cpnInfoBC.createIntentFilter();

        groupJID = getIntent().getStringExtra("groupJID");

        Button rightBtn = (Button) findViewById(R.id.head_right_btn);
        // The header button and the add and exit buttons are hidden, and the name field is
        // disabled with its drawables removed, leaving the screen read-only.
        rightBtn.setVisibility(View.GONE);
        tv_navigator_title = (TextView) findViewById(R.id.head_center_tv);
        tv_navigator_title.setText("");
        pb_loading_members = (ProgressBar) findViewById(R.id.pb_loading_members);
        lv_members = (ListView) findViewById(R.id.member_list);
        adapter = new GroupMemberAdapter(this);
        lv_members.setAdapter(adapter);
        btn_addMembers = (Button) findViewById(R.id.add_member_btn);
        btn_addMembers.setVisibility(View.GONE);
        btn_exitGroup = (Button) findViewById(R.id.exit_group_btn);
        btn_exitGroup.setVisibility(View.GONE);
        tv_changeGroupName = (TextView) findViewById(R.id.group_name);
        tv_changeGroupName.setText("");
        tv_changeGroupName.getPaint().setFakeBoldText(true);
        tv_changeGroupName.setEnabled(false);
        tv_changeGroupName.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
		TextView discuss_theme = (TextView) findViewById(R.id.discuss_theme);
		discuss_theme.getPaint().setFakeBoldText(true);
		TextView discuss_members = (TextView) findViewById(R.id.discuss_members);
		discuss_members.getPaint().setFakeBoldText(true);

        // Starts the chain: the groups request runs first, and members are requested only after
        // its successful reply.
        addThread(handler_load_groups_start);
       
    }

    /**
     * The extra key must be "groupJID" to match what onCreate reads.
     */
    public static Intent createIntent(Context context, String groupJID) {
        Intent it = new Intent(context, AC_GroupMembers.class);
        it.putExtra("groupJID", groupJID);
        return it;
    }

    @Override
    protected void threadTaskHandler(Object... params) throws RemoteException {
        // The first parameter is the task id; every addThread call in this class passes one of the
        // handler_ constants.
        int taskID = (Integer) params[0];
        if(taskID == handler_initdata) {
            //请求服务获取群成员
            Intent it = new Intent(GroupServiceBC.AC_GET_GROUPS_MEMBERS);
            // The service replies to this request with AC_GET_MEMBERS, and the spinner stays up
            // until then.
            it.putExtra(GroupMembersDao.Properties.GroupJID.columnName, groupJID);
            sendBroadcast(it);
            myHandler.sendEmptyMessage(handler_loadmember_start);
        } else if(taskID == handler_load_groups_start){
            // The spinner is shown until the groups reply arrives in ConferenceInfoBC.
            presenter.getAllGroups();
            myHandler.sendEmptyMessage(handler_load_groups_start);
        }

    }

    @Override
    protected void handlerMessage(Message msg) {
        // Start messages swap the list for the spinner and end messages swap it back;
        // handler_initdata also refreshes the adapter after groupMembersList has been reloaded.
        switch (msg.what){
            case handler_loadmember_start:
                lv_members.setVisibility(View.GONE);
                pb_loading_members.setVisibility(View.VISIBLE);
                break;
            case handler_loadmember_end:
                lv_members.setVisibility(View.VISIBLE);
                pb_loading_members.setVisibility(View.GONE);
                break;
            case handler_load_groups_start:
                lv_members.setVisibility(View.GONE);
                pb_loading_members.setVisibility(View.VISIBLE);
                break;
            case handler_load_groups_end:
                lv_members.setVisibility(View.VISIBLE);
                pb_loading_members.setVisibility(View.GONE);
                break;
            case handler_initdata:
                lv_members.setVisibility(View.VISIBLE);
                pb_loading_members.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(cpnInfoBC, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(cpnInfoBC);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        groupMembersList.clear();
        groupMembersList = null;
    }
    
    /**
     * Looks for this group among rows whose GroupOwnerJID is the user's own JID; only when exactly
     * one row matches does it set both titles from its name, otherwise the titles stay empty and
     * null is returned.
     */
    private GroupModel getGroupModel() {
    	List<GroupModel> groups = GroupModelDaoImpl.query(new Property[]{
    		GroupModelDao.Properties.GroupOwnerJID,GroupModelDao.Properties.GroupJID},
    		new String[]{AccountManager.getInstance().getSelfJID(),groupJID});
    	GroupModel groupModel = null;
    	if(groups.size() == 1) {
    		groupModel = groups.get(0);
    		tv_navigator_title.setText(groupModel.getGroupName());
    		tv_changeGroupName.setText(groupModel.getGroupName());
    	}
    	return groupModel;
    }

    /*
    * 接收返回的Intent，来处理
    * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ContactInfo is started with request code 1; a RESULT_OK result with IF_FINISH true
        // closes this screen too, while a cancelled or empty result keeps it open.
        if(resultCode == RESULT_OK && data != null){
            boolean isFinish = data.getBooleanExtra(IF_FINISH, false);
            if(isFinish) {
            	finish();
            }
        }
    }

    private class GroupMemberAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public GroupMemberAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return groupMembersList.size();
        }

        @Override
        public Object getItem(int position) {
            return groupMembersList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final GroupMembers groupMember
                    = groupMembersList.get(position);
            ViewHolder viewHolder;
            // Views are inflated once and then reused through the ViewHolder tag, so the per-row
            // setup below runs only for new views.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.base_listview_item_arrows, null);
                viewHolder.memberAvatar = (ImageView) convertView.findViewById(R.id.avatar);
                viewHolder.memberName = (TextView) convertView.findViewById(R.id.base_listview_item_line_one);

                viewHolder.memberName.setTextSize(16);
                viewHolder.memberName.getPaint().setFakeBoldText(true);
                convertView.findViewById(R.id.arrow).setVisibility(View.GONE);
                convertView.findViewById(R.id.ll_clickSkip).setVisibility(View.GONE);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Avatar and name are bound again on every call because a recycled view may have shown
            // another member.
            AvatarShowAdapter.getinstance().showAvatarThumb(viewHolder.memberAvatar,
                    groupMember.getGroupMembJID());
            viewHolder.memberName.setText(groupMember.getGroupMembName());
            // A new listener is set on each bind so it captures this position's member, not the
            // one the recycled view showed last.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	boolean result;
                	//只有与自己有联系的成员才能打开联系人页面
                	String ownerJid = AccountManager.getInstance().getSelfJID();
                	// Looks for a contact row owned by the current user whose Bytalkjid is this
                	// member's JID; a null or empty list means there is no link.
                	List<TreeModel> treeModelList =
				    		TreeModelDaoImpl.query(new Property[]{TreeModelDao.Properties.OwnerJID, TreeModelDao.Properties.Bytalkjid},
				                new String[]{ownerJid, groupMember.getGroupMembJID()});
				    result = (treeModelList != null && !treeModelList.isEmpty());
					if(result) {
						// Request code 1 routes ContactInfo's result to onActivityResult, which
						// may finish this screen; the flag passed here is always true.
						startActivityForResult(
								ContactInfo.createIntent(getApplicationContext(),groupMember.getGroupMembJID(), groupMember.getGroupMembName(), result), 1);
					} else {
						//无法创建
						DialogManager.showAlertDialog(context,
			            		R.string.voice_label_dialog_title, R.string.cannot_create_chat,
			            		new int[]{R.string.OkButton}, new DialogInterface.OnClickListener() {
			            		@Override
			            		public void onClick(DialogInterface dialog, int which) {
			            			dialog.dismiss();
			            	}},	true, true);
					}
                }
            });

            return convertView;
        }
    }

    /**
     * Caches a row's avatar and name views so getView skips findViewById on recycled rows.
     */
    private static class ViewHolder {
        ImageView memberAvatar;
        TextView memberName;
    }

    public class ConferenceInfoBC extends IBroadCastReceiver {

        /**
         * Listens for both replies: members done, and groups done under the literal action that
         * GroupServiceBC broadcasts.
         */
        public IntentFilter createIntentFilter() {
            IntentFilter itf = new IntentFilter();
            itf.addAction(AC_GET_MEMBERS);
            itf.addAction(")_ %^ AC_GET_GROUPS AA");
            return itf;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (AC_GET_MEMBERS.equals(action)) {
                // Hides the spinner before the result is checked, whatever the outcome.
                myHandler.sendEmptyMessage(handler_loadmember_end);
                boolean issuccess = intent.getBooleanExtra("result", false);
                if (issuccess) {
                	// Members are read again from the database, where GroupServiceBC stored them,
                	// since the broadcast carries only a success flag.
                	List<GroupMembers> members = 
                			GroupMembersDaoImpl.query(new Property[]{GroupMembersDao.Properties.GroupJID},
                					new String[]{groupJID});
                    groupMembersList.clear();
                    groupMembersList.addAll(members);
                    myHandler.sendEmptyMessage(handler_initdata);
                } else {
                	showToast(R.string.group_not_exits);
                }
            } else if (")_ %^ AC_GET_GROUPS AA".equals(action)) {
                myHandler.sendEmptyMessage(handler_load_groups_end);
                // Codes from GroupServiceBC: 1 means groups were stored, 0 an empty list, -1
                // offline or a timeout; a missing extra defaults to -1.
                int isSuccess = intent.getIntExtra("result", -1);
                if (isSuccess == 1) {
                    getGroupModel();
                    // Only a successful groups reply goes on to the members request, which runs on
                    // a worker thread through threadTaskHandler.
                    addThread(handler_initdata);
                } else if(isSuccess == -1){
                    showToast(R.string.group_not_exits);
                } else if(isSuccess == 0) {
                	showToast(R.string.server_error_groupMUC);
				}
            }
        }
    }

}
