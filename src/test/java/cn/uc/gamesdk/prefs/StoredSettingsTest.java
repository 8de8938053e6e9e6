/*
 * Checks where SDK settings are stored. SdkPreferences values go into the cn.uc.gamesdk.pref
 * preferences file under prefixed keys, LoadedFileCheckStore keeps its values encoded and decodes
 * them on read, and PreferenceUtil strings read back unchanged. LoadedFileCheckStore and
 * PreferenceUtil hold an opened preferences object in a static field. The forget helper clears
 * that field by reflection, so a test sees the setup it arranged.
 */
package cn.uc.gamesdk.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.uc.assets.PreferenceUtil;
import cn.uc.gamesdk.SdkHost;
import cn.uc.gamesdk.common.GlobalState;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoredSettingsTest {
	private Context context;

	@Before
	public void setUp() {
		SdkHost.setUpContext();
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void sdkPreferencesAreWrittenToThePreferencesFile() {
		// Each setter can be read back from the file under a key prefixed with cn.uc.gamesdk. The
		// resetUi value is stored as an int under the lowercase key resetui.
		SdkPreferences.setSi("si-1");
		SdkPreferences.setOrient("L");
		SdkPreferences.setRexProj("common");
		SdkPreferences.setResetUi(1);
		assertTrue(SdkPreferences.isSiValid());
		assertEquals("L", SdkPreferences.getOrient());

		android.content.SharedPreferences file = context.getSharedPreferences("cn.uc.gamesdk.pref", Context.MODE_PRIVATE);
		assertEquals("si-1", file.getString("cn.uc.gamesdk.si", null));
		assertEquals("common", file.getString("cn.uc.gamesdk.rexProj", null));
		assertEquals(1, file.getInt("cn.uc.gamesdk.resetui", 0));
	}

	@Test
	public void theCheckStoreKeepsValuesEncoded() throws Exception {
		LoadedFileCheckStore.saveEncodedValue("sdkimpl.jar", "0cc175b9c0f1b6a8");
		// The raw stored text is not the value that was passed in, yet getDecodedValue returns the
		// original value.
		String raw = context.getSharedPreferences("loaded_file_check_config", Context.MODE_PRIVATE)
				.getString("sdkimpl.jar", null);
		assertEquals("MGNjMTc1YjljMGYxYjZhOA==", raw);
		assertEquals("0cc175b9c0f1b6a8", LoadedFileCheckStore.getDecodedValue("sdkimpl.jar"));
		// A key that was never stored decodes to an empty string, not to null.
		assertEquals("", LoadedFileCheckStore.getDecodedValue("other.jar"));
		LoadedFileCheckStore.remove("sdkimpl.jar");
		assertFalse(LoadedFileCheckStore.containsKey("sdkimpl.jar"));

		// with no context yet, nothing is saved and nothing is read
		GlobalState.appContext = null;
		// With the app context cleared and the cached preferences dropped, saveEncodedValue has no
		// file to write to, so the read below finds nothing.
		forget(LoadedFileCheckStore.class, "preferences");
		LoadedFileCheckStore.saveEncodedValue("sdkimpl.jar", "0cc175b9c0f1b6a8");
		assertEquals("", LoadedFileCheckStore.getDecodedValue("sdkimpl.jar"));
	}

	/** Drops the preferences file a class opened in an earlier test. */
	private static void forget(Class<?> cls, String field) throws Exception {
		// Sets a static field to null. The name must match a field the class declares, or
		// getDeclaredField throws NoSuchFieldException.
		Field f = cls.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	@Test
	public void preferenceUtilReadsBackWhatItStores() throws Exception {
		// a game that targets Android 7 or later, where shared modes are refused
		context.getApplicationInfo().targetSdkVersion = 24;
		// The target version is set before the cached prefs are dropped, so PreferenceUtil reopens
		// its file with that target in place.
		forget(PreferenceUtil.class, "prefs");
		PreferenceUtil.putString("ci", "client-1");
		PreferenceUtil.putStringTo(PreferenceUtil.SI_PREFS_NAME, "si", "s");
		assertEquals("client-1", PreferenceUtil.getString("ci"));
		assertEquals("s", PreferenceUtil.getStringFrom(PreferenceUtil.SI_PREFS_NAME, "si"));
		// A key that is absent reads as an empty string.
		assertEquals("", PreferenceUtil.getString("missing"));
	}
}
