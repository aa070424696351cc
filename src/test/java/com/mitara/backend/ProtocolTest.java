/*
 * Integration tests that drive each engine against a fresh in-process BackendServer, started
 * before every test and stopped after it. Setup logs in a seeded account and keeps its session in
 * AppState.userInfo and in the session field, so each test starts logged in against untouched seed
 * data. Tests call engines obtained from BeanFactory and check the returned objects. They also
 * check what the backend stored, through server accessors such as getTrack and createNotice.
 */
package com.mitara.backend;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.domain.ChangePswInfo;
import com.mitara.signinsteward.domain.CheckinSite;
import com.mitara.signinsteward.domain.ClockingGetInfo;
import com.mitara.signinsteward.domain.ClockingInfo;
import com.mitara.signinsteward.domain.InFormInfo;
import com.mitara.signinsteward.domain.SignInfo;
import com.mitara.signinsteward.domain.TrackUploadInfo;
import com.mitara.signinsteward.domain.UserInfo;
import com.mitara.signinsteward.engine.ChangePswEngine;
import com.mitara.signinsteward.engine.CheckinEngine;
import com.mitara.signinsteward.engine.ClockingEngine;
import com.mitara.signinsteward.engine.InFormEngine;
import com.mitara.signinsteward.engine.LoginEngine;
import com.mitara.signinsteward.engine.SignInEngine;
import com.mitara.signinsteward.engine.TrackUpdataEngine;
import com.mitara.signinsteward.util.BeanFactory;
import com.mitara.signinsteward.util.ServerUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;

import static org.junit.Assert.*;

/** Each request of the engines in com.mitara.signinsteward.engine.impl, through HttpUtil to the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

	/**
	 * Seeded account used by most tests; only changePasswordChecksTheOldOne changes its password,
	 * and the next test gets a new server anyway.
	 */
	private static final String PHONE = "13800000001", PWD = "123456";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private BackendServer server;
	private String session;

	@SuppressWarnings("unchecked")
	private static <T> T engine(Class<T> type) {
		return (T) BeanFactory.createInstance(type);
	}

	@Before
	public void startBackend() throws IOException {
		// Port 0 lets the server pick a free port; the real port is then written into the
		// server.url property, and stopBackend clears it.
		server = BackendServer.start(0);
		System.setProperty("server.url", "http://127.0.0.1:" + server.getPort());
		AppState.userInfo = login(PHONE, PWD);
		session = AppState.userInfo.getSessionId();
	}

	@After
	public void stopBackend() {
		server.stop();
		System.clearProperty("server.url");
	}

	private UserInfo login(String phone, String pwd) {
		// Fixed device identifiers and a client version string; only the phone and password vary
		// between calls.
		return engine(LoginEngine.class).login(phone, pwd, "860000000000001", "460000000000001", "1.0");
	}

	private SignInfo signIn(String sessionId, double lat, double lng) {
		SignInfo info = new SignInfo();
		info.setSessionId(sessionId);
		info.setLatitude(lat);
		info.setLongitude(lng);
		// Type 0 goes with simpleSignIn; the particular sign-in test uses type 6.
		info.setType(0);
		return engine(SignInEngine.class).simpleSignIn(info);
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private File png(byte mark) throws IOException {
		File file = tmp.newFile();
		// The eight-byte PNG signature plus one marker byte, so each temporary file has distinct
		// content that a download can be compared against.
		Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', mark});
		return file;
	}

	@Test
	public void loginServerTimeLogoutAndWrongPassword() {
		UserInfo user = AppState.userInfo;
		assertEquals(0, user.getCode());
		assertEquals(PHONE, user.getPhone());
		assertEquals("张伟", user.getName());
		assertEquals("2", user.getPosition());
		assertEquals("60000", user.getRate());
		assertEquals("1", user.getUpload());
		assertEquals("市场部", user.getSysdepartDname());
		LoginEngine engine = engine(LoginEngine.class);
		// Server time must be within 60000 ms of the local clock; after logout, the same session
		// gets null.
		assertEquals(new Date().getTime(), engine.getWebTime(session).getCurrentTime(), 60000);
		assertEquals(0, engine.logout(session).getCode());
		assertNull(engine.getWebTime(session));

		UserInfo wrong = login(PHONE, "000000");
		assertNotEquals(0, wrong.getCode());
		assertNotNull(wrong.getMsg());
	}

	@Test
	public void simpleSignInScopeFromNearestSiteThenListAndSearch() {
		SignInfo in = signIn(session, 39.9090, 116.3978);
		// A successful simple sign-in leaves code null; a refused one carries the string code 1,
		// as the last test shows.
		assertNull(in.getCode());
		// The first point lies about 40 m from the seeded site at 39.90872, 116.3975, which is
		// inside its 300 m radius, so scope is 0.
		assertEquals(0, in.getScope());
		assertEquals("北京市东城区天安门广场", in.getAddress());
		assertTrue(in.getCtime().startsWith(today()));
		SignInfo out = signIn(session, 39.9200, 116.3975);
		// The second point is 0.01128 degrees of latitude, about 1254 m, north of that site; 954
		// matches that distance less the 300 m radius, within 5.
		assertEquals(1, out.getScope());
		assertEquals(954, Integer.parseInt(out.getRadius()), 5);
		String noSite = login("13700000003", "111111").getSessionId();
		// An account with no sites gets scope 2.
		assertEquals(2, signIn(noSite, 39.9090, 116.3978).getScope());

		LinkedList list = engine(SignInEngine.class).getSignInList(PHONE, session);
		// The list has four records but only two are found for today, so the list also returns
		// records from other days; the newest comes first.
		assertEquals(4, list.size());
		assertEquals(out.getId(), ((SignInfo) list.getFirst()).getId());
		CheckinEngine checkin = engine(CheckinEngine.class);
		assertEquals(2, checkin.search(session, today()).size());
		// A date with no records gives an empty list, not null; null is what a bad session gets.
		assertEquals(0, checkin.search(session, "2000-01-01").size());
	}

	@Test
	public void particularSignInKeepsPhotosAndUpdateAddsRemarkAndPhotos() throws IOException {
		SignInfo info = new SignInfo();
		info.setSessionId(session);
		info.setLatitude(39.9834);
		info.setLongitude(116.3162);
		info.setType(6);
		info.setRemarks("拜访客户");
		File second = png((byte) 2);
		info.setFile(new ArrayList<File>(Arrays.asList(png((byte) 1), second)));
		SignInEngine engine = engine(SignInEngine.class);
		SignInfo saved = engine.particularSignIn(info);
		assertEquals(6, saved.getType());
		assertEquals("拜访客户", saved.getRemarks());
		// Stored photo paths come back joined by '|', one path per uploaded file.
		String[] paths = saved.getPaths().split("\\|");
		assertEquals(2, paths.length);
		// The second path, appended to the upload URL, serves back exactly the second file's
		// bytes.
		try (InputStream image = new URL(ServerUrls.getUploadUrl() + paths[1]).openStream()) {
			assertArrayEquals(Files.readAllBytes(second.toPath()), image.readAllBytes());
		}

		// Passing one new file adds a third path; passing null files changes only the remark and
		// keeps all three paths.
		assertTrue(engine.updateSignIn(session, saved.getId(), "补充说明", new ArrayList<File>(Arrays.asList(png((byte) 3)))));
		assertTrue(engine.updateSignIn(session, saved.getId(), "再次修改", null));
		// Index 0 is the only record today, since the server is fresh for each test.
		SignInfo stored = (SignInfo) engine(CheckinEngine.class).search(session, today()).get(0);
		assertEquals("再次修改", stored.getRemarks());
		assertEquals(3, stored.getPaths().split("\\|").length);
	}

	@Test
	public void deleteSignInThenTheRecordIsNotThere() {
		SignInfo saved = signIn(session, 39.9090, 116.3978);
		SignInEngine engine = engine(SignInEngine.class);
		assertTrue(engine.deleteSignInfo(session, saved.getId()));
		// A second delete, or an update of the deleted id, returns false rather than throwing.
		assertFalse(engine.deleteSignInfo(session, saved.getId()));
		assertFalse(engine.updateSignIn(session, saved.getId(), "x", null));
		assertEquals(0, engine(CheckinEngine.class).search(session, today()).size());
	}

	@Test
	public void checkinSitesOfTheAccount() {
		ArrayList sites = engine(CheckinEngine.class).getCheckinSite(session);
		assertEquals(2, sites.size());
		CheckinSite site = (CheckinSite) sites.get(0);
		assertEquals("北京市东城区天安门广场", site.getAddress());
		// Site coordinates come back as the strings lp and rp; the radius is a float.
		assertEquals(39.90872, Double.parseDouble(site.getLp()), 1e-6);
		assertEquals(116.3975, Double.parseDouble(site.getRp()), 1e-6);
		assertEquals(300f, site.getRadius(), 0f);
	}

	@Test
	public void clockingSaveMonthListGetUpdateDelete() {
		ClockingEngine engine = engine(ClockingEngine.class);
		// A null clocking id creates a record; type 2 dated 2024-03-07 to 2024-03-08 then appears
		// in getMonthList once per day.
		assertEquals(0, engine.updateClocking(session, null, "2", "病假", "2024-03-07", "2024-03-08", "发烧").getCode());
		ArrayList march = engine.getMonthList(session, "2024-3-1");
		assertEquals(2, march.size());
		ClockingInfo first = (ClockingInfo) march.get(0);
		assertNotEquals(0, first.getId());
		assertEquals(2, first.getType());
		// getMonth holds the day of the month, without a leading zero.
		assertEquals("7", first.getMonth());
		assertEquals("8", ((ClockingInfo) march.get(1)).getMonth());

		ClockingGetInfo got = engine.getClockingInfo(session, first.getId());
		assertEquals("2", got.getType());
		// The location argument is stored as TAddress, and the start date gains a time of
		// midnight.
		assertEquals("病假", got.getTAddress());
		assertEquals("2024-03-07 00:00:00", got.getVtime());
		assertEquals("发烧", got.getRemarks());
		String id = String.valueOf(first.getId());
		// An id turns the call into an update; every field except the remark is passed as null.
		assertEquals(0, engine.updateClocking(session, id, null, null, null, null, "已康复").getCode());
		assertEquals("已康复", engine.getClockingInfo(session, first.getId()).getRemarks());
		assertEquals(0, engine.deleteClocking(session, id).getCode());
		// After deletion, get returns null, and both a second delete and an update of the id give
		// a non-zero code.
		assertNull(engine.getClockingInfo(session, first.getId()));
		assertNotEquals(0, engine.deleteClocking(session, id).getCode());
		assertNotEquals(0, engine.updateClocking(session, id, "0", null, null, null, null).getCode());

		assertEquals(0, engine.updateClocking(session, null, "3", "天津", today(), today(), null).getCode());
		// Day of the month without its leading zero, to match getMonth: 2024-03-07 gives the
		// substring 07, which parses to 7.
		String day = String.valueOf(Integer.parseInt(today().substring(8)));
		boolean found = false;
		// A null month argument lists the current month, where today's type 3 record must appear.
		for (Object o : engine.getMonthList(session, null)) {
			found |= ((ClockingInfo) o).getMonth().equals(day) && ((ClockingInfo) o).getType() == 3;
		}
		assertTrue(found);
	}

	@Test
	public void noticesListReadDelete() {
		InFormEngine engine = engine(InFormEngine.class);
		ArrayList list = engine.getAllInform(PHONE, session);
		assertEquals(2, list.size());
		InFormInfo first = (InFormInfo) list.get(0);
		assertEquals("季度会议", first.getBmsgHeader());
		assertEquals("1", first.getBmsgMtype());
		// Status 1 is unread and 2 is read: readInform turns the first notice from 1 to 2.
		assertEquals("1", first.getStatus());
		assertEquals("2", ((InFormInfo) list.get(1)).getStatus());

		assertEquals(0, engine.readInform(session, first.getId()).getCode());
		assertEquals("2", ((InFormInfo) engine.getAllInform(PHONE, session).get(0)).getStatus());
		// createNotice adds the notice directly on the server; it lists first and unread, so the
		// original first notice moves to second place.
		server.createNotice(PHONE, "新通知", "明天放假");
		InFormInfo created = (InFormInfo) engine.getAllInform(PHONE, session).get(0);
		assertEquals("明天放假", created.getBmsgMsgbody());
		assertEquals("1", created.getStatus());

		assertEquals(0, engine.deleteOneInform(session, first.getId()).getCode());
		// Deleting the original first notice leaves two of the three; acting on its id again then
		// fails.
		assertEquals(2, engine.getAllInform(PHONE, session).size());
		assertNotEquals(0, engine.readInform(session, first.getId()).getCode());
		assertNotEquals(0, engine.deleteOneInform(session, first.getId()).getCode());
	}

	@Test
	public void changePasswordChecksTheOldOne() {
		ChangePswEngine engine = engine(ChangePswEngine.class);
		ChangePswInfo wrong = engine.changePsw(session, "000000", "abcdef");
		assertNotEquals(0, Integer.parseInt(wrong.getCode()));
		assertNotNull(wrong.getMsg());
		assertEquals(0, Integer.parseInt(engine.changePsw(session, PWD, "abcdef").getCode()));
		// After a successful change, the old password no longer logs in.
		assertNotEquals(0, login(PHONE, PWD).getCode());
		assertEquals(0, login(PHONE, "abcdef").getCode());
	}

	@Test
	public void trackPointIsStored() {
		TrackUploadInfo point = new TrackUploadInfo();
		point.setSessionId(session);
		point.setLatitude(39.91);
		point.setLongitude(116.40);
		point.setType(0);
		point.setPhone(PHONE);
		assertEquals(0, engine(TrackUpdataEngine.class).upload(point).getCode());
		// getTrack reads what the server stored for the phone, so the point is checked on the
		// server side, not just by the returned code.
		assertEquals(39.91, server.getTrack(PHONE).get(0).getDoubleValue("latitude"), 1e-9);
	}

	@Test
	public void wrongSessionAndOtherAccountsRecordsGetFailures() {
		String bad = "no-such-session";
		// With an unknown session, list and lookup calls return null and action calls return a
		// non-zero code.
		assertNull(engine(SignInEngine.class).getSignInList(PHONE, bad));
		assertNull(engine(CheckinEngine.class).search(bad, today()));
		assertNull(engine(CheckinEngine.class).getCheckinSite(bad));
		assertNull(engine(ClockingEngine.class).getMonthList(bad, null));
		assertNull(engine(ClockingEngine.class).getClockingInfo(bad, 1));
		assertNull(engine(InFormEngine.class).getAllInform(PHONE, bad));
		assertNotEquals(0, engine(InFormEngine.class).readInform(bad, "1").getCode());
		SignInfo refused = signIn(bad, 39.9090, 116.3978);
		// Sign-in and password change report a refusal as the string 1.
		assertEquals("1", refused.getCode());
		assertNotNull(refused.getMsg());
		assertEquals("1", engine(ChangePswEngine.class).changePsw(bad, PWD, "abcdef").getCode());

		SignInfo mine = (SignInfo) engine(SignInEngine.class).getSignInList(PHONE, session).getFirst();
		String other = login("13900000002", "654321").getSessionId();
		// Another account cannot delete this account's record, and that account's own list holds
		// just its one record.
		assertFalse(engine(SignInEngine.class).deleteSignInfo(other, mine.getId()));
		assertEquals(1, engine(SignInEngine.class).getSignInList("13900000002", other).size());
	}
}
