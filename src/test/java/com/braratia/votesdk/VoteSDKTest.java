/*
 * Gives each test a fresh VoteSDK by clearing its static instance field through reflection and
 * initialising it again on the current Robolectric application. It then installs a data
 * configuration built from the given web URL.
 */
package com.braratia.votesdk;

import static org.junit.Assert.assertEquals;

import com.braratia.votesdk.bean.DataConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class VoteSDKTest {

	/** A new VoteSDK on this test's application (the static one outlives tests), set up as the host does. */
	public static void setUp(String webUrl) throws Exception {
		newInstance();
		DataConfiguration config = new DataConfiguration();
		config.setJid("alice@readkids.local");
		config.setAvatarDownLoadUrl(webUrl + "avatar/");
		config.setWebUrl(webUrl);
		VoteSDK.getInstance().setDataConfiguration(config);
	}

	private static void newInstance() throws Exception {
		// The name mVoteSDK must match VoteSDK's static instance field, or getDeclaredField throws
		// NoSuchFieldException.
		Field f = VoteSDK.class.getDeclaredField("mVoteSDK");
		f.setAccessible(true);
		f.set(null, null);
		VoteSDK.init(RuntimeEnvironment.getApplication());
	}

	@Test
	public void configurationSurvivesNewInstance() throws Exception {
		setUp("http://127.0.0.1:1/");
		// The configuration is read back after a second reset, so this passes only if VoteSDK
		// keeps it somewhere other than the cleared field and restores it on init.
		newInstance();
		DataConfiguration config = VoteSDK.getInstance().getDataConfiguration();
		assertEquals("alice@readkids.local", config.getJid());
		assertEquals("http://127.0.0.1:1/", config.getWebUrl());
		assertEquals("http://127.0.0.1:1/avatar/", config.getAvatarDownLoadUrl());
	}
}
