package com.obtelor.android.project.readKids.db.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import com.obtelor.android.project.readKids.db.model.MessageModel;
import com.obtelor.android.project.readKids.db.model.LinkedContacts;
import com.obtelor.android.project.readKids.db.model.AssociateMessageModel;
import com.obtelor.android.project.readKids.db.model.GroupModel;
import com.obtelor.android.project.readKids.db.model.GroupMembers;
import com.obtelor.android.project.readKids.db.model.TreeModel;
import com.obtelor.android.project.readKids.db.model.TrendModel;
import com.obtelor.android.project.readKids.db.model.NewWebAppModel;

/**
 * Session over the readKids schema (greenDAO 1.3.7 style): one DAO per entity.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig messageModelDaoConfig;
    private final DaoConfig linkedContactsDaoConfig;
    private final DaoConfig associateMessageModelDaoConfig;
    private final DaoConfig groupModelDaoConfig;
    private final DaoConfig groupMembersDaoConfig;
    private final DaoConfig treeModelDaoConfig;
    private final DaoConfig trendModelDaoConfig;
    private final DaoConfig newWebAppModelDaoConfig;

    private final MessageModelDao messageModelDao;
    private final LinkedContactsDao linkedContactsDao;
    private final AssociateMessageModelDao associateMessageModelDao;
    private final GroupModelDao groupModelDao;
    private final GroupMembersDao groupMembersDao;
    private final TreeModelDao treeModelDao;
    private final TrendModelDao trendModelDao;
    private final NewWebAppModelDao newWebAppModelDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        messageModelDaoConfig = daoConfigMap.get(MessageModelDao.class).clone();
        messageModelDaoConfig.initIdentityScope(type);
        messageModelDao = new MessageModelDao(messageModelDaoConfig, this);
        registerDao(MessageModel.class, messageModelDao);

        linkedContactsDaoConfig = daoConfigMap.get(LinkedContactsDao.class).clone();
        linkedContactsDaoConfig.initIdentityScope(type);
        linkedContactsDao = new LinkedContactsDao(linkedContactsDaoConfig, this);
        registerDao(LinkedContacts.class, linkedContactsDao);

        associateMessageModelDaoConfig = daoConfigMap.get(AssociateMessageModelDao.class).clone();
        associateMessageModelDaoConfig.initIdentityScope(type);
        associateMessageModelDao = new AssociateMessageModelDao(associateMessageModelDaoConfig, this);
        registerDao(AssociateMessageModel.class, associateMessageModelDao);

        groupModelDaoConfig = daoConfigMap.get(GroupModelDao.class).clone();
        groupModelDaoConfig.initIdentityScope(type);
        groupModelDao = new GroupModelDao(groupModelDaoConfig, this);
        registerDao(GroupModel.class, groupModelDao);

        groupMembersDaoConfig = daoConfigMap.get(GroupMembersDao.class).clone();
        groupMembersDaoConfig.initIdentityScope(type);
        groupMembersDao = new GroupMembersDao(groupMembersDaoConfig, this);
        registerDao(GroupMembers.class, groupMembersDao);

        treeModelDaoConfig = daoConfigMap.get(TreeModelDao.class).clone();
        treeModelDaoConfig.initIdentityScope(type);
        treeModelDao = new TreeModelDao(treeModelDaoConfig, this);
        registerDao(TreeModel.class, treeModelDao);

        trendModelDaoConfig = daoConfigMap.get(TrendModelDao.class).clone();
        trendModelDaoConfig.initIdentityScope(type);
        trendModelDao = new TrendModelDao(trendModelDaoConfig, this);
        registerDao(TrendModel.class, trendModelDao);

        newWebAppModelDaoConfig = daoConfigMap.get(NewWebAppModelDao.class).clone();
        newWebAppModelDaoConfig.initIdentityScope(type);
        newWebAppModelDao = new NewWebAppModelDao(newWebAppModelDaoConfig, this);
        registerDao(NewWebAppModel.class, newWebAppModelDao);

    }


    public MessageModelDao getMessageModelDao() {
        return messageModelDao;
    }

    public LinkedContactsDao getLinkedContactsDao() {
        return linkedContactsDao;
    }

    public AssociateMessageModelDao getAssociateMessageModelDao() {
        return associateMessageModelDao;
    }

    public GroupModelDao getGroupModelDao() {
        return groupModelDao;
    }

    public GroupMembersDao getGroupMembersDao() {
        return groupMembersDao;
    }

    public TreeModelDao getTreeModelDao() {
        return treeModelDao;
    }

    public TrendModelDao getTrendModelDao() {
        return trendModelDao;
    }

    public NewWebAppModelDao getNewWebAppModelDao() {
        return newWebAppModelDao;
    }
}
