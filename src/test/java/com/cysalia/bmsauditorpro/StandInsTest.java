/*
 * Checks the online login against the services started by StandIns.start before each test and
 * stopped by StandIns.stop after it. The right password must return one account row and a wrong
 * one none.
 */
package com.cysalia.bmsauditorpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cysalia.bmsauditorpro.util.Fatch_online_data;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class StandInsTest {
    @Before
    public void up() throws Exception {
        StandIns.start();
    }

    @After
    public void down() {
        StandIns.stop();
    }

    @Test
    public void onlineLoginReachesTheServerByTheCodesHostName() {
        List<HashMap<String, String>> account = Fatch_online_data.fetch_online_data("demo", "demo123");
        assertEquals(1, account.size());
        assertEquals("demo", account.get(0).get("username"));
        assertEquals("1", account.get(0).get("id"));

        // A wrong password must give an empty list, because isEmpty would throw on a null result.
        assertTrue(Fatch_online_data.fetch_online_data("demo", "wrong").isEmpty());
    }
}
