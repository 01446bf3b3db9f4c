/*
 * Opens a fresh app database for each test and checks three things. Every DAO's table exists with
 * exactly that DAO's columns. A signature saved through its service reads back with its linked
 * call activity and keeps a later update. Two temperature pushes for one device and user leave
 * only the later reading. Each test builds its own LocalStorageDaoManager in openFreshDatabase and
 * closes the session's database in closeDatabase. The session cache is cleared before reads so
 * that values come from the tables.
 */
package com.sysator.driverapp.framework.storage;

import android.database.Cursor;

import com.google.gson.Gson;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivity;
import com.sysator.driverapp.service.storage.local.signature.CallActivitySignature;
import com.sysator.driverapp.service.storage.local.signature.CallActivitySignatureLocalStorageDao;
import com.sysator.driverapp.service.storage.local.signature.CallActivitySignatureLocalStorageService;
import com.sysator.driverapp.service.storage.local.temperatures.CallTemperatureData;
import com.sysator.driverapp.service.storage.local.temperatures.CallTemperatureDataLocalStorageDao;
import com.sysator.driverapp.service.storage.local.temperatures.CallTemperatureDataService;
import com.sysator.driverapp.service.storage.local.temperatures.DaoSession;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Opens the app's database file the way the app does, through LocalStorageDaoManager and its
 * PapDbOpenHelper, on Robolectric's SQLite.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalStorageDaoManagerTest {

    /**
     * Device id used in both temperature pushes; it is only compared for equality.
     */
    private static final String DEVICE_ID = "00340123450000000017";

    private LocalStorageDaoManager localStorageDaoManager;

    @Before
    public void openFreshDatabase() {
        localStorageDaoManager = new LocalStorageDaoManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void closeDatabase() {
        localStorageDaoManager.getDaoSession().getDatabase().close();
    }

    @Test
    public void freshDatabaseHasTheTableOfEveryDaoWithItsColumns() {
        DaoSession daoSession = localStorageDaoManager.getDaoSession();
        Database db = daoSession.getDatabase();
        // The number of DAOs the session holds; adding a DAO to the session without changing this
        // count fails here first.
        assertEquals(14, daoSession.getAllDaos().size());
        for (AbstractDao<?, ?> dao : daoSession.getAllDaos()) {
            Set<String> columns = new HashSet<>();
            Cursor cursor = db.rawQuery("SELECT name FROM pragma_table_info(?)", new String[]{dao.getTablename()});
            try {
                while (cursor.moveToNext()) {
                    columns.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
            // Compared as sets, so column order does not matter but a missing or extra column
            // fails; the table name is the failure message.
            assertEquals(dao.getTablename(), new HashSet<>(Arrays.asList(dao.getAllColumns())), columns);
        }
    }

    @Test
    public void signatureSavedThroughServiceReadsBackWithItsActivity() {
        DaoSession daoSession = localStorageDaoManager.getDaoSession();
        ActualRouteTripCallActivity activity = new ActualRouteTripCallActivity();
        activity.setInternalCallId(1L);
        activity.setCallActivityId(77L);
        activity.setSequence(1);
        activity.setActivityTypeId(4L);
        activity.setStatusId(2L);
        // The activity is inserted first so that it has the internal id the signature refers to.
        daoSession.getActualRouteTripCallActivityDao().insert(activity);
        CallActivitySignatureLocalStorageService service = new CallActivitySignatureLocalStorageService(
                localStorageDaoManager, new CallActivitySignatureLocalStorageDao(localStorageDaoManager));

        // The taken time is given in epoch milliseconds and must come back as the same Long.
        service.saveSignature(activity.getInternalId(), "/files/signature.png", "Jane Doe", new Date(1500000000000L));
        // Cleared so that the reads below come from the table, not from the session's cache.
        daoSession.clear();
        CallActivitySignature signature = service.getActivitySignature(activity.getInternalId());

        assertEquals("/files/signature.png", signature.getFilename());
        assertEquals("Jane Doe", signature.getName());
        assertEquals(Long.valueOf(1500000000000L), signature.getTakenTimestamp());
        // The call activity is reached through the signature's relation, which checks the stored
        // link and not only the signature row.
        assertEquals(Long.valueOf(77L), signature.getActivity().getCallActivityId());

        // As SignatureActivitySignatureSendingJob stores the uploaded signature's id.
        signature.setActivitySignatureId(501L);
        service.update(signature);
        daoSession.clear();
        // The second clear forces the updated id to be read from the table.
        assertEquals(Long.valueOf(501L), service.getActivitySignature(activity.getInternalId()).getActivitySignatureId());
    }

    @Test
    public void pushedTemperaturesReplaceThoseOfTheSameDeviceAndUser() {
        CallTemperatureDataService service = new CallTemperatureDataService(
                new CallTemperatureDataLocalStorageDao(localStorageDaoManager));
        Gson gson = new Gson();

        // Parsed as TemperaturesSavingJob parses a push body.
        service.saveTemperatures(gson.fromJson("{\"deviceId\":\"" + DEVICE_ID + "\",\"userId\":7,"
                + "\"frozenTemperature\":-18.5,\"chilledTemperature\":3.5,\"recordingTime\":1000}", CallTemperatureData.class));
        service.saveTemperatures(gson.fromJson("{\"deviceId\":\"" + DEVICE_ID + "\",\"userId\":7,"
                + "\"frozenTemperature\":-19.0,\"chilledTemperature\":4.0,\"recordingTime\":2000}", CallTemperatureData.class));
        localStorageDaoManager.getDaoSession().clear();
        // Both pushes carried DEVICE_ID and user 7, so only the second one, with recordingTime
        // 2000, may be read back.
        CallTemperatureData temperatures = service.getByUserAndDeviceIds(DEVICE_ID, 7L);

        assertEquals(-19.0, temperatures.getFrozenTemperature(), 0);
        assertEquals(4.0, temperatures.getChilledTemperature(), 0);
        assertEquals(Long.valueOf(2000L), temperatures.getRecordingTime());
        // The same device under another user finds nothing, because the lookup keys on both ids.
        assertNull(service.getByUserAndDeviceIds(DEVICE_ID, 8L));
    }
}
