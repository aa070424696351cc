/*
 * Covers simple and detailed sign-in, adding to a saved detailed record, the out-of-range and
 * no-site answers, the remark length limit and the four-photo limit. The helpers stand in for the
 * user and the platform. page finds pager fragments by tag, and takePhoto answers the camera
 * intent with a real one-colour PNG. submit and simpleSignIn wait for the success dialog, close it
 * and return its texts. The recent list's rows and AppState.signInInfos show what was saved, with
 * the newest record first in both.
 */
package com.mitara.signinsteward.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.Host;
import com.mitara.signinsteward.R;
import com.mitara.signinsteward.activity.EditSignInfoActivity;
import com.mitara.signinsteward.activity.HomeActivity;
import com.mitara.signinsteward.activity.ImageActivity;
import com.mitara.signinsteward.domain.SignInfo;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4 (simple sign-in), 5 (detailed sign-in), 6 (adding to a detailed record) and their rules. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

	/** The page a pager of the activity holds at the position (FragmentPagerAdapter's tag). */
	@SuppressWarnings("unchecked")
	static <T extends Fragment> T page(FragmentActivity activity, int pager, int position) throws Exception {
		// FragmentPagerAdapter tags a page "android:switcher:<pager id>:<position>", so position 1
		// of a pager with id 7 is "android:switcher:7:1". After 20 s without the page this returns
		// null.
		String tag = "android:switcher:" + pager + ":" + position;
		Host.runUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
		return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	/** Swipes the sign-in tab to its detailed page. */
	static SignInParticularFragment detailedPage(HomeActivity home) throws Exception {
		((SignInFragment) home.getSupportFragmentManager().findFragmentById(R.id.center_layout)).viewPager.setCurrentItem(1);
		// Moving the sign-in tab's pager to item 1 shows the detailed page; page() waits until its
		// fragment exists.
		return page(home, R.id.view_pager, 1);
	}

	/** The camera's answer, as Android gives it: a photo at EXTRA_OUTPUT, then RESULT_OK. */
	static void takePhoto(Activity activity, View camera, Color color) throws Exception {
		camera.performClick();
		// The photo must be written at the EXTRA_OUTPUT path before the result is delivered,
		// because the app reads the file there.
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, intent.getAction());
		Uri uri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// A 200×150 image of one colour, so red() can sample any point; the centre is (100, 75).
		BufferedImage image = new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 200, 150);
		ImageIO.write(image, "png", new File(uri.getPath()));
		shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
		// 200 ms let the result be handled. Loading into fileMap can take longer, so callers wait
		// on its size.
		Host.run(200);
	}

	/** Submits the detailed page, closes the success dialog and gives the dialog's texts. */
	static String submit(SignInParticularFragment page) throws Exception {
		page.getView().findViewById(R.id.but_sign_submit).performClick();
		// The dialog field is null until the server's answer arrives.
		assertTrue(Host.runUntil(() -> page.successDialog != null && page.successDialog.isShowing()));
		String texts = Host.texts(page.successDialog.getWindow().getDecorView());
		// The texts are taken before the dialog is closed.
		page.successDialog.findViewById(R.id.but_signin_success_dialog).performClick();
		Host.run(300);
		return texts;
	}

	/** Signs in on the simple page, closes the success dialog and gives the dialog's texts. */
	static String simpleSignIn(SimpleSignInFragment page) throws Exception {
		// Clears any earlier dialog, so the wait below can't be met by one left from a previous
		// sign-in.
		page.signInSuccessDialog = null;
		page.getView().findViewById(R.id.iv_sign_in_but).performClick();
		assertTrue(Host.runUntil(() -> page.signInSuccessDialog != null && page.signInSuccessDialog.isShowing()));
		String texts = Host.texts(page.signInSuccessDialog.getWindow().getDecorView());
		page.signInSuccessDialog.findViewById(R.id.but_signin_success_dialog).performClick();
		Host.run(300);
		return texts;
	}

	static String firstRow(SimpleSignInFragment page) {
		// The list's first child is the newest record's row as laid out on screen.
		return Host.texts(((ListView) page.getView().findViewById(R.id.lv_sign_in_info)).getChildAt(0));
	}

	@Test
	public void simpleSignInInRange() throws Exception {
		SimpleSignInFragment page = page(Host.login("13800000001", "123456"), R.id.view_pager, 0);
		int before = AppState.signInInfos.size();
		String dialog = simpleSignIn(page);
		// The 12 m distance matches the map test with the default location.
		assertTrue(dialog, dialog.startsWith("签到成功！\n距离签到地点12米\n操作时间:"));
		assertEquals(before + 1, AppState.signInInfos.size());
		assertTrue(firstRow(page).contains("签到成功！\n北京市东城区天安门广场"));
	}

	@Test
	public void detailedSignInWithRemarkAndPhotos() throws Exception {
		HomeActivity home = Host.login("13800000001", "123456");
		SignInParticularFragment page = detailedPage(home);
		page.remarkEdit.setText("拜访客户A");
		takePhoto(home, page.getView().findViewById(R.id.iv_camera), Color.RED);
		takePhoto(home, page.getView().findViewById(R.id.iv_camera), Color.BLUE);
		assertTrue(Host.runUntil(() -> page.fileMap.size() == 2));
		assertTrue(submit(page).startsWith("签到成功！\n距离签到地点12米"));
		SignInfo saved = (SignInfo) AppState.signInInfos.getFirst();
		// The saved record has type 6, the remark and two photo paths.
		assertEquals(6, saved.getType());
		assertEquals("拜访客户A", saved.getRemarks());
		// split takes a regex, so the bar is escaped; two photos give two parts.
		assertEquals(2, saved.getPaths().split("\\|").length);
		assertEquals("", page.remarkEdit.getText().toString());
		// Submitting clears the photo slots, so tapping the first one gives the no-image toast.
		page.getView().findViewById(R.id.iv_one).performClick(); // the slots are empty again
		assertEquals("未添加图片！", ShadowToast.getTextOfLatestToast());
		SimpleSignInFragment recent = page(home, R.id.view_pager, 0);
		assertTrue(firstRow(recent).endsWith("已添加备注\n已添加照片\n"));
	}

	@Test
	public void addRemarkAndPhotoToDetailedRecord() throws Exception {
		HomeActivity home = Host.login("13800000001", "123456");
		submit(detailedPage(home));
		SimpleSignInFragment recent = page(home, R.id.view_pager, 0);
		// A submit with no remark or photo gives a row ending in the two "not added" lines.
		assertTrue(firstRow(recent).endsWith("未添加备注\n未添加照片\n"));
		ListView list = recent.getView().findViewById(R.id.lv_sign_in_info);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Only peeked, so Host.step still builds the edit screen; the intent is kept to deliver
		// the result.
		Intent open = shadowOf(home).peekNextStartedActivityForResult().intent;
		EditSignInfoActivity edit = Host.waitFor(EditSignInfoActivity.class);
		((EditText) edit.findViewById(R.id.et_remark)).setText("补充备注");
		takePhoto(edit, edit.findViewById(R.id.tv_camera), Color.GREEN);
		Host.run(300);
		edit.findViewById(R.id.but_updata_sign_in_submit).performClick();
		assertTrue(Host.runUntil(edit::isFinishing));
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// The result is delivered by hand with RESULT_CANCELED, and the test expects the record to
		// update even so.
		shadowOf(home).receiveResult(open, Activity.RESULT_CANCELED, null);
		// Waits until the refreshed newest record has its paths filled in.
		assertTrue(Host.runUntil(() -> ((SignInfo) AppState.signInInfos.getFirst()).getPaths() != null));
		assertEquals("补充备注", ((SignInfo) AppState.signInInfos.getFirst()).getRemarks());
		assertTrue(firstRow(recent).endsWith("已添加备注\n已添加照片\n"));
	}

	@Test
	public void outOfRangeShowsTheDistanceAndNoSiteSaysSo() throws Exception {
		String latitude = System.getProperty("location.latitude");
		// 0.01 degrees of latitude more is about 1.1 km, at roughly 111 km per degree, so the
		// shortfall must exceed 700 m. The finally block restores the value so later tests use the
		// default.
		System.setProperty("location.latitude", "39.9188"); // about 1.1 km north of the nearest site
		try {
			SimpleSignInFragment page = page(Host.login("13800000001", "123456"), R.id.view_pager, 0);
			String dialog = simpleSignIn(page);
			// lookingAt anchors at the start but not at the end. The captured number must also
			// appear in the list row.
			Matcher distance = Pattern.compile("签到无效！\n距离签到成功还差(\\d+)米\n").matcher(dialog);
			assertTrue(dialog, distance.lookingAt());
			assertTrue(Integer.parseInt(distance.group(1)) > 700);
			assertTrue(firstRow(page).contains("您距离签到成功还差" + distance.group(1) + "米\n"));
		} finally {
			System.setProperty("location.latitude", latitude);
		}
		// This account has no sign-in site, so the distance is unknown and the row says so.
		SimpleSignInFragment page = page(Host.login("13700000003", "111111"), R.id.view_pager, 0);
		assertTrue(simpleSignIn(page).startsWith("签到无效！\n距离签到地点未知\n"));
		assertTrue(firstRow(page).contains("您还没有签到点，感谢使用！\n"));
	}

	@Test
	public void remarksStopAt150Characters() throws Exception {
		// 160 characters, 10 over the limit; the field is expected to keep the first 150 and
		// toast.
		String tooLong = String.join("", Collections.nCopies(160, "备"));
		HomeActivity home = Host.login("13800000001", "123456");
		SignInParticularFragment page = detailedPage(home);
		page.remarkEdit.setText(tooLong);
		assertEquals(150, page.remarkEdit.getText().length());
		assertEquals("备注字数达到上限", ShadowToast.getTextOfLatestToast());
		page.remarkEdit.setText("");
		submit(page);
		ListView list = ((SimpleSignInFragment) page(home, R.id.view_pager, 0)).getView().findViewById(R.id.lv_sign_in_info);
		list.performItemClick(list.getChildAt(0), 0, 0);
		EditText remark = Host.waitFor(EditSignInfoActivity.class).findViewById(R.id.et_remark);
		// Clears the detailed page's toast, so only the edit screen's own toast can satisfy the
		// check below.
		ShadowToast.reset();
		remark.setText(tooLong);
		assertEquals(150, remark.getText().length());
		assertEquals("备注字数达到上限", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fourPhotosAtMostAndDeletingOneShiftsTheLaterOnes() throws Exception {
		HomeActivity home = Host.login("13800000001", "123456");
		SignInParticularFragment page = detailedPage(home);
		View camera = page.getView().findViewById(R.id.iv_camera);
		// Four photos fill fileMap keys 1 to 4.
		for (Color c : new Color[] {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW}) {
			takePhoto(home, camera, c);
		}
		assertTrue(Host.runUntil(() -> page.fileMap.size() == 4));
		// Keys 2 to 4 are kept to check the shift after the delete.
		File second = page.fileMap.get(2), third = page.fileMap.get(3), fourth = page.fileMap.get(4);
		// A fifth try is refused with a toast and must queue no camera intent.
		camera.performClick();
		assertEquals("图片已添加至最大张数", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());

		page.getView().findViewById(R.id.iv_two).performClick();
		ImageActivity image = Host.waitFor(ImageActivity.class);
		image.findViewById(R.id.rl_delete_image).performClick();
		// Deleting photo 2 and handing the result back shifts the later photos down. The third
		// moves to key 2, the fourth to key 3, and key 4 is empty; key 1 keeps the first photo,
		// not the deleted second.
		shadowOf(home).receiveResult(image.getIntent(), shadowOf(image).getResultCode(), shadowOf(image).getResultIntent());
		assertEquals(3, page.fileMap.size());
		assertSame(third, page.fileMap.get(2));
		assertSame(fourth, page.fileMap.get(3));
		assertTrue(second != page.fileMap.get(1));
		// Slot four's tag is null once it is emptied and becomes true when it is filled again.
		assertNull(page.getView().findViewById(R.id.iv_four).getTag());
		takePhoto(home, camera, Color.BLACK);
		assertTrue(Host.runUntil(() -> page.fileMap.size() == 4));
		assertEquals(true, page.getView().findViewById(R.id.iv_four).getTag());
	}
}
