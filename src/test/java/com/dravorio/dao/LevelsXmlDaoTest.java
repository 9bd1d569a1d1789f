/*
 * Checks LevelsXmlDao against the app's own levels.xml and against a one-entry zip read through a
 * separate AssetManager. The first test calls getLevels twice, so numbering must start at zero
 * again on the second call. The second shows that one non-numeric stroke aborts the whole parse,
 * with a NumberFormatException at the root of whatever RuntimeException carries it out.
 */
package com.dravorio.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.dravorio.dto.Level;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelsXmlDaoTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void levelsComeInFileOrderNumberedFromZeroOnEveryCall() {
		LevelsXmlDao dao = new LevelsXmlDao(RuntimeEnvironment.getApplication());
		// The first result is discarded; only the second call's numbering is checked.
		dao.getLevels();
		List<Level> levels = dao.getLevels();

		assertEquals(4, levels.size());
		for (int i = 0; i < levels.size(); i++) {
			assertEquals(i, levels.get(i).getLevelNumber());
			// Level i, numbered from zero, uses levelN.png with N = i + 1; e.g. level 0 uses
			// levels/level1.png.
			assertEquals("levels/level" + (i + 1) + ".png", levels.get(i).getImagePath());
		}
		assertEquals("#FFFFFF", levels.get(0).getBorderColor());
		assertEquals(4, levels.get(0).getStroke());
	}

	@Test
	public void aStrokeThatIsNoNumberFailsTheWholeParse() throws Exception {
		File apk = folder.newFile("levels.zip");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			// An AssetManager reads asset files from entries under assets/ in the archive, so this
			// entry is opened as levels.xml.
			zip.putNextEntry(new ZipEntry("assets/levels.xml"));
			// The first level is valid, so the failure can only come from the second level's
			// stroke.
			zip.write(("<levels><level image=\"a.png\" borderColor=\"#000000\" stroke=\"2\"/>"
					+ "<level image=\"b.png\" borderColor=\"#000000\" stroke=\"wide\"/></levels>")
					.getBytes("UTF-8"));
		}
		// The zip's assets replace the app's only through the context wrapper below.
		final AssetManager assets = new AssetManager();
		assets.addAssetPath(apk.getPath());
		Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public AssetManager getAssets() {
				return assets;
			}
		};

		try {
			new LevelsXmlDao(context).getLevels();
			fail("a bad stroke must fail the parse");
		} catch (RuntimeException expected) {
			assertEquals(NumberFormatException.class, rootCause(expected).getClass());
		}
	}

	/**
	 * Follows getCause to the innermost throwable, however many times the parse error was wrapped.
	 */
	private static Throwable rootCause(Throwable t) {
		while (t.getCause() != null) {
			t = t.getCause();
		}
		return t;
	}
}
