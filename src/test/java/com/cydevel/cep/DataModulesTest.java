/*
 * Checks that importing vacation types replaces the stored table instead of merging into it, and
 * that reading the types back follows their list order. A fresh process is started and the
 * application context is set before starter is created in process. The import and read calls both
 * take starter's processBA and work on the database it builds.
 */
package com.cydevel.cep;

import static org.junit.Assert.assertEquals;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The data modules' SQL runs on the database that starter builds through dbutils. */
@RunWith(RobolectricTestRunner.class)
public class DataModulesTest {

    @Test
    public void vacationTypesImportReplacesTheTableAndListsByOrder() throws Exception {
        AppHost.newProcess();
        BA.applicationContext = RuntimeEnvironment.getApplication();
        // Creating starter in process gives it the processBA that the data calls below need.
        ServiceHelper.createInProcess(starter.class);
        vacationtype._importvacationtypes(starter.processBA,
                "[{\"id\":7,\"name\":\"Annual\",\"note\":\"سنوية\",\"Hour_Type\":0,\"Need_Attachment\":0,\"list_order\":2},"
                        + "{\"id\":9,\"name\":\"Hourly\",\"note\":\"ساعية\",\"Hour_Type\":1,\"Need_Attachment\":1,\"list_order\":1}]");
        // The second import drops Annual (id 7) and keeps Hourly, so replacing the table leaves
        // exactly two rows.
        vacationtype._importvacationtypes(starter.processBA,
                "[{\"id\":9,\"name\":\"Hourly\",\"note\":\"ساعية\",\"Hour_Type\":1,\"Need_Attachment\":1,\"list_order\":1},"
                        + "{\"id\":3,\"name\":\"Sick\",\"note\":\"مرضية\",\"Hour_Type\":0,\"Need_Attachment\":1,\"list_order\":5}]");
        // List order 1 comes before 5, so Hourly is first, and its Hour_Type of 1 reads back as
        // is_hour_leave.
        List types = vacationtype._getvacationtypes(starter.processBA);
        assertEquals(2, types.getSize());
        vacationtype._vacationtype first = (vacationtype._vacationtype) types.Get(0);
        assertEquals("Hourly", first.name_en);
        assertEquals(1, first.is_hour_leave);
        assertEquals("Sick", ((vacationtype._vacationtype) types.Get(1)).name_en);
    }
}
