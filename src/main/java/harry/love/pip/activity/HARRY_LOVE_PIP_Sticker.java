/*
 * Shows a grid of sticker images read from one assets subfolder at a time, with seven category
 * icons that switch that subfolder, and hands the tapped sticker back to HARRY_LOVE_PIP_ImageEdit.
 * The fields folder and listImages hold the current category. setAdapter lists that folder and
 * builds a fresh HARRY_LOVE_PIP_StickerAdapter from both fields, and the grid's click handler
 * opens the same folder/name pair, so a tapped position maps to the tile shown. The chosen bitmap
 * travels through the static HARRY_LOVE_PIP_ImageEdit.stickBit, not through the result Intent.
 * onCreate starts on the comic category, and SetLayout sizes the icons in proportion to the
 * screen.
 */
package harry.love.pip.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import harry.love.pip.R;
import harry.love.pip.adapter.HARRY_LOVE_PIP_StickerAdapter;

import java.io.InputStream;

public class HARRY_LOVE_PIP_Sticker extends AppCompatActivity {
	GridView grid;
	ImageView comic, emoji, glasses, love, mask, monster, crown, back;
	RelativeLayout relBack;
	/**
	 * File names in the current asset folder, as returned by AssetManager.list; the adapter and
	 * the grid click handler both index into it by position.
	 */
	String[] listImages;
	/**
	 * Asset subfolder of the current category; each category click replaces it before calling
	 * setAdapter.
	 */
	String folder;
	InputStream is;
	Drawable d;
	ImageLoader imageLoader;
	TextView title;
	HARRY_LOVE_PIP_StickerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.harry_love_pip_activity_sticker);
		title = (TextView) findViewById(R.id.title);
		grid = (GridView) findViewById(R.id.grid);
		comic = (ImageView) findViewById(R.id.comic);
		emoji = (ImageView) findViewById(R.id.emoji);
		glasses = (ImageView) findViewById(R.id.glasses);
		love = (ImageView) findViewById(R.id.love);
		mask = (ImageView) findViewById(R.id.mask);
		monster = (ImageView) findViewById(R.id.monster);
		crown = (ImageView) findViewById(R.id.crown);
		back = (ImageView) findViewById(R.id.back);
		relBack = (RelativeLayout) findViewById(R.id.relBack);
		title.setText(getResources().getString(R.string.sticker));
		// Comic is the starting category, so the first setAdapter call lists the comic folder.
		folder = "comic";
		setAdapter();
		// The adapter's tiles load through the shared ImageLoader singleton, which needs this
		// configuration; grid rows are built at layout time, after onCreate returns, so this init
		// still runs before any tile loads.
		initImageLoader();
		Typeface tface = Typeface.createFromAsset(getAssets(),
				"Montserrat-Light.otf");
		title.setTypeface(tface);
		relBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed(); // return to previous activity
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Decodes the full sticker from the same folder/name pair that the adapter showed
				// at this position.
				try {
					is = getAssets().open(
							folder + "/" + listImages[position]);
					d = Drawable.createFromStream(is, null);
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				BitmapDrawable bitmapDrawable = (BitmapDrawable) d;
				HARRY_LOVE_PIP_ImageEdit.stickBit = bitmapDrawable.getBitmap(); // get sticker image to edit activity
				// The result Intent carries no extras, so the bitmap reaches the edit activity
				// only through the static stickBit set above.
				Intent i = new Intent(getApplicationContext(),
						HARRY_LOVE_PIP_ImageEdit.class);
				setResult(RESULT_OK, i);
				finish();
			}
		});

		comic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				folder = "comic";
				setAdapter();
				// unpressAll resets all seven icons to their plain drawables, so it has to run
				// before the tapped icon gets its highlighted drawable, or the highlight would be
				// overwritten.
				unpressAll();
				comic.setImageResource(R.drawable.boom_hower);
			}
		});
		emoji.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				folder = "emoji";
				setAdapter();
				unpressAll();
				emoji.setImageResource(R.drawable.smiley_hower);

			}
		});
		glasses.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				folder = "glasses";
				setAdapter();
				unpressAll();
				glasses.setImageResource(R.drawable.glass_hower);
			}
		});
		love.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				folder = "love";
				setAdapter();
				unpressAll();
				love.setImageResource(R.drawable.heart_hower);
			}
		});
		mask.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The mask category reads from the mask_stick asset folder, not from a folder
				// named mask.
				folder = "mask_stick";
				setAdapter();
				unpressAll();
				mask.setImageResource(R.drawable.mask_hower);
			}
		});
		monster.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				folder = "monster";
				setAdapter();
				unpressAll();
				monster.setImageResource(R.drawable.cartoon_hower);
			}
		});
		crown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				folder = "crown";
				setAdapter();
				unpressAll();
				crown.setImageResource(R.drawable.flower_hower);
			}
		});
		SetLayout();
	}

	/**
	 * Lists the files of folder and replaces the grid's adapter with one built on that list. If
	 * the listing throws, listImages keeps its earlier value.
	 */
	void setAdapter() {
		try {
			listImages = getResources().getAssets().list(folder);
		} catch (Exception e) {
			e.toString();
		}
		adapter=new HARRY_LOVE_PIP_StickerAdapter(HARRY_LOVE_PIP_Sticker.this, listImages, folder);
		grid.setAdapter(adapter);
	}

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.resetViewBeforeLoading(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(defaultOptions).build();
		imageLoader.init(config);
	}

	void SetLayout() {
		int w=getResources().getDisplayMetrics().widthPixels;
		// The margin scales with screen width: a 1080 px wide screen gives 20, and a 720 px screen
		// gives 720*20/1080 = 13 after integer division.
		int rw=w*20/1080;
		// Each category icon is 144/1080 of the width by 144/1920 of the height, so a 1080x1920
		// screen gets 144x144 px icons.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				getResources().getDisplayMetrics().widthPixels * 144 / 1080,
				getResources().getDisplayMetrics().heightPixels * 144 / 1920);
		params.setMargins(rw, rw, 0, rw);
		comic.setLayoutParams(params);
		emoji.setLayoutParams(params);
		glasses.setLayoutParams(params);
		love.setLayoutParams(params);
		mask.setLayoutParams(params);
		monster.setLayoutParams(params);
		// Before crown, the right margin is set as well, so crown's call passes rw on all four
		// sides.
		params.setMargins(rw, rw, rw, rw);
		crown.setLayoutParams(params);
		// The back arrow is 60/1080 of the width by 60/1920 of the height, centred in relBack.
		RelativeLayout.LayoutParams paramsBack = new RelativeLayout.LayoutParams(
				getResources().getDisplayMetrics().widthPixels * 60 / 1080,
				getResources().getDisplayMetrics().heightPixels * 60 / 1920);
		paramsBack.addRule(RelativeLayout.CENTER_IN_PARENT);
		back.setLayoutParams(paramsBack);
	}

	/**
	 * Resets each category icon to its unselected drawable; every category handler calls this and
	 * then highlights only the icon that was tapped.
	 */
	void unpressAll() {
		comic.setImageResource(R.drawable.boom);
		emoji.setImageResource(R.drawable.smiley);
		glasses.setImageResource(R.drawable.glass);
		love.setImageResource(R.drawable.heart);
		mask.setImageResource(R.drawable.mask);
		monster.setImageResource(R.drawable.cartoon);
		crown.setImageResource(R.drawable.flower);
	}

}
