/*
 * Robolectric tests of CallSDKMethod, which takes a method name and one packed argument string and
 * passes it on to TapDB, Bugly or the saved values. Inside the argument, fields are split by '|'
 * and each key is joined to its value by ':'. A fresh start runs before every test, so code
 * version 1 is already saved. Results come back as strings, and "" is also the answer when a
 * method fails.
 */
package com.sydanex.zljz.guopan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class CallSDKMethodTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns the newest sg_tag_main message; it throws if nothing has been logged under that tag.
     */
    private static String lastLine() {
        List<String> log = Host.log("sg_tag_main");
        return log.get(log.size() - 1);
    }

    @Before
    public void start() throws Exception {
        Host.start(1024);
    }

    @Test
    public void tapDbMethodsReachTapDbWithTheFieldsTheyParse() throws Exception {
        // Order matters: user, device and static properties are set before the first event, and
        // both clears run before "quit". The last record therefore has no user or name and level
        // 0, but it keeps the server and device.
        String[][] calls = {{"TapDBSetUser", "u1"}, {"TapDBSetName", "Hero"}, {"TapDBSetLevel", "7"}, {"TapDBSetServer", "s1"},
                {"TapDBDeviceUpdate", "os:android|ram:4"}, {"TapDBRegStaProperties", "ch:gp|ver:2"},
                {"TapDBUnRegStaProperty", "ver"}, {"TapDBRegDynProperties", "x:1"}, {"TapDBEvent", "win|stage:3|stars:2"},
                {"TapDBOnCharge", "o1|gems|600|alipay|CNY|first:1"}, {"TapDBClearStaProperties", ""},
                {"TapDBClearUser", ""}, {"TapDBEvent", "quit"}};
        for (String[] call : calls) {
            assertEquals("", dpsg4android.CallSDKMethod(call[0], call[1]));
        }
        // Level is parsed into a number while device values stay strings, so "ram:4" gives "4".
        String user = "\"user\":\"u1\",\"name\":\"Hero\",\"level\":7,\"server\":\"s1\",\"device\":{\"os\":\"android\",\"ram\":\"4\"}";
        // Only events and charges are logged. The unregistered "ver" is missing, and each event's
        // own pairs come after the static "ch"; a charge reads orderId, product, amount, payment
        // type and currency from its first five fields.
        assertEquals(List.of(
                "{\"type\":\"event\",\"event\":\"win\"," + user + ",\"properties\":{\"ch\":\"gp\",\"stage\":\"3\",\"stars\":\"2\"}}",
                "{\"type\":\"charge\",\"orderId\":\"o1\",\"product\":\"gems\",\"amount\":600,\"paymentType\":\"alipay\","
                        + "\"currencyType\":\"CNY\"," + user + ",\"properties\":{\"ch\":\"gp\",\"first\":\"1\"}}",
                "{\"type\":\"event\",\"event\":\"quit\",\"level\":0,\"server\":\"s1\",\"device\":{\"os\":\"android\",\"ram\":\"4\"},"
                        + "\"properties\":{}}"), Host.log("TapDB"));
        // Setting the TapDB user also sets Bugly's user id.
        assertEquals("u1", CrashReport.getUserId());
    }

    @Test
    public void buglyUserDataTakesKeyAndValueElseLogsAnError() throws Exception {
        dpsg4android.CallSDKMethod("BuglyUserData", "stage|3");
        assertEquals("3", CrashReport.getUserData(context, "stage"));
        // "stage:4" has no '|', so no value is split out, the stored 3 stays and an error is
        // logged.
        dpsg4android.CallSDKMethod("BuglyUserData", "stage:4");
        assertEquals("3", CrashReport.getUserData(context, "stage"));
        assertEquals("BuglyUserData Err:stage:4", lastLine());
    }

    @Test
    public void theGameGetsItsAnswersAndAnUnknownMethodIsAnError() throws Exception {
        assertEquals("", dpsg4android.CallSDKMethod("SelfLoginTag", ""));
        assertEquals("", dpsg4android.CallSDKMethod("GetUniqueStr", ""));
        assertEquals("1", dpsg4android.CallSDKMethod("GetUserIntStr", "useCodeVersion"));
        // A name that starts like a TapDB method but matches none still answers "" and logs that
        // it was not found.
        assertEquals("", dpsg4android.CallSDKMethod("TapDBNoSuchMethod", "a:b"));
        assertEquals("CallSDKMethod Not Found:TapDBNoSuchMethod", lastLine());
    }

    @Test
    public void savedValuesAreReadBack() throws Exception {
        dpsg4android.SetUserString("server", "s1", false);
        assertEquals("s1", dpsg4android.GetUserString("server"));
        // A missing string reads as null, but a missing number reads as "0".
        assertNull(dpsg4android.GetUserString("missing"));
        assertEquals("0", dpsg4android.GetUserIntStr("missing"));
        assertEquals("1", dpsg4android.GetUserIntStr("useCodeVersion"));
    }
}
