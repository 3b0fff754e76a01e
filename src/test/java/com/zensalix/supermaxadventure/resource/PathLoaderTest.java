/*
 * Checks that PathLoader fills the static fields of TexturePath and AnimationPath from sectioned
 * config files, preferring the section that matches the current locale over @DEFAULT. setUp writes
 * both config files into a temporary folder. It then points PlatformService at a proxy bridge, so
 * that openFile reads from that folder and getLocale returns this test's locale field.
 */
package com.zensalix.supermaxadventure.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.zensalix.supermaxadventure.data.PlatformBridge;
import com.zensalix.supermaxadventure.data.PlatformService;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PathLoaderTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The proxy reads this field when the loader runs, so each test must set it before calling
	 * PathLoader.
	 */
	private Locale locale;

	@Before
	public void setUp() throws Exception {
		Gdx.files = new HeadlessFiles();
		Files.writeString(new File(folder.getRoot(), "TextureConfig").toPath(),
				"# textures\n@DEFAULT\nleaf=atlas:game.leaf\nlevelLock=atlas:map.lock\n\n@fr\nleaf=atlas:game_fr.leaf\n");
		Files.writeString(new File(folder.getRoot(), "AnimationConfig").toPath(),
				"@DEFAULT\nfish=atlas:game.fish;speed:0.1;mode:LOOP\n@fr\nfish=atlas:fr.fish;speed:0.2;mode:LOOP\n");
		// PlatformBridge stub: serves files from the temp folder and the test's locale
		PlatformService.getInstance().delegate = (PlatformBridge) Proxy.newProxyInstance(
				PlatformBridge.class.getClassLoader(), new Class<?>[] {PlatformBridge.class},
				(proxy, method, args) -> switch (method.getName()) {
					case "openFile" -> Gdx.files.absolute(new File(folder.getRoot(), (String) args[0]).getPath());
					case "getLocale" -> locale;
					default -> null;
				});
	}

	@Test
	public void localeSectionWinsOverDefault() {
		locale = Locale.FRENCH;
		PathLoader.loadTexturePathByLocal();
		assertEquals("atlas:game_fr.leaf", TexturePath.leaf);
		// The fr section has no levelLock entry, so this key falls back to its @DEFAULT value.
		assertEquals("atlas:map.lock", TexturePath.levelLock);
		// exitButton appears in neither section, so it stays null.
		assertNull(TexturePath.exitButton);

		PathLoader.loadAnimationByLocal();
		assertEquals("atlas:fr.fish;speed:0.2;mode:LOOP", AnimationPath.fish);
	}

	@Test
	public void otherLocaleUsesDefault() {
		// No German section exists, so every key resolves from @DEFAULT.
		locale = Locale.GERMAN;
		PathLoader.loadTexturePathByLocal();
		PathLoader.loadAnimationByLocal();
		assertEquals("atlas:game.leaf", TexturePath.leaf);
		assertEquals("atlas:game.fish;speed:0.1;mode:LOOP", AnimationPath.fish);
	}
}
