/*
 * Robolectric tests that launch EvdeVanUnityActivity from the launcher intent of package
 * com.kc.union, then drive its SDK, Unity, storage, media, memory and QQ entry points. Every test
 * gets a fresh activity from launch(), with "GameRoot" set as the receiving Unity object. Results
 * are read back from ShadowLog by tag. UnityPlayer.UnitySendMessage logs "UnitySendMessage
 * <object> <method> <message>" under "Unity", so lastUnityMessage shows what the game would have
 * received. MediaPlayer shadows are gathered into players as they are created.
 */
package com.evdevan.unity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Debug;
import android.os.Environment;
import android.os.Looper;

import com.lanvelor.evdevan.core.listener.SsjjFNUpdateListener;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class EvdeVanUnityActivityTest {
	/**
	 * Filled by the create listener; the speech test takes index 0 as the activity's player, so it
	 * relies on that player being created first.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();
	private ActivityController<EvdeVanUnityActivity> controller;
	private EvdeVanUnityActivity activity;

	@Before
	public void launch() {
		// Registered before setup so that players built while the activity is created are
		// captured.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		Context context = RuntimeEnvironment.getApplication();
		// Resolves the package's launcher activity; the assertion checks that the manifest points
		// it at EvdeVanUnityActivity.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage("com.kc.union");
		assertEquals(EvdeVanUnityActivity.class.getName(), launch.getComponent().getClassName());
		// setup runs create, start and resume, so the onStart and onResume hooks are already
		// logged before any test body runs.
		controller = Robolectric.buildActivity(EvdeVanUnityActivity.class, launch).setup();
		activity = controller.get();
		// Every expected message below names "GameRoot" as its receiver because of this call.
		activity.setAndroidCallbackUnityObjectName("GameRoot");
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * Returns null when nothing was sent, for example right after ShadowLog.clear().
	 */
	private static String lastUnityMessage() {
		List<String> messages = logs("Unity");
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	/** Whether this process still holds a file descriptor on the file (Linux /proc). */
	private static boolean isOpen(File file) throws Exception {
		// toRealPath resolves symlinks so the path matches the absolute targets that /proc
		// descriptors link to; it throws if the file does not exist.
		Path real = file.toPath().toRealPath();
		for (File fd : new File("/proc/self/fd").listFiles()) {
			// exists() follows the link, so descriptors whose targets no longer resolve are
			// skipped before readSymbolicLink is called.
			if (fd.exists() && Files.readSymbolicLink(fd.toPath()).equals(real)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void startsFromLauncherAndInitialisesSdk() {
		assertEquals("com.kc.union", activity.getPackageName());
		// UnityPlayerActivity.onCreate sets currentActivity to itself, so this holds once the
		// activity has been created.
		assertEquals(activity, UnityPlayer.currentActivity);
		assertTrue(logs("EVDEVANUnity").containsAll(Arrays.asList("【evdevan】Bugly初始化成功", "【evdevan】蜂鸟初始化成功")));
	}

	@Test
	public void lifecycleReachesSdk() {
		Intent request = new Intent("pick");
		// receiveResult delivers request code 7 with RESULT_OK, which is -1, so the SDK hook logs
		// "onActivityResult 7 -1".
		activity.startActivityForResult(request, 7);
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
		controller.newIntent(new Intent("again")).pause().stop().restart().destroy();
		List<String> calls = logs("EVDEVAN");
		for (String call : new String[] {"onStart", "onResume", "onActivityResult 7 -1", "onPause", "onStop",
				"onRestart", "onDestroy"}) {
			assertTrue(call, calls.contains(call));
		}
		// onNewIntent logs the intent's toString, which includes its action "again".
		assertTrue(calls.stream().anyMatch(call -> call.startsWith("onNewIntent") && call.contains("again")));
	}

	@Test
	public void answersGoToChosenObject() {
		// The SDK's update check answers onNotNewVersion at once, and the activity forwards it as
		// method AndroidCheckUpdate.
		activity.checkUpdate();
		assertEquals("UnitySendMessage GameRoot AndroidCheckUpdate onNotNewVersion", lastUnityMessage());
		// Only the first argument names the receiver.
		assertTrue(activity.setCallbackDefault("Receiver", "Unused"));
		// The second check must reach "Receiver", which shows that setCallbackDefault replaced
		// "GameRoot".
		activity.checkUpdate();
		assertEquals("UnitySendMessage Receiver AndroidCheckUpdate onNotNewVersion", lastUnityMessage());
	}

	@Test
	public void isSupportMatchesListedNamesExactly() {
		// Matching is case-sensitive, and null answers false without throwing.
		assertTrue(activity.isSupport("pcm2amr"));
		assertFalse(activity.isSupport("PCM2AMR"));
		assertFalse(activity.isSupport("Pay"));
		assertFalse(activity.isSupport(null));
	}

	@Test
	public void recentLoginServersAreStoredAndReplaced() throws Exception {
		// Nothing has been stored yet, so the read gives "". Newlines survive a round trip, and
		// each set replaces the list instead of appending to it.
		assertEquals("", activity.GetRecentLoginServer());
		activity.SetRecentLoginServer("1001\n1002\n1003");
		assertEquals("1001\n1002\n1003", activity.GetRecentLoginServer());
		activity.SetRecentLoginServer("2001");
		assertEquals("2001", activity.GetRecentLoginServer());
		// An empty list is stored as an empty file; reading it back gives "" and leaves it closed.
		activity.SetRecentLoginServer("");
		assertEquals("", activity.GetRecentLoginServer());
		assertFalse(isOpen(new File(Environment.getExternalStorageDirectory(), "yxqz/servers.txt")));
	}

	@Test
	public void playSpeechPlaysOneUrlAfterAnother() {
		// MediaInfo(500, 0) gives each URL a 500 ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://localhost/a.amr"), new ShadowMediaPlayer.MediaInfo(500, 0));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://localhost/b.amr"), new ShadowMediaPlayer.MediaInfo(500, 0));
		ShadowMediaPlayer player = players.get(0);
		// EMULATE makes calls made in a wrong state act as the real MediaPlayer would, so playing
		// the second URL on the same player only passes if the activity first brings it back to a
		// usable state.
		player.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		for (String url : new String[] {"http://localhost/a.amr", "http://localhost/b.amr"}) {
			activity.playSpeech(url);
			assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
			// One second of main-looper time passes the 500 ms duration, so completion fires
			// before the next URL.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, player.getState());
		}

		// No media info is registered for this URL; the activity's last log line under
		// EVDEVANUnity is expected to begin with "playSpeechOri:".
		activity.playSpeech("http://localhost/unknown.amr");
		assertTrue(logs("EVDEVANUnity").get(logs("EVDEVANUnity").size() - 1).startsWith("【evdevan】playSpeechOri:"));
	}

	@Test
	public void updateCallbacksAnswerUnityAndToast() throws Exception {
		// The field is private; reflection reads the listener instance held in
		// mSsjjFNUpdateListener, so its callbacks can be driven directly.
		Field field = EvdeVanUnityActivity.class.getDeclaredField("mSsjjFNUpdateListener");
		field.setAccessible(true);
		SsjjFNUpdateListener listener = (SsjjFNUpdateListener) field.get(activity);

		listener.onNotNewVersion();
		assertEquals("UnitySendMessage GameRoot AndroidCheckUpdate onNotNewVersion", lastUnityMessage());
		// Neither onNotNewVersion nor onNormalUpdateLoading shows a toast; both only notify Unity.
		assertNull(ShadowToast.getTextOfLatestToast());
		listener.onNormalUpdateLoading();
		assertEquals("UnitySendMessage GameRoot AndroidCheckUpdate onNormalUpdateLoading", lastUnityMessage());

		// The three arrays are aligned by index: the callback, the method name sent to Unity, and
		// the toast text it must show.
		Runnable[] toasting = {listener::onNotSDCard, listener::onNetWorkError, listener::onForceUpdateLoading,
				() -> listener.onException("boom"), listener::onCheckVersionFailure, listener::onCancelNormalUpdate};
		String[] names = {"onNotSDCard", "onNetWorkError", "onForceUpdateLoading", "onException",
				"onCheckVersionFailure", "onCancelNormalUpdate"};
		String[] toasts = {"未发现SD卡", "检查更新网络错误", "强制更新加载中...", "更新异常", "检测版本失败", "用户取消普通更新"};
		for (int i = 0; i < names.length; ++i) {
			toasting[i].run();
			assertEquals("UnitySendMessage GameRoot AndroidCheckUpdate " + names[i], lastUnityMessage());
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}

		// The forced-update cancel shows a toast, finishes the activity and kills its own process;
		// ShadowProcess only records the kill, so the test JVM keeps running.
		listener.onCancelForceUpdate();
		assertEquals("用户取消强制更新", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void processNamesEndWithHash() {
		ShadowActivityManager am = shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE));
		ActivityManager.RunningAppProcessInfo main = new ActivityManager.RunningAppProcessInfo();
		main.processName = "com.kc.union";
		ActivityManager.RunningAppProcessInfo remote = new ActivityManager.RunningAppProcessInfo();
		remote.processName = "com.kc.union:remote";
		// Replaces the reported running processes with exactly these two, in this order.
		am.setProcesses(Arrays.asList(main, remote));
		// Each name is followed by '#', including a trailing one after the last.
		assertEquals("com.kc.union#com.kc.union:remote#", activity.GetAllProcessName());
	}

	/** The host answers getProcessMemoryInfo with null; this one reports a total PSS of 204,800 KB. */
	@Implements(ActivityManager.class)
	public static class ShadowActivityManagerWithPss extends ShadowActivityManager {
		@Implementation
		protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
			Debug.MemoryInfo info = new Debug.MemoryInfo();
			// The other PSS fields stay zero, so the used memory works out as 204800 KB / 1024 =
			// 200 MB.
			info.otherPss = 204800;
			return new Debug.MemoryInfo[] {info};
		}
	}

	@Test
	@Config(shadows = ShadowActivityManagerWithPss.class)
	public void memoryIsReportedInMegabytes() {
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 1610612736 bytes / 1024 / 1024 = 1536 MB, the free-memory figure that is expected.
		memory.availMem = 1610612736L;
		// IsLowMemory reports this flag as the string "true".
		memory.lowMemory = true;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		assertEquals("1536", activity.GetFreeMemory());
		assertEquals("true", activity.IsLowMemory());
		assertEquals("200", activity.GetUsedMemory());
	}

	@Test
	public void pcm2amrWritesHeaderAndFrames() throws Exception {
		MediaFormat amr = new MediaFormat();
		amr.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AMR_NB);
		// Registers an AMR-NB encoder so the activity's codec lookup can find one.
		ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("amrnb-test").setIsEncoder(true)
				.setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
						.setMediaFormat(amr).setIsEncoder(true).build())
				.build());
		// Each 320-byte block of PCM becomes one 32-byte frame.
		ShadowMediaCodec.addEncoder("amrnb-test", new ShadowMediaCodec.CodecConfig(320, 32, (in, out) -> {
			// Consumes the whole input buffer, so every input buffer yields exactly one output
			// frame.
			in.position(in.limit());
			// A marker byte plus 31 zero bytes makes one 32-byte frame; the test later looks for
			// the marker at offset 6.
			out.put((byte) 0x3c);
			out.put(new byte[31]);
		}));
		File pcm = new File(activity.getCacheDir(), "voice.pcm");
		// 3200 zero bytes make ten 320-byte blocks of PCM.
		Files.write(pcm.toPath(), new byte[3200]);
		File out = new File(activity.getCacheDir(), "voice.amr");

		activity.pcm2amr(pcm.getPath(), out.getPath());

		byte[] written = Files.readAllBytes(out.toPath());
		// The output must start with the six-byte "#!AMR\n" header.
		assertArrayEquals("#!AMR\n".getBytes("US-ASCII"), Arrays.copyOf(written, 6));
		// All ten blocks arrive as whole frames after the header.
		assertTrue(written.length >= 6 + 10 * 32);
		// The bytes after the header must be a multiple of 32, so no partial frame was written.
		assertEquals(0, (written.length - 6) % 32);
		assertEquals(0x3c, written[6]);
		// On success, code 0 is sent to AudioSwitchComplete.
		assertEquals("UnitySendMessage GameRoot AudioSwitchComplete 0", lastUnityMessage());

		// An output folder that does not exist: no answer is sent, and the input is not left open.
		ShadowLog.clear();
		activity.pcm2amr(pcm.getPath(), new File(activity.getCacheDir(), "missing/voice.amr").getPath());
		assertNull(lastUnityMessage());
		assertFalse(isOpen(pcm));
	}

	@Test
	public void qqLinksStartIntentsWithTheGivenNumber() {
		// The answer is the string "true" once an intent has been started; by default Robolectric
		// does not check that any app can take it.
		assertEquals("true", activity.openQQContacterNative("12345"));
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("uin=12345"));
		assertEquals("true", activity.openQQGroupNative("67890"));
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("chat_type=group&uin=67890"));
		assertEquals("true", activity.joinQQGroupNative("abcKey"));
		// The key arrives URL-encoded inside the data, where %26 is '&' and %3D is '='.
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("%26k%3DabcKey"));
	}

	@Test
	public void qqLinksAnswerFalseWhenNoAppTakesThem() {
		// With checkActivities on, startActivity throws ActivityNotFoundException when nothing
		// resolves, and each method must answer "false" instead of failing.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertEquals("false", activity.openQQContacterNative("12345"));
		assertEquals("false", activity.openQQGroupNative("67890"));
		assertEquals("false", activity.joinQQGroupNative("abcKey"));
	}

	@Test
	public void toastShowsText() {
		activity.toast("hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}
}
