/*
 * Covers the map of sign-in sites, the date search of sign-in records with remark editing and
 * deletion, and photos loaded back from the server. It borrows page, detailedPage, takePhoto and
 * submit from SignInJobsTest to make a sign-in with a red photo first, then checks what the app
 * shows about it. red() tells the downloaded photo from any placeholder by sampling one pixel.
 * Pages are reached through the second bottom tab and its pager, whose fragments are found by
 * FragmentPagerAdapter tags.
 */
package com.mitara.signinsteward.fragment;

import static com.mitara.signinsteward.fragment.SignInJobsTest.detailedPage;
import static com.mitara.signinsteward.fragment.SignInJobsTest.page;
import static com.mitara.signinsteward.fragment.SignInJobsTest.submit;
import static com.mitara.signinsteward.fragment.SignInJobsTest.takePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.Host;
import com.mitara.signinsteward.R;
import com.mitara.signinsteward.activity.EditSignInfoActivity;
import com.mitara.signinsteward.activity.HomeActivity;
import com.mitara.signinsteward.activity.ImageActivity;
import com.mitara.signinsteward.activity.SignInfoActivity;
import com.mitara.signinsteward.domain.SignInfo;
import com.mitara.signinsteward.view.SmartImageView;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 7 (sites map), 8 (sign-ins by date) and 20 (photos from the server). */
@RunWith(RobolectricTestRunner.class)
public class CatJobsTest {

	/** Taps the second bottom tab, then the top tab of the given page. */
	static <T extends BaseFragment> T catPage(HomeActivity home, int index) throws Exception {
		((ViewGroup) home.findViewById(R.id.tab_widget)).getChildAt(1).performClick();
		// 300 ms of app time let the tab switch settle before the top indicator is looked up.
		Host.run(300);
		View top = home.findViewById(R.id.top_indicator);
		((ViewGroup) ((ViewGroup) top).getChildAt(0)).getChildAt(index).performClick();
		// The top indicator's first child holds one view per page, so index n taps page n; page()
		// then waits for the fragment at that position.
		return page(home, R.id.cat_view_pager, index);
	}

	static String text(BaseFragment page, int id) {
		return ((TextView) page.getView().findViewById(id)).getText().toString();
	}

	/** The view shows the photo the test took (red), not its placeholder. */
	static boolean red(SmartImageView view) {
		if (!(view.getDrawable() instanceof BitmapDrawable)) return false;
		Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// Compares the centre pixel with opaque red in ARGB. Since takePhoto fills the whole image
		// with one colour, any pixel of the real photo would do.
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2) == 0xFFFF0000;
	}

	@Test
	public void sitesMap() throws Exception {
		CheckinMapFragment map = catPage(Host.login("13800000001", "123456"), 0);
		// A second marker being set shows the sites from the server have been placed.
		assertTrue(Host.runUntil(() -> map.markers[1] != null));
		assertEquals("北京市东城区天安门广场", text(map, R.id.map_myloc));
		// The latitude equals the default location property Host sets.
		assertEquals(39.9088, map.baiduMap.getLocationData().latitude, 1e-9);
		float zoom = map.baiduMap.getMapStatus().zoom;
		map.getView().findViewById(R.id.map_jia).performClick();
		// Zoom in and zoom out each change the level by exactly 1, checked with a delta of 0.
		assertEquals(zoom + 1, map.baiduMap.getMapStatus().zoom, 0);
		map.getView().findViewById(R.id.map_jian).performClick();
		assertEquals(zoom, map.baiduMap.getMapStatus().zoom, 0);

		map.getView().findViewById(R.id.locate_btn).performClick();
		// Locating shows a waiting toast first. 300 ms later the first fix has been handled,
		// firstLocation is cleared and the map is centred on it.
		assertEquals("正在定位，请稍候", ShadowToast.getTextOfLatestToast());
		Host.run(300);
		assertFalse(map.firstLocation);
		assertEquals("北京市东城区天安门广场", text(map, R.id.map_offerloc));
		// The same 12 m appears in the sign-in dialog in SignInJobsTest.
		assertEquals("距离签到点12米", text(map, R.id.map_count));
		assertEquals(39.9088, map.baiduMap.getMapStatus().target.latitude, 1e-9);

		// Tapping the other site's marker changes the address shown, and the distance becomes a
		// five-digit figure, 10000 to 99999 m.
		map.baiduMap.performMarkerClick(map.markers[1]);
		assertEquals("北京市海淀区中关村大街", text(map, R.id.map_offerloc));
		assertTrue(text(map, R.id.map_count).matches("距离签到点\\d{5}米"));
	}

	/** A detailed sign-in with one red photo, as job 5 makes it. */
	static void signInWithRedPhoto(HomeActivity home) throws Exception {
		SignInParticularFragment detailed = detailedPage(home);
		takePhoto(home, detailed.getView().findViewById(R.id.iv_camera), Color.RED);
		// The photo counts in fileMap only once it is loaded, which can take longer than the 200
		// ms takePhoto runs.
		Host.runUntil(() -> detailed.fileMap.size() == 1);
		submit(detailed);
	}

	@Test
	public void signInsByDateEditOpenAndDelete() throws Exception {
		HomeActivity home = Host.login("13800000001", "123456");
		signInWithRedPhoto(home);
		// The newest record is first in signInInfos, so getFirst is the one just made.
		String id = ((SignInfo) AppState.signInInfos.getFirst()).getId();
		SignInfoFragment page = catPage(home, 1);
		// the page's own search of today settles first (it shows the new record)
		assertTrue(Host.runUntil(() -> page.signInfos != null
				&& page.signInfos.stream().anyMatch(o -> id.equals(((SignInfo) o).getId()))));

		Calendar day = Calendar.getInstance();
		// back is 1 and then 0. The first pass searches yesterday and adds the day back; the
		// second pass leaves the day on today.
		for (int back : new int[] {1, 0}) { // yesterday's seeded records, then today's
			day.add(Calendar.DATE, -back);
			page.getView().findViewById(R.id.rl_show_selete_time_dialog).performClick();
			((DatePicker) page.dateDialog.findViewById(R.id.date_picker))
					.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
			page.dateDialog.findViewById(R.id.tv_enter).performClick();
			page.getView().findViewById(R.id.search).performClick();
			String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
			// Waits until the label shows this date and the first record's ctime starts with it,
			// so the results of an earlier search aren't taken for this one.
			assertTrue(Host.runUntil(() -> date.equals(text(page, R.id.checkin_date)) && page.signInfos.size() > 0
					&& ((SignInfo) page.signInfos.get(0)).getCtime().startsWith(date)));
			// The count label is the list size followed by "次".
			assertEquals(page.signInfos.size() + "次", text(page, R.id.checkin_count));
			for (Object o : page.signInfos) {
				assertTrue(((SignInfo) o).getCtime().startsWith(date));
			}
			day.add(Calendar.DATE, back);
		}
		// Looks up the new record's position by id; it is known to be present from the wait above.
		int index = 0;
		while (!((SignInfo) page.signInfos.get(index)).getId().equals(id)) index++;
		ListView list = page.listView;
		// The row is built straight from the adapter, not taken from the list's children, so it
		// exists whatever is laid out on screen.
		View row = list.getAdapter().getView(index, null, list);
		TextView remarkLabel = row.findViewById(R.id.item_checkinS_remark);
		assertEquals("添加备注", remarkLabel.getText().toString());
		remarkLabel.performClick();
		page.adapter.remarkEdit.setText("改过的备注-下午");
		page.adapter.remarkDialog.findViewById(R.id.dialog_remark_ack).performClick();
		assertTrue(Host.runUntil(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast())));
		// The label is read again from a freshly built row, because a row shows the state at the
		// time it was made. It reads "添加备注" before a remark and "编辑备注" after.
		remarkLabel = list.getAdapter().getView(index, null, list).findViewById(R.id.item_checkinS_remark);
		assertEquals("编辑备注", remarkLabel.getText().toString());
		remarkLabel.performClick();
		// Reopening the dialog fills the field with the saved remark.
		assertEquals("改过的备注-下午", page.adapter.remarkEdit.getText().toString());
		page.adapter.remarkDialog.dismiss();

		list.performItemClick(row, index, 0);
		// The intent is only peeked, so Host.step still builds SignInfoActivity from it. The test
		// keeps it to deliver the result later.
		Intent open = shadowOf(home).peekNextStartedActivityForResult().intent;
		SignInfoActivity info = Host.waitFor(SignInfoActivity.class);
		assertEquals("改过的备注-下午", ((TextView) info.findViewById(R.id.remark)).getText().toString());
		assertTrue(Host.runUntil(() -> red(info.findViewById(R.id.pic_1))));
		info.findViewById(R.id.checkin_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.but_delete_yes).performClick();
		assertTrue(Host.runUntil(info::isFinishing));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		int count = page.signInfos.size();
		// The detail screen's result is handed to home by hand. The list is then expected to lose
		// exactly one record, and the count label to follow.
		shadowOf(home).receiveResult(open, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
		assertEquals(count - 1, page.signInfos.size());
		assertEquals((count - 1) + "次", text(page, R.id.checkin_count));
		for (Object o : page.signInfos) {
			assertFalse(((SignInfo) o).getId().equals(id));
		}
	}

	@Test
	public void serverPhotoThumbnailAndFullImage() throws Exception {
		HomeActivity home = Host.login("13800000001", "123456");
		signInWithRedPhoto(home);
		// Page 0 of the sign-in pager lists recent records; its first row is the newest one.
		ListView recent = ((BaseFragment) page(home, R.id.view_pager, 0)).getView().findViewById(R.id.lv_sign_in_info);
		recent.performItemClick(recent.getChildAt(0), 0, 0);
		SmartImageView thumb = Host.waitFor(EditSignInfoActivity.class).findViewById(R.id.iv_pic_one);
		assertTrue(Host.runUntil(() -> red(thumb)));
		thumb.performClick();
		ImageActivity image = Host.waitFor(ImageActivity.class);
		SmartImageView full = image.findViewById(R.id.iv_context);
		// Robolectric draws no pixels through ThumbnailUtils, so the full image is checked by its
		// arrival (the loader shows only what it downloaded) and its size.
		assertTrue(Host.runUntil(() -> full.getDrawable() != null));
		// The full image is expected to be AppState.imageWidth wide.
		assertEquals(AppState.imageWidth, full.getDrawable().getIntrinsicWidth());
		// Opened from the edit screen, the image view hides its details panel.
		assertEquals(View.GONE, image.findViewById(R.id.ll_particulars).getVisibility());
	}
}
