/*
 * Parses the levels.xml asset with Android's SAX element listeners into Level objects, numbered
 * from 0 in document order. getLevels registers a listener on each level child of the levels root,
 * then runs the parse. The listener appends to the list captured by the closure, and the list is
 * returned only after parsing finishes.
 */
package com.dravorio.dao;

import android.content.Context;
import android.sax.Element;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.util.Xml;

import com.dravorio.dto.Level;

import java.io.InputStream;
import java.util.ArrayList;

import org.xml.sax.Attributes;

public class LevelsXmlDao {

	private static final String rootElement = "levels";
	private static final String child = "level";
	private static final String file = "levels.xml";

	private Context mContext;
	/**
	 * Counter shared with the anonymous listener; it is a field because an anonymous class can
	 * capture only effectively final locals.
	 */
	private int levelCount;

	private static final String imageAttr = "image";
	private static final String borderColorAttr = "borderColor";
	private static final String strokeAttr = "stroke";

	public LevelsXmlDao(Context context) {
		mContext = context;
	}

	public ArrayList<Level> getLevels() {

		final ArrayList<Level> levels = new ArrayList<Level>();

		RootElement root = new RootElement(rootElement);

		Element levelElement = root.getChild(child);

		// Reset before each parse so numbering restarts at 0 when getLevels is called again on the
		// same instance.
		levelCount = 0;
		levelElement.setStartElementListener(new StartElementListener() {
			@Override
			public void start(Attributes attrs) {

				String imageFile = attrs.getValue(imageAttr);
				String borderColor = attrs.getValue(borderColorAttr);
				String stroke = attrs.getValue(strokeAttr);

				Level l = new Level();
				l.setLevelNumber(levelCount);
				l.setImagePath(imageFile);
				l.setBorderColor(borderColor);
				// A missing or non-numeric stroke attribute makes Integer.valueOf throw
				// NumberFormatException, which stops the parse and reaches the catch below.
				l.setStroke(Integer.valueOf(stroke));
				levels.add(l);

				levelCount++;
			}
		});

		// Parse the xml

		try (InputStream istr = mContext.getAssets().open(file)) {
			Xml.parse(istr, Xml.Encoding.UTF_8, root.getContentHandler());
		} catch (Exception ex) {
			// Any I/O or parse failure is rethrown unchecked, so callers get either the full list
			// or an exception, never a partial list.
			throw new RuntimeException(ex);
		}

		return levels;
	}

}
