/*
 * Runs each parser on literal server answers, with a fresh parser per call, and pins which answer
 * shapes give a filled result, an empty list or null, so that a reported failure, an empty answer
 * and a malformed one stay distinguishable.
 */
package com.mitara.signinsteward.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mitara.signinsteward.domain.SignInfo;
import com.mitara.signinsteward.domain.UserInfo;
import com.mitara.signinsteward.parser.impl.ChangePswParser;
import com.mitara.signinsteward.parser.impl.InFormAllParser;
import com.mitara.signinsteward.parser.impl.LoginParser;
import com.mitara.signinsteward.parser.impl.SignInListParser;

import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parsers' rules that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ParserRulesTest {

    @Test
    public void loginParserReadsTheUserOrTheFailure() {
        // This success answer has no code key, so the check below expects a missing code to read
        // as 0.
        UserInfo user = new LoginParser().parseJSON("{\"phone\":\"13800000001\",\"name\":\"张三\","
                + "\"position\":\"2\",\"rate\":\"60000\",\"upload\":\"1\",\"sessionId\":\"s1\","
                + "\"sysdepart\":{\"id\":\"3\",\"dname\":\"销售部\"}}");
        assertEquals(0, user.getCode());
        assertEquals("s1", user.getSessionId());
        assertEquals("销售部", user.getSysdepartDname());

        UserInfo failed = new LoginParser().parseJSON("{\"code\":2,\"msg\":\"密码错误\"}");
        assertEquals(2, failed.getCode());
        assertEquals("密码错误", failed.getMsg());

        assertNull("a success answer missing a key gives no user",
                new LoginParser().parseJSON("{\"phone\":\"13800000001\"}"));
    }

    @Test
    public void listParsersTellEmptyFromBroken() {
        assertEquals(0, new SignInListParser().parseJSON("[]").size());
        // The second item has no address yet is still kept, unlike a notice without bmsg further
        // down.
        LinkedList list = new SignInListParser().parseJSON(
                "[{\"id\":1,\"scope\":\"0\",\"address\":\"A\"},{\"id\":2,\"scope\":\"1\"}]");
        assertEquals(2, list.size());
        assertEquals("A", ((SignInfo) list.getFirst()).getAddress());

        assertTrue(new InFormAllParser().parseJSON("[]").isEmpty());
        assertNull("a notice without bmsg drops the whole list",
                new InFormAllParser().parseJSON("[{\"id\":\"1\",\"ctime\":\"c\",\"status\":\"1\"}]"));
    }

    @Test
    public void changePswParserNeedsCodeAndMsg() {
        // The answer's code is the number 3, yet the result is compared with the string "3", so
        // this parser returns the code as text.
        assertEquals("3", new ChangePswParser().parseJSON("{\"code\":3,\"msg\":\"原密码错误\"}").getCode());
        assertNull(new ChangePswParser().parseJSON("{\"code\":0}"));
        // An array where an object is expected also yields null, not an exception.
        assertNull(new ChangePswParser().parseJSON("[]"));
    }
}
