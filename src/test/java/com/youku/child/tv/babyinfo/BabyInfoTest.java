/*
 * Checks that the child profile parses from the server's JSON, gives back its birthday as
 * year-month-day without zero padding, keeps the split birthday through a fastjson round trip, and
 * counts its age in whole years up to today.
 */
package com.youku.child.tv.babyinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The child's profile as the server sends it and as the age lists read it. */
@RunWith(RobolectricTestRunner.class)
public class BabyInfoTest {

    @Test
    public void serverRecordParsesAndWritesItsBirthdayBack() {
        // The server's keys userId and name land in accountId and nickName, and the dashed
        // birthday string fills the separate year, month and day fields.
        BabyInfo info = JSON.parseObject(
                "{\"userId\":\"u1\",\"name\":\"Mia\",\"birthday\":\"2019-03-05\",\"gender\":1}", BabyInfo.class);
        assertEquals("u1", info.accountId);
        assertEquals("Mia", info.nickName);
        // Month and day lose their leading zeros, so 2019-03-05 reads back as 2019-3-5.
        assertEquals("2019-3-5", info.getBirthdayStr());
        assertTrue(info.isGenderValid() && info.isBirthdayValid());

        // Writing the parsed object out and parsing it again must restore the three birthday
        // fields and the nick name.
        BabyInfo back = JSON.parseObject(JSON.toJSONString(info), BabyInfo.class);
        assertEquals(2019, back.birthYear);
        assertEquals(3, back.birthMonth);
        assertEquals(5, back.birthDay);
        assertEquals("Mia", back.nickName);
    }

    @Test
    public void ageCountsOnlyFromTheBirthdayOnward() {
        Calendar birthday = Calendar.getInstance();
        // A birthday exactly six years back from today gives 6; one day later it is still a day
        // away, so the age stays 5.
        birthday.add(Calendar.YEAR, -6);
        assertEquals(6, age(birthday));
        birthday.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(5, age(birthday));

        // A profile with nothing set has age 0, and neither its birthday nor its gender counts as
        // valid.
        BabyInfo unset = new BabyInfo();
        assertEquals(0, unset.getAge());
        assertFalse(unset.isBirthdayValid());
        assertFalse(unset.isGenderValid());
    }

    private static int age(Calendar birthday) {
        BabyInfo info = new BabyInfo();
        info.birthYear = birthday.get(Calendar.YEAR);
        // Calendar months run from 0 while birthMonth runs from 1, hence the +1.
        info.birthMonth = birthday.get(Calendar.MONTH) + 1;
        info.birthDay = birthday.get(Calendar.DAY_OF_MONTH);
        return info.getAge();
    }
}
