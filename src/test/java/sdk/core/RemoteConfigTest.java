/*
 * Checks how SdkManager.initConfig merges a remote JSON answer, fed in through
 * TestSupport.fetchRemoteConfig, into the bundled config. It also checks what the typed getters
 * return for present, missing and mistyped keys, and the static helpers mergeJson,
 * unwrapJsonObject and stripKey. initConfig reports through an AdInitCallback: onSuccess gets the
 * merged config when there is a remote answer, and onFail gets the config unchanged when there is
 * none. In both tests initCallbackDone is true afterwards.
 */
package sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import plugins.AdInitCallback;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    @Test
    public void remoteValuesMergeAndTheGettersReadThem() throws Exception {
        // Each value type gets a key for its getter, and "channel" is sent empty to show that
        // blanks are skipped.
        JSONObject config = TestSupport.fetchRemoteConfig(
                "{\"channel\": \"\", \"rate_daily_limit\": 5, \"ratio\": 1.5, \"flag\": true, \"obj\": {\"a\": 1}, \"list\": [1, 2]}");
        assertEquals(5, config.getInt("rate_daily_limit"));
        // An empty remote string never blanks a bundled value.
        assertEquals("googleplay", SdkManager.getString("channel"));
        // Both flags are true once the remote answer has been merged and the callback has run.
        assertTrue(SdkManager.configLoaded && SdkManager.initCallbackDone);
        assertTrue(SdkManager.hasConfigKey("ratio"));
        assertEquals(1.5, SdkManager.getDouble("ratio"), 0);
        assertTrue(SdkManager.getBool("flag"));
        assertEquals(1, SdkManager.getJsonObject("obj").getInt("a"));
        assertEquals(2, SdkManager.getJsonArray("list").length());
        // The JSON text is compact, with no spaces, so the pair appears exactly as "ratio":1.5.
        assertTrue(SdkManager.getConfigJson().contains("\"ratio\":1.5"));

        // mergeConfig lays a later object over the current config: 2 replaces 1.5, and getInt
        // reads it as 2.
        SdkManager.mergeConfig(new JSONObject("{\"ratio\": 2}"));
        assertEquals(2, SdkManager.getInt("ratio"));
    }

    @Test
    public void withoutARemoteAnswerTheCallbackGetsTheConfigAsItIs() {
        JSONObject[] failed = new JSONObject[1];
        // fetchRemoteConfig clears tracking.remoteConfig after use, so no remote file is named
        // here and onFail is expected.
        SdkManager.initConfig(RuntimeEnvironment.getApplication(), new AdInitCallback() {
            @Override
            public void onSuccess(JSONObject config) {
            }

            @Override
            public void onFail(JSONObject config) {
                failed[0] = config;
            }
        });
        assertEquals("googleplay", failed[0].optString("channel"));
        assertTrue(SdkManager.initCallbackDone);
    }

    @Test
    public void gettersFallBackOnMissingOrMistypedKeys() throws Exception {
        // The fallbacks differ by getter: getInt gives -1 for a non-numeric string, getBool false,
        // and getDouble, getJsonObject and getString null.
        assertFalse(SdkManager.hasConfigKey("missing"));
        assertEquals(-1, SdkManager.getInt("channel"));
        assertFalse(SdkManager.getBool("missing"));
        assertNull(SdkManager.getDouble("missing"));
        assertNull(SdkManager.getJsonObject("channel"));
        assertNull(SdkManager.getString("missing"));
        // A scalar reads as a one-element array of its text.
        assertEquals(new JSONArray().put("googleplay").toString(), SdkManager.getJsonArray("channel").toString());
    }

    @Test
    public void mergeJsonSkipsEmptyStringsAndCopiesEverythingElse() throws Exception {
        JSONObject target = new JSONObject("{\"a\": \"keep\", \"b\": 1}");
        // "a" keeps "keep" because its new value is empty; "b" changes from 1 to false, so a value
        // of another type still overwrites; "c" is new and copied whole.
        JSONObject merged = SdkManager.mergeJson(target, new JSONObject("{\"a\": \"\", \"b\": false, \"c\": {\"d\": 2}}"));
        // The target is changed in place and returned, not copied.
        assertSame(target, merged);
        assertEquals("keep", merged.getString("a"));
        assertFalse(merged.getBoolean("b"));
        assertEquals(2, merged.getJSONObject("c").getInt("d"));
        // A null source leaves the target as it is and returns it.
        assertSame(target, SdkManager.mergeJson(target, null));
    }

    @Test
    public void unwrapStripsThreeCharactersOffEveryKeyAtEveryDepth() throws Exception {
        // Trace: "abcKEYxyz" loses three characters at each end and becomes "KEY", "123in1456"
        // becomes "in1", and "qqqdeepwww" inside the array becomes "deep"; the number 7 passes
        // through unchanged.
        JSONObject unwrapped = SdkManager.unwrapJsonObject(new JSONObject(
                "{\"abcKEYxyz\": {\"123in1456\": [{\"qqqdeepwww\": \"v\"}, 7]}}"));
        assertEquals("v", unwrapped.getJSONObject("KEY").getJSONArray("in1").getJSONObject(0).getString("deep"));
        assertEquals(7, unwrapped.getJSONObject("KEY").getJSONArray("in1").getInt(1));
        // With three characters cut from each end, six leave an empty key, while five leave fewer
        // than none, and that throws.
        assertEquals("", SdkManager.stripKey("abcdef"));
        try {
            SdkManager.stripKey("abcde");
            throw new AssertionError("a key under six characters must throw");
        } catch (StringIndexOutOfBoundsException expected) {
        }
    }
}
