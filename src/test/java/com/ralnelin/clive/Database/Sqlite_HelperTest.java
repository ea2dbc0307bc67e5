/*
 * Checks one round trip of the user table through Sqlite_Helper. Looking up an absent key returns
 * the "NOT EXIST" marker. After an insert, the lookup returns all seven values in insert order,
 * joined by "@!#". After a delete, the marker comes back.
 */
package com.ralnelin.clive.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Sqlite_HelperTest {

    @Test
    public void userTableInsertLookUpAndDelete() {
        Sqlite_Helper helper = new Sqlite_Helper(RuntimeEnvironment.getApplication());
        assertEquals("NOT EXIST", helper.getAllDetails("ravi"));

        assertTrue(helper.insertToUser("7", "Ravi", "ravi", "9876543210", "ravi@example.com", "premium", "2026-12-18"));
        assertEquals("7@!#Ravi@!#ravi@!#9876543210@!#ravi@example.com@!#premium@!#2026-12-18", helper.getAllDetails("ravi"));

        helper.deleteUser("ravi");
        assertEquals("NOT EXIST", helper.getAllDetails("ravi"));
    }
}
