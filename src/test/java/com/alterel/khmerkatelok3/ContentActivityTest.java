/*
 * Drives ContentActivity under Robolectric by opening it with a chapter id and a book id as intent
 * extras, clicking its views and reading them back. The expected texts mean book 1 holds chapters
 * 1 to 3 and chapter 4 belongs to another book. The zoom size must carry over from one opening to
 * the next, and the language helper is checked against the app context.
 */
package com.alterel.khmerkatelok3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alterel.khmerkatelok3.lib.GF;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {

	/**
	 * setup() takes the activity through create, start and resume, so its views are filled before
	 * a test reads them.
	 */
	private ActivityController<ContentActivity> open(int contentId, int bookId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
				.putExtra("CONTENT_ID", contentId).putExtra("BOOK_ID", bookId);
		return Robolectric.buildActivity(ContentActivity.class, intent).setup();
	}

	private static String text(ContentActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Title and content must share one size, and the delta of 0 asks for an exact match.
	 */
	private static void assertTextSize(ContentActivity activity, float size) {
		assertEquals(size, ((TextView) activity.findViewById(R.id.tvTitle)).getTextSize(), 0);
		assertEquals(size, ((TextView) activity.findViewById(R.id.tvContent)).getTextSize(), 0);
	}

	@Test
	public void zoomStepsWithinLimitsAndIsKeptForTheNextOpening() {
		ActivityController<ContentActivity> controller = open(1, 1);
		ContentActivity activity = controller.get();
		ViewGroup zoom = activity.findViewById(R.id.zoomControls1);
		View zoomOut = zoom.getChildAt(0);
		View zoomIn = zoom.getChildAt(1);
		// Worked steps: the size starts at 28 and each zoom-in adds 4, so one click gives 32.
		// Fourteen more would reach 88 but stop at the upper limit of 80. Fifteen zoom-outs would
		// reach 20 but stop at 24.
		assertTextSize(activity, 28);
		zoomIn.performClick();
		assertTextSize(activity, 32);
		for (int i = 0; i < 14; i++) {
			zoomIn.performClick();
		}
		assertTextSize(activity, 80);
		for (int i = 0; i < 15; i++) {
			zoomOut.performClick();
		}
		assertTextSize(activity, 24);
		// Two clicks from 24 give 32, the value the next opening must show.
		zoomIn.performClick();
		zoomIn.performClick();
		// The first activity is paused and stopped before the second one opens, so the size must
		// outlive this instance.
		controller.pause().stop();

		assertTextSize(open(1, 1).get(), 32);
	}

	@Test
	public void opensTheChapterGiven() {
		ContentActivity activity = open(2, 1).get();
		assertEquals("ជំពូកទី២ អណ្តើក", text(activity, R.id.tvTitle));
		assertEquals("ទន្សាយបានជួបអណ្តើកនៅមាត់ស្ទឹង។", text(activity, R.id.tvContent));
	}

	@Test
	public void nextStepsThroughTheBookAndHidesOnItsLastChapter() {
		ContentActivity activity = open(1, 1).get();
		View next = activity.findViewById(R.id.btnNext);
		assertEquals(View.VISIBLE, next.getVisibility());
		next.performClick();
		assertEquals("ជំពូកទី២ អណ្តើក", text(activity, R.id.tvTitle));
		// Next also rewrites the CONTENT_ID extra, so the intent follows the chapter on screen.
		assertEquals(2, activity.getIntent().getIntExtra("CONTENT_ID", 0));
		assertEquals(View.VISIBLE, next.getVisibility());
		next.performClick();
		assertEquals("ជំពូកទី៣ ការប្រណាំង", text(activity, R.id.tvTitle));
		// Row 4, of book 2, has a larger id but is not this book's.
		assertEquals(View.INVISIBLE, next.getVisibility());
	}

	@Test
	public void opensWithNoChapterWithoutExtras() {
		// The activity is built with no intent, so neither id is given.
		ContentActivity activity = Robolectric.buildActivity(ContentActivity.class).setup().get();
		assertEquals("", text(activity, R.id.tvTitle));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnNext).getVisibility());
		// A chapter id with no row opens the same way.
		activity = open(99, 1).get();
		assertEquals("", text(activity, R.id.tvTitle));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnNext).getVisibility());
	}

	@Test
	public void aboutShowsTheDialogAndOkClosesIt() {
		ContentActivity activity = open(1, 1).get();
		activity.findViewById(R.id.btnAbout).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.about_title), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(R.string.about_message),
				((TextView) dialog.findViewById(R.id.tvAboutMessage)).getText().toString());
		assertEquals(activity.getString(R.string.about_contact),
				((TextView) dialog.findViewById(R.id.tvAboutContact)).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Clicking the button queues the dismissal, and idling the main looper runs it before
		// isShowing is checked.
		shadowOf(activity.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void backFinishesTheScreen() {
		ContentActivity activity = open(1, 1).get();
		activity.findViewById(R.id.btnContent).performClick();
		// Back must only finish this screen.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bannerIsAddedToLinAdv() {
		ViewGroup linAdv = open(1, 1).get().findViewById(R.id.linAdv);
		// Only the first child of the banner holder is checked.
		assertTrue(linAdv.getChildAt(0) instanceof AdView);
	}

	@Test
	public void placeholderFragmentShowsItsView() {
		ContentActivity activity = open(1, 1).get();
		ContentActivity.PlaceholderFragment fragment = new ContentActivity.PlaceholderFragment();
		// commitNow attaches the fragment at once, so its view exists for the assertion.
		activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		assertEquals(activity.getString(R.string.app_name), ((TextView) fragment.getView()).getText().toString());
	}

	@Test
	public void selectLanguageSetsTheLocale() {
		Context context = RuntimeEnvironment.getApplication();
		// The language must change both the default locale and the locale in the context's
		// resource configuration.
		GF.selectLanguage("km", context);
		assertEquals("km", Locale.getDefault().getLanguage());
		assertEquals("km", context.getResources().getConfiguration().locale.getLanguage());
	}
}
