/*
 * Loads the picture named by the "uri" extra once in onCreate, shows it, and keeps the decoded
 * bitmap, which it hands to Effects through that class's static fields before starting it. The
 * static image field lets result() put a bitmap on the Image screen that last ran onCreate. The
 * font dialog lists 1.ttf to 50.ttf from a folder on external storage. Tapping a present font sets
 * it on the text at once. Tapping a missing one downloads it on a worker thread and then rebuilds
 * the list on the main thread.
 */
package com.drarelio.snaparabi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Shows the picture that the "uri" extra names, with the text the user writes over it. Effects
 * and the font list open from here.
 */
public class Image extends Activity {
	/** Set by Effects before it hands its filtered bitmap to result(). */
	public static boolean isFiltered;
	static ImageView image;
	EditText text;
	Button effects, fonts;
	String uri;
	Bitmap bitmap;
	String DirName = "/WriteSnapsFonts856974";
	// Font files are numbered: 1.ttf, 2.ttf, ... CustomList shows Arabic text from the 46th.
	String[] links = new String[50];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);
		image = findViewById(R.id.image);
		text = findViewById(R.id.editText);
		// links[0] is "1.ttf" and links[49] is "50.ttf", so list position p always names file p+1.
		for (int x = 0; x < links.length; x++) {
			links[x] = (x + 1) + ".ttf";
		}

		uri = getIntent().getStringExtra("uri");
		// If the uri cannot be opened, the exception is printed and bitmap stays null, so the view
		// shows nothing and Effects is handed null.
		try (InputStream in = getContentResolver().openInputStream(Uri.parse(uri))) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		image.setImageBitmap(bitmap);

		effects = findViewById(R.id.effict_btn);
		effects.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.uri = uri;
				Effects.imageBitmap = bitmap;
				Intent t = new Intent();
				t.setClass(getApplicationContext(), Effects.class);
				startActivity(t);
			}
		});
		fonts = findViewById(R.id.fonts_btn);
		fonts.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showFonts();
			}
		});
	}

	/** Shows the bitmap that Effects made on the open Image screen. */
	public static void result(Bitmap bmp) {
		image.setImageBitmap(bmp);
	}

	void showFonts() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.font_dialog);
		final ListView list = dialog.findViewById(R.id.font_listView);
		list.setAdapter(fontList());
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				final CustomList adapter = (CustomList) list.getAdapter();
				// One path serves both branches: the file to load when present and the download
				// target when missing.
				final File font = new File(fontsDir(), links[position]);
				if (adapter.exist[position]) {
					text.setTypeface(Typeface.createFromFile(font));
					dialog.dismiss();
				} else {
					// The download runs off the main thread; the list is renewed after it either way.
					new Thread() {
						@Override
						public void run() {
							download(adapter.baseLink + links[position], font);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// A new adapter lists the folder again, so a finished download
									// shows as present, while a failed one, whose file was
									// deleted, still shows as a download prompt.
									list.setAdapter(fontList());
								}
							});
						}
					}.start();
				}
			}
		});
		dialog.show();
	}

	CustomList fontList() {
		// listFiles gives null when the folder is missing or unreadable; an empty array is passed
		// instead, so every row then shows as not downloaded.
		File[] files = fontsDir().listFiles();
		return new CustomList(this, files == null ? new File[0] : files, links,
				text.getText().toString());
	}

	File fontsDir() {
		return new File(Environment.getExternalStorageDirectory() + DirName);
	}

	/** A download that fails leaves no file behind. */
	static void download(String link, File file) {
		file.getParentFile().mkdirs();
		try (InputStream in = new URL(link).openStream();
				OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			// Copies in 8 KiB chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			// Removes the partly written file, so a broken font never counts as present when the
			// list is rebuilt.
			file.delete();
			e.printStackTrace();
		}
	}

}
