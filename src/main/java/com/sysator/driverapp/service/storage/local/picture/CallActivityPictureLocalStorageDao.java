package com.sysator.driverapp.service.storage.local.picture;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for call activity pictures from routes.
 */
public class CallActivityPictureLocalStorageDao {

    private final LocalStorageDaoManager localStorageDaoManager;

    @Inject
    public CallActivityPictureLocalStorageDao(LocalStorageDaoManager localStorageDaoManager) {
        this.localStorageDaoManager = localStorageDaoManager;
    }

    /**
     * Looked up from the manager's session on every call instead of being kept in a field.
     */
    private CallActivityPictureDao getCallActivityPictureDao() {
        return localStorageDaoManager.getDaoSession().getCallActivityPictureDao();
    }

    /**
     * Gets pictures of the activity with the given local storage ID, ordered by taken timestamp.
     */
    public List<CallActivityPicture> getByInternalActivityId(long internalActivityId) {
        // An activity with no pictures gives an empty list.
        QueryBuilder<CallActivityPicture> qb = getCallActivityPictureDao().queryBuilder();
        qb.where(CallActivityPictureDao.Properties.InternalActivityId.eq(internalActivityId))
                .orderAsc(CallActivityPictureDao.Properties.TakenTimestamp)
        ;
        return qb.list();
    }

    /**
     * Gets pictures of the activities with the given local storage IDs, ordered by taken timestamp.
     */
    public List<CallActivityPicture> getByInternalActivityIds(List<Long> internalActivityIds) {
        // With equal timestamps the order is undefined, and in SQLite ascending order null
        // timestamps come first. The only caller here skips this query for an empty ID list.
        QueryBuilder<CallActivityPicture> qb = getCallActivityPictureDao().queryBuilder();
        qb.where(CallActivityPictureDao.Properties.InternalActivityId.in(internalActivityIds))
                .orderAsc(CallActivityPictureDao.Properties.TakenTimestamp)
        ;
        return qb.list();
    }

    /**
     * Loads entity.
     */
    public CallActivityPicture load(long internalId) {
        return getCallActivityPictureDao().load(internalId);
    }

    /**
     * Saves into local storage.
     */
    public void save(CallActivityPicture callActivityPicture) {
        // Inserts when internalId is null and assigns it; otherwise updates the existing row.
        getCallActivityPictureDao().save(callActivityPicture);
    }
}
