/*
 * Shows one chapter of a book stored in a local database, and lets the reader resize the text and
 * step forward to the next chapter. The chapter and book ids arrive as intent extras. onCreate
 * loads the chapter through loadStoryContent, then asks getNextChapterId whether a later chapter
 * exists, which decides whether the next button is visible. btnNextClick repeats that pair of
 * steps for the next id. The text size is kept in contentTextSize, read from AppConfig on create
 * and saved back in onStop. A banner ad is added to the layout and paused, resumed and destroyed
 * along with the activity.
 */
package com.alterel.khmerkatelok3;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.alterel.khmerkatelok3.config.AppConfig;
import com.alterel.khmerkatelok3.lib.DBHelper;
import com.alterel.khmerkatelok3.lib.GF;

import java.io.UnsupportedEncodingException;
import java.sql.SQLException;

public class ContentActivity extends Activity {
	private AdView adView;
	// The admob ids
	private static final String AD_UNIT_ID  = "ca-app-pub-0000000000000000/0000000000";
	int bookId;
	/**
	 * Size in pixels shared by the title and the content; the zoom buttons change it in steps of
	 * 4.
	 */
	float contentTextSize=0;
	int contentId;	
	// view objects
	Button btnNext;
	ZoomControls zoomControls;
	ScrollView scrContent;
	TextView tvTitle;
	TextView tvContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content);
		this.contentTextSize= AppConfig.getFontSizeInPX(this);
		//maping views
		scrContent=findViewById(R.id.scrContent);
		tvContent=findViewById(R.id.tvContent);
		//set initial text size to tvContent
		tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
		
		tvTitle=findViewById(R.id.tvTitle);
		btnNext=findViewById(R.id.btnNext);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
		tvContent.setTypeface(GF.getContentTypeFace(this));
		tvTitle.setTypeface(GF.getListTitleTypeface(this));

		zoomControls = findViewById(R.id.zoomControls1);

		zoomControls.setOnZoomInClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// From the default of 28, twelve taps reach 76 and one more reaches 80, after
				// which this check fails.
				if (contentTextSize < 80) {
					contentTextSize += 4;
					tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
					tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
				}
			}
		});
		
		adsConfigue();

		zoomControls.setOnZoomOutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// From the default of 28, one tap gives 24, after which this check fails, so 24 is
				// the smallest size reachable from there.
				if (contentTextSize > 24) {
					contentTextSize -= 4;
					tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
					tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
				}
			}
		});

		// display the content
		contentId = getIntent().getIntExtra("CONTENT_ID", 0);
		bookId = getIntent().getIntExtra("BOOK_ID", 0);
		// Load Story content
		loadStoryContent(contentId);

		// A result of 0 means no later chapter exists, so the button is hidden but still takes its
		// space in the layout.
		if (getNextChapterId(contentId, bookId) > 0) {
			btnNext.setVisibility(View.VISIBLE);
		} else {
			btnNext.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Loads the chapter title and text with the given id into the views.
	 * 
	 * @param id
	 */
	private void loadStoryContent(int id) {
		// Ids of 0 or less leave the views as they are.
		if (id > 0) {
			DBHelper db = new DBHelper(this);
			String sql = "select ChapterTitle, ChapterContent from ChapterContent where id=" + id;
			try {
				db.openDataBase();
				Cursor c = db.getCursorResult(sql);
				
				if (c != null && c.moveToFirst()) {
					try {
						byte[] words_blob;
						String chapterTittle;
						String chapterContent;
						// Title and content are stored as UTF-8 byte blobs; column 0 is the title
						// and column 1 the content, matching the order in the select.
						words_blob = c.getBlob(0);
						chapterTittle = new String(words_blob, "UTF-8");
						this.tvTitle.setText(chapterTittle);

						words_blob = c.getBlob(1);
						chapterContent = new String(words_blob, "UTF-8");
						// set content text
						this.tvContent.setText(chapterContent);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				// Each call opens its own DBHelper, so the cursor and the database are closed
				// before returning.
				c.close();
				db.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onStop() {

		// The current size is persisted, so the next time this screen opens it starts at this
		// size.
		AppConfig.setFontSizeInPX(this.contentTextSize, this);
		super.onStop();
	}

	/**
	 * For button next click
	 * 
	 * @param view
	 */
	public void btnNextClick(View view) {
		// Scrolls back to the top first, so the new chapter is shown from its beginning.
		this.scrContent.fullScroll(ScrollView.FOCUS_UP);
		int nextId = getNextChapterId(contentId, bookId);
		loadStoryContent(nextId);
		// contentId must change before the check below, so that it looks past the chapter just
		// loaded; the intent is updated to match it.
		this.contentId = nextId;
		getIntent().putExtra("CONTENT_ID", nextId);

		if (getNextChapterId(contentId, bookId) > 0) {
			btnNext.setVisibility(View.VISIBLE);
		} else {
			btnNext.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Display app info. This is an about dialog.
	 * 
	 * @param view
	 */
	public void btnAboutClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = this.getLayoutInflater();
		View inflatedView = inflater.inflate(R.layout.layout_about, null);
		builder.setView(inflatedView);
		builder.setTitle(getString(R.string.about_title));
		builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create();
		((TextView) inflatedView.findViewById(R.id.tvAboutMessage)).setTypeface(GF.getAboutTypeface(this));
		((TextView) inflatedView.findViewById(R.id.tvAboutContact)).setTypeface(GF.getAboutTypeface(this));

		builder.show();

	}

	/**
	 * Builds the banner in code, adds it to the linAdv container and requests an ad; because
	 * onCreate calls this, adView is set for the lifecycle methods below.
	 */
	private void adsConfigue() {
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		LinearLayout layout = findViewById(R.id.linAdv);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	public void btnContentClick(View view) {
		finish();
	}

	/**
	 * Two queries: the first reads the chapterId of the current row (0 if there is no row), and
	 * the second takes the first returned row of the same book whose id and ChapterId are both
	 * larger. For example, id 10 with chapterId 3 in book 1 looks for book 1, id > 10, ChapterId >
	 * 3. Returns 0 when no row matches or on SQLException.
	 */
	private int getNextChapterId(int currentId, int bookId) {
		int nextChapterId = 0;
		String sql_chapterId = "select chapterId from chapterContent where id =" + currentId;
		int chapterId = 0;
		DBHelper db = new DBHelper(this);
		try {
			db.openDataBase();
			Cursor c = db.getCursorResult(sql_chapterId);
			if (c != null && c.moveToFirst()) {
				chapterId = c.getInt(0);
			}
			c.close();

			String sql_nextChapter = "select id from ChapterContent where BookId=" + bookId + " and id > " + currentId
					+ " and ChapterId>" + chapterId + " limit 1";
			Cursor c1 = db.getCursorResult(sql_nextChapter);

			if (c1.getCount() > 0) {
				c1.moveToFirst();
				nextChapterId = c1.getInt(0);
			} else {
				nextChapterId = 0;
			}
			c1.close();

			db.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return nextChapterId;
	}

	@Override
	protected void onDestroy() {
		// Destroy the AdView.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resume the AdView.
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	protected void onPause() {
		// Pause the AdView.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// Passing false leaves attaching the view to the fragment manager.
			return inflater.inflate(R.layout.fragment_content, container, false);
		}
	}

}
