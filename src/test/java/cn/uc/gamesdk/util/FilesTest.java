/*
 * Exercises two file helper sets, cn.uc.gamesdk.util.FileUtil and cn.uc.assets.FileUtil, plus
 * asset copying, inside a work folder under the app's files dir. The zip helper builds archives in
 * memory. The Collect callback records the name of each file that an unzip or asset copy reports,
 * and tests compare those names against expected lists.
 */
package cn.uc.gamesdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.uc.assets.AssetUtil;
import cn.uc.assets.IoUtil;
import cn.uc.gamesdk.SdkHost;
import cn.uc.gamesdk.common.AndroidUtil;
import cn.uc.gamesdk.prefs.LoadedFileCheckStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {
	private String dir;

	@Before
	public void setUp() {
		SdkHost.setUpContext();
		// The folder is not created here. Tests that need it to exist make it themselves, while
		// unzip must create its own target.
		dir = RuntimeEnvironment.getApplication().getFilesDir() + "/work";
	}

	/**
	 * Arguments alternate between entry name and entry text. A name ending in / with empty text
	 * makes a folder entry.
	 */
	private static ByteArrayInputStream zip(String... namesAndTexts) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(bytes);
		for (int i = 0; i < namesAndTexts.length; i += 2) {
			out.putNextEntry(new ZipEntry(namesAndTexts[i]));
			out.write(namesAndTexts[i + 1].getBytes("UTF-8"));
			out.closeEntry();
		}
		out.close();
		return new ByteArrayInputStream(bytes.toByteArray());
	}

	/**
	 * Only bare file names are kept, so d.txt from different folders appears under the same name.
	 */
	private static class Collect implements cn.uc.assets.FileUtil.Callback<File> {
		final List<String> names = new ArrayList<String>();

		@Override
		public void onFileExtracted(File f) {
			names.add(f.getName());
		}
	}

	@Test
	public void unzipWritesTheEntriesAndSkipsOnesThatEscapeTheFolder() throws Exception {
		Collect sdk = new Collect();
		// "n/" has no entry of its own
		assertTrue(FileUtil.unzipStream(zip("a/", "", "a/b.txt", "inner", "n/d.txt", "d", "../evil.txt", "x"), dir + "/sdk", sdk));
		// n/d.txt is written even though n/ had no entry of its own, so parent folders are made as
		// needed.
		assertEquals("inner", IoUtil.readText(new File(dir + "/sdk/a/b.txt")));
		assertEquals("d", IoUtil.readText(new File(dir + "/sdk/n/d.txt")));
		// ../evil.txt would land outside the target, so it is skipped while unzip still returns
		// true.
		assertFalse(new File(dir + "/evil.txt").exists());

		Collect assets = new Collect();
		// The assets unzip likewise skips d/../../evil2.txt, which resolves to a path above the
		// target.
		assertTrue(cn.uc.assets.FileUtil.unzip(zip("c.txt", "c", "n/d.txt", "d", "d/../../evil2.txt", "x"), dir + "/assets", assets));
		assertEquals("c", IoUtil.readText(new File(dir + "/assets/c.txt")));
		assertEquals("d", IoUtil.readText(new File(dir + "/assets/n/d.txt")));
		assertFalse(new File(dir + "/evil2.txt").exists());
		// Only files reach the callback. The a/ folder entry and the skipped entries are not
		// reported.
		assertEquals("[b.txt, d.txt]", sdk.names.toString());
		assertEquals("[c.txt, d.txt]", assets.names.toString());
	}

	@Test
	public void filesAreMadeInAFolderThatExistsAndMeasuredAlone() {
		new File(dir).mkdirs();
		assertTrue(FileUtil.createFileInDir(dir, dir + "/one.txt"));
		assertTrue(cn.uc.assets.FileUtil.createFile(dir, dir + "/two.txt"));
		FileUtil.writeStringToFile(dir + "/one.txt", "12345");
		assertEquals(5, FileUtil.getFileSize(dir + "/one.txt"));
		// Copying a source folder that does not exist returns false.
		assertFalse(cn.uc.assets.FileUtil.copyDirectory(dir + "/missing", dir + "/copy", true));
	}

	@Test
	public void filesAreWrittenCopiedMeasuredAndDeleted() throws Exception {
		new File(dir + "/sub").mkdirs();
		FileUtil.writeStringToFile(dir + "/one.txt", "first");
		// The second write replaces the earlier text rather than appending to it.
		FileUtil.writeStringToFile(dir + "/one.txt", "12345");
		assertEquals("12345", IoUtil.readText(new File(dir + "/one.txt")));
		assertTrue(cn.uc.assets.FileUtil.copyFile(dir + "/one.txt", dir + "/sub/two.txt", false));
		// The same copy again, with the flag still false, returns false now that the target
		// exists.
		assertFalse(cn.uc.assets.FileUtil.copyFile(dir + "/one.txt", dir + "/sub/two.txt", false));
		// a folder counts its own entry size too
		assertEquals(10 + new File(dir + "/sub").length(), cn.uc.assets.FileUtil.getDirectorySizeOfPath(dir));
		// Only files are listed, one.txt and sub/two.txt, not the sub folder.
		assertEquals(2, FileUtil.listFilesRecursive(dir).size());

		// Stores each file's text in LoadedFileCheckStore under the file's full path, which is why
		// the read uses that path.
		FileUtil.saveFileContents(dir + "/sub", false);
		assertEquals("12345", LoadedFileCheckStore.getDecodedValue(dir + "/sub/two.txt"));

		assertTrue(cn.uc.assets.FileUtil.writeProperty(dir + "/config.properties", "ci", "abc"));
		assertEquals("abc", cn.uc.assets.FileUtil.readProperty(dir + "/config.properties", "ci"));

		// deleteFilesInDir removes the files but keeps the folder, which deleteDir then removes.
		FileUtil.deleteFilesInDir(dir);
		assertFalse(new File(dir + "/one.txt").exists());
		FileUtil.deleteDir(dir);
		assertFalse(new File(dir).exists());
	}

	@Test
	public void theShippedAssetsAreReadAndCopied() {
		assertTrue(AndroidUtil.readAssetText("ucgamesdk/config/init_rexproj.xml").contains("common"));
		Collect copied = new Collect();
		assertTrue(AssetUtil.copyAssets(RuntimeEnvironment.getApplication().getAssets(), "ucgamesdk/config", dir + "/a", copied));
		assertTrue(CommonUtil.copyAssets(RuntimeEnvironment.getApplication().getAssets(), "ucgamesdk/ui/common/jars", dir + "/b", copied));
		assertTrue(new File(dir + "/a/init_rexproj_landscape.xml").isFile());
		assertTrue(new File(dir + "/b/entry.xml").isFile());
		assertTrue(new File(dir + "/b/sdkimpl.jar").isFile());
		assertEquals(4, copied.names.size());
	}
}
