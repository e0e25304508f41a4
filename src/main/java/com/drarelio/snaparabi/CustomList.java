/*
 * Adapts an array of font file names into list rows and marks which names are already present
 * among a given set of files. The constructor collects the names of the passed files and sets one
 * exist flag per link. getView reads that flag. If the font is present, it loads the font from
 * external storage as the row's typeface and shows a preview string; otherwise it shows a download
 * string.
 */
package com.drarelio.snaparabi;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

public class CustomList extends ArrayAdapter<String> {
	private final Activity context;
 
	private final String[] links;
	private Resources resources;
	private String[] fileNames;
	public boolean[] exist;
	String DirName = "/WriteSnapsFonts856974";
	String baseLink = "http://fontsite.example/WriteSnaps/";
	private final String text;

	public CustomList(Activity context, File[] files, String[] links, String text) {
		super(context, R.layout.font_row, links);
		this.context = context;
		this.links = links;
		this.text = text;
		resources = context.getResources();
		fileNames = new String[files.length];
		for (int x = 0; x < files.length; x++) {
			fileNames[x] = files[x].getName();
		}

		exist = new boolean[links.length];
		for (int h = 0; h < links.length; h++) {
			// A link counts as present only when it equals a file name exactly; for files [a.ttf]
			// and links [a.ttf, b.ttf], exist becomes [true, false].
			if (Arrays.asList(fileNames).contains(links[h])) {
				exist[h] = true;
			} else {
				exist[h] = false;
			}

		}

	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.font_row, null, true);
		TextView numb = rowView.findViewById(R.id.numb);
		numb.setText((position + 1) + "-");

		TextView txtTitle = rowView.findViewById(R.id.texttt);

		if (exist[position]) {
			Typeface tf = Typeface.createFromFile(new File(Environment
					.getExternalStorageDirectory() + DirName + "/" + links[position]));
			txtTitle.setTypeface(tf);
			// In both branches, rows at index 0 to 44 use the English strings, and rows from 45 on
			// use the Arabic ones.
			if(position < 45)
				txtTitle.setText(resources.getString(R.string.previewFont_English));
			else
			txtTitle.setText(resources.getString(R.string.previewFont_Arabic));
		} else {
			if(position < 45)
				txtTitle.setText(resources.getString(R.string.DownloadFontEnglish));
			else
			txtTitle.setText(resources.getString(R.string.DownloadFontArabic));
		}

		return rowView;
	}

}
