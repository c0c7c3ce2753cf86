/*
 * Robolectric tests of sign-in, payment and character upload through the GPApiFactory stub. The
 * stub answers every call at once and logs it under GPSDK. Account hand-offs are read back as
 * SetAccount lines in the game's log, and payment answers as the latest toast.
 */
package com.sydanex.zljz.guopan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.flamingo.sdk.access.GPApiFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class ChannelSdkTest {
    private static List<String> accounts() {
        // Keeps only SetAccount lines, in the order the game logged them.
        return Host.log("game").stream().filter(line -> line.startsWith("SetAccount")).collect(Collectors.toList());
    }

    @Test
    public void autoLoginInitialisesTheSdkOnceAndHandsTheSignedInAccountToTheGame() throws Exception {
        Host.start(1024);
        assertFalse(dpsg4android.autoLogin());
        List<String> accounts = accounts();
        assertEquals("SetAccountExtraInfo 1.0," + Build.MODEL + ",Unknown,Unknown,0,0", accounts.get(0));
        // 10001 is the app id that initSdk logs; the uin is the stub's login count and the token
        // is a 36-character UUID.
        assertTrue(accounts.get(1), accounts.get(1).matches("SetAccountInfo 10001,\\d+,[-0-9a-f]{36},2,,,"));
        // A second call neither initialises the SDK again nor sends another account.
        dpsg4android.autoLogin();
        assertEquals(1, Host.log("GPSDK").stream().filter(line -> line.startsWith("initSdk 10001")).count());
        assertEquals(2, accounts().size());
    }

    @Test
    public void userLoginSignsInOnlyOnAScreenOf720x480WithFortyMegabytesFree() throws Exception {
        // 40 MB free is enough to sign in, while 39 MB or a 719-wide screen adds no account lines;
        // Host.start resets the device check each time.
        Host.start(40);
        dpsg4android.UserLogin(1);
        assertEquals(2, accounts().size());
        Host.start(39);
        dpsg4android.UserLogin(1);
        // New qualifiers only apply to activities started after this call.
        RuntimeEnvironment.setQualifiers("w719dp-h480dp");
        Host.start(1024);
        dpsg4android.UserLogin(1);
        assertEquals(2, accounts().size());
    }

    @Test
    public void onBuySendsTheOrderAndShowsTheSdksAnswer() throws Exception {
        Host.start(1024);
        dpsg4android.OnBuy("pack1", "item9", 60);
        // An amount of 60 becomes the name "60宝石" and the price 6.0, for one item.
        assertTrue(Host.log("GPSDK").get(0).startsWith("buy pack1,item9,60宝石,6.0x1,reserved_string_"));
        // The stub's default answer of 1000 gives the catch-all text; 0, 4 and 7 each map to their
        // own message.
        assertEquals("支付回调:其他错误", ShadowToast.getTextOfLatestToast());
        String[][] answers = {{"0", "购买成功"}, {"4", "用户取消"}, {"7", "未知错误"}};
        for (String[] answer : answers) {
            GPApiFactory.answerPaymentsWith(Integer.parseInt(answer[0]));
            dpsg4android.OnBuy("pack1", "item9", 60);
            assertEquals("支付回调:" + answer[1], ShadowToast.getTextOfLatestToast());
        }
        // sPayAnswer is static, so the stub's starting answer is put back.
        GPApiFactory.answerPaymentsWith(1000);
    }

    @Test
    public void charactersUploadThePlayersFields() throws Exception {
        Host.start(1024);
        // Drops the initSdk and login lines, so the log holds only the two uploads.
        ShadowLog.clear();
        dpsg4android.CreateCharacter("p1", "Hero");
        dpsg4android.submitCharacter("p1", "Hero", "12", "type", "s3", "Server 3");
        // CreateCharacter sends level 3 and the fixed words serverid and servername, while
        // submitCharacter passes its level, server id and name through and the type does not
        // appear.
        assertEquals(List.of("uploadPlayerInfo p1,Hero,3,serverid,servername", "uploadPlayerInfo p1,Hero,12,s3,Server 3"),
                Host.log("GPSDK"));
    }
}
